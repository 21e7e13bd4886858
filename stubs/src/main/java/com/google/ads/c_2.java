// Stand-in for the AdMob SDK's ad request class (obfuscated name c_2) and its error codes
// (nested enum a). A request carries nothing here; no ad network is reached.
package com.google.ads;

public class c_2 {

    /** Why an ad request failed. */
    public enum a {
        INVALID_REQUEST, NO_FILL, NETWORK_ERROR, INTERNAL_ERROR
    }
}
