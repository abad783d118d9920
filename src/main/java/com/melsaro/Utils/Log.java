/*
 * Sends the app's debug and error messages to android.util.Log under one fixed tag, so one logcat
 * filter shows them all.
 */
package com.melsaro.Utils;

/**
 * The app's log, written to android.util.Log under one tag.
 */
public class Log {

    private static final String TAG = "MExpenseManager";

    public static void print(String message) {
        android.util.Log.d(TAG, message);
    }

    public static void error(String where, Exception e) {
        android.util.Log.e(TAG, where, e);
    }

    public static void error(String where, String message) {
        // Joins where and message with one space and logs no stack trace.
        android.util.Log.e(TAG, where + " " + message);
    }
}
