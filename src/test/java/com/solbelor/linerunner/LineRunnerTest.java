/*
 * Robolectric checks of the LineRunner app: both the entry page and the sign-up screen lead into
 * LineRunnerActivity, and a game run by stepping frames and tapping through GameDriver stays
 * silent, hides and shows its ad banner and answers the back key with a dialog. The sound and
 * music switches in EngineOptions are static, so they are restored after each test.
 */
package com.solbelor.linerunner;

import static com.solbelor.doodlerunner.GameDriver.frames;
import static com.solbelor.doodlerunner.GameDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.solbelor.doodlerunner.DoodleRunnerActivity;
import com.solbelor.doodlerunner.GameDriver;
import com.solbelor.doodlerunner.R;
import com.solbelor.doodlerunner.data.Options;
import com.solbelor.doodlerunner.game.SceneInitializer;
import com.solbelor.doodlerunner.menu.MenuScene;
import com.solbelor.doodlerunner.resource.GameAssets;
import com.solbelor.glengine3d.EngineOptions;
import com.solbelor.util.prefs.StringUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LineRunnerTest {

    @After
    public void restoreSwitches() {
        // Put back on after every test, whatever the test left in these static switches.
        EngineOptions.soundOn = true;
        EngineOptions.musicOn = true;
    }

    @Test
    public void entryPageStartsGameAndSignUp() {
        FirstPage page = Robolectric.buildActivity(FirstPage.class).setup().get();
        // The entry page turns the banner off, so BannerFirstPage never builds one.
        assertNull(page.bannerView);
        page.playButton.performClick();
        assertEquals(LineRunnerActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());

        page = Robolectric.buildActivity(FirstPage.class).setup().get();
        page.signupButton.performClick();
        // The sign-up intent is fed straight into a new activity; Skip must still lead into the
        // game.
        Intent signup = shadowOf(page).getNextStartedActivity();
        LineRunnerSignupActivity signUp = Robolectric
                .buildActivity(LineRunnerSignupActivity.class, signup).setup().get();
        signUp.skipButton.performClick();
        assertEquals(LineRunnerActivity.class.getName(),
                shadowOf(signUp).getNextStartedActivity().getComponent().getClassName());
        assertTrue(signUp.isFinishing());
    }

    @Test
    public void gameRunsSilentlyWithItsAdsAndExitDialog() {
        // Cleared before start so the test can see the tap below turn it on.
        Options.enabled = false;
        LineRunnerActivity game = GameDriver.start(LineRunnerActivity.class);
        assertFalse(GameAssets.music.get("bg").isPlaying());
        StringUtil.putBoolean(game, "first_play", false);
        frames(20);
        View wrapper = game.findViewById(R.id.ad_wrapper);
        assertEquals(View.VISIBLE, wrapper.getVisibility());
        tap(game, MenuScene.playButton);
        frames(25);
        // This tap must switch Options.enabled on and, one frame later, hide the ad wrapper.
        tap(game, 749, 70);
        assertTrue(Options.enabled);
        frames(1);
        assertEquals(View.GONE, wrapper.getVisibility());
        // Steps one frame at a time, up to 100, until the game switches Options.enabled off again;
        // the die sound must never have played.
        for (int f = 0; f < 100 && Options.enabled; f++) {
            frames(1);
        }
        assertFalse(Options.enabled);
        assertEquals(0, GameAssets.soundEffects.get("die").getPlayCount());

        // Main asks for an ad; it is the banner or the slide ad at random, so ask again until
        // the banner is drawn.
        frames(10);
        // This tap must bring the menu scene back.
        tap(game, 104, 410);
        assertTrue(SceneInitializer.menuScene.scene.isVisible());
        for (int i = 0; i < 50 && wrapper.getVisibility() != View.VISIBLE; i++) {
            frames(1);
            DoodleRunnerActivity.scheduleAdTimer();
        }
        assertEquals(View.VISIBLE, wrapper.getVisibility());

        // Back must be consumed and open a dialog rather than leave the activity.
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
