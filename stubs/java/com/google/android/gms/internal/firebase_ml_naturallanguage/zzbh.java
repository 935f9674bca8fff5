// Stand-in for an obfuscated enum of the ML natural-language code: the logged event types.
package com.google.android.gms.internal.firebase_ml_naturallanguage;

public enum zzbh {
    ON_DEVICE_SMART_REPLY_BLACKLIST_UPDATE
}
