// Stand-in for the maker's GL engine (not available here): a named scene; the game builds its
// layers on the root node, beside the view's own root layer.
package com.solbelor.glengine3d.core.scene;

import com.solbelor.glengine3d.engine.scene.node.Scene;
import com.solbelor.glengine3d.engine.view.GLView2D;

public class GameScene extends GLView2D {
    private final Scene rootNode = getTop().createChild();

    public Scene getRootNode() {
        return rootNode;
    }
}
