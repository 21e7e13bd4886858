// Stand-in for the maker's GL engine (not available here): the scenes the engine runs, by name.
package com.solbelor.glengine3d.core.scene;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class SceneManager {
    private static final SceneManager instance = new SceneManager();

    private final LinkedHashMap<String, GameScene> scenes = new LinkedHashMap<String, GameScene>();

    public static SceneManager getInstance() {
        return instance;
    }

    /** A new scene replaces one of the same name. */
    public GameScene createScene(final String name) {
        GameScene scene = new GameScene();
        scenes.put(name, scene);
        return scene;
    }

    public GameScene getScene(final String name) {
        return scenes.get(name);
    }

    public List<GameScene> getScenes() {
        return new ArrayList<GameScene>(scenes.values());
    }
}
