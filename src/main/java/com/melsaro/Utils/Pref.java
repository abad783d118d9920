/*
 * Reads and writes string settings in one private shared-preferences file; setValue uses commit,
 * so the value is on disk before it returns.
 */
package com.melsaro.Utils;

import android.content.Context;

/**
 * String settings kept in the shared preferences file Const.PREF_FILE.
 */
public class Pref {

    public static String getValue(Context context, String key, String defaultValue) {
        // Gives defaultValue when the key was never set.
        return context.getSharedPreferences(Const.PREF_FILE, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void setValue(Context context, String key, String value) {
        context.getSharedPreferences(Const.PREF_FILE, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
