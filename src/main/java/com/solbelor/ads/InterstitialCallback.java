package com.solbelor.ads;

/** Called when the game's own ad is picked in place of a partner's interstitial. */
public interface InterstitialCallback {
    void onFinished();
}
