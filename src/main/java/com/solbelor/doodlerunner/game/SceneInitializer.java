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

/**
 * The layers are static fields that are overwritten each time this is constructed. GameFlow reads
 * them directly, so a SceneInitializer must exist before any GameFlow call.
 */
public final class SceneInitializer {
    /* Root Scene */
    public static Scene rootNode;

    public static BackgroundScroller backgroundLayer;
    public static TrackBlocks foregroundLayer;

    public static PlayerSprite platformLayer;
    public static MenuScene obstacleLayer;
    public static TutorialScene coinLayer;

    public static ScoreBoard effectLayer;
    public static MenuScreen playerLayer;
    public static TrackSelectScene hudLayer;
    public static GameOverScene buttonLayer;

    /**
     * Every layer is built on rootNode, so rootNode has to be assigned before the layers are
     * created. The visibility calls below dereference those layers, so they must come after
     * construction.
     */
    public SceneInitializer(final GameScene menuScene) {
        /* Set the root scene */
        rootNode = menuScene.getRootNode();

        /* Initialize all the layers */
        backgroundLayer = new BackgroundScroller(
                SceneInitializer.rootNode);
        foregroundLayer = new TrackBlocks(
                SceneInitializer.rootNode);
        platformLayer = new PlayerSprite(
                SceneInitializer.rootNode);
        obstacleLayer = new MenuScene(
                SceneInitializer.rootNode);
        coinLayer = new TutorialScene(
                SceneInitializer.rootNode);
        effectLayer = new ScoreBoard(
                SceneInitializer.rootNode);
        playerLayer = new MenuScreen(
                SceneInitializer.rootNode);
        hudLayer = new TrackSelectScene(
                SceneInitializer.rootNode);
        buttonLayer = new GameOverScene(
                SceneInitializer.rootNode);

        /* Start playing background music */
        GameAssets.music.get("bg").start();

        /* Init the layer visibility states */
        GameFlow.setNodesEnabled(Boolean.valueOf(true),
                SceneInitializer.rootNode,
                SceneInitializer.backgroundLayer.layer);
        // Only the background starts visible. The game-over, score, tutorial, menu screen and
        // track-select scenes start hidden, which leaves the start menu set up below.
        GameFlow.setNodesEnabled(Boolean.valueOf(false),
                SceneInitializer.buttonLayer.parentScene,
                SceneInitializer.effectLayer.layer,
                SceneInitializer.coinLayer.parentScene,
                SceneInitializer.playerLayer.layer,
                SceneInitializer.hudLayer.scene);

        /* Animate the foreground */
        foregroundLayer.reset();

        /* Reset Obstacle Layer */
        obstacleLayer.initButtons();

        // The player sprite stays hidden until setupSprite runs when a mode starts.
        platformLayer.sprite.setVisible(false);
    }
}
