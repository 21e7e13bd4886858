// Stand-in for the AdMob SDK's ad size class (obfuscated name d): only the 320x50 banner size the
// project uses. No ad network is reached.
package com.google.ads;

public final class d {

    /** The standard 320x50 banner. */
    public static final d b = new d();

    private d() {
    }
}
