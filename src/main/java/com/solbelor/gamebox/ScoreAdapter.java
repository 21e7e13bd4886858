/*
 * Adapts HighScore's row maps to score_item views, keeping each view's children in a ViewHolder
 * stored as its tag. A row's flag comes from a file in /sdcard/.gamebox/ named after the last
 * segment of flag_link. If no such file decodes, the placeholder is shown, and for a non-blank
 * link an ImageLoadTask is created with the icon, progress bar and cache directory. Names are
 * localized on the MM channel, rank and score get string prefixes, and ranks 1–3 show a medal.
 * Running out of memory while binding a row closes the activity.
 */
package com.solbelor.gamebox;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solbelor.imagelazyload.ImageLoadCallback;
import com.solbelor.imagelazyload.ImageLoadTask;
import com.solbelor.util.FileUtil;
import com.solbelor.util.LocaleUtil;
import com.solbelor.util.UrlUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class ScoreAdapter extends BaseAdapter {

	private Activity activity;
	/**
	 * The constructor replaces this with the caller's list, which is shared and not copied.
	 */
	private ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();

	private Drawable placeholderDrawable;
	private LayoutInflater inflater;

	private ImageLoadCallback imageLoadListener;

	public ScoreAdapter(final Context c,
			final ArrayList<HashMap<String, Object>> items,
			final Drawable placeholderDrawable,
			final ImageLoadCallback loadListener) {
		// The context must be an Activity, or this cast throws ClassCastException.
		activity = (Activity) c;
		this.items = items;

		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.placeholderDrawable = placeholderDrawable;

		imageLoadListener = loadListener;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(final int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, final View convertView,
			final ViewGroup parent) {

		View v = convertView;
		ViewHolder holder = null;

		try {

			HashMap<String, Object> item = items.get(position);

			// A recycled view keeps its holder in the tag, so no lookups are repeated.
			if (convertView != null) {
				v = convertView;
				holder = (ViewHolder) v.getTag();
			} else {
				v = inflater.inflate(R.layout.score_item, null);
				holder = new ViewHolder();
				holder.icon = v
						.findViewById(R.id.flag);
				holder.iconProgress = v
						.findViewById(R.id.flag_progress);
				holder.nameText = v
						.findViewById(R.id.name);
				holder.rankText = v
						.findViewById(R.id.rank);
				holder.scoreText = v
						.findViewById(R.id.score);
				holder.medalIcon = v
						.findViewById(R.id.medal);
				v.setTag(holder);
			}
			String src = (String) item.get("flag_link");
			holder.icon.setTag(src);
			// Only the last path segment is kept: a link ending in a/b/cn.png maps to
			// /sdcard/.gamebox/cn.png, and a link with no slash is used whole.
			String path = "/sdcard/.gamebox/"
					+ src.substring(src.lastIndexOf('/') + 1, src.length());
			final File out = new File(path);
			FileUtil.ensureParent(out);
			Drawable flagDrawable = null;
			if (out.exists()) {
				// A file that fails to decode yields null, so it is treated like a missing file
				// and downloaded again.
				flagDrawable = Drawable.createFromPath(path);
			}

			if (flagDrawable != null) {
				// if the image file was downloaded before, then load the image
				// from local disk.
				holder.icon.setImageDrawable(flagDrawable);
				holder.iconProgress.setVisibility(View.GONE);

			} else {
				holder.icon.setImageDrawable(placeholderDrawable);
				if (UrlUtil.isBlank(src)) {
					holder.iconProgress.setVisibility(View.GONE);
				} else {
					holder.iconProgress.setVisibility(View.VISIBLE);
					// Receives the view, placeholder and spinner for this row, plus the same cache
					// directory checked above.
					new ImageLoadTask(
							src, imageLoadListener,
							holder.icon,
							placeholderDrawable,
							holder.iconProgress, "/sdcard/.gamebox/");
				}
			}

			int rank = (Integer) item.get("rank");
			// localize score entry name
			String name = (String) item.get("name");
			if (LocaleUtil.isMmChannel()) {
				name = LocaleUtil.localize(name);
			}
			holder.nameText.setText(name);
			holder.rankText.setText(activity.getString(R.string.rank_prefix)
					+ rank);
			holder.scoreText.setText(activity
					.getString(R.string.score_prefix)
					+ ((Integer) item.get("score")).intValue());
			// Ranks outside 1–3 must hide the medal explicitly, because a recycled view may still
			// show one from an earlier row.
			if (rank > 0 && rank < 4) {
				holder.medalIcon.setVisibility(View.VISIBLE);
				if (rank == 1) {
					holder.medalIcon.setImageResource(R.drawable.medal_gold);
				}

				if (rank == 2) {
					holder.medalIcon.setImageResource(R.drawable.medal_silver);
				}

				if (rank == 3) {
					holder.medalIcon.setImageResource(R.drawable.medal_bronze);
				}
			} else {
				holder.medalIcon.setVisibility(View.GONE);
			}
		} catch (final OutOfMemoryError e) {
			e.printStackTrace();
			activity.finish();
		}

		return v;
	}

	/**
	 * Holds a row's child views, so rebinding a recycled row skips the findViewById calls.
	 */
	private static final class ViewHolder {
		ImageView icon;
		ProgressBar iconProgress;
		TextView nameText;
		TextView rankText;
		TextView scoreText;
		ImageView medalIcon;
	}
}
