// Stand-in for the Flurry analytics SDK's agent: keeps the session state and writes the events to
// the log. No network is reached.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {

    private static String apiKey;
    private static boolean sessionActive;

    /** Starts a session with the given API key. */
    public static void onStartSession(final Context context, final String apiKey) {
        FlurryAgent.apiKey = apiKey;
        sessionActive = true;
    }

    /** Ends the session. */
    public static void onEndSession(final Context context) {
        sessionActive = false;
    }

    /** Logs an event. */
    public static void logEvent(final String eventId) {
        Log.i("Flurry", eventId);
    }

    public static String getApiKey() {
        return apiKey;
    }

    public static boolean isSessionActive() {
        return sessionActive;
    }
}
