package com.solbelor.imagelazyload;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Receives the image an {@link ImageLoadTask} loaded, on the main thread.
 */
public interface ImageLoadCallback {

	/** The image was saved and decoded; the callback decides how to show it. */
	void onImageLoaded(ImageView view, Drawable image);
}
