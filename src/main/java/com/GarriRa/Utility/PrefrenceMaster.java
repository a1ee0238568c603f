/*
 * Wraps one private preferences file of int values behind static methods.
 */
package com.GarriRa.Utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Int settings kept in SharedPreferences, shared by the screens and MyService. The application
 * hands in its context at start.
 */
public class PrefrenceMaster {
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("prefrence_master", Context.MODE_PRIVATE);
    }

    public static int getValue(String key) {
        // If init has not run, preferences is still null and this throws NullPointerException. A
        // missing key reads as 0, so 0 also means unset.
        return preferences.getInt(key, 0);
    }

    public static void setValue(String key, int value) {
        // apply saves to disk in the background, but the next getValue sees the new value at once.
        preferences.edit().putInt(key, value).apply();
    }
}
