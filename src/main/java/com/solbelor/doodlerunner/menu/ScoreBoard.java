/*
 * Keeps the current and best scores in static fields and shows them on a child layer with three
 * digit texts and two labels. animateIn shows only trackDigits, whose frame listener displays
 * currentScore and then raises it. show switches to the result view with the current and best
 * values, then zeroes currentScore. saveBestScore reads currentScore, so it only sees a run's
 * score if it is called before show. It raises bestScore if needed and stores it under a key
 * chosen by TrackSelectScene.trackIndex.
 */
package com.solbelor.doodlerunner.menu;

import android.content.Context;

import com.solbelor.doodlerunner.logic.GameFlow;
import com.solbelor.doodlerunner.resource.GameAssets;
import com.solbelor.glengine3d.engine.event.FrameListener;
import com.solbelor.glengine3d.engine.scene.node.Scene;
import com.solbelor.glengine3d.engine.scene.node.sprite.Sprite;
import com.solbelor.glengine3d.engine.scene.node.text.BitmapText;
import com.solbelor.util.prefs.StringUtil;

public final class ScoreBoard extends Scene
{
	/**
	 * Static, so every ScoreBoard and saveBestScore share one pair of values.
	 */
	public static int currentScore;
	public static int bestScore;

	public Scene layer;

	public BitmapText trackDigits;

	private BitmapText distanceDigits;
	private BitmapText scoreDigits;

	private Sprite distanceLabel;
	private Sprite scoreLabel;

	public ScoreBoard(final Scene superLayer)
	{
		layer = superLayer.createChild();

		// Each digit text maps the characters 0 to 9 to the sprites of the same names, in that
		// order.
		trackDigits = new BitmapText(
				GameAssets.getSprites("0", "1", "2", "3", "4", "5", "6", "7",
						"8", "9"),
				"0123456789");
		distanceDigits = new BitmapText(
				GameAssets.getSprites("0", "1", "2", "3", "4", "5", "6", "7",
						"8", "9"),
				"0123456789");
		scoreDigits = new BitmapText(
				GameAssets.getSprites("0", "1", "2", "3", "4", "5", "6", "7",
						"8", "9"),
				"0123456789");

		distanceLabel = new Sprite(GameAssets.jsonSprites.get("distances"));
		scoreLabel = new Sprite(GameAssets.jsonSprites.get("scores"));

		GameFlow.addSprites(layer, distanceLabel, scoreLabel);
		GameFlow.addNodes(layer, trackDigits, distanceDigits, scoreDigits);
	}

	public void show()
	{
		distanceDigits.setScale(0.8f);
		scoreDigits.setScale(0.8f);

		distanceDigits.setPosition(560.0f, 332.0f);
		scoreDigits.setPosition(560.0f, 275.0f);

		distanceLabel.setPosition(230.0f, 250.0f);

		// distanceDigits shows the run's score and scoreDigits shows the best score.
		distanceDigits.setText(String.valueOf(currentScore));

		scoreDigits.setText(String.valueOf(bestScore));

		distanceDigits.setVisible(true);
		scoreDigits.setVisible(true);

		scoreLabel.setVisible(true);
		distanceLabel.setVisible(true);

		trackDigits.setVisible(false);

		// Zeroed after it has been displayed, so the next animateIn counts up from 0.
		currentScore = 0;
	}

	public void animateIn()
	{
		layer.clearFrameListeners();
		layer.setVisible(true);

		trackDigits.setVisible(true);
		scoreLabel.setVisible(false);
		distanceDigits.setVisible(false);
		scoreDigits.setVisible(false);
		distanceLabel.setVisible(false);

		// Width and height are read before setScale(0.6f) runs below, so this placement uses the
		// sizes the text had at that moment.
		trackDigits
				.setTopLeft(
						740.0f - trackDigits.getWidth() / 2,
						460.0f + trackDigits.getHeight() / 2);

		scoreLabel.setPosition(320.0f, 410.0f);

		trackDigits.setScale(0.6f);
		scoreLabel.setScale(0.7f);

		trackDigits.setFrameListener(new FrameListener()
		{
			int step = 0;

			@Override
			public void onFrame()
			{
				// The text is set before the increment, so it shows the value from the previous
				// frame. After 10 frames, currentScore has risen by 5.
				trackDigits.setText(String.valueOf(currentScore));

				// The score grows by one every second frame
				step++;
				if (step % 2 == 0)
				{
					currentScore++;
				}
			}
		});
	}

	public static final void saveBestScore(final Context context)
	{
		if (currentScore > bestScore)
		{
			bestScore = currentScore;
		}

		// Indexes 1 to 8 use per-track keys, and 9 and 10 use the random and training keys. Any
		// other index stores nothing, though bestScore has already been raised in memory.
		switch (TrackSelectScene.trackIndex)
		{
			case 1:
				StringUtil
						.putInt(context,
								"track1_history_best_score",
								bestScore);
				break;
			case 2:
				StringUtil
						.putInt(context,
								"track2_history_best_score",
								bestScore);
				break;
			case 3:
				StringUtil
						.putInt(context,
								"track3_history_best_score",
								bestScore);
				break;
			case 4:
				StringUtil
						.putInt(context,
								"track4_history_best_score",
								bestScore);
				break;
			case 5:
				StringUtil
						.putInt(context,
								"track5_history_best_score",
								bestScore);
				break;
			case 6:
				StringUtil
						.putInt(context,
								"track6_history_best_score",
								bestScore);
				break;
			case 7:
				StringUtil
						.putInt(context,
								"track7_history_best_score",
								bestScore);
				break;
			case 8:
				StringUtil
						.putInt(context,
								"track8_history_best_score",
								bestScore);
				break;
			case 9:
				StringUtil
						.putInt(context,
								"track_random_history_best_score",
								bestScore);
				break;
			case 10:
				StringUtil
						.putInt(context,
								"track_training_history_best_score",
								bestScore);
				break;
			default:
				break;
		}
	}
}
