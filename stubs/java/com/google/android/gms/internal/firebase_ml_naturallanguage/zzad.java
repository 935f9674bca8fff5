// Stand-in for an obfuscated class of the ML natural-language code: the unmodifiable map zzac
// builds.
package com.google.android.gms.internal.firebase_ml_naturallanguage;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class zzad<K, V> extends AbstractMap<K, V> {
    private final Map<K, V> entries;

    zzad(Map<K, V> entries) {
        this.entries = Collections.unmodifiableMap(new LinkedHashMap<>(entries));
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        return entries.entrySet();
    }
}
