package com.solbelor.util;

/**
 * The build's distribution settings: whether it shows ads, whether the player is ad-free, and the
 * channel it is published on ("MM" for the MM market, whose builds localize score names).
 */
public final class LocaleUtil {

    public static boolean adEnabled = true;

    /** Nothing in the game buys the ad-free state, so it stays off. */
    static boolean adFree = false;

    public static String channel = "";

    public static boolean isAdEnabled() {
        return adEnabled;
    }

    public static boolean isAdFree() {
        return adFree;
    }

    public static String getChannel() {
        return channel;
    }

    public static boolean isMmChannel() {
        return "MM".equalsIgnoreCase(channel);
    }

    /** Score names come from the server with surrounding blanks; a missing name shows empty. */
    public static String localize(final String name) {
        return name == null ? "" : name.trim();
    }
}
