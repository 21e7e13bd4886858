// Stand-in for the Flurry analytics SDK's agent (obfuscated name f): keeps the session state and
// the logged events locally. No network is reached.
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class f {

    private static final List<String> events = new ArrayList<String>();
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
    public static synchronized void a(final String eventId) {
        events.add(eventId);
    }

    /** A copy of the events logged so far, oldest first. */
    public static synchronized List<String> getLoggedEvents() {
        return new ArrayList<String>(events);
    }

    public static String getApiKey() {
        return apiKey;
    }

    public static boolean isSessionActive() {
        return sessionActive;
    }
}
