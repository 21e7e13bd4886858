/*
 * Builds the main menu. The constructor creates six sprites under a new child of the given scene.
 * initButtons must then be called to lay them out, match the music toggle to the stored
 * "music_status" preference, attach click handlers and start a per-frame slide-in. The play and
 * tutorial handlers hand off to GameFlow and switch background music off through it, while the two
 * music buttons share one spot and swap visibility. The static musicStopped flag is read by
 * PlayerSprite before it plays the jump sound, so it must stay in step with the toggle.
 */
package com.solbelor.doodlerunner.menu;

import com.solbelor.bannerad.tracking.AdClickTracker;
import com.solbelor.doodlerunner.game.GameContext;
import com.solbelor.doodlerunner.logic.GameFlow;
import com.solbelor.doodlerunner.resource.GameAssets;
import com.solbelor.glengine3d.engine.event.FrameListener;
import com.solbelor.glengine3d.engine.event.listener.ClickListener;
import com.solbelor.glengine3d.engine.scene.node.Scene;
import com.solbelor.glengine3d.engine.scene.node.sprite.Sprite;
import com.solbelor.util.prefs.StringUtil;

public final class MenuScene extends Scene {
    /**
     * Child scene that holds every menu sprite, so resetting or showing the menu acts on this
     * node.
     */
    public Scene scene;
    /**
     * Static and public so other classes can reach the buttons; each new MenuScene replaces all of
     * them.
     */
    public static Sprite playButton;
    public static Sprite moreButton;
    public static Sprite tutorialButton;
    /**
     * True while background music is muted, the inverse of the stored "music_status" value.
     */
    public static boolean musicStopped = false;
    static Sprite musicOnButton;
    static Sprite musicOffButton;
    private static Sprite logo;

    public MenuScene(final Scene scene) {
        this.scene = scene.createChild();
        playButton = new Sprite(GameAssets.jsonSprites.get("playl"));
        moreButton = new Sprite(GameAssets.jsonSprites.get("more"));
        tutorialButton = new Sprite(GameAssets.jsonSprites.get("tutorial"));
        logo = new Sprite(GameAssets.jsonSprites.get("doodlerunner"));
        musicOnButton = new Sprite(GameAssets.jsonSprites.get("musicstart"));
        musicOffButton = new Sprite(GameAssets.jsonSprites.get("musicstop"));

        GameFlow.addSprites(this.scene, moreButton, playButton, tutorialButton, logo, musicOnButton, musicOffButton);
    }

    public final void initButtons() {
        this.scene.reset();
        this.scene.setVisible(true);
        moreButton.setPosition(900, 40);
        // Play and tutorial start left of the screen (negative x) and the more button starts near
        // the right edge; the frame listener below slides them in.
        playButton.setPosition(-395, 300);
        tutorialButton.setPosition(-430, 200);
        logo.setPosition(215, 400);
        musicOnButton.setPosition(770, 420);
        // Both music buttons share one spot and exactly one is shown, so together they look like a
        // single toggle.
        musicOffButton.setPosition(770, 420);
        musicOnButton.setScale(0.8f);
        logo.setScale(0.7f);
        musicOffButton.setScale(0.8f);


        musicOnButton.setVisible(true);
        musicOffButton.setVisible(false);
        // A missing preference reads as true, so music plays on first launch.
        if (StringUtil.getBoolean(GameContext.activity, "music_status", true)) {
            musicOnButton.setVisible(true);
            musicOffButton.setVisible(false);
            GameAssets.music.get("bg").start();
            musicStopped = false;
        } else {
            musicOnButton.setVisible(false);
            musicOffButton.setVisible(true);
            GameAssets.music.get("bg").stop();
            musicStopped = true;
        }

        GameFlow.bindButtonAnimations(playButton);
        GameFlow.bindButtonAnimations(tutorialButton);
        GameFlow.bindButtonAnimations(moreButton);

        playButton.addClickListener(new ClickListener() {
            @Override
            public final void onClick() {
                GameFlow.resetScene();
                GameFlow.setBackgroundMusic(false);
            }
        });
        tutorialButton.addClickListener(new ClickListener() {
            @Override
            public final void onClick() {
                GameFlow.startTutorial();
                GameFlow.setBackgroundMusic(false);
            }
        });
        moreButton.addClickListener(new ClickListener() {
            @Override
            public final void onClick() {
                // Opens the more-apps page, passing this app's own package name.
                AdClickTracker.openMoreApps(GameContext.activity, GameContext.activity.getPackageName());
            }
        });


        // Tapping the shown "on" button mutes: it swaps to the "off" button, stops the track and
        // stores false, so the next initButtons starts muted.
        musicOnButton.addClickListener(new ClickListener() {
            @Override
            public final void onClick() {
                musicOnButton.setVisible(false);
                musicOffButton.setVisible(true);
                GameAssets.music.get("bg").stop();
                StringUtil.putBoolean(GameContext.activity, "music_status", false);
                musicStopped = true;
            }
        });
        musicOffButton.addClickListener(new ClickListener() {
            @Override
            public final void onClick() {
                musicOffButton.setVisible(false);
                musicOnButton.setVisible(true);
                GameAssets.music.get("bg").start();
                StringUtil.putBoolean(GameContext.activity, "music_status", true);
                musicStopped = false;
            }
        });
        // Slides the buttons in, stopping each once its velocity passes its threshold.
        this.scene.addFrameListener(new FrameListener() {
            int frame = 0;

            @Override
            public final void onFrame() {
                // Velocity starts at 100 and drops by 7 per frame: frame 17 gives -19 and frame 18
                // gives -26, which is below -20, so from frame 18 on each frame zeroes it and the
                // button stays put.
                tutorialButton.setVelocity(100 - (7 * frame), 0);
                if (tutorialButton.getVelocityX() < -20) {
                    tutorialButton.setVelocity(0, 0);
                }


                playButton.setVelocity(100 - (7 * frame), 0);
                if (playButton.getVelocityX() < -20) {
                    playButton.setVelocity(0, 0);
                }


                // Starts at -48 and rises by 4.5 per frame: frame 11 gives 1.5 and frame 12 gives
                // 6, which is over 5, so the button is held still from frame 12 on.
                moreButton.setVelocity(-48 + (4.5f * frame), 0);

                if (moreButton.getVelocityX() > 5) {
                    moreButton.setVelocity(0, 0);
                }
                frame++;
            }
        });
    }

}
