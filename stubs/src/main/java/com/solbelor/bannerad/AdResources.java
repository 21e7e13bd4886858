// Stand-in for the self-promotion ad SDK's resource table: points at the app's own slide ad layout
// and view ids.
package com.solbelor.bannerad;

import com.solbelor.doodlerunner.R;

public final class AdResources {

    public static final class AdLayoutIds {
        public static int slideAd = R.layout.slide_ad;
    }

    public static final class AdViewIds {
        public static int icon = R.id.icon;
        public static int title = R.id.title;
        public static int desc = R.id.desc;
        public static int button = R.id.button;
    }
}
