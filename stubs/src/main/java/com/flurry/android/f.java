// Stand-in for the Flurry analytics SDK's agent (obfuscated name f): keeps the session state and
// writes the events to the log. No network is reached.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class f {

    private static String apiKey;
    private static boolean sessionActive;

    /** Starts a session with the given API key. */
    public static void a(final Context context, final String apiKey) {
        f.apiKey = apiKey;
        sessionActive = true;
    }

    /** Ends the session. */
    public static void a(final Context context) {
        sessionActive = false;
    }

    /** Logs an event. */
    public static void a(final String eventId) {
        Log.i("Flurry", eventId);
    }

    public static String getApiKey() {
        return apiKey;
    }

    public static boolean isSessionActive() {
        return sessionActive;
    }
}
