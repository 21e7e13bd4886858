// Stand-in for the maker's GL engine (not available here): a texture, kept as its size only.
package com.solbelor.glengine3d.graphics.texture;

public class Texture {
    public final int width;
    public final int height;

    public Texture(final int width, final int height) {
        this.width = width;
        this.height = height;
    }
}
