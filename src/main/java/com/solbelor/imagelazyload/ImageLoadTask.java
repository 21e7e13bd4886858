package com.solbelor.imagelazyload;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Downloads one image into a folder on a background thread, starting as soon as it is
 * constructed on the main thread. The file is named after the URL's last path segment; a file
 * already there is used without downloading. A URL that is still loading is not fetched again:
 * the new task waits for it. The result is reported on the main thread, to each ImageView whose
 * tag still is this URL (a recycled list row may show another link by then).
 */
public final class ImageLoadTask {

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	/** The tasks waiting for each URL that is loading; touched on the main thread only. */
	private static final Map<String, List<ImageLoadTask>> LOADING = new HashMap<String, List<ImageLoadTask>>();

	private final String url;
	private final ImageLoadCallback callback;
	private final ImageView imageView;
	private final Drawable placeholder;
	private final ProgressBar progressBar;

	public ImageLoadTask(final String url, final ImageLoadCallback callback,
			final ImageView imageView, final Drawable placeholder,
			final ProgressBar progressBar, final String folder) {
		this.url = url;
		this.callback = callback;
		this.imageView = imageView;
		this.placeholder = placeholder;
		this.progressBar = progressBar;
		if (LOADING.containsKey(url)) {
			LOADING.get(url).add(this);
			return;
		}
		final List<ImageLoadTask> waiting = new ArrayList<ImageLoadTask>();
		waiting.add(this);
		LOADING.put(url, waiting);
		final File out = new File(folder, url.substring(url.lastIndexOf('/') + 1));
		new Thread(new Runnable() {

			@Override
			public void run() {
				Drawable image = null;
				try {
					if (!out.exists()) {
						download(url, out);
					}
					image = Drawable.createFromPath(out.getPath());
				} catch (final Exception e) {
					e.printStackTrace();
				}
				final Drawable result = image;
				MAIN.post(new Runnable() {

					@Override
					public void run() {
						LOADING.remove(url);
						for (ImageLoadTask task : waiting) {
							task.show(result);
						}
					}
				});
			}
		}).start();
	}

	private void show(final Drawable result) {
		if (imageView != null && !url.equals(imageView.getTag())) {
			return;
		}
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
		if (result != null) {
			callback.onImageLoaded(imageView, result);
		} else if (imageView != null) {
			imageView.setImageDrawable(placeholder);
		}
	}

	/**
	 * Writes to a temporary file of its own first, so a broken download never leaves a partial
	 * image; the temporary file is removed whatever happens.
	 */
	private static void download(final String url, final File out) throws Exception {
		out.getParentFile().mkdirs();
		File tmp = File.createTempFile(out.getName(), ".part", out.getParentFile());
		try {
			InputStream in = new URL(url).openStream();
			try {
				OutputStream os = new FileOutputStream(tmp);
				try {
					byte[] buf = new byte[8192];
					int n;
					while ((n = in.read(buf)) != -1) {
						os.write(buf, 0, n);
					}
				} finally {
					os.close();
				}
			} finally {
				in.close();
			}
			if (!tmp.renameTo(out) && !out.exists()) {
				throw new java.io.IOException("cannot save " + out);
			}
		} finally {
			tmp.delete();
		}
	}
}
