package com.solbelor.util;

public final class UrlUtil {

    /** True for a null link or one with nothing but blanks. */
    public static boolean isBlank(final String url) {
        return url == null || url.trim().length() == 0;
    }
}
