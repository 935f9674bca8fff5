// Stand-in for an obfuscated class of the ML natural-language code: its event logger. There is no
// Firebase logging service here, so each event is written to the log.
package com.google.android.gms.internal.firebase_ml_naturallanguage;

import android.util.Log;

import com.google.firebase.FirebaseApp;

import java.util.function.Supplier;

public final class zzdf {
    private final int component;

    private zzdf(int component) {
        this.component = component;
    }

    public static zzdf zzb(FirebaseApp app, int component) {
        return new zzdf(component);
    }

    public void zza(Supplier<zzay.zzs> event, zzbh type) {
        Log.i("NaturalLanguageEvents", component + " " + type + " " + event.get());
    }
}
