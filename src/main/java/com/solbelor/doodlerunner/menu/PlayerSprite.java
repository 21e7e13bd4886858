/*
 * Drives the runner character on the menu. The constructor adds a Bounds node built from six
 * animations to the given scene, and setupSprite must then be called to place it, start it idle
 * and attach its touch and frame listeners. A touch with y up to 360 shoots when x is at most 426
 * and jumps otherwise. Each frame, the listener adds verticalSpeed to the vertical velocity as
 * gravity, returns jumps and shots to idle, and runs a trip or crash exit that hides the sprite
 * and sets MenuScreen.titleVisible. Motion state sits in static fields shared by both listeners
 * and by every instance.
 */
package com.solbelor.doodlerunner.menu;

import android.view.MotionEvent;

import com.solbelor.doodlerunner.resource.GameAssets;
import com.solbelor.glengine3d.engine.event.FrameListener;
import com.solbelor.glengine3d.engine.event.listener.TouchListener;
import com.solbelor.glengine3d.engine.input.TouchEvent;
import com.solbelor.glengine3d.engine.scene.node.Scene;
import com.solbelor.glengine3d.engine.scene.node.sprite.Bounds;
import com.solbelor.glengine3d.engine.scene.node.sprite.animation.Animation;
import com.solbelor.glengine3d.engine.scene.node.sprite.animation.AnimationId;

public final class PlayerSprite extends Scene {
    public static final AnimationId stateIdle = new AnimationId(1);
    public static final AnimationId stateJump = new AnimationId(2);
    public static final AnimationId stateShoot = new AnimationId(3);
    public static final AnimationId stateTrip = new AnimationId(4);
    public static final AnimationId stateJumpAlt = new AnimationId(5);
    public static final AnimationId stateCrash = new AnimationId(6);
    /**
     * Last action chosen here, which can differ from the playing animation: releasing during a
     * jump shows the alternate jump but leaves this as stateJump.
     */
    static AnimationId lastState;
    /**
     * Added to vertical velocity every frame, so it acts as acceleration; a jump sets -4 and the
     * frame listener later sets -0.45 or -3 for the fall.
     */
    static float verticalSpeed = 0.0f;
    /**
     * Raw action code of the latest touch, also read each frame to pick the fall rate.
     */
    static int lastEvent;
    /**
     * Frames spent in the shoot animation, reset to 0 by each shoot touch; idle resumes when it
     * reaches 17.
     */
    static int airFrames = 0;
    static boolean touchHeld = false;
    /**
     * Step counter for the trip or crash exit; vertical velocity there is 9 minus this value.
     */
    public static int recoilStep;
    public Bounds sprite;
    /**
     * Each Animation pairs a frame list with its id. Repeated names hold a frame for several
     * ticks: each of jump2 to jump5 shows three times, and gun0006 to gun0009 show twice each.
     */
    private Animation[] animations = {new Animation(GameAssets.getSprites("pao0001", "pao0002", "pao0003", "pao0004", "pao0005", "pao0006", "pao0007", "pao0008", "pao0009", "pao0010", "pao0011", "pao0012", "pao0013", "pao0014", "pao0015", "pao0016", "pao0017", "pao0018", "pao0019", "pao0020", "pao0021", "pao0022", "pao0023", "pao0024"), stateIdle), new Animation(GameAssets.getSprites("jump"), stateJump), new Animation(GameAssets.getSprites("gun0006", "gun0006", "gun0007", "gun0007", "gun0008", "gun0008", "gun0009", "gun0009", "gun0010", "gun0011", "gun0012", "gun0013", "gun0014", "gun0015", "gun0016"), stateShoot), new Animation(GameAssets.getSprites("bandao0001", "bandao0002", "bandao0003", "bandao0004", "bandao0005", "bandao0006", "bandao0007", "bandao0008", "bandao0009", "bandao0010", "bandao0011", "bandao0012", "bandao0013", "bandao0014", "bandao0015", "bandao0016", "bandao0017", "bandao0018", "bandao0019", "bandao0020", "bandao0021"), stateTrip), new Animation(GameAssets.getSprites("jump", "jump2", "jump2", "jump2", "jump3", "jump3", "jump3", "jump4", "jump4", "jump4", "jump5", "jump5", "jump5"), stateJumpAlt), new Animation(GameAssets.getSprites("zhuangdao0001", "zhuangdao0002", "zhuangdao0003", "zhuangdao0004", "zhuangdao0005", "zhuangdao0006", "zhuangdao0007", "zhuangdao0008", "zhuangdao0009", "zhuangdao0010", "zhuangdao0011", "zhuangdao0012", "zhuangdao0013", "zhuangdao0014", "zhuangdao0015", "zhuangdao0016", "zhuangdao0017", "zhuangdao0018", "zhuangdao0019", "zhuangdao0020"), stateCrash)};


    public PlayerSprite(Scene scene) {
        Bounds bounds = new Bounds(animations);
        scene.addChild(bounds);
        this.sprite = bounds;
    }

    /**
     * Returns the sprite to ground height y 150 with no velocity or acceleration. It runs on
     * setup, when a shot finishes and when a jump comes back below y 149.
     */
    public final void resetIdle() {
        sprite.setVelocity(0, 0);
        verticalSpeed = 0.0f;
        sprite.setPosition(100, 150);
        sprite.playAnimation(stateIdle);
        lastState = stateIdle;
    }

    public final void handleTouch(final float x, final float y) {
        if (y <= 360) {
            if (x <= 426) {
                airFrames = 0;
                // From idle, the sprite is stopped and moved from 150 down to 137 before shooting;
                // from any other state only the animation changes and the current motion carries
                // on.
                if (lastState == stateIdle) {
                    sprite.setVelocity(0, 0);
                    sprite.setPosition(100, 137);
                    sprite.playAnimation(stateShoot);
                    lastState = stateShoot;
                } else {
                    sprite.playAnimation(stateShoot);
                    lastState = stateShoot;
                }
            } else {
                // Jump: upward velocity 29 with -4 added each frame gives 29, 25, 21 and so on
                // down to the peak.
                sprite.setVelocity(0, 29);
                sprite.setPosition(100, 121);
                sprite.playAnimation(stateJump);
                lastState = stateJump;
                // The jump sound follows the menu's mute flag.
                if (!MenuScene.musicStopped) {
                    GameAssets.soundEffects.get("jump").play();
                }
                verticalSpeed = -4.0f;
            }
        }
    }

    public final void setupSprite() {
        sprite.reset();
        sprite.setVisible(true);
        sprite.setScale(0.7f);
        sprite.setPosition(100, 150);
        sprite.playAnimation(stateIdle);
        resetIdle();


        this.sprite.addTouchListener(new TouchListener() {
            @Override
            public final boolean onTouch(final TouchEvent event) {
                // Down and pointer down fall through to handleTouch. Up and pointer up only swap a
                // rising jump to the alternate jump animation, and all others are ignored.
                PlayerSprite.lastEvent = event.getAction();
                final float x = event.getX();
                final float y = event.getY();

                // Touches do nothing while the trip or crash animation plays. Those animations
                // run their own exit arc below.
                if (sprite.getCurrentAnimation() != stateTrip && sprite.getCurrentAnimation() != stateCrash) {
                    switch (lastEvent) {
                        case MotionEvent.ACTION_DOWN:
                            break;
                        case MotionEvent.ACTION_UP:
                            if (lastState == stateJump) {
                                sprite.playAnimation(stateJumpAlt);
                            }
                            return false;
                        case MotionEvent.ACTION_POINTER_DOWN:
                            touchHeld = false;
                            break;
                        case MotionEvent.ACTION_POINTER_UP:
                            touchHeld = true;
                            if (lastState == stateJump) {
                                sprite.playAnimation(stateJumpAlt);
                            }
                            return false;
                        default:
                            return false;
                    }
                    // Down and pointer down clear the flag, so touchHeld stays true only after
                    // pointer up until the next down or pointer down.
                    touchHeld = false;
                    handleTouch(x, y);
                }
                return false;
            }
        });

        this.sprite.addFrameListener(new FrameListener() {
            @Override
            public final void onFrame() {
                // Horizontal velocity is forced to 0 here; the trip or crash branch below sets it
                // again later in the same frame, and the later value wins.
                sprite.setVelocity(0.0f, sprite.getVelocityY() + verticalSpeed);
                // Once the jump has peaked (velocity at most 0.5) above ground (y over 150) and no
                // pointer-up hold is flagged, the fall eases to -0.45 per frame.
                if ((lastEvent != MotionEvent.ACTION_UP || lastEvent != MotionEvent.ACTION_POINTER_UP) && !touchHeld && sprite.getVelocityY() <= 0.5f && sprite.getY() > 150) {
                    verticalSpeed = -0.45f;
                }
                // This runs after the previous check, so after up and pointer up the faster -3 fall
                // overrides -0.45.
                if ((lastEvent == MotionEvent.ACTION_POINTER_UP || lastEvent == MotionEvent.ACTION_UP) && sprite.getY() > 150 && sprite.getVelocityY() <= 0.5f) {
                    verticalSpeed = -3.0f;
                }
                // A shot lasts a fixed number of frames: it is pinned at y 140 once below 149, and
                // the 17th counted frame returns it to idle.
                if (sprite.getCurrentAnimation() == stateShoot) {
                    airFrames = airFrames + 1;
                    if (sprite.getY() > 149) {
                        sprite.setVelocity(0.0f, -20.0f);
                    }
                    if (sprite.getY() < 149) {
                        sprite.setVelocity(0.0f, 0.0f);
                        sprite.setPosition(100, 140);
                        if (airFrames == 17) {
                            resetIdle();
                        }
                    }
                }
                // A jump ends as soon as the sprite is back under y 149, snapping to idle at 150.
                if ((sprite.getCurrentAnimation() == stateJump || sprite.getCurrentAnimation() == stateJumpAlt) && sprite.getY() < 149) {
                    resetIdle();
                }
                if (sprite.getCurrentAnimation() == stateTrip || sprite.getCurrentAnimation() == stateCrash) {
                    // Exit arc: the sprite drifts right at 3 while vertical velocity goes 9, 8, 7
                    // and onward below zero, so it rises and then falls ever faster until its top
                    // passes 0.
                    sprite.setVelocity(3.0f, 9 - recoilStep);
                    recoilStep++;
                    if (sprite.getTop() < 0.0f) {
                        MenuScreen.titleVisible = true;
                        recoilStep = 0;
                        sprite.setVisible(false);
                    }
                }
            }
        });
    }
}
