/*
 * Wraps one private preferences file named taoctside. put chooses the typed setter from the
 * value's runtime class, and get reads the raw stored object back.
 */
package com.xg.taoctside.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences; a value is read back with the type it was stored with.
 */
public class SpUtils {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("taoctside", Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key, T defaultValue) {
        Object value = prefs(context).getAll().get(key);
        // The cast is unchecked, so T must match what put stored: Integer and Boolean values stay
        // as such, and anything else comes back as a String.
        return value == null ? defaultValue : (T) value;
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            // Other types, Long included, are saved as their toString text.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
