// Stand-in for the Chartboost SDK's delegate: the callbacks that Chartboost asks and tells about
// interstitials and the more-apps page.
package com.chartboost.sdk;

public interface ChartboostDelegate {

    boolean shouldRequestInterstitial();

    boolean shouldDisplayInterstitial();

    void didFailToLoadInterstitial();

    void didDismissInterstitial();

    void didCloseInterstitial();

    void didClickInterstitial();

    boolean shouldDisplayMoreApps();

    void didFailToLoadMoreApps();

    void didDismissMoreApps();

    void didCloseMoreApps();

    void didClickMoreApps();
}
