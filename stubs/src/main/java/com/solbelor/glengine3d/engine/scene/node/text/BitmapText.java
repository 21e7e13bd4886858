// Stand-in for the maker's GL engine (not available here): a line of text set in glyph images,
// glyph i standing for character i of chars.
package com.solbelor.glengine3d.engine.scene.node.text;

import com.solbelor.glengine3d.engine.scene.node.Scene;
import com.solbelor.glengine3d.graphics.texture.TextureRegion;

public class BitmapText extends Scene {
    private final TextureRegion[] glyphs;
    private final String chars;
    private String text = "";
    private float x, y;

    public BitmapText(final TextureRegion[] glyphs, final String chars) {
        this.glyphs = glyphs;
        this.chars = chars;
    }

    /** A character with no glyph is an error. */
    public void setText(final String text) {
        for (int i = 0; i < text.length(); i++) {
            if (chars.indexOf(text.charAt(i)) < 0) {
                throw new IllegalArgumentException("No glyph for '" + text.charAt(i) + "'");
            }
        }
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setPosition(final float x, final float y) {
        this.x = x;
        this.y = y;
    }

    public void setTopLeft(final float left, final float top) {
        setPosition(left, top - getHeight());
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        float width = 0;
        for (int i = 0; i < text.length(); i++) {
            width += glyphs[chars.indexOf(text.charAt(i))].width;
        }
        return width * scale;
    }

    public float getHeight() {
        float height = 0;
        for (int i = 0; i < text.length(); i++) {
            height = Math.max(height, glyphs[chars.indexOf(text.charAt(i))].height);
        }
        return height * scale;
    }
}
