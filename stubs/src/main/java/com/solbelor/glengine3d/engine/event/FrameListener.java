// Stand-in for the maker's GL engine (not available here): called once a frame.
package com.solbelor.glengine3d.engine.event;

public interface FrameListener {
    void onFrame();
}
