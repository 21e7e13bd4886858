// Stand-in for the maker's GL engine (not available here): a touch went down on a sprite.
package com.solbelor.glengine3d.core.event.listener;

public interface PressListener {
    void onPress();
}
