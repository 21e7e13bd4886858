/*
 * Static slots for the running activity and the scene initializer, which
 * DoodleRunnerActivity.onEngineReady assigns.
 */
package com.solbelor.doodlerunner.game;

import com.solbelor.offerwall.gl3d.FTOfferWallActivity;

public final class GameContext {

    /** android activity */
    public static FTOfferWallActivity activity;

    public static SceneInitializer sceneInitializer;
}
