package com.solbelor.common.log;

import android.util.Log;

public final class Logger {

    /** Logs the message under the class's simple name; a null message logs as "null". */
    public static void log(final Class<?> source, final String message) {
        Log.w(source.getSimpleName(), String.valueOf(message));
    }
}
