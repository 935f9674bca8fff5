// Stand-in for an obfuscated class of the ML natural-language code: a map builder; zzb(key, value)
// adds an entry and zzu() builds the map.
package com.google.android.gms.internal.firebase_ml_naturallanguage;

import java.util.LinkedHashMap;
import java.util.Map;

public final class zzac<K, V> {
    private final Map<K, V> entries = new LinkedHashMap<>();

    public zzac<K, V> zzb(K key, V value) {
        entries.put(key, value);
        return this;
    }

    public zzad<K, V> zzu() {
        return new zzad<>(entries);
    }
}
