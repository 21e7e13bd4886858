/*
 * Global update flag that GameFlow sets true when a mode starts and false in restartGame.
 */
package com.solbelor.doodlerunner.data;

public final class Options {

    public static boolean enabled = false;

    public Options() {
    }
}
