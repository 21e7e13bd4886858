// Stand-in for the maker's GL engine (not available here): a pool of reusable objects.
package com.solbelor.glengine3d.util;

import java.util.ArrayList;

public class ObjectPool {
    private final ArrayList<Object> free = new ArrayList<Object>();

    /** Hands out a pooled object, or null when none is left. */
    public Object obtain() {
        return free.isEmpty() ? null : free.remove(free.size() - 1);
    }

    public boolean isEmpty() {
        return free.isEmpty();
    }

    public void add(final Object object) {
        free.add(object);
    }
}
