/*
 * Runs the game and its ads. initEngine sets the engine options and registers the activity as its
 * own engine callback. createScene builds the scene and splash screen, and onEngineReady later
 * fetches that scene, fills GameContext and releases the splash, so onEngineReady relies on
 * createScene having run first. Ads are shown or hidden by posting numbered messages to a static
 * handler. The static showAds and hideAds let other code post those messages. The back key opens
 * an exit dialog that ends the process.
 */
package com.solbelor.linerunner;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.solbelor.ads.AdBanner;
import com.solbelor.ads.AdManager;
import com.solbelor.ads.ConfigListener;
import com.solbelor.bannerad.AdImageLoader;
import com.solbelor.bannerad.ExitListener;
import com.solbelor.doodlerunner.R;
import com.solbelor.doodlerunner.game.GameContext;
import com.solbelor.doodlerunner.game.SceneInitializer;
import com.solbelor.doodlerunner.menu.SplashScreen;
import com.solbelor.doodlerunner.resource.GameAssets;
import com.solbelor.glengine3d.EngineOptions;
import com.solbelor.glengine3d.debug.DebugOptions;
import com.solbelor.glengine3d.framework.EngineCallback;
import com.solbelor.glengine3d.core.scene.GameScene;
import com.solbelor.glengine3d.core.scene.SceneManager;
import com.solbelor.offerwall.gl3d.FTOfferWallActivity;
import com.solbelor.util.LocaleUtil;

import javax.microedition.khronos.opengles.GL10;

/**
 * Acts as its own EngineCallback, so the engine calls back into the on* methods below.
 */
public class LineRunnerActivity extends FTOfferWallActivity implements
        EngineCallback
{
    /**
     * Static so the static handler and the static showAds and hideAds can reach it; it is assigned
     * only in initViews, on the branch where ads are enabled.
     */
    static AdBanner adBanner = null;
    // 1 shows an ad, 2 hides ads, 3 loads the banner, 4 refreshes the banner
    private static final Handler messageHandler = new Handler()
    {
        @Override
        public final void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // Value is 0..99, so each case-1 message has even odds: below 50 picks the banner,
            // 50 or more the image ad.
            int percentage = (int) (100.0 * Math.random());
            switch (msg.what)
            {
            case 1:
                if (percentage < 50) {
                    // adBanner stays null when ads are disabled in initViews, so every use is
                    // guarded.
                    if (adBanner != null) {
                        adBanner.showAd();
                    }
                } else {
                    AdImageLoader.show();
                }
                break;

            case 2:
                if (adBanner != null) {
                    adBanner.hideAd();
                }

                // The image ad is hidden even when adBanner was never created.
                AdImageLoader.hide();
                break;

            case 3:
                // Reads GameContext.activity, which onEngineReady sets before it sends this
                // message.
                AdImageLoader.preload(GameContext.activity.getApplicationContext());
                break;

            case 4:
                AdImageLoader.start();
                break;
            }
        }
    };
    private SplashScreen splashScreen;

    @Override
    protected final void initEngine()
    {
        EngineOptions.soundOn = false;
        EngineOptions.musicOn = false;
        DebugOptions.debugDraw = false;
        EngineOptions.targetFps = 40;
        // Registering this activity is what lets the engine call createScene, loadTextures,
        // initResources and onEngineReady below.
        setEngineCallback(this);
    }

    @Override
    public final void onEngineReady()
    {
        // Name must match the one passed to createScene.
        final GameScene scene = SceneManager.getInstance()
                .getScene("LINE_RUNNER");
        GameContext.activity = this;
        // The initializer is given the scene that createScene registered under the same name.
        GameContext.sceneInitializer = new SceneInitializer(scene);
        // splashScreen is assigned in createScene and is null until that has run.
        splashScreen.release();
        // Messages 3 and 4 preload and restart the image ad, and ad-free locales skip both.
        if (!LocaleUtil.isAdFree()) {
            messageHandler.sendEmptyMessage(3);
        }
        if (!LocaleUtil.isAdFree()) {
            messageHandler.sendEmptyMessage(4);
        }
    }

    @Override
    protected final void initViews()
    {
        // The layout must contain replica_view and slide_ad, since both are looked up here.
        setContentView(R.layout.game_view);
        replicaView = findViewById(R.id.replica_view);

        // On this branch adBanner is never created.
        if (!LocaleUtil.isAdEnabled()) {
            AdManager.disableAds();
        } else {

            // The listener may fire before the banner is created a few lines below, so its null
            // check keeps an early callback from failing.
            AdManager.initConfig(this, "YOUR_AD_APP_ID", this.getPackageName(),
                    new ConfigListener()
                    {

                        @Override
                        public void onConfigReady()
                        {
                            if (adBanner != null) {
                                adBanner.showAd();
                            }
                        }
                    });

            // The banner is created and added as a listener before fetchConfig starts the fetch.
            adBanner = new AdBanner(this);
            AdManager.addListener(adBanner);
            AdManager.fetchConfig();
        }
        // Partner setup runs whether or not ads are enabled, and any exception is only printed, so
        // view setup still goes on.
        try {
            AdManager.initPartners(getApplicationContext(), "YOUR_APP_ID",
                    "YOUR_SECRET_KEY", LocaleUtil.getChannel());
        }
        catch (final Exception e) {
            e.printStackTrace();
        }
        // The image ad is preloaded, bound to slide_ad and started whatever the ad settings are.
        AdImageLoader.preload(this);
        AdImageLoader.setSlideAd(findViewById(R.id.slide_ad));
        AdImageLoader.start();
    }

    /**
     * Posts message 2, and does nothing when ads are disabled for the locale.
     */
    public static void hideAds()
    {
        if (LocaleUtil.isAdEnabled()) {
            messageHandler.sendEmptyMessage(2);
        }
    }

    /**
     * Posts message 1, whose handler picks the banner or the image ad at random, and only when ads
     * are enabled.
     */
    public static void showAds()
    {
        if (LocaleUtil.isAdEnabled()) {
            Message msg = new Message();
            msg.what = 1;
            msg.arg1 = 60;
            messageHandler.sendMessage(msg);
        }
    }

    @Override
    public final void initResources()
    {
        GameAssets.loadAssets(getApplicationContext());
    }

    @Override
    public final void createScene()
    {
        final GameScene scene = SceneManager.getInstance()
                .createScene("LINE_RUNNER");
        // Kept in a field so that onEngineReady can release it once the engine is ready.
        splashScreen = new SplashScreen(scene);
    }

    @Override
    public final void loadTextures(final GL10 gl)
    {
        // Stage textures are loaded through the GL context that the engine passes in.
        GameAssets.loadStage(gl, getApplicationContext());
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // AdManager is told about start and stop so it can follow the activity's lifecycle.
        AdManager.onStart(this);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        AdManager.onStop(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back opens the exit dialog and consumes the key, home, menu and search are swallowed,
        // and every other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AdImageLoader.showExitDialog(this, new ExitListener()
            {

                @Override
                public void onExit()
                {
                    // System.exit ends the process without reaching onStop, so AdManager is told
                    // here.
                    AdManager.onStop(LineRunnerActivity.this);
                    System.exit(0);

                }
            });

        } else if (keyCode == KeyEvent.KEYCODE_HOME
                || keyCode == KeyEvent.KEYCODE_MENU
                || keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
        // Reached only from the back-key branch, and it reports the key as handled.
        return true;
    }

}
