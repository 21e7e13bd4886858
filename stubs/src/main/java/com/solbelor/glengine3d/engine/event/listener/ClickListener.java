// Stand-in for the maker's GL engine (not available here): a sprite was pressed and released.
package com.solbelor.glengine3d.engine.event.listener;

public interface ClickListener {
    void onClick();
}
