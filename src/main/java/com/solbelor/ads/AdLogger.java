/*
 * Sends ad messages to the Android log under one shared tag, at debug or info level.
 */
package com.solbelor.ads;

import android.util.Log;

public final class AdLogger {

    private static final String TAG = "AdManager";

    public static void debug(final String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void info(final String message) {
        Log.i(TAG, String.valueOf(message));
    }
}
