// Stand-in for the AppLovin SDK entry point: only remembers that it was initialized. No network is
// reached.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinSdk {

    private static boolean initialized;

    public static void initializeSdk(final Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
