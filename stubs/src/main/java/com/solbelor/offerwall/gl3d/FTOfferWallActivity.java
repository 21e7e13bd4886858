// Stand-in for the maker's GL engine activity base (not available here): sets the engine up in
// the game's order and runs the frame loop while the activity lives.
package com.solbelor.offerwall.gl3d;

import android.app.Activity;
import android.os.Bundle;

import com.solbelor.glengine3d.framework.EngineCallback;
import com.solbelor.glengine3d.framework.view.ReplicaView;

public abstract class FTOfferWallActivity extends Activity {
    protected ReplicaView replicaView;
    private EngineCallback engineCallback;

    protected abstract void initEngine();

    protected abstract void initViews();

    public void setEngineCallback(final EngineCallback callback) {
        engineCallback = callback;
    }

    /** No GL context exists here, so loadTextures gets null. */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEngine();
        initViews();
        if (engineCallback != null) {
            engineCallback.initResources();
            engineCallback.loadTextures(null);
            engineCallback.createScene();
            engineCallback.onEngineReady();
        }
        if (replicaView != null) {
            replicaView.start();
        }
    }

    @Override
    protected void onDestroy() {
        if (replicaView != null) {
            replicaView.stop();
        }
        super.onDestroy();
    }
}
