// Stand-in for the AppLovin SDK entry point. No network is reached, so there is nothing to set up.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinSdk {

    public static void initializeSdk(final Context context) {
    }
}
