// Stand-in for the maker's GL engine (not available here): the touch on a sprite went up.
package com.solbelor.glengine3d.core.event.listener;

public interface ReleaseListener {
    void onRelease();
}
