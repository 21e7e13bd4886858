// Stand-in for the maker's GL engine (not available here): reads the sheets' sizes from the
// drawables and their regions from the JSON files in assets; nothing is uploaded to a GPU.
package com.solbelor.glengine3d.graphics.texture;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

public final class TextureLoader {
    /** The stage the engine draws on, in game units. */
    public static final int STAGE_WIDTH = 854;
    public static final int STAGE_HEIGHT = 480;

    private static final TextureLoader instance = new TextureLoader();

    public static TextureLoader getInstance() {
        return instance;
    }

    public Texture loadTexture(final Resources res, final int drawableId) {
        Bitmap bitmap = BitmapFactory.decodeResource(res, drawableId);
        if (bitmap == null) {
            throw new IllegalArgumentException("Not an image: " + res.getResourceName(drawableId));
        }
        Texture texture = new Texture(bitmap.getWidth(), bitmap.getHeight());
        bitmap.recycle();
        return texture;
    }

    /** The stage surface itself, as large as the stage. */
    public Texture loadStageTexture(final GL10 gl, final Resources res) {
        return new Texture(STAGE_WIDTH, STAGE_HEIGHT);
    }

    /**
     * File i maps region ids to [x, y, width, height] on sheet i. A region outside its sheet is an
     * error.
     */
    public HashMap<String, TextureRegion> loadRegions(final Context context,
            final String[] assetJsonFiles, final Texture[] sheets) {
        HashMap<String, TextureRegion> regions = new HashMap<String, TextureRegion>();
        for (int i = 0; i < assetJsonFiles.length; i++) {
            try {
                JSONObject json = new JSONObject(readAsset(context, assetJsonFiles[i]));
                for (Iterator<String> ids = json.keys(); ids.hasNext();) {
                    String id = ids.next();
                    JSONArray r = json.getJSONArray(id);
                    TextureRegion region = new TextureRegion(sheets[i], r.getInt(0), r.getInt(1),
                            r.getInt(2), r.getInt(3));
                    if (region.x + region.width > sheets[i].width
                            || region.y + region.height > sheets[i].height) {
                        throw new IllegalArgumentException(id + " lies outside its sheet");
                    }
                    regions.put(id, region);
                }
            } catch (Exception e) {
                throw new IllegalStateException("Can't read " + assetJsonFiles[i], e);
            }
        }
        return regions;
    }

    private static String readAsset(final Context context, final String name) throws IOException {
        InputStream in = context.getAssets().open(name);
        try {
            byte[] data = new byte[in.available()];
            int n = 0;
            while (n < data.length) {
                n += in.read(data, n, data.length - n);
            }
            return new String(data, "UTF-8");
        } finally {
            in.close();
        }
    }
}
