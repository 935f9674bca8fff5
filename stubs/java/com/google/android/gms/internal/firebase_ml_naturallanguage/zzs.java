// Stand-in for an obfuscated class of the ML natural-language code: a null check.
package com.google.android.gms.internal.firebase_ml_naturallanguage;

public final class zzs {
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
