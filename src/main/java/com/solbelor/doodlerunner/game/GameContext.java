package com.solbelor.doodlerunner.game;

import com.solbelor.doodlerunner.DoodleRunnerActivity;

/**
 * These static handles are assigned in onEngineReady and stay null until the engine is ready.
 */
public final class GameContext {

    /** android activity */
    public static DoodleRunnerActivity activity;

    public static SceneInitializer sceneInitializer;
}
