/*
 * Builds every game layer under the scene's root node and sets up the start menu's initial state.
 * The constructor stores the root and each layer in static fields that GameFlow and the menus
 * read, so a new instance replaces all of them. After building the layers, it starts the
 * background music, sets which layers are visible, resets the track and hides the player.
 */
package com.solbelor.doodlerunner.game;

import com.solbelor.doodlerunner.logic.GameFlow;
import com.solbelor.doodlerunner.menu.BackgroundScroller;
import com.solbelor.doodlerunner.menu.GameOverScene;
import com.solbelor.doodlerunner.menu.MenuScene;
import com.solbelor.doodlerunner.menu.MenuScreen;
import com.solbelor.doodlerunner.menu.PlayerSprite;
import com.solbelor.doodlerunner.menu.ScoreBoard;
import com.solbelor.doodlerunner.menu.TrackBlocks;
import com.solbelor.doodlerunner.menu.TrackSelectScene;
import com.solbelor.doodlerunner.menu.TutorialScene;
import com.solbelor.doodlerunner.resource.GameAssets;
import com.solbelor.glengine3d.engine.scene.node.Scene;
import com.solbelor.glengine3d.core.scene.GameScene;

public final class SceneInitializer {
    /* Root Scene */
    public static Scene rootNode;

    public static BackgroundScroller backgroundLayer;
    public static TrackBlocks foregroundLayer;

    public static PlayerSprite playerSprite;
    public static MenuScene menuScene;
    public static TutorialScene tutorialScene;

    public static ScoreBoard scoreBoard;
    public static MenuScreen menuScreen;
    public static TrackSelectScene trackSelectScene;
    public static GameOverScene gameOverScene;

    /**
     * rootNode is assigned first because each layer constructor below receives it as the parent.
     */
    public SceneInitializer(final GameScene scene) {
        /* Set the root scene */
        rootNode = scene.getRootNode();

        /* Initialize all the layers */
        backgroundLayer = new BackgroundScroller(
                SceneInitializer.rootNode);
        foregroundLayer = new TrackBlocks(
                SceneInitializer.rootNode);
        playerSprite = new PlayerSprite(
                SceneInitializer.rootNode);
        menuScene = new MenuScene(
                SceneInitializer.rootNode);
        tutorialScene = new TutorialScene(
                SceneInitializer.rootNode);
        scoreBoard = new ScoreBoard(
                SceneInitializer.rootNode);
        menuScreen = new MenuScreen(
                SceneInitializer.rootNode);
        trackSelectScene = new TrackSelectScene(
                SceneInitializer.rootNode);
        gameOverScene = new GameOverScene(
                SceneInitializer.rootNode);

        /* Start playing background music */
        GameAssets.music.get("bg").start();

        /* Init the layer visibility states */
        GameFlow.setNodesEnabled(true,
                SceneInitializer.rootNode,
                SceneInitializer.backgroundLayer.layer);
        // These five layers begin hidden. menuScene is in neither list, so its visibility is left
        // to its own constructor and to initButtons below.
        GameFlow.setNodesEnabled(false,
                SceneInitializer.gameOverScene.layer,
                SceneInitializer.scoreBoard.layer,
                SceneInitializer.tutorialScene.layer,
                SceneInitializer.menuScreen.layer,
                SceneInitializer.trackSelectScene.scene);

        /* Animate the foreground */
        foregroundLayer.reset();

        /* Reset the start menu */
        menuScene.initButtons();

        // The player sprite stays hidden until setupSprite runs when a mode starts.
        playerSprite.sprite.setVisible(false);
    }
}
