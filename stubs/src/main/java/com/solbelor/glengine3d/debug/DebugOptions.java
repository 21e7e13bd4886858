// Stand-in for the maker's GL engine (not available here): debug switches; nothing is drawn.
package com.solbelor.glengine3d.debug;

public final class DebugOptions {
    public static boolean debugDraw = false;
    public static boolean debugLog = false;
}
