// Stand-in for the self-promotion ad SDK's drawables: plain solid colours for the slide ad's
// background and its button.
package com.solbelor.bannerad;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public final class AdDrawables {

    /** Dark grey behind the slide ad. */
    public static Drawable backgroundDrawable = new ColorDrawable(0xFF222222);

    /** Orange for the slide ad's button. */
    public static Drawable buttonBackground = new ColorDrawable(0xFFFF8800);
}
