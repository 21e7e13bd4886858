package com.solbelor.util;

import android.content.Context;

public final class DisplayUtil {

    /** Converts dip to whole pixels at the screen's density, rounded to the nearest pixel. */
    public static int dipToPx(final Context context, final float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
