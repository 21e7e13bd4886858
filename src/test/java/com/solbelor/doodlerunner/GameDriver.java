package com.solbelor.doodlerunner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.solbelor.ads.AdManager;
import com.solbelor.glengine3d.engine.scene.node.sprite.Sprite;

import java.time.Duration;

import org.robolectric.Robolectric;

/** Starts a game activity and drives it as a player would: frames, touches in stage units. */
public final class GameDriver {

    /**
     * Nothing listens on port 1 of this machine, so the ad config load fails. Its thread is
     * awaited so that the failure's callback runs now and not in the middle of a test's steps.
     */
    public static <T extends Activity> T start(final Class<T> type) {
        AdManager.configServer = "http://127.0.0.1:1";
        T activity = Robolectric.buildActivity(type).setup().get();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().startsWith(AdManager.class.getName())) {
                try {
                    thread.join(5000);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
        frames(1);
        return activity;
    }

    /** Runs n frames of the 40 fps loop, and whatever else is due on the main looper. */
    public static void frames(final int n) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25L * n));
    }

    public static void touch(final Activity activity, final int action, final float x,
            final float y) {
        View view = activity.findViewById(R.id.replica_view);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                x * view.getWidth() / 854f, (480 - y) * view.getHeight() / 480f, 0));
    }

    public static void tap(final Activity activity, final float x, final float y) {
        touch(activity, MotionEvent.ACTION_DOWN, x, y);
        touch(activity, MotionEvent.ACTION_UP, x, y);
    }

    public static void tap(final Activity activity, final Sprite sprite) {
        tap(activity, sprite.getX() + sprite.getWidth() / 2,
                sprite.getY() + sprite.getHeight() / 2);
    }
}
