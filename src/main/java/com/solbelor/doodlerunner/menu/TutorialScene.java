/*
 * Runs a tutorial overlay with two entry points, showMainMenu and showTutorialSkip. They differ
 * only in which of the main and skip buttons is visible. Each one clears the layer and lays out
 * the sprites again. Each also sets TrackBlocks.layout to stage11Table, rebinds the click
 * listeners and installs a fresh frame listener. That listener slides the main button in, blinks
 * the touch hints and glow circles on a 500-frame cycle, and keeps pulsing the skip button. The
 * main button restarts the game through GameFlow, and skip starts play directly.
 */
package com.solbelor.doodlerunner.menu;

import com.solbelor.doodlerunner.logic.GameFlow;
import com.solbelor.doodlerunner.data.GameConstants;
import com.solbelor.doodlerunner.resource.GameAssets;
import com.solbelor.glengine3d.engine.effect.EffectManager;
import com.solbelor.glengine3d.engine.event.FrameListener;
import com.solbelor.glengine3d.engine.event.listener.ClickListener;
import com.solbelor.glengine3d.engine.scene.node.Scene;
import com.solbelor.glengine3d.engine.scene.node.sprite.Sprite;

/**
 * Overlay whose sprites all live in a child of the given scene, so reset, listeners and visibility
 * go through layer.
 */
public final class TutorialScene extends Scene {

	public Scene layer;

	private Sprite titleSprite;
	private Sprite leftTouchSprite;
	private Sprite rightTouchSprite;
	private Sprite mainButton;
	private Sprite leftGlowSprite;
	private Sprite rightGlowSprite;
	private Sprite skipButton;

	public TutorialScene(final Scene parent) {
		layer = parent.createChild();
		mainButton = new Sprite(GameAssets.jsonSprites.get("main"));
		titleSprite = new Sprite(GameAssets.jsonSprites.get("tutorialtitle"));
		leftTouchSprite = new Sprite(GameAssets.jsonSprites.get("touchleft"));
		rightTouchSprite = new Sprite(GameAssets.jsonSprites.get("touchright"));
		leftGlowSprite = new Sprite(GameAssets.jsonSprites.get("circle"));
		rightGlowSprite = new Sprite(GameAssets.jsonSprites.get("circle"));
		skipButton = new Sprite(GameAssets.jsonSprites.get("skip"));

		GameFlow.addSprites(layer, mainButton, titleSprite,
				leftTouchSprite, rightTouchSprite, leftGlowSprite,
				rightGlowSprite, skipButton);
	}

	/**
	 * Runs on every show, so the main button is moved back to x = -100 before the frame listener
	 * slides it in again.
	 */
	private void layoutSprites() {
		titleSprite.setPosition(310, 410);
		mainButton.setPosition(-100, 380);
		titleSprite.setScale(0.7f);
		leftTouchSprite.setPosition(50, 250);
		leftTouchSprite.setScale(0.7f);
		rightTouchSprite.setPosition(550, 250);
		rightTouchSprite.setScale(0.7f);
		leftGlowSprite.setPosition(50, 40);
		rightGlowSprite.setPosition(730, 40);
		skipButton.setPosition(700, 400);
	}

	/**
	 * Listeners are set again after each layer.reset(). The main button restarts the game and the
	 * skip button goes straight to play.
	 */
	private void bindButtons() {
		GameFlow.bindButtonAnimations(mainButton);

		mainButton.setClickListener(new ClickListener() {
			@Override
			public void onClick() {
				GameFlow.restartGame();
			}
		});

		skipButton.setClickListener(new ClickListener() {
			@Override
			public void onClick() {
				GameFlow.startPlaying();
			}
		});
	}

	// Slides the main button in and blinks the touch hints for 300 of every 500 frames.
	private void startGlowAnimation() {
		// frameCount belongs to this listener instance, so each show starts counting from 0 and
		// the slide-in and blink cycle replay from the beginning.
		layer.addFrameListener(new FrameListener() {
			int frameCount = 0;

			@Override
			public void onFrame() {
				// The velocity drops by 6.5 each frame: 38 at frame 0, 5.5 at frame 5, -1 at frame
				// 6. At frame 7 it passes -5 and is held at 0, so the button settles at x = 29.
				mainButton.setVelocity(38 - 6.5f * frameCount, 0);
				if (mainButton.getVelocityX() < -5) {
					mainButton.setVelocity(0, 0);
				}
				// Frames 0–299 of each cycle show the hints and glows, 300–499 hide them, and
				// frame 500 starts over; for example, frame 730 gives 230 and shows them.
				if (frameCount % 500 < 300) {
					GameFlow.setSpritesEnabled(true, leftTouchSprite,
							rightTouchSprite, leftGlowSprite, rightGlowSprite);
					// The glow's alpha goes from 1 to 0 and then stays 0 across the two segments
					// of length 20, while the scale below dips from 1 to 0.5 and back.
					EffectManager
							.getInstance()
							.animateColor(leftGlowSprite,
									new int[] { 20, 20 },
									new float[][] {
											new float[] { 1, 1, 1, 1 },
											new float[] { 1, 1, 1, 0 },
											new float[] { 1, 1, 1, 0 } });
					EffectManager.getInstance().animateScale(leftGlowSprite,
							new int[] { 20, 20 }, new float[] { 1, 0.5f, 1 });
					EffectManager
							.getInstance()
							.animateColor(rightGlowSprite,
									new int[] { 20, 20 },
									new float[][] {
											new float[] { 1, 1, 1, 1 },
											new float[] { 1, 1, 1, 0 },
											new float[] { 1, 1, 1, 0 } });
					EffectManager.getInstance().animateScale(rightGlowSprite,
							new int[] { 20, 20 }, new float[] { 1, 0.5f, 1 });
				} else {
					GameFlow.setSpritesEnabled(false, leftTouchSprite,
							rightTouchSprite, leftGlowSprite, rightGlowSprite);
				}
				// The skip pulse runs in both phases of the blink cycle, whether or not the skip
				// button is visible.
				EffectManager.getInstance().animateScale(skipButton, new int[] { 30, 30 },
						new float[] { 1, 0.8F, 1 });
				frameCount++;
			}
		});
	}

	/**
	 * Shows the main button and hides skip.
	 */
	public void showMainMenu() {
		layer.reset();
		layoutSprites();
		mainButton.setVisible(true);
		skipButton.setVisible(false);
		// Both entry points set the same track layout before the buttons are rebound.
		TrackBlocks.layout = GameConstants.stage11Table;
		bindButtons();
		startGlowAnimation();
	}

	/**
	 * Shows skip and hides the main button.
	 */
	public void showTutorialSkip() {
		layer.reset();
		layoutSprites();
		skipButton.setVisible(true);
		mainButton.setVisible(false);
		TrackBlocks.layout = GameConstants.stage11Table;
		bindButtons();
		startGlowAnimation();
	}
}
