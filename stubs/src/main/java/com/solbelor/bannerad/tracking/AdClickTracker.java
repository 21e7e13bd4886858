// Stand-in for the self-promotion ad SDK's click tracker: counts clicks locally and logs them as
// Flurry events (the stats server is not reached), and opens the store page for more apps.
package com.solbelor.bannerad.tracking;

import android.app.Activity;

import com.flurry.android.FlurryAgent;
import com.solbelor.bannerad.AdImageLoader;

public final class AdClickTracker {

    private static int clickCount;

    /** Counts a click on an ad and logs it as the event "AdClick:" + statsTag. */
    public static void trackClick(final Activity activity, final String link,
            final String statsId, final String statsTag) {
        clickCount++;
        FlurryAgent.logEvent("AdClick:" + statsTag);
    }

    /** Opens the store page of the given package, where the publisher's other apps are listed. */
    public static void openMoreApps(final Activity activity, final String packageName) {
        AdImageLoader.openLink(activity, "market://details?id=" + packageName, 0);
    }

    public static int getClickCount() {
        return clickCount;
    }
}
