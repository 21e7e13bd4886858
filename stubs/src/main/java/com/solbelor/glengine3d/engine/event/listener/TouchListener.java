// Stand-in for the maker's GL engine (not available here): every touch on the stage.
package com.solbelor.glengine3d.engine.event.listener;

import com.solbelor.glengine3d.engine.input.TouchEvent;

public interface TouchListener {
    boolean onTouch(TouchEvent event);
}
