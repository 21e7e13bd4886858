// Stand-in for the maker's GL engine (not available here): a sound effect. There is no audio
// device here, so it only counts how often it was played.
package com.solbelor.glengine3d.engine.audio;

import com.solbelor.glengine3d.EngineOptions;

public class Sound {
    public final int rawId;
    private int plays;

    public Sound(final int rawId) {
        this.rawId = rawId;
    }

    /** Plays only while the engine's sound switch is on. */
    public void play() {
        if (EngineOptions.soundOn) {
            plays++;
        }
    }

    public int getPlayCount() {
        return plays;
    }
}
