/*
 * Plays the game end to end through GameDriver: each start lets the ad config fail, frames advance
 * the 40 fps loop and taps land in stage units, 854 by 480 with y counted upward. Static game
 * state such as the track index and Options.enabled, true while a run goes on, carries across
 * activity starts, so setUp resets it. play skips the bonus round and starts a run, autopilot
 * keeps it alive, die waits for a hit, and the stored values checked afterwards come from the
 * app's preferences.
 */
package com.solbelor.doodlerunner.menu;

import static com.solbelor.doodlerunner.GameDriver.frames;
import static com.solbelor.doodlerunner.GameDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.solbelor.doodlerunner.DoodleRunnerActivity;
import com.solbelor.doodlerunner.GameDriver;
import com.solbelor.doodlerunner.data.GameConstants;
import com.solbelor.doodlerunner.data.Options;
import com.solbelor.doodlerunner.game.SceneInitializer;
import com.solbelor.doodlerunner.resource.GameAssets;
import com.solbelor.glengine3d.core.scene.GameScene;
import com.solbelor.glengine3d.core.scene.SceneManager;
import com.solbelor.glengine3d.engine.scene.node.Scene;
import com.solbelor.glengine3d.engine.scene.node.sprite.Sprite;
import com.solbelor.util.prefs.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private DoodleRunnerActivity game;

    @Before
    public void setUp() {
        // Track 1 and no run in progress, whatever the previous test left in these statics.
        TrackSelectScene.trackIndex = 1;
        Options.enabled = false;
        game = GameDriver.start(DoodleRunnerActivity.class);
    }

    private static List<Sprite> shown(final Scene node) {
        List<Sprite> sprites = new ArrayList<Sprite>();
        node.collectSprites(sprites);
        return sprites;
    }

    private void play() {
        // Marks the first play as done so the bonus round is skipped; 20 frames let the menu slide
        // in and 25 let track select appear.
        StringUtil.putBoolean(game, "first_play", false);
        frames(20);
        tap(game, MenuScene.playButton);
        frames(25);
        tap(game, SceneInitializer.trackSelectScene.playButton);
    }

    /** Jumps low blocks and ducks under high ones; true while the run goes on. */
    private boolean autopilot(final int frames) {
        // A tap at x 600 jumps and one at x 200 ducks; taps are only given while the player is
        // idle, and only for blocks whose left edge is in a window ahead of the player.
        for (int f = 0; f < frames && Options.enabled; f++) {
            for (Sprite block : TrackBlocks.blocks) {
                float left = block.getLeft();
                if (PlayerSprite.lastState == PlayerSprite.stateIdle) {
                    if (block.getY() == 150 && left >= 172 && left <= 221) {
                        tap(game, 600, 200);
                    } else if (block.getY() == 187 && left > 140 && left <= 250) {
                        tap(game, 200, 200);
                    }
                }
            }
            frames(1);
        }
        return Options.enabled;
    }

    private void die() {
        // Without input the player hits a block within 200 frames, five seconds, which ends the
        // run.
        for (int f = 0; f < 200 && Options.enabled; f++) {
            frames(1);
        }
        assertFalse(Options.enabled);
    }

    private void playsAfterDeath() {
        // Fifteen frames give the after-death screen time to appear before its play button is
        // tapped.
        frames(15);
        tap(game, SceneInitializer.menuScreen.playButton);
    }

    @Test
    public void startLoadsAssetsReleasesSplashAndSlidesMenuIn() {
        assertEquals(78, GameAssets.jsonSprites.get("block").width, 0);
        GameScene scene = SceneManager.getInstance().getScene("LINE_RUNNER");
        // The splash is the first sprite of the root layer; it no longer being under the top shows
        // it was released.
        Sprite splash = shown(scene.getRootLayer()).get(0);
        assertFalse(shown(scene.getTop()).contains(splash));
        assertTrue(MenuScene.playButton.getX() < 0);
        frames(20);
        // After 20 frames the play button has slid in to x 334.
        assertEquals(334, MenuScene.playButton.getX(), 0.01);
        assertTrue(GameAssets.music.get("bg").isPlaying());
    }

    @Test
    public void musicButtonSilencesGameAndIsRemembered() {
        frames(20);
        tap(game, MenuScene.musicOnButton);
        assertFalse(GameAssets.music.get("bg").isPlaying());
        // While sound is off, tapping a button plays no click sound either.
        int clicks = GameAssets.soundEffects.get("button").getPlayCount();
        tap(game, MenuScene.playButton);
        assertEquals(clicks, GameAssets.soundEffects.get("button").getPlayCount());

        // A new start remembers the choice: music stays off and the off button shows.
        game = GameDriver.start(DoodleRunnerActivity.class);
        assertFalse(GameAssets.music.get("bg").isPlaying());
        assertTrue(MenuScene.musicOffButton.isVisible());
        tap(game, MenuScene.musicOffButton);
        assertTrue(GameAssets.music.get("bg").isPlaying());
        assertFalse(MenuScene.musicStopped);
    }

    @Test
    public void trackSelectArrowsWrapAndBackReturnsToMenu() {
        frames(20);
        tap(game, MenuScene.playButton);
        frames(25);
        TrackSelectScene select = SceneInitializer.trackSelectScene;
        assertFalse(SceneInitializer.menuScene.scene.isVisible());
        // Right arrow steps through tracks 2 to 10 and then wraps to 1; left twice from 1 goes 10
        // then 9.
        for (int i = 2; i <= 10; i++) {
            tap(game, select.arrowRightButton);
            assertEquals(i, TrackSelectScene.trackIndex);
        }
        frames(1);
        // Track 10 shows a 260-wide image and no number, track 9 a 220-wide one, each after a
        // frame has applied it.
        assertEquals(260, select.trackImage.getWidth(), 0);
        assertFalse(select.trackNumberLabel.isVisible());
        tap(game, select.arrowRightButton);
        assertEquals(1, TrackSelectScene.trackIndex);
        tap(game, select.arrowLeftButton);
        tap(game, select.arrowLeftButton);
        frames(1);
        assertEquals(9, TrackSelectScene.trackIndex);
        assertEquals(220, select.trackImage.getWidth(), 0);
        tap(game, select.backButton);
        assertTrue(SceneInitializer.menuScene.scene.isVisible());
        assertFalse(select.scene.isVisible());
    }

    @Test
    public void firstPlayStartsBonusRoundAndSkipStartsTheTrack() {
        frames(20);
        tap(game, MenuScene.playButton);
        frames(25);
        tap(game, SceneInitializer.trackSelectScene.playButton);
        assertTrue(SceneInitializer.tutorialScene.layer.isVisible());
        assertSame(GameConstants.stage11Table, TrackBlocks.layout);
        frames(2);
        tap(game, 750, 420);
        assertFalse(SceneInitializer.tutorialScene.layer.isVisible());
        assertSame(GameConstants.stage1Table, TrackBlocks.layout);

        // play() marks the first play done, so a new start goes straight to track 1 with the
        // player visible.
        game = GameDriver.start(DoodleRunnerActivity.class);
        play();
        assertFalse(SceneInitializer.tutorialScene.layer.isVisible());
        assertSame(GameConstants.stage1Table, TrackBlocks.layout);
        assertTrue(SceneInitializer.playerSprite.sprite.isVisible());
    }

    @Test
    public void runJumpsDucksAndEndsOnAHit() {
        play();
        float x = TrackBlocks.blocks[0].getX();
        frames(2);
        // Blocks move 13 units a frame, so two frames move them 26.
        assertEquals(x - 26, TrackBlocks.blocks[0].getX(), 0.01);
        // 128 frames of autopilot survive, push block 3 past the right edge at 854 and score at
        // least 60.
        assertTrue(autopilot(128));
        assertTrue(TrackBlocks.blocks[3].getLeft() > 854);
        assertTrue(ScoreBoard.currentScore >= 60);

        // A hit plays the die sound once, shows the after-death screen with two score sprites,
        // saves the best score for track 1 and counts the death.
        die();
        assertEquals(1, GameAssets.soundEffects.get("die").getPlayCount());
        assertTrue(SceneInitializer.menuScreen.layer.isVisible());
        assertEquals(2, shown(SceneInitializer.scoreBoard.layer).size());
        assertTrue(ScoreBoard.bestScore >= 60);
        assertEquals(ScoreBoard.bestScore, StringUtil.getInt(game, "track1_history_best_score"));
        assertEquals(1, StringUtil.getInt(game, "die_count"));
    }

    @Test
    public void afterDeathMainAndPlaysScrollAgain() {
        play();
        die();
        frames(10);
        tap(game, SceneInitializer.menuScreen.mainButton);
        assertTrue(SceneInitializer.menuScene.scene.isVisible());
        Sprite background = shown(SceneInitializer.backgroundLayer.layer).get(0);
        float blockX = TrackBlocks.blocks[0].getX();
        float backgroundX = background.getX();
        frames(1);
        // Back on the menu the track still scrolls 13 units a frame and the background 1.
        assertEquals(blockX - 13, TrackBlocks.blocks[0].getX(), 0.01);
        assertEquals(backgroundX - 1, background.getX(), 0.01);

        play();
        die();
        // A second run after death plays normally too.
        playsAfterDeath();
        assertTrue(Options.enabled);
        assertTrue(autopilot(128));
        assertTrue(TrackBlocks.blocks[3].getLeft() > 854);
    }

    @Test
    public void pauseButtonTogglesOncePerTapInEveryRun() {
        play();
        for (int run = 0; run < 2; run++) {
            frames(3);
            // A tap at 50, 440, top left, pauses: blocks hold still for three frames, and a second
            // tap resumes them at 13 a frame.
            tap(game, 50, 440);
            float x = TrackBlocks.blocks[0].getX();
            frames(3);
            assertEquals(x, TrackBlocks.blocks[0].getX(), 0);
            tap(game, 50, 440);
            frames(1);
            assertEquals(x - 13, TrackBlocks.blocks[0].getX(), 0.01);
            // Each of the two runs ends in death, so the toggle is checked again in a run started
            // after death.
            die();
            playsAfterDeath();
        }
    }

    @Test
    public void tutorialHintsBlinkAndMainReturnsToMenu() {
        frames(20);
        tap(game, MenuScene.tutorialButton);
        Scene tutorial = SceneInitializer.tutorialScene.layer;
        List<Sprite> sprites = shown(tutorial);
        // The tutorial shows six sprites; after four frames sprite 4 is fading as it blinks.
        assertEquals(6, sprites.size());
        frames(4);
        assertTrue(sprites.get(4).getColor()[3] < 1);
        frames(76);
        // After 80 frames sprite 0 has reached x 29, and tapping it returns to the menu.
        assertEquals(29, sprites.get(0).getX(), 0.5f);
        tap(game, sprites.get(0));
        assertTrue(SceneInitializer.menuScene.scene.isVisible());
        assertFalse(tutorial.isVisible());

        frames(20);
        tap(game, MenuScene.tutorialButton);
        // After 301 frames of a second visit only two sprites remain.
        frames(301);
        assertEquals(2, shown(tutorial).size());
    }

    @Test
    public void trainingHitOnlyBlinks() {
        // Track 10 uses stage10Table: a hit only makes the player blink, the run goes on and no
        // death is counted.
        TrackSelectScene.trackIndex = 10;
        play();
        assertSame(GameConstants.stage10Table, TrackBlocks.layout);
        float alpha = 1;
        for (int f = 0; f < 80; f++) {
            frames(1);
            alpha = Math.min(alpha, SceneInitializer.playerSprite.sprite.getColor()[3]);
        }
        assertTrue(alpha < 1);
        assertTrue(Options.enabled);
        assertEquals(0, StringUtil.getInt(game, "die_count"));
    }

    @Test
    public void dieCountShowsInterstitialAtTwentyOneAndWraps() {
        // The death that takes the count to 21 shows an interstitial dialog, and the death after
        // it wraps the count back to 0.
        StringUtil.putInt(game, "die_count", 20);
        play();
        die();
        assertEquals(21, StringUtil.getInt(game, "die_count"));
        assertNotNull(ShadowDialog.getLatestDialog());
        playsAfterDeath();
        die();
        assertEquals(0, StringUtil.getInt(game, "die_count"));
    }
}
