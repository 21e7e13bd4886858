// Stand-in for the maker's GL engine (not available here): a 2D view of the stage with a root
// layer of its own under the view's top node.
package com.solbelor.glengine3d.engine.view;

import com.solbelor.glengine3d.engine.scene.node.Scene;

public class GLView2D {
    private final Scene top = new Scene();
    private final Scene rootLayer = top.createChild();

    public Scene getRootLayer() {
        return rootLayer;
    }

    /** The node the frame loop and touches start from. */
    public Scene getTop() {
        return top;
    }
}
