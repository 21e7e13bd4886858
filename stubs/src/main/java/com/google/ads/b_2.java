// Stand-in for the AdMob SDK's ad listener interface (obfuscated name b_2).
package com.google.ads;

public interface b_2 {

    /** An ad was received. */
    void a();

    /** The ad request failed with the given error. */
    void a(c_2.a error);
}
