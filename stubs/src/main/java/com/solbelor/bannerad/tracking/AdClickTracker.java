// Stand-in for the self-promotion ad SDK's click tracker: counts clicks locally and logs them as
// Flurry events (the stats server is not reached), and opens the store page for more apps.
package com.solbelor.bannerad.tracking;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public final class AdClickTracker {

    private static int clickCount;

    /** Counts a click on an ad and logs it as the event "AdClick:" + statsTag. */
    public static void trackClick(final Activity activity, final String link,
            final String statsId, final String statsTag) {
        clickCount++;
        com.flurry.android.f.a("AdClick:" + statsTag);
    }

    /** Opens the store page of the given package, where the publisher's other apps are listed. */
    public static void openMoreApps(final Activity activity, final String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static int getClickCount() {
        return clickCount;
    }
}
