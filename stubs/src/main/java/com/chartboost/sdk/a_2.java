// Stand-in for the Chartboost SDK's interstitial manager (obfuscated name a_2): keeps the config
// and session state. Ad networks are not rebuilt; no network is reached, so every interstitial
// request ends in the delegate's failure call.
package com.chartboost.sdk;

import android.app.Activity;

public final class a_2 {

    private static a_2 instance;

    private b_2 delegate;
    private boolean sessionActive;
    private int interstitialRequests;

    private a_2() {
    }

    /** The shared instance. */
    public static synchronized a_2 a() {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    /** Takes the app's keys and the delegate told about interstitials. */
    public void a(final Activity activity, final String appId, final String appSignature,
            final b_2 delegate) {
        this.delegate = delegate;
    }

    /** Starts a session. */
    public void a(final Activity activity) {
        sessionActive = true;
    }

    /** Ends the session. */
    public void c(final Activity activity) {
        sessionActive = false;
    }

    /** Asks for an interstitial to be cached; nothing can be fetched here. */
    public void b() {
    }

    /** Shows an interstitial: asks the delegate, then fails since no network is reached. */
    public void h() {
        if (delegate != null && !delegate.c()) {
            return;
        }
        interstitialRequests++;
        if (delegate != null) {
            delegate.e();
        }
    }

    public boolean isSessionActive() {
        return sessionActive;
    }

    public int getInterstitialRequests() {
        return interstitialRequests;
    }
}
