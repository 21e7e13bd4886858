// Stand-in for the maker's GL engine (not available here): engine switches read by the stand-in.
package com.solbelor.glengine3d;

public final class EngineOptions {
    public static boolean verbose = false;
    public static int targetFps = 30;
    /** Sound effects and music play only while these are on. */
    public static boolean soundOn = true;
    public static boolean musicOn = true;
}
