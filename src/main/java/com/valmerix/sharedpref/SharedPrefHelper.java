package com.valmerix.sharedpref;

import android.content.Context;
import android.content.SharedPreferences;

/** Small counters and flags in their own preference file; the application calls init first. */
public class SharedPrefHelper {
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("shared_pref_helper", Context.MODE_PRIVATE);
    }

    public static void putInt(int value, String key) {
        prefs.edit().putInt(key, value).apply();
    }

    /** The stored value, or null when none is stored. */
    public static Integer getInt(String key) {
        return prefs.contains(key) ? prefs.getInt(key, 0) : null;
    }

    public static Integer getIntValue(String key) {
        return getInt(key);
    }
}
