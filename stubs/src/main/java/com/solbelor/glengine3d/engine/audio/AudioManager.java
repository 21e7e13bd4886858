// Stand-in for the maker's GL engine (not available here): loads music and sound effects.
package com.solbelor.glengine3d.engine.audio;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public final class AudioManager {
    private static final AudioManager instance = new AudioManager();

    public static AudioManager getInstance() {
        return instance;
    }

    public Music loadMusic(final Context context) {
        return new Music();
    }

    /** The raw resource must hold a sound file (a RIFF header); anything else is an error. */
    public Sound loadSound(final Context context, final int rawId) {
        byte[] header = new byte[4];
        try {
            InputStream in = context.getResources().openRawResource(rawId);
            int n = in.read(header);
            in.close();
            if (n < 4 || !"RIFF".equals(new String(header, "US-ASCII"))) {
                throw new IllegalArgumentException("Not a sound: " + rawId);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Can't read sound " + rawId, e);
        }
        return new Sound(rawId);
    }
}
