// Stand-in for the AdMob SDK's ad size class: only the 320x50 banner size the project uses. No ad
// network is reached.
package com.google.ads;

public final class AdSize {

    /** The standard 320x50 banner. */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
