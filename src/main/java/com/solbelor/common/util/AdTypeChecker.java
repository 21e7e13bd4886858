package com.solbelor.common.util;

import com.solbelor.util.UrlUtil;

public final class AdTypeChecker {

    /** An ad is a banner ad when it has a banner image link; otherwise it shows as an icon ad. */
    public static boolean isBanner(final String bannerUrl) {
        return !UrlUtil.isBlank(bannerUrl);
    }
}
