package com.games.gp.sdks.ad.channel;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Loaded ad objects by key (the channels use the ad id). Ads call back on any thread, so the map
 * is thread-safe.
 */
public class Redis {
    private static final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<String, Object>();

    public static Object getKey(String key) {
        return values.get(key);
    }

    public static void setKey(String key, Object value) {
        values.put(key, value);
    }
}
