/*
 * Shows a pause/resume toggle for a running game, placed in a child layer of the parent scene. Two
 * buttons sit at the same spot, and only one is visible at a time. enter() must run first: it
 * places the buttons and attaches the touch listener. A qualifying tap calls pause() or resume(),
 * picked by which button shows. Both methods swap the buttons, play a click unless
 * MenuScene.musicStopped is set, and pause or resume the background, foreground, player sprite and
 * scoreboard held by SceneInitializer.
 */
package com.solbelor.doodlerunner.menu;

import android.view.MotionEvent;

import com.solbelor.doodlerunner.logic.GameFlow;
import com.solbelor.doodlerunner.resource.GameAssets;
import com.solbelor.doodlerunner.game.SceneInitializer;
import com.solbelor.glengine3d.engine.event.listener.TouchListener;
import com.solbelor.glengine3d.engine.input.TouchEvent;
import com.solbelor.glengine3d.engine.scene.node.Scene;
import com.solbelor.glengine3d.engine.scene.node.sprite.Sprite;

public final class GameOverScene extends Scene {
	public Scene layer;

	public Sprite gameStopButton;
	public Sprite gameStartButton;

	public GameOverScene(final Scene parentScene) {
		this.layer = parentScene.createChild();

		gameStopButton = new Sprite(GameAssets.jsonSprites.get("gamestop"));
		gameStartButton = new Sprite(GameAssets.jsonSprites.get("gamestart"));
		gameStopButton.setScale(0.8f);
		gameStartButton.setScale(0.8f);

		GameFlow.addSprites(this.layer, gameStopButton, gameStartButton);
	}

	public void enter() {
		// Drops the previous run's touch listener, so one tap toggles once.
		layer.reset();
		layer.setVisible(true);
		// Both buttons share one position, so visibility alone decides which one the player sees.
		gameStopButton.setPosition(30, 420);
		gameStartButton.setPosition(30, 420);
		gameStartButton.setVisible(false);
		gameStopButton.setVisible(true);

		layer.addTouchListener(new TouchListener() {
			@Override
			public boolean onTouch(final TouchEvent e) {
				switch (e.getAction()) {

				case MotionEvent.ACTION_POINTER_1_DOWN:
				case MotionEvent.ACTION_DOWN: {
					// The hit test is a fixed rectangle, not the sprite bounds: a touch at (50,
					// 430) toggles, while one at (120, 430) or (50, 390) does nothing.
					if (e.getX() <= 100 && e.getY() >= 400) {
						// The stop button's visibility is the only pause state kept, so this check
						// chooses the direction of the toggle.
						if (gameStopButton.isVisible()) {
							pause();
						} else {
							resume();
						}
					}
					break;
				}
				}
				return false;
			}
		});
	}

	/**
	 * The button swap comes first, so the next tap takes the resume branch.
	 */
	@Override
	public void pause() {
		gameStopButton.setVisible(false);
		gameStartButton.setVisible(true);
		playClickSound();
		SceneInitializer.backgroundLayer.layer.pause();
		SceneInitializer.foregroundLayer.layer.pause();
		SceneInitializer.playerSprite.sprite.pause();
		SceneInitializer.scoreBoard.layer.pause();
	}

	@Override
	public void resume() {
		gameStartButton.setVisible(false);
		gameStopButton.setVisible(true);
		playClickSound();
		SceneInitializer.backgroundLayer.layer.resume();
		SceneInitializer.foregroundLayer.layer.resume();
		SceneInitializer.playerSprite.sprite.resume();
		SceneInitializer.scoreBoard.layer.resume();
	}

	/**
	 * The click is skipped whenever the menu has stopped music.
	 */
	private static void playClickSound() {
		if (!MenuScene.musicStopped) {
			GameAssets.soundEffects.get("button").play();
		}
	}
}
