// Stand-in for the Chartboost SDK's delegate (obfuscated name b_2): the callbacks the interstitial
// manager a_2 asks and tells about interstitials and the more-apps page.
package com.chartboost.sdk;

public interface b_2 {

    /** Should an interstitial be requested? */
    boolean c();

    /** Should an interstitial be displayed? */
    boolean d();

    /** An interstitial request failed. */
    void e();

    /** An interstitial was dismissed. */
    void f();

    /** An interstitial was closed. */
    void g();

    /** An interstitial was clicked. */
    void h();

    /** Should the more-apps page be displayed? */
    boolean i();

    /** A more-apps request failed. */
    void j();

    /** The more-apps page was dismissed. */
    void k();

    /** The more-apps page was closed. */
    void l();

    /** The more-apps page was clicked. */
    void m();
}
