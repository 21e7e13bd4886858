// Stand-in for the maker's GL engine (not available here): a sprite that plays animations; its
// size is that of the frame it shows.
package com.solbelor.glengine3d.engine.scene.node.sprite;

import com.solbelor.glengine3d.engine.scene.node.sprite.animation.Animation;
import com.solbelor.glengine3d.engine.scene.node.sprite.animation.AnimationId;
import com.solbelor.glengine3d.graphics.texture.TextureRegion;

public class Bounds extends Sprite {
    private final Animation[] animations;
    private Animation current;
    private int frame;

    public Bounds(final Animation[] animations) {
        super(animations[0].frames[0]);
        this.animations = animations;
    }

    /** Starts the animation with this id from its first frame; it loops until another starts. */
    public void playAnimation(final AnimationId id) {
        for (Animation animation : animations) {
            if (animation.id == id) {
                current = animation;
                frame = 0;
            }
        }
    }

    public AnimationId getCurrentAnimation() {
        return current == null ? null : current.id;
    }

    public boolean isAnimating() {
        return current != null && isRunning();
    }

    @Override
    protected TextureRegion getImage() {
        return current == null ? super.getImage() : current.frames[frame];
    }

    @Override
    protected void step() {
        super.step();
        if (current != null) {
            frame = (frame + 1) % current.frames.length;
        }
    }
}
