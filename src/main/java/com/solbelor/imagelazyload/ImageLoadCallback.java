package com.solbelor.imagelazyload;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Receives the outcome of an {@link ImageLoadTask}. Both methods are called on the main thread.
 */
public interface ImageLoadCallback {

	/** The image was saved and decoded; the callback decides how to show it. */
	void onImageLoaded(ImageView view, Drawable image);

	/** The download or decoding failed; the view keeps its placeholder. */
	void onImageFailed(ImageView view);
}
