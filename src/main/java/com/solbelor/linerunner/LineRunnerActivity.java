package com.solbelor.linerunner;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.solbelor.ads.AdController;
import com.solbelor.ads.AdListener;
import com.solbelor.ads.AdService;
import com.solbelor.bannerad.BannerManager;
import com.solbelor.bannerad.ExitListener;
import com.solbelor.bannerad.SlideAd;
import com.solbelor.doodlerunner.R;
import com.solbelor.glengine3d.GL3DRenderer;
import com.solbelor.glengine3d.core.GL3DMainActivity;
import com.solbelor.glengine3d.framework.GLGameActivity;
import com.solbelor.glengine3d.framework.GameListener;
import com.solbelor.glengine3d.framework.view.ReplicaView;
import com.solbelor.glengine3d.scene.graph.Scene;
import com.solbelor.glengine3d.scene.graph.SceneManager;
import com.solbelor.linerunner.game.GameContext;
import com.solbelor.linerunner.game.GameModel;
import com.solbelor.linerunner.resources.GameResources;
import com.solbelor.linerunner.scene.GameScene;
import com.solbelor.util.AppSettings;

import javax.microedition.khronos.opengles.GL10;

/**
 * Acts as its own GameListener, so the engine calls back into the on* methods below.
 */
public class LineRunnerActivity extends GLGameActivity implements
        GameListener
{
    static AdController adController = null;
    // 1 shows an ad, 2 hides ads, 3 loads the banner, 4 refreshes the banner
    private static final Handler messageHandler = new Handler()
    {
        @Override
        public final void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // Value is 0..99, so each case-1 message has about even odds: 37 picks adController,
            // 50 or more picks the banner.
            int i = (int) (100.0 * Math.random());
            switch (msg.what)
            {
            case 1:
                if (i < 50) {
                    // adController stays null when ads are disabled in initViews, so every use is
                    // guarded.
                    if (adController != null) {
                        adController.showAd();
                    }
                } else {
                    BannerManager.show();
                }
                break;

            case 2:
                if (adController != null) {
                    adController.hideAd();
                }

                // The banner is hidden even when adController was never created.
                BannerManager.hide();
                break;

            case 3:
                // Reads GameContext.activity, which onSceneReady sets before it sends this
                // message.
                BannerManager.loadBanner(GameContext.activity.getApplicationContext());
                break;

            case 4:
                BannerManager.refresh();
                break;
            }
        }
    };
    private GameScene gameScene;

    @Override
    protected final void onInit()
    {
        GL3DMainActivity.IS_SOUND_ON = false;
        GL3DMainActivity.IS_MUSIC_ON = false;
        GL3DRenderer.DEBUG = false;
        GL3DRenderer.DEFAULT_FPS = 40;
        setGameListener(this);
    }

    @Override
    public final void onSceneReady()
    {
        // Name must match the one passed to createScene in onCreateScene.
        final Scene scene = (Scene) (SceneManager.getInstance())
                .getNode("LINE_RUNNER");
        // Must be set before message 3 is sent, because the handler reads it.
        GameContext.activity = this;
        GameContext.model = new GameModel(scene);
        // gameScene is assigned in onCreateScene and is null until that has run.
        gameScene.start();
        if (!AppSettings.isAdFree()) {
            messageHandler.sendEmptyMessage(3);
        }
        if (!AppSettings.isAdFree()) {
            messageHandler.sendEmptyMessage(4);
        }
    }

    @Override
    protected final void initViews()
    {
        setContentView(R.layout.game_view);
        replicaView = (ReplicaView) findViewById(R.id.replica_view);

        // On this branch adController is never created.
        if (!AppSettings.isAdEnabled()) {
            AdService.disable();
        } else {

            AdService.init(this, "YOUR_AD_APP_ID", this.getPackageName(),
                    new AdListener()
                    {

                        @Override
                        public void onAdReady()
                        {
                            if (adController != null) {
                                adController.showAd();
                            }
                        }
                    });

            adController = new AdController(this);
            AdService.setController(adController);
            AdService.start();
        }
        // A registration failure is only logged, and the banner setup below still runs.
        try {
            AdService.registerApp(getApplicationContext(), "YOUR_APP_ID",
                    "YOUR_SECRET_KEY", AppSettings.isTestMode());
        }
        catch (final Exception e) {
            e.printStackTrace();
        }
        BannerManager.init(this);
        BannerManager.setSlideAd((SlideAd) findViewById(R.id.slide_ad));
        BannerManager.start();
    }

    /**
     * Static so game code can call it without the activity. The work is posted to messageHandler,
     * so ad views change on that handler's thread.
     */
    public static void hideAds()
    {
        if (AppSettings.isAdEnabled()) {
            messageHandler.sendEmptyMessage(2);
        }
    }

    public static void showAds()
    {
        if (AppSettings.isAdEnabled()) {
            Message msg = new Message();
            msg.what = 1;
            msg.arg1 = 60;
            messageHandler.sendMessage(msg);
        }
    }

    @Override
    public final void onLoadResources()
    {
        GameResources.load(getApplicationContext());
    }

    @Override
    public final void onCreateScene()
    {
        final Scene scene = (SceneManager.getInstance())
                .createScene("LINE_RUNNER");
        gameScene = new GameScene(scene);
    }

    @Override
    public final void onLoadTextures(final GL10 gl)
    {
        GameResources.load(gl, getApplicationContext());
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        AdService.activityStarted(this);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        AdService.activityStopped(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back is consumed and opens the exit dialog instead of finishing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BannerManager.showExitDialog(this, new ExitListener()
            {

                @Override
                public void onExit()
                {
                    // System.exit ends the process without reaching onStop, so AdService is told
                    // here.
                    AdService.activityStopped(LineRunnerActivity.this);
                    System.exit(0);

                }
            });

        } else if (keyCode == KeyEvent.KEYCODE_HOME
                || keyCode == KeyEvent.KEYCODE_MENU
                || keyCode == KeyEvent.KEYCODE_SEARCH) {
            // Consumed so these keys do nothing in the game.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

}
