/*
 * Wraps a second private SharedPreferences file, separate from SuperSp's, for string lookups by
 * key.
 */
package com.welrabex.freegame.stream.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Read access to the app's "super_prefs" SharedPreferences.
 */
public class SuperPrefs {

    private final SharedPreferences mPrefs;

    private SuperPrefs(Context context) {
        // Android caches one SharedPreferences object per name, so every new wrapper reads the
        // same data.
        mPrefs = context.getSharedPreferences("super_prefs", Context.MODE_PRIVATE);
    }

    public static SuperPrefs newInstance(Context context) {
        return new SuperPrefs(context);
    }

    /**
     * Returns null when the key is absent.
     */
    public String getString(String key) {
        return mPrefs.getString(key, null);
    }
}
