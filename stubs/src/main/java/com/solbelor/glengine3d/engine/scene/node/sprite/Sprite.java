// Stand-in for the maker's GL engine (not available here): an image node with a position (its
// bottom-left corner, y up), a velocity and the press, release and click listeners of a button.
package com.solbelor.glengine3d.engine.scene.node.sprite;

import com.solbelor.glengine3d.core.event.listener.PressListener;
import com.solbelor.glengine3d.core.event.listener.ReleaseListener;
import com.solbelor.glengine3d.engine.event.listener.ClickListener;
import com.solbelor.glengine3d.engine.scene.node.Scene;
import com.solbelor.glengine3d.graphics.texture.TextureRegion;

import java.util.ArrayList;

public class Sprite extends Scene {
    private TextureRegion image;
    private float x, y, velocityX, velocityY;
    private final ArrayList<ClickListener> clickListeners = new ArrayList<ClickListener>();
    private PressListener pressListener;
    private ReleaseListener releaseListener;

    public Sprite(final TextureRegion image) {
        this.image = image;
    }

    public void setImage(final TextureRegion image) {
        this.image = image;
    }

    protected TextureRegion getImage() {
        return image;
    }

    public void setPosition(final float x, final float y) {
        this.x = x;
        this.y = y;
    }

    public void translate(final float dx, final float dy) {
        x += dx;
        y += dy;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        TextureRegion region = getImage();
        return region == null ? 0 : region.width * scale;
    }

    public float getHeight() {
        TextureRegion region = getImage();
        return region == null ? 0 : region.height * scale;
    }

    public float getLeft() {
        return x;
    }

    public float getRight() {
        return x + getWidth();
    }

    public float getBottom() {
        return y;
    }

    public float getTop() {
        return y + getHeight();
    }

    public boolean contains(final float px, final float py) {
        return px >= getLeft() && px <= getRight() && py >= getBottom() && py <= getTop();
    }

    public void setVelocity(final float vx, final float vy) {
        velocityX = vx;
        velocityY = vy;
    }

    public float getVelocityX() {
        return velocityX;
    }

    public float getVelocityY() {
        return velocityY;
    }

    @Override
    protected void step() {
        translate(velocityX, velocityY);
    }

    @Override
    protected void clear() {
        super.clear();
        clickListeners.clear();
        pressListener = null;
        releaseListener = null;
        setVelocity(0, 0);
    }

    public void setClickListener(final ClickListener listener) {
        clickListeners.clear();
        clickListeners.add(listener);
    }

    public void addClickListener(final ClickListener listener) {
        clickListeners.add(listener);
    }

    public void setOnPressListener(final PressListener listener) {
        pressListener = listener;
    }

    public void setOnReleaseListener(final ReleaseListener listener) {
        releaseListener = listener;
    }

    public boolean isButton() {
        return !clickListeners.isEmpty() || pressListener != null || releaseListener != null;
    }

    public void press() {
        if (pressListener != null) {
            pressListener.onPress();
        }
    }

    public void release() {
        if (releaseListener != null) {
            releaseListener.onRelease();
        }
    }

    public void click() {
        for (ClickListener listener : new ArrayList<ClickListener>(clickListeners)) {
            listener.onClick();
        }
    }
}
