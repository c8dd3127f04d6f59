// Stand-in for the support-v4 ArrayMap (obfuscated name f.m): hands on to the framework ArrayMap.
package android.support.v4.f;

import android.util.ArrayMap;

public class m<K, V> {
    private final ArrayMap<K, V> map = new ArrayMap<>();

    public V get(Object key) {
        return map.get(key);
    }

    public V put(K key, V value) {
        return map.put(key, value);
    }

    public void clear() {
        map.clear();
    }
}
