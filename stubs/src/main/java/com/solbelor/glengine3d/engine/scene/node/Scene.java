// Stand-in for the maker's GL engine (not available here): a node of the scene graph. It keeps
// the graph's state and runs its listeners and effects each frame; nothing is drawn.
package com.solbelor.glengine3d.engine.scene.node;

import com.solbelor.glengine3d.engine.effect.EffectManager;
import com.solbelor.glengine3d.engine.event.FrameListener;
import com.solbelor.glengine3d.engine.event.listener.TouchListener;
import com.solbelor.glengine3d.engine.input.TouchEvent;
import com.solbelor.glengine3d.engine.scene.node.sprite.Sprite;
import com.solbelor.glengine3d.graphics.texture.Texture;
import com.solbelor.glengine3d.graphics.texture.TextureRegion;

import java.util.ArrayList;
import java.util.List;

public class Scene {
    private Scene parent;
    private final ArrayList<Scene> children = new ArrayList<Scene>();
    private final ArrayList<FrameListener> frameListeners = new ArrayList<FrameListener>();
    private final ArrayList<TouchListener> touchListeners = new ArrayList<TouchListener>();
    private boolean visible = true;
    private boolean paused = false;
    private boolean stopped = false;
    protected float scale = 1.0f;
    protected final float[] color = { 1, 1, 1, 1 };

    public Scene() {
    }

    public Scene createChild() {
        Scene child = new Scene();
        addChild(child);
        return child;
    }

    public void addChild(final Scene node) {
        node.detach();
        node.parent = this;
        children.add(node);
    }

    public void detach() {
        if (parent != null) {
            parent.children.remove(this);
            parent = null;
        }
    }

    public Sprite createSprite(final Texture texture) {
        Sprite sprite = new Sprite(new TextureRegion(texture, 0, 0, texture.width, texture.height));
        addChild(sprite);
        return sprite;
    }

    public void setVisible(final boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    /** Clears the listeners, effects and velocities of this node and everything below it. */
    public void reset() {
        clear();
        for (Scene child : children) {
            child.reset();
        }
    }

    protected void clear() {
        frameListeners.clear();
        touchListeners.clear();
        EffectManager.getInstance().cancel(this);
    }

    /** Replaces the frame listeners; a stopped node runs again with its new listener. */
    public void setFrameListener(final FrameListener listener) {
        frameListeners.clear();
        frameListeners.add(listener);
        stopped = false;
    }

    public void addFrameListener(final FrameListener listener) {
        frameListeners.add(listener);
    }

    public void clearFrameListeners() {
        frameListeners.clear();
    }

    public void addTouchListener(final TouchListener listener) {
        touchListeners.add(listener);
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /** Halts this subtree's movement and listeners until restartAnimation or a new listener. */
    public void stop() {
        stopped = true;
    }

    public void restartAnimation() {
        stopped = false;
    }

    public boolean isRunning() {
        return visible && !paused && !stopped;
    }

    public void setScale(final float scale) {
        this.scale = scale;
    }

    public float getScale() {
        return scale;
    }

    public void setColor(final float r, final float g, final float b, final float a) {
        color[0] = r;
        color[1] = g;
        color[2] = b;
        color[3] = a;
    }

    public float[] getColor() {
        return color.clone();
    }

    /** One frame: movement first, then the frame listeners and effects, then the children. */
    public void update() {
        if (!isRunning()) {
            return;
        }
        step();
        for (FrameListener listener : new ArrayList<FrameListener>(frameListeners)) {
            listener.onFrame();
        }
        EffectManager.getInstance().step(this);
        for (Scene child : new ArrayList<Scene>(children)) {
            child.update();
        }
    }

    protected void step() {
    }

    /** Gives the touch to the listeners of every running node, this one first. */
    public void dispatchTouch(final TouchEvent event) {
        if (!isRunning()) {
            return;
        }
        for (TouchListener listener : new ArrayList<TouchListener>(touchListeners)) {
            listener.onTouch(event);
        }
        for (Scene child : new ArrayList<Scene>(children)) {
            child.dispatchTouch(event);
        }
    }

    /** Collects the shown sprites below this node, in drawing order (the last is on top). */
    public void collectSprites(final List<Sprite> out) {
        if (!visible) {
            return;
        }
        if (this instanceof Sprite) {
            out.add((Sprite) this);
        }
        for (Scene child : children) {
            child.collectSprites(out);
        }
    }
}
