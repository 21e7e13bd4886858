// Stand-in for the maker's GL engine (not available here): a touch in stage units (y up).
package com.solbelor.glengine3d.engine.input;

public class TouchEvent {
    private final int action;
    private final float x;
    private final float y;

    public TouchEvent(final int action, final float x, final float y) {
        this.action = action;
        this.x = x;
        this.y = y;
    }

    /** The masked action: 0 down, 1 up, 5 another finger down, 6 another finger up. */
    public int getAction() {
        return action;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
