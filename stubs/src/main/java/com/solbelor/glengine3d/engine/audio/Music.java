// Stand-in for the maker's GL engine (not available here): the background music. There is no
// audio device here, so it only keeps whether it is playing.
package com.solbelor.glengine3d.engine.audio;

import com.solbelor.glengine3d.EngineOptions;

public class Music {
    private boolean playing;

    /** Plays only while the engine's music switch is on. */
    public void start() {
        playing = EngineOptions.musicOn;
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }
}
