/*
 * Reads and writes ints, booleans and strings in a private SharedPreferences file named after the
 * app's package; each call looks the file up again through the Context, so any Context of the app
 * reaches the same values.
 */
package com.solbelor.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values kept in the app's own SharedPreferences file, named after its package.
 */
public final class StringUtil {

    private static SharedPreferences prefs(final Context ctx) {
        return ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE);
    }

    /** 0 when the key was never stored. */
    public static int getInt(final Context ctx, final String key) {
        return prefs(ctx).getInt(key, 0);
    }

    public static void putInt(final Context ctx, final String key, final int value) {
        // commit saves synchronously, so the value is on disk when the call returns; the boolean
        // it returns is ignored.
        prefs(ctx).edit().putInt(key, value).commit();
    }

    public static boolean getBoolean(final Context ctx, final String key, final boolean def) {
        return prefs(ctx).getBoolean(key, def);
    }

    public static void putBoolean(final Context ctx, final String key, final boolean value) {
        prefs(ctx).edit().putBoolean(key, value).commit();
    }

    public static String getString(final Context ctx, final String key, final String def) {
        return prefs(ctx).getString(key, def);
    }
}
