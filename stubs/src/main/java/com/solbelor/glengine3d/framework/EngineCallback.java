// Stand-in for the maker's GL engine (not available here): the game's start-up steps, in the
// order the engine calls them.
package com.solbelor.glengine3d.framework;

import javax.microedition.khronos.opengles.GL10;

public interface EngineCallback {
    void initResources();

    void loadTextures(GL10 gl);

    void createScene();

    void onEngineReady();
}
