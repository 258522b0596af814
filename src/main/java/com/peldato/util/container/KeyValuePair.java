/*
 * Holds an immutable key and value for display in lists, where toString shows the value while
 * equals and hashCode follow the key so a bare key can find a pair.
 */
package com.peldato.util.container;

import java.util.Objects;

/**
 * A key with a value. {@link #toString()} shows the value, so combo boxes and lists display it.
 * <p>
 * A pair equals another pair with equal key and value, and also any object that equals its key, so
 * a list of pairs can be searched with a bare key. The hash code is the key's.
 */
public class KeyValuePair<K, V> {

    private final K key;
    private final V value;

    public KeyValuePair(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof KeyValuePair) {
            KeyValuePair<?, ?> other = (KeyValuePair<?, ?>) o;
            return Objects.equals(key, other.key) && Objects.equals(value, other.value);
        }
        // A non-pair is asked to compare itself with the key, e.g. "a".equals(key) is true for a
        // pair with key "a"; null never matches.
        return o != null && o.equals(key);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(key);
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
