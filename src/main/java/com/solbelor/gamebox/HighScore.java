/*
 * Shows the online leaderboard in pages of 8 rows, together with the player's own rank. onCreate
 * wires the header (progress bar, status text, retry) and the paging buttons, then starts a
 * LoadTask. Each LoadTask fetches the page at pageOffset off the UI thread. It also looks up the
 * rank of the locally stored high score and fills cachedScores once. It then posts message 1 with
 * a ScoreInfo, or message 2 on any exception. uiHandler turns scores into row maps in listItems,
 * rebuilds the adapter and sets the paging buttons. The scores and pageOffset fields pass data
 * between the two threads.
 */
package com.solbelor.gamebox;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solbelor.common.log.Logger;
import com.solbelor.imagelazyload.ListImageActivity;
import com.solbelor.net.score.ScoreService;
import com.solbelor.net.score.model.ScoreDetail;
import com.solbelor.net.score.model.ScoreEntry;
import com.solbelor.util.prefs.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HighScore extends ListImageActivity {
	private View headerView;
	/**
	 * Written by LoadTask in the background and read by the handler only after message 1 is
	 * posted.
	 */
	private List<ScoreDetail> scores = null;
	/**
	 * Row maps with keys rank, name, score and flag_link, which ScoreAdapter reads; every adapter
	 * built by refreshAdapter gets this same list.
	 */
	ArrayList<HashMap<String, Object>> listItems = new ArrayList<HashMap<String, Object>>();
	/**
	 * Index of the first entry on the current page, moving in steps of 8.
	 */
	int pageOffset = 0;
	private String packageName;

	/**
	 * Static, so it is fetched only while null and then kept for later activity instances.
	 */
	public static List<ScoreEntry> cachedScores = null;

	TextView myRankLabel;
	TextView myRankText;
	TextView statusText;
	ProgressBar progressBar;
	Button retryButton;
	Button prevPageButton;
	Button nextPageButton;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			setContentView(R.layout.high_score);

			packageName = PackageNames.resolvePackageName(this);

			// Cache directory where ScoreAdapter looks for and stores flag images.
			new File("/sdcard/.gamebox/").mkdirs();

			prevPageButton = findViewById(R.id.prev_button);
			nextPageButton = findViewById(R.id.next_button);
			// Stay disabled until the first page arrives; the handler enables them.
			prevPageButton.setEnabled(false);
			nextPageButton.setEnabled(false);

			myRankLabel = findViewById(R.id.my_rank_label);
			myRankText = findViewById(R.id.my_rank);

			headerView = LayoutInflater.from(this).inflate(R.layout.score_header, null);

			// Added before refreshAdapter sets the list adapter, since ListView on older Android
			// requires headers to be added first.
			getListView().addHeaderView(headerView);

			progressBar = headerView
					.findViewById(R.id.loading_progress);
			statusText = headerView
					.findViewById(R.id.status_text);
			retryButton = headerView
					.findViewById(R.id.retry_button);
			retryButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(final View v) {
					// Retry reloads the same pageOffset.
					retryButton.setVisibility(View.GONE);
					statusText.setText(R.string.loading);
					progressBar.setVisibility(View.VISIBLE);
					new LoadTask()
							.execute(new Void[] { null });
				}
			});
			refreshAdapter();
			new LoadTask().execute(new Void[] { null });

			prevPageButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(final View v) {
					// Clamped at zero: from 8 it goes to 0, and from 0 it goes to -8 and back to
					// 0.
					pageOffset -= 8;
					if (pageOffset < 0) {
						pageOffset = 0;
					}

					// Emptied first so the handler's appends hold only the new page.
					listItems.clear();

					refreshAdapter();

					statusText.setVisibility(View.VISIBLE);
					statusText.setText(R.string.loading);
					progressBar.setVisibility(View.VISIBLE);
					// Both stay off during the load, so paging taps cannot start overlapping
					// loads.
					prevPageButton.setEnabled(false);
					nextPageButton.setEnabled(false);

					new LoadTask()
							.execute(new Void[] { null });

				}
			});

			nextPageButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(final View v) {
					// No upper bound here; the handler disables next once a page has fewer than 8
					// rows.
					pageOffset += 8;

					listItems.clear();
					refreshAdapter();

					statusText.setVisibility(View.VISIBLE);
					statusText.setText(R.string.loading);
					progressBar.setVisibility(View.VISIBLE);
					prevPageButton.setEnabled(false);
					nextPageButton.setEnabled(false);
					new LoadTask()
							.execute(new Void[] { null });
				}
			});

			System.gc();
			System.gc();

		} catch (final OutOfMemoryError e) {
			finish();
		}
	}

	final class LoadTask extends AsyncTask {

		@Override
		protected Object doInBackground(final Object... params) {
			try {
				scores = ScoreService.api.loadScores(
						packageName, pageOffset);

				// A stored score of 0 or less skips the rank lookup, so ScoreInfo keeps highScore
				// 0 and the handler hides the rank views.
				int highScore = StringUtil.getInt(HighScore.this, "high_score");
				ScoreInfo ret = new ScoreInfo();
				if (highScore > 0) {
					ret.highScore = highScore;
					ret.rank = ScoreService.api.getRank(
							packageName, highScore);
					ret.highScoreName = StringUtil.getString(HighScore.this,
							"high_score_name", "");
				}

				if (cachedScores == null) {
					cachedScores = ScoreService.api.fetchCachedScores();
				}

				// what = 1 means success, with the ScoreInfo as obj; 2 means failure.
				Message msg = uiHandler.obtainMessage(1, ret);
				uiHandler.sendMessage(msg);
			} catch (final Exception e) {
				e.printStackTrace();
				Logger.log(
						HighScore.this.getClass(),
						e.getMessage());
				if (uiHandler != null) {
					uiHandler.sendEmptyMessage(2);
				}
			}
			return null;
		}
	}

	protected Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 1:
				ScoreInfo scoreInfo = (ScoreInfo) msg.obj;
				for (int i = 0; i < scores.size(); i++) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					// Ranks count on from the page start: the third row at offset 16 gets 3 + 16 =
					// 19.
					map.put("rank", i + 1 + pageOffset);
					map.put("name", scores.get(i).name);
					map.put("score",
							scores.get(i).score);
					map.put("flag_link",
							scores.get(i).flagLink);
					listItems.add(map);
				}

				if (scoreInfo.highScore != 0) {
					myRankLabel.setVisibility(View.VISIBLE);
					myRankText.setVisibility(View.VISIBLE);
					myRankText.setText(scoreInfo.rank + "");
				} else {
					myRankLabel.setVisibility(View.GONE);
					myRankText.setVisibility(View.GONE);
				}

				refreshAdapter();

				retryButton.setVisibility(View.GONE);
				statusText.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
				if (pageOffset == 0) {
					prevPageButton.setEnabled(false);
				} else {
					prevPageButton.setEnabled(true);
				}

				// A full page of 8 enables next; for example, 5 rows mark the last page and
				// disable it.
				if (scores.size() < 8) {
					nextPageButton.setEnabled(false);
				} else {
					nextPageButton.setEnabled(true);
				}
				break;
			// On failure the list and the paging buttons are left as they were, so retry is the
			// way to reload.
			case 2:
				retryButton.setVisibility(View.VISIBLE);
				statusText.setText(R.string.load_failed);
				progressBar.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Builds a new ScoreAdapter each time, with the default flag decoded from a raw resource; if
	 * decoding runs out of memory, the placeholder is null.
	 */
	final void refreshAdapter() {
		Resources res = getResources();
		BitmapDrawable flagBitmap = null;
		try (InputStream is = res.openRawResource(R.drawable.default_flag)) {
			flagBitmap = new BitmapDrawable(is);
		} catch (final OutOfMemoryError e) {
			e.printStackTrace();
			flagBitmap = null;
		} catch (final IOException e) {
			e.printStackTrace();
		}
		setListAdapter(new ScoreAdapter(this,
				listItems, flagBitmap, HighScore.this));
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Back closes the screen directly.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
		System.gc();
		System.gc();
	}

	final class ScoreInfo {
		int rank = 0;
		int highScore = 0;
		String highScoreName;
	}
}
