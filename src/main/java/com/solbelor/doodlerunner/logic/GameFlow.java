/*
 * Moves the game between its states (start menu, track select, the play modes and the screen after
 * death) by toggling the visibility of the static SceneInitializer layers. Each start method hides
 * ads through refreshBannerAd, sets Options.enabled, shows the player and resets the track.
 * restartGame reverses these steps and asks for an ad again. All of these methods need
 * SceneInitializer to have been constructed, since they read its static layers directly. The
 * helpers at the end add children, toggle visibility and animate menu buttons.
 */
package com.solbelor.doodlerunner.logic;

import android.util.Log;

import com.solbelor.doodlerunner.DoodleRunnerActivity;
import com.solbelor.doodlerunner.data.GameConstants;
import com.solbelor.doodlerunner.data.Options;
import com.solbelor.doodlerunner.game.GameContext;
import com.solbelor.doodlerunner.game.SceneInitializer;
import com.solbelor.doodlerunner.menu.MenuScene;
import com.solbelor.doodlerunner.menu.ScoreBoard;
import com.solbelor.doodlerunner.menu.TrackBlocks;
import com.solbelor.doodlerunner.menu.TrackSelectScene;
import com.solbelor.doodlerunner.resource.GameAssets;
import com.solbelor.glengine3d.core.event.listener.PressListener;
import com.solbelor.glengine3d.core.event.listener.ReleaseListener;
import com.solbelor.glengine3d.engine.scene.node.Scene;
import com.solbelor.glengine3d.engine.scene.node.sprite.Sprite;
import com.solbelor.glengine3d.engine.scene.node.text.BitmapText;
import com.solbelor.util.prefs.StringUtil;

public final class GameFlow {

    /**
     * Within this class it only gates the second log call in onPlayerDied.
     */
    public static boolean debugMode = false;

    /**
     * Switches to the post-death screen: shows the menu screen and the score board with its track
     * digits, saves the best score, then hides the game-over layer.
     */
    public static void onPlayerDied() {
        SceneInitializer.menuScreen
                .show();
        SceneInitializer.scoreBoard.trackDigits
                .setVisible(true);
        ScoreBoard.saveBestScore(GameContext.activity);
        SceneInitializer.scoreBoard.show();
        SceneInitializer.gameOverScene.layer
                .setVisible(false);

        // die_count is read here but not written; only a value of exactly 21 queues a full-screen
        // ad, so 20 or 22 show nothing.
        if (StringUtil.getInt(GameContext.activity,
                "die_count") == 21) {
            DoodleRunnerActivity
                    .showInterstitialAd();
        }

        Log.e("kkkkkkkkkkkkk", "================1");
        if (debugMode) {
            Log.e("kkkkkkkkkkkkk", "================1");
        }
    }

    /**
     * Hides the start menu and prepares the track-select buttons.
     */
    public static void resetScene() {
        /* Hide start menu */
        SceneInitializer.menuScene.scene
                .setVisible(false);
        SceneInitializer.trackSelectScene
                .setupButtons();
    }

    /**
     * Begins a normal run on the track chosen in TrackSelectScene. The layout is assigned before
     * foregroundLayer.reset(), the same order restartGame uses with its default table.
     */
    public static void startPlaying() {
        DoodleRunnerActivity
                .refreshBannerAd();

        /* Enable updates */
        Options.enabled = true;

        /* Set track layout */
        TrackBlocks.layout = TrackSelectScene.trackLayout;

        /* Start animating foreground */
        SceneInitializer.foregroundLayer
                .reset();

        SceneInitializer.scoreBoard
                .animateIn();

        SceneInitializer.gameOverScene.enter();

        /* Show player */
        SceneInitializer.playerSprite
                .setupSprite();

        /* Disable Track Select Menu */

        GameFlow.setNodesEnabled(
                false,
                SceneInitializer.trackSelectScene.scene,
                SceneInitializer.tutorialScene.layer);
    }

    /**
     * Bonus mode differs from startPlaying: it does not assign TrackBlocks.layout, it hides the
     * score board, and it shows the tutorial layer with its skip option before resetting the
     * track.
     */
    public static void startBonusRound() {
        DoodleRunnerActivity
                .refreshBannerAd();

        /* Enable updates */
        Options.enabled = true;

        /* Show player */
        SceneInitializer.playerSprite
                .setupSprite();

        /* Disable Track Select Menu */

        GameFlow.setNodesEnabled(
                false,
                SceneInitializer.scoreBoard.layer,
                SceneInitializer.trackSelectScene.scene);

        /* Show Tutorial */
        SceneInitializer.tutorialScene.layer
                .setVisible(true);
        SceneInitializer.gameOverScene.enter();

        /* Show skip tutorial on started */
        SceneInitializer.tutorialScene
                .showTutorialSkip();

        SceneInitializer.foregroundLayer
                .reset();
    }

    /**
     * Tutorial mode shows the tutorial layer and its main menu, hides the score board and the
     * start menu, and also does not assign TrackBlocks.layout.
     */
    public static void startTutorial() {
        DoodleRunnerActivity
                .refreshBannerAd();

        /* Enable updates */
        Options.enabled = true;

        /* Show player */
        SceneInitializer.playerSprite
                .setupSprite();

        /* Show tutorial */
        SceneInitializer.tutorialScene.layer
                .setVisible(true);

        SceneInitializer.tutorialScene
                .showMainMenu();

        SceneInitializer.foregroundLayer
                .reset();

        GameFlow.setNodesEnabled(
                false,
                SceneInitializer.scoreBoard.layer,
                SceneInitializer.menuScene.scene);
    }

    /**
     * Timed mode starts straight from the start menu. It hides that menu and the menu screen,
     * restarts the background animation, then resets the track, shows the player and brings in the
     * score board.
     */
    public static void startTimedRun() {
        DoodleRunnerActivity
                .refreshBannerAd();

        Options.enabled = true;

        GameFlow.setNodesEnabled(
                false,
                SceneInitializer.menuScene.scene,
                SceneInitializer.menuScreen.layer);

        SceneInitializer.backgroundLayer.layer.restartAnimation();
        SceneInitializer.backgroundLayer.layer.restartAnimation();

        SceneInitializer.foregroundLayer
                .reset();
        SceneInitializer.playerSprite
                .setupSprite();
        SceneInitializer.scoreBoard
                .animateIn();
        SceneInitializer.gameOverScene.enter();
    }

    /**
     * Returns to the start menu: music resumes unless muted, the track goes back to stage11Table,
     * the player is hidden and updates stop.
     */
    public static void restartGame() {
        GameFlow.setBackgroundMusic(true);

        /* Set track layout */
        TrackBlocks.layout = GameConstants.stage11Table;

        /* Animate background */
        SceneInitializer.backgroundLayer.layer.restartAnimation();

        /* Hide the player */
        SceneInitializer.playerSprite.sprite
                .setVisible(false);

        Options.enabled = false;

        /* Reset foreground */
        SceneInitializer.foregroundLayer
                .reset();
        // The start menu buttons are reset after the track, the same order the SceneInitializer
        // constructor uses.
        SceneInitializer.menuScene.initButtons();

        // Asks for an ad while the start menu is up; the start methods hide it again through
        // refreshBannerAd.
        DoodleRunnerActivity
                .scheduleAdTimer();

        // Hides the five game layers; menuScene is not in this list.
        GameFlow.setNodesEnabled(
                false,
                SceneInitializer.menuScreen.layer,
                SceneInitializer.tutorialScene.layer,
                SceneInitializer.trackSelectScene.scene,
                SceneInitializer.scoreBoard.layer,
                SceneInitializer.gameOverScene.layer);

    }

    /**
     * Gives a menu sprite press feedback: it scales to 1.2 and plays the button sound unless music
     * is stopped, then returns to 1.0 on release. Both listeners capture the same sprite.
     */
    public static void bindButtonAnimations(
            final Sprite sprite) {
        sprite.setOnPressListener(new PressListener() {

            @Override
            public final void onPress() {
                /*
                 * Menu button clicked. Zoom it in and play appropriate sound
                 */
                sprite.setScale(
                        1.2f);

                if (!MenuScene.musicStopped)
                    GameAssets.soundEffects
                            .get("button")
                            .play();
            }
        });

        sprite.setOnReleaseListener(new ReleaseListener() {

            @Override
            public final void onRelease() {
                /*
                 * Menu button released. Restore the zoom.
                 */
                sprite.setScale(
                        1.0f);
            }

        });
    }

    /**
     * Adds each text node to parent in argument order; a call with no arguments adds nothing.
     */
    public static void addNodes(final Scene parent,
            final BitmapText... children) {

        for (final BitmapText node : children) {
            parent.addChild(node);
        }
    }

    /**
     * Sprite version of addNodes, with the same order and empty-call behaviour.
     */
    public static void addSprites(final Scene parent,
            final Sprite... children) {

        for (final Sprite node : children) {
            parent.addChild(node);
        }
    }

    /**
     * Gives every sprite passed in the same visibility.
     */
    public static void setSpritesEnabled(
            final boolean value, final Sprite... nodes) {
        for (final Sprite s : nodes) {
            s.setVisible(value);
        }
    }

    /**
     * Every screen switch in this class goes through here; each node passed in gets the same
     * visibility.
     */
    public static void setNodesEnabled(
            final boolean value, final Scene... nodes) {
        for (final Scene n : nodes) {
            n.setVisible(value);
        }
    }

    /**
     * When MenuScene.musicStopped is true this does nothing for either value, so a muted game is
     * neither started nor paused here. Otherwise true starts the 'bg' track and false pauses it.
     */
    public static void setBackgroundMusic(
            final boolean value) {
        if (!MenuScene.musicStopped)
            if (value) {
                GameAssets.music.get("bg").start();
            } else {
                GameAssets.music.get("bg").pause();
            }
    }
}
