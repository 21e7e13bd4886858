// Stand-in for the maker's GL engine (not available here): names one animation of a sprite.
package com.solbelor.glengine3d.engine.scene.node.sprite.animation;

public class AnimationId {
    public final int id;

    public AnimationId(final int id) {
        this.id = id;
    }
}
