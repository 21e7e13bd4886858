// Stand-in for the AdMob SDK's ad listener interface.
package com.google.ads;

public interface AdListener {

    /** An ad was received. */
    void onReceiveAd();

    /** The ad request failed with the given error. */
    void onFailedToReceiveAd(AdRequest.ErrorCode error);
}
