// Stand-in for an obfuscated class of the ML natural-language code, written from its caller:
// zza() is the shared instance and zza(kind) hands out one working executor per kind.
package com.google.android.gms.internal.firebase_ml_naturallanguage;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class zzg {
    private static final zzg instance = new zzg();
    private final Map<zzh, ExecutorService> executors = new EnumMap<>(zzh.class);

    public static zzg zza() {
        return instance;
    }

    public synchronized ExecutorService zza(zzh kind) {
        return executors.computeIfAbsent(kind, k -> Executors.newSingleThreadExecutor());
    }
}
