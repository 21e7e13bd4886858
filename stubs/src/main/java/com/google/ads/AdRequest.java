// Stand-in for the AdMob SDK's ad request class and its error codes. A request carries nothing
// here; no ad network is reached.
package com.google.ads;

public class AdRequest {

    /** Why an ad request failed. */
    public enum ErrorCode {
        INVALID_REQUEST, NO_FILL, NETWORK_ERROR, INTERNAL_ERROR
    }
}
