// Stand-in for the maker's GL engine (not available here): a rectangle of a texture.
package com.solbelor.glengine3d.graphics.texture;

public class TextureRegion {
    public final Texture texture;
    public final float x, y, width, height;

    public TextureRegion(final Texture texture, final float x, final float y, final float width,
            final float height) {
        this.texture = texture;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
