// Stand-in for an obfuscated enum of the ML natural-language code: the executor kind its caller
// asks zzg for.
package com.google.android.gms.internal.firebase_ml_naturallanguage;

public enum zzh {
    zzh
}
