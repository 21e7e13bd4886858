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

/**
 * Downloads one image into a folder on a background thread, starting as soon as it is
 * constructed. The file is named after the URL's last path segment; a file already there is used
 * without downloading. The result is reported on the main thread.
 */
public final class ImageLoadTask {

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	public ImageLoadTask(final String url, final ImageLoadCallback callback,
			final ImageView imageView, final Drawable placeholder,
			final ProgressBar progressBar, final String folder) {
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
						if (progressBar != null) {
							progressBar.setVisibility(View.GONE);
						}
						if (result != null) {
							callback.onImageLoaded(imageView, result);
						} else if (imageView != null) {
							imageView.setImageDrawable(placeholder);
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Writes to a temporary file of its own first, so a broken download never leaves a partial
	 * image and rows loading the same image at once don't clash.
	 */
	private static void download(final String url, final File out) throws Exception {
		out.getParentFile().mkdirs();
		File tmp = File.createTempFile(out.getName(), ".part", out.getParentFile());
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
		if (!tmp.renameTo(out)) {
			tmp.delete();
			if (!out.exists()) {
				throw new java.io.IOException("cannot save " + out);
			}
		}
	}
}
