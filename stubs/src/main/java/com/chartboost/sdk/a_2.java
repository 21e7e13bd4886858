// Stand-in for the Chartboost SDK's interstitial manager (obfuscated name a_2): keeps the config
// and session state. Ad networks are not rebuilt; no network is reached, so every interstitial
// request ends in the delegate's failure call.
package com.chartboost.sdk;

import android.app.Activity;

public final class a_2 {

    private static a_2 instance;

    private String appId;
    private String appSignature;
    private b_2 delegate;
    private boolean sessionActive;
    private int cacheRequests;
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

    /** Stores the app id, signature and delegate. */
    public void a(final Activity activity, final String appId, final String appSignature,
            final b_2 delegate) {
        this.appId = appId;
        this.appSignature = appSignature;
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

    /** Asks for an interstitial to be cached; only counted, as nothing can be fetched. */
    public void b() {
        cacheRequests++;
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

    public int getCacheRequests() {
        return cacheRequests;
    }

    public int getInterstitialRequests() {
        return interstitialRequests;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppSignature() {
        return appSignature;
    }
}
