/*
 * Static wrappers over one private SharedPreferences file. Writes use apply, so reads see them at
 * once while they reach disk in the background. Any call before init throws NullPointerException
 * because prefs is still null.
 */
package com.garrilix.mvvm.utils.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small key-value store, kept in SharedPreferences. JlApp calls init before any use.
 */
public class MMKVUtils {
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("mmkv", Context.MODE_PRIVATE);
    }

    public static void put(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public static void put(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public static void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public static void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public static boolean getBool(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        // Returns the default only when the key is absent; a key stored with another type throws
        // ClassCastException.
        return prefs.getString(key, defaultValue);
    }

    public static void remove(String key) {
        // After removal the getters return their defaults again.
        prefs.edit().remove(key).apply();
    }
}
