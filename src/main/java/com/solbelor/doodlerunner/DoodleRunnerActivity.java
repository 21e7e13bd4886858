/*
 * Hosts the game on the engine and drives the ads around it. Other classes call its static
 * methods, which post numbered codes to one Handler. In handleMessage, code 1 shows an ad, 2 hides
 * both ad kinds, 3 preloads image ads, 4 shows a full-screen image ad and 5 shows an interstitial.
 * createScene builds the 'LINE_RUNNER' scene and the splash screen. onEngineReady then stores this
 * activity in GameContext, builds the game through SceneInitializer and, unless the locale is
 * ad-free, queues codes 3 and 5. initViews sets up the layout, the ad manager and the image ads.
 */
package com.solbelor.doodlerunner;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.solbelor.ads.AdBanner;
import com.solbelor.ads.AdManager;
import com.solbelor.ads.ConfigListener;
import com.solbelor.ads.InterstitialCallback;
import com.solbelor.bannerad.AdImageLoader;
import com.solbelor.bannerad.ExitListener;
import com.solbelor.doodlerunner.game.GameContext;
import com.solbelor.doodlerunner.game.SceneInitializer;
import com.solbelor.doodlerunner.menu.SplashScreen;
import com.solbelor.doodlerunner.resource.GameAssets;
import com.solbelor.glengine3d.EngineOptions;
import com.solbelor.glengine3d.core.scene.GameScene;
import com.solbelor.glengine3d.core.scene.SceneManager;
import com.solbelor.glengine3d.debug.DebugOptions;
import com.solbelor.glengine3d.framework.EngineCallback;
import com.solbelor.linerunner.LineRunnerActivity;
import com.solbelor.offerwall.gl3d.FTOfferWallActivity;
import com.solbelor.util.LocaleUtil;

import javax.microedition.khronos.opengles.GL10;

public class DoodleRunnerActivity extends FTOfferWallActivity implements
        EngineCallback {

    /**
     * Created only in initViews when ads are enabled, and static so the static handler can reach
     * it.
     */
    static AdBanner adBanner;

    /**
     * Set in initViews; case 4 of the handler passes it to showFullScreen, so it is null until
     * initViews has run.
     */
    private static DoodleRunnerActivity instance = null;

    private final String adSlotId = "YOUR_AD_SLOT_ID";

    /**
     * The single place where ad work runs: callers only post codes, and any code other than 1 to 5
     * falls through the switch with no effect.
     */
    private static final Handler messageHandler = new Handler() {
        @Override
        public final void handleMessage(final Message message) {
            super.handleMessage(message);
            // A whole number from 0 to 99, where values below 50 pick the banner, so each side
            // gets about half the requests. For example, Math.random() of 0.37 gives 37 and the
            // banner, while 0.5 gives 50 and an image ad.
            int percentage = (int) (100.0 * Math.random());
            switch (message.what) {
                case 1: {
                    if (percentage < 50) {
                        // adBanner stays null when initViews finds ads disabled. In that case
                        // code 1 shows nothing on the banner branch.
                        if (adBanner != null) {
                            adBanner.showAd();
                        }
                    } else {
                        AdImageLoader.show();
                    }
                    break;
                }
                case 2: {
                    if (adBanner != null) {
                        adBanner.hideAd();
                    }
                    AdImageLoader.hide();
                    break;
                }
                // Reads GameContext.activity, so that field must be set first; onEngineReady
                // assigns it before posting this code.
                case 3: {
                    AdImageLoader
                            .preload(GameContext.activity.getApplicationContext());
                    break;
                }
                case 4: {
                    AdImageLoader.showFullScreen(instance);
                    break;
                }
                // When the interstitial finishes, showInterstitialAd posts code 4, so a
                // full-screen image ad follows unless the locale is ad-free.
                case 5: {
                    AdManager.showInterstitial(new InterstitialCallback() {
                        @Override
                        public final void onFinished() {
                            showInterstitialAd();
                        }

                    });
                    break;
                }
            }
        }
    };

    private final String chartboostAppId = "YOUR_APP_ID";

    private final String chartboostAppSignature = "YOUR_APP_SIGNATURE";

    private final String tapjoyAppId = "YOUR_STATS_APP_ID";

    private final String tapjoySecretKey = "YOUR_STATS_SECRET";

    private SplashScreen splashScreen;

    /**
     * This posts code 2, which hides both the banner and the image ad. Nothing is posted when ads
     * are disabled. Under Line Runner the request goes to its own hideAds().
     */
    public static void refreshBannerAd() {
        // GameContext.activity is null before onEngineReady, and instanceof is false for null, so
        // early calls take the ad-enabled branch.
        if (GameContext.activity instanceof LineRunnerActivity)
            LineRunnerActivity.hideAds();
        else if (LocaleUtil.isAdEnabled())
            messageHandler.sendEmptyMessage(2);
    }

    /**
     * This posts code 1, which shows either the banner or an image ad at random. Under Line Runner
     * the request goes to its own showAds().
     */
    public static void scheduleAdTimer() {
        if (GameContext.activity instanceof LineRunnerActivity) {
            LineRunnerActivity.showAds();
        } else if (LocaleUtil.isAdEnabled()) {
            Message msg = new Message();
            msg.what = 1;
            msg.arg1 = 60;

            messageHandler.sendMessage(msg);
        }
    }

    /**
     * Posts code 4 for a full-screen image ad; it is gated on isAdFree, while the banner methods
     * above check isAdEnabled.
     */
    public static void showInterstitialAd() {
        if (!LocaleUtil.isAdFree()) {
            messageHandler.sendEmptyMessage(4);
        }
    }

    /**
     * Turns debug drawing and logging off and targets 40 frames per second; registering this
     * activity as the callback routes createScene, initResources, loadTextures and onEngineReady
     * here.
     */
    @Override
    protected final void initEngine() {
        DebugOptions.debugDraw = false;
        DebugOptions.debugLog = false;

        EngineOptions.verbose = false;
        EngineOptions.targetFps = 40;
        setEngineCallback(this);
    }

    @Override
    public final void onEngineReady() {
        // Looks up the scene that createScene made under the same name, so both keys must change
        // together.
        GameScene scene = SceneManager
                .getInstance().getScene("LINE_RUNNER");
        GameContext.activity = this;
        GameContext.sceneInitializer = new SceneInitializer(
                scene);
        // splashScreen is assigned in createScene, so this line needs createScene to have run
        // first.
        splashScreen.release();

        // Code 3 preloads image ads and code 5 shows an interstitial; both are skipped in ad-free
        // locales.
        if (!LocaleUtil.isAdFree()) {
            messageHandler.sendEmptyMessage(3);
        }
        if (!LocaleUtil.isAdFree())
            messageHandler.sendEmptyMessage(5);
    }

    @Override
    protected final void initViews() {
        setContentView(R.layout.game_view);
        this.replicaView = this
                .findViewById(R.id.replica_view);
        DoodleRunnerActivity.instance = this;
        // When ads are off, adBanner is never created, so handler cases that touch it skip the
        // banner.
        if (!LocaleUtil.isAdEnabled()) {
            AdManager.disableAds();
        } else {
            AdManager.initChartboost(this, this.chartboostAppId, this.chartboostAppSignature);
            // The listener shows the banner once config arrives; its null check covers a callback
            // that comes before adBanner is assigned below.
            AdManager.initConfig(this, this.adSlotId, this.getPackageName(),
                    new ConfigListener() {
                        @Override
                        public final void onConfigReady() {
                            if (adBanner != null) {
                                adBanner.showAd();
                            }
                        }
                    });
            adBanner = new AdBanner(this);
            // The banner is registered as a listener before fetchConfig starts the fetch.
            AdManager.addListener(adBanner);
            AdManager.fetchConfig();
        }

        // Any exception from partner setup is printed and ignored, so the image-ad setup below
        // still runs.
        try {
            AdManager.initPartners(this.getApplicationContext(),
                    this.tapjoyAppId, this.tapjoySecretKey, LocaleUtil.getChannel());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Image ads are set up whatever the ad settings: preload, attach the slide view from the
        // layout, then start.
        AdImageLoader.preload(this);
        AdImageLoader.setSlideAd(this.findViewById(R.id.slide_ad));
        AdImageLoader.start();
    }

    @Override
    public final void createScene() {
        GameScene scene = SceneManager
                .getInstance().createScene("LINE_RUNNER");
        this.splashScreen = new SplashScreen(scene);
    }

    @Override
    public final void initResources() {
        GameAssets.loadAssets(this.getApplicationContext());
    }

    @Override
    public final void loadTextures(final GL10 gl) {
        GameAssets.loadStage(gl, this.getApplicationContext());
    }

    /**
     * Lifecycle events are passed on to AdManager after the superclass handles them.
     */
    @Override
    protected void onStart() {
        super.onStart();
        AdManager.onStart(DoodleRunnerActivity.this);

    }

    @Override
    public void onStop() {
        super.onStop();
        AdManager.onStop(DoodleRunnerActivity.this);
    }

    /**
     * Back opens an exit dialog instead of leaving; confirming it stops ads and ends the process
     * with System.exit(0). Home, menu and search return true, so they are consumed and never reach
     * super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AdImageLoader.showExitDialog(DoodleRunnerActivity.this,
                    new ExitListener() {
                        @Override
                        public final void onExit() {
                            AdManager.onStop(DoodleRunnerActivity.this);
                            System.exit(0);

                        }
                    });
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME
                || keyCode == KeyEvent.KEYCODE_MENU
                || keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }
}
