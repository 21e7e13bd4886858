// Stand-in for the AppLovin SDK's interstitial ad: no network is reached, so nothing shows; only
// the show requests are counted.
package com.applovin.adview;

import android.app.Activity;

public final class AppLovinInterstitialAd {

    private static int showRequests;

    public static void show(final Activity activity) {
        showRequests++;
    }

    public static int getShowRequests() {
        return showRequests;
    }
}
