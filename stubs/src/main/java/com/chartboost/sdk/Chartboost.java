// Stand-in for the Chartboost SDK's interstitial manager: keeps the config and the started
// state. Ad networks are not rebuilt; no network is reached, so every interstitial request ends
// in the delegate's failure call.
package com.chartboost.sdk;

import android.app.Activity;

public final class Chartboost {

    private static Chartboost instance;

    private ChartboostDelegate delegate;
    private boolean started;
    private int interstitialRequests;

    private Chartboost() {
    }

    /** The shared instance. */
    public static synchronized Chartboost sharedChartboost() {
        if (instance == null) {
            instance = new Chartboost();
        }
        return instance;
    }

    /** Takes the app's keys and the delegate told about interstitials. */
    public void onCreate(final Activity activity, final String appId, final String appSignature,
            final ChartboostDelegate delegate) {
        this.delegate = delegate;
    }

    /** The activity has started. */
    public void onStart(final Activity activity) {
        started = true;
    }

    /** The activity has stopped. */
    public void onStop(final Activity activity) {
        started = false;
    }

    /** Begins a user session; nothing can be reported here. */
    public void startSession() {
    }

    /** Shows an interstitial: asks the delegate, then fails since no network is reached. */
    public void showInterstitial() {
        if (delegate != null && !delegate.shouldRequestInterstitial()) {
            return;
        }
        interstitialRequests++;
        if (delegate != null) {
            delegate.didFailToLoadInterstitial();
        }
    }

    public boolean isStarted() {
        return started;
    }

    public int getInterstitialRequests() {
        return interstitialRequests;
    }
}
