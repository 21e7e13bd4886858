package com.solbelor.ads;

/** Told once the remote ad config has loaded, or failed to load. */
public interface ConfigListener {
    void onConfigReady();
}
