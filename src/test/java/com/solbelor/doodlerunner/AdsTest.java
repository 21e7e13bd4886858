/*
 * Robolectric tests of the ad layer, driving the game activity against a local HTTP server that
 * serves ad config text. saveStatics snapshots the mutable static fields of AdManager and
 * LocaleUtil before each test, and restoreStatics puts them back, stops the server and drops the
 * static banner, so one test's config never reaches the next. await pumps the main looper while
 * background threads finish. startGame points the config at a port where nothing listens, so the
 * load fails and defaults apply. serve starts a server for one config text and fetch loads it,
 * blocking until the listener fires.
 */
package com.solbelor.doodlerunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.applovin.adview.AppLovinInterstitialAd;
import com.chartboost.sdk.Chartboost;
import com.flurry.android.FlurryAgent;
import com.google.ads.AdView;
import com.solbelor.ads.AdManager;
import com.solbelor.bannerad.SlideAd;
import com.solbelor.bannerad.tracking.AdClickTracker;
import com.solbelor.common.ad.model.AdInfo;
import com.solbelor.doodlerunner.menu.MenuScene;
import com.solbelor.util.LocaleUtil;
import com.sun.net.httpserver.HttpServer;
import com.tapjoy.TapjoyConnect;

import java.io.*;
import java.lang.reflect.*;
import java.net.InetSocketAddress;
import java.security.Permission;
import java.util.*;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Each saved field with the value it held before the test, written back by restoreStatics.
     */
    private final Map<Field, Object> statics = new HashMap<>();
    private HttpServer server;
    /**
     * Set by the config listener that fetch installs; fetch waits on it.
     */
    private boolean ready;

    @Before
    public void saveStatics() throws Exception {
        for (Class<?> type : new Class<?>[] {AdManager.class, LocaleUtil.class}) {
            for (Field field : type.getDeclaredFields()) {
                // Final fields are skipped because they cannot be written back by reflection.
                if (!Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    statics.put(field, field.get(null));
                }
            }
        }
    }

    @After
    public void restoreStatics() throws Exception {
        if (server != null) {
            server.stop(0);
        }
        for (Map.Entry<Field, Object> entry : statics.entrySet()) {
            entry.getKey().set(null, entry.getValue());
        }
        // adBanner is a static of the activity, so without this the next test would see this
        // test's banner.
        DoodleRunnerActivity.adBanner = null;
    }

    private static void await(BooleanSupplier done) throws Exception {
        // Up to 250 rounds of idling the main looper and sleeping 20 ms, about five seconds of
        // sleeps, then fails if the condition still does not hold.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static ViewGroup wrapper(DoodleRunnerActivity activity) {
        return activity.findViewById(R.id.ad_wrapper);
    }

    private static AdView adView(DoodleRunnerActivity activity, int index) {
        return (AdView) wrapper(activity).getChildAt(index);
    }

    private static ActivityController<DoodleRunnerActivity> startGame() throws Exception {
        AdManager.configServer = "http://127.0.0.1:1";
        // Port 1 on the local machine has no listener, so the config load fails and the banner
        // uses its default ad.
        var game = Robolectric.buildActivity(DoodleRunnerActivity.class).setup();
        // Returns only once the first AdView in the wrapper has made its one request, so tests
        // start from a banner that already loaded.
        await(() -> adView(game.get(), 0).requestCount() == 1);
        return game;
    }

    private void serve(String config) throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the config
        // address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The content length is config.length(), which equals the byte count because every
            // config text here is ASCII.
            exchange.sendResponseHeaders(200, config.length());
            exchange.getResponseBody().write(config.getBytes());
            exchange.close();
        });
        server.start();
        AdManager.configServer = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void fetch(DoodleRunnerActivity activity) throws Exception {
        // Cleared first so that a flag left from an earlier fetch cannot end the wait early.
        ready = false;
        AdManager.initConfig(activity, "YOUR_AD_SLOT_ID", activity.getPackageName(), () -> ready = true);
        AdManager.fetchConfig();
        await(() -> ready);
    }

    @Test
    public void remoteConfigAppliesLinesAndReloadsBanner() throws Exception {
        // The expected values below show how the lines map: "0.5:abc" gives the AdMob rate 0.5 and
        // ad unit id abc, "0.3;0.7" the Tapjoy and SponsorPay weights, "hello" the message,
        // "0.2;0.3;0.5" the self, Chartboost and AppLovin weights, and the last line its first
        // link, cmcc.
        serve("1;0;1\n0;0;0\n0.5:abc\n0.3;0.7\nhello\n0.2;0.3;0.5\n1;cmcc;telcom;unicom\n");
        var activity = Robolectric.buildActivity(DoodleRunnerActivity.class).setup().get();
        // The served config is the first one this activity loads; it adds a second AdView to the
        // wrapper, and the wait ends when that view has made one request.
        await(() -> wrapper(activity).getChildCount() == 2 && adView(activity, 1).requestCount() == 1);
        assertArrayEquals(new boolean[] {true, false, true, true, false}, new boolean[] {AdManager.adsEnabled,
            AdManager.localeEnabled, AdManager.sponsorAdsEnabled, AdManager.forceUpgrade, AdManager.useDefaultAds});
        assertArrayEquals(new float[] {0.5f, 0.3f, 0.7f, 0.2f, 0.3f, 0.5f}, new float[] {AdManager.admobRate,
            AdManager.tapjoyWeight, AdManager.sponsorPayWeight, AdManager.selfAdsWeight,
            AdManager.chartboostWeight, AdManager.applovinWeight}, 0);
        assertEquals("hello", AdManager.remoteMessage);
        assertEquals("cmcc", AdManager.chinaUpdateLink);
        assertEquals("abc", adView(activity, 1).getAdUnitId());
        assertEquals(View.VISIBLE, adView(activity, 1).getVisibility());
    }

    @Test
    public void badLineSkippedSwitchOffAndFailedLoad() throws Exception {
        // The game first loads the failing config, then this config replaces it.
        var activity = startGame().get();
        // The third line "x" is not a rate, so the AdMob rate stays 0, while the blank lines do
        // not stop the fifth line "hi" from becoming the message.
        serve("0;1\n\nx\n\nhi\n");
        fetch(activity);
        assertEquals(0f, AdManager.admobRate, 0);
        assertEquals("hi", AdManager.remoteMessage);
        assertFalse(AdManager.adsEnabled || AdManager.useDefaultAds);
        // With ads switched off, showing the banner leaves the config's AdView hidden and
        // unrequested.
        DoodleRunnerActivity.adBanner.showAd();
        assertEquals(View.GONE, adView(activity, 1).getVisibility());
        assertEquals(0, adView(activity, 1).requestCount());
        // A failed load after a good one switches back to the default ads.
        AdManager.configServer = "http://127.0.0.1:1";
        fetch(activity);
        assertTrue(AdManager.useDefaultAds);
    }

    @Test
    public void bannerRequestsOnceHidesAndRequestsLateConfigsAd() throws Exception {
        var activity = startGame().get();
        // Showing the banner again makes it visible but does not make a second request; the count
        // stays at 1.
        DoodleRunnerActivity.adBanner.showAd();
        assertEquals(View.VISIBLE, wrapper(activity).getVisibility());
        assertEquals(View.VISIBLE, adView(activity, 0).getVisibility());
        assertEquals(1, adView(activity, 0).requestCount());
        // refreshBannerAd takes effect through the main looper, hence the idle before checking
        // that the wrapper is hidden.
        DoodleRunnerActivity.refreshBannerAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, wrapper(activity).getVisibility());
        // A config that arrives after the banner was shown gets its own AdView, requested once
        // with unit id abc on the next showAd.
        serve("1;0;1\n\n0.5:abc\n");
        fetch(activity);
        DoodleRunnerActivity.adBanner.showAd();
        assertEquals("abc", adView(activity, 1).getAdUnitId());
        assertEquals(1, adView(activity, 1).requestCount());
    }

    @Test
    public void noBannerWhenAdsDisabled() {
        LocaleUtil.adEnabled = false;
        // GameDriver.start is used because startGame waits for a banner request that never comes
        // when ads are disabled.
        var activity = GameDriver.start(DoodleRunnerActivity.class);
        assertNull(DoodleRunnerActivity.adBanner);
        assertEquals(0, wrapper(activity).getChildCount());
    }

    @Test
    public void interstitialPicksByWeight() throws Exception {
        startGame();
        boolean[] own = new boolean[1];
        // Counts are read first and compared as differences, so requests made while the game
        // started do not matter.
        int applovin = AppLovinInterstitialAd.getShowRequests();
        int chartboost = Chartboost.sharedChartboost().getInterstitialRequests();
        AdManager.applovinWeight = 1;
        // With AppLovin weight 1 the AppLovin interstitial is requested, then with Chartboost
        // weight 1 the Chartboost one; the game's own callback runs in neither case.
        AdManager.showInterstitial(() -> own[0] = true);
        AdManager.applovinWeight = 0;
        AdManager.chartboostWeight = 1;
        AdManager.showInterstitial(() -> own[0] = true);
        assertFalse(own[0]);
        AdManager.chartboostWeight = 0;
        // With both partner weights at 0 the game's own ad is picked and the callback runs.
        AdManager.showInterstitial(() -> own[0] = true);
        assertTrue(own[0]);
        assertEquals(applovin + 1, AppLovinInterstitialAd.getShowRequests());
        assertEquals(chartboost + 1, Chartboost.sharedChartboost().getInterstitialRequests());
    }

    @Test
    public void startInterstitialShowsUnlessAdFree() throws Exception {
        startGame();
        // A fresh game start shows a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Clears the latest dialog so the null check below refers only to the second start.
        ShadowDialog.reset();
        // adFree is package-private in another package, so it is set by reflection.
        field(LocaleUtil.class, "adFree").set(null, true);
        AdManager.applovinWeight = 1;
        int applovin = AppLovinInterstitialAd.getShowRequests();
        startGame();
        assertNull(ShadowDialog.getLatestDialog());
        // Even with AppLovin weight 1, an ad-free start requests no interstitial.
        assertEquals(applovin, AppLovinInterstitialAd.getShowRequests());
    }

    private static Field field(Class<?> type, String name) throws Exception {
        // Reaches private and package-private fields by name for the tests that inspect internals.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @Test
    public void slideAdLayoutsAndClick() throws Exception {
        var activity = startGame().get();
        SlideAd slide = activity.findViewById(R.id.slide_ad);
        View root = (View) field(SlideAd.class, "rootLayout").get(slide);
        int[] views = {R.id.icon, R.id.title, R.id.desc, R.id.button};
        // An 8 by 4 PNG on disk stands as the banner image, reached through a file URI.
        File png = File.createTempFile("banner", ".png");
        png.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AdInfo ad = new AdInfo();
        ad.bannerUrl = png.toURI().toString();
        ad.title = "Title";
        ad.link = "http://example.com/app";
        slide.loadAd(ad);
        // With a banner image that loads, the ad shows as a banner and the icon, title,
        // description and button are all hidden.
        await(() -> root.findViewById(R.id.icon).getVisibility() == View.GONE);
        for (int id : views) {
            assertEquals(View.GONE, root.findViewById(id).getVisibility());
        }
        // The changed link names a file that does not exist; the test expects the ad then to show
        // as a row with its icon, title, description and button.
        ad.bannerUrl += "x";
        slide.loadAd(ad);
        await(() -> "Title".contentEquals(((TextView) root.findViewById(R.id.title)).getText()));
        for (int id : views) {
            assertEquals(View.VISIBLE, root.findViewById(id).getVisibility());
        }
        slide.show();
        PopupWindow popup = (PopupWindow) field(SlideAd.class, "popupWindow").get(slide);
        assertTrue(popup.isShowing());
        int clicks = AdClickTracker.getClickCount();
        // Clicking the button closes the popup, counts one click and opens the ad's link.
        root.findViewById(R.id.button).performClick();
        assertFalse(popup.isShowing());
        assertEquals(clicks + 1, AdClickTracker.getClickCount());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(ad.link, intent.getDataString());
        slide.show();
        // With no ad loaded, the button still closes the popup but counts no click.
        slide.loadAd(null);
        root.findViewById(R.id.button).performClick();
        assertFalse(popup.isShowing());
        assertEquals(clicks + 1, AdClickTracker.getClickCount());
    }

    @Test
    public void backKeyAsksBeforeExit() throws Exception {
        var activity = startGame().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Back is consumed and asks for confirmation in a dialog.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button dismisses the dialog and leaves the game running.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Chartboost.sharedChartboost().isStarted());
        int[] status = {-1};
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException();
            }
        });
        try {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(old);
        }
        // Confirming exit calls System.exit(0) after stopping the Chartboost session.
        assertEquals(0, status[0]);
        assertFalse(Chartboost.sharedChartboost().isStarted());
    }

    @Test
    public void partnerSessionsAndMoreButton() throws Exception {
        var game = startGame();
        // With the default empty channel Chartboost starts but Flurry does not.
        assertTrue(Chartboost.sharedChartboost().isStarted());
        assertFalse(FlurryAgent.isSessionActive());
        assertEquals("YOUR_STATS_APP_ID", TapjoyConnect.getConnectedAppId());
        // Twenty frames let the menu slide in before its more button is tapped; the button opens
        // the game's market page.
        GameDriver.frames(20);
        GameDriver.tap(game.get(), MenuScene.moreButton);
        Intent intent = shadowOf(game.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.solbelor.doodlerunner", intent.getDataString());
        // Stopping the activity ends the Chartboost session.
        game.pause().stop();
        assertFalse(Chartboost.sharedChartboost().isStarted());
        // With a channel set, Flurry starts a session using the channel as its API key and ends it
        // when the activity stops.
        LocaleUtil.channel = "key";
        game = startGame();
        assertTrue(FlurryAgent.isSessionActive());
        assertEquals("key", FlurryAgent.getApiKey());
        game.pause().stop();
        assertFalse(FlurryAgent.isSessionActive());
    }
}
