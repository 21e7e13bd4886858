package com.solbelor.imagelazyload;

import android.app.ListActivity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * A list screen whose rows load images with {@link ImageLoadTask}: a loaded image is shown in its
 * ImageView, a failed one leaves the placeholder in place.
 */
public class ListImageActivity extends ListActivity implements ImageLoadCallback {

	@Override
	public void onImageLoaded(final ImageView view, final Drawable image) {
		if (view != null) {
			view.setImageDrawable(image);
		}
	}
}
