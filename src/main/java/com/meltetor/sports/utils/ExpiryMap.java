package com.meltetor.sports.utils;

import android.os.SystemClock;

import java.util.concurrent.ConcurrentHashMap;

/**
 * A map whose entries drop out a fixed time after they were put (10 s unless given), so a key seen
 * again within that time is still contained.
 */
public class ExpiryMap<K, V> {
    private static final long DEFAULT_EXPIRY_MS = 10_000L;

    private final long expiryMs;
    private final ConcurrentHashMap<K, V> values = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<K, Long> expiries = new ConcurrentHashMap<>();

    public ExpiryMap() {
        this(DEFAULT_EXPIRY_MS);
    }

    public ExpiryMap(long expiryMs) {
        this.expiryMs = expiryMs;
    }

    public boolean containsKey(K key) {
        return key != null && !expired(key) && values.containsKey(key);
    }

    public V get(K key) {
        return key == null || expired(key) ? null : values.get(key);
    }

    public void put(K key, V value) {
        values.put(key, value);
        expiries.put(key, SystemClock.elapsedRealtime() + expiryMs);
    }

    private boolean expired(K key) {
        Long until = expiries.get(key);
        if (until != null && SystemClock.elapsedRealtime() >= until) {
            expiries.remove(key);
            values.remove(key);
            return true;
        }
        return false;
    }
}
