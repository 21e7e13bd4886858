// Stand-in for the Tapjoy SDK's connect call: remembers the app id it was connected with. No
// network is reached.
package com.tapjoy;

import android.content.Context;

public final class TapjoyConnect {

    private static String connectedAppId;

    /** Connects with the given app id and secret key. */
    public static void requestTapjoyConnect(final Context context, final String appId,
            final String secretKey) {
        connectedAppId = appId;
    }

    public static String getConnectedAppId() {
        return connectedAppId;
    }
}
