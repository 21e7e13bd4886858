// Stand-in for the maker's GL engine (not available here): frames played one per engine frame.
package com.solbelor.glengine3d.engine.scene.node.sprite.animation;

import com.solbelor.glengine3d.graphics.texture.TextureRegion;

public class Animation {
    public final TextureRegion[] frames;
    public final AnimationId id;

    public Animation(final TextureRegion[] frames, final AnimationId id) {
        this.frames = frames;
        this.id = id;
    }
}
