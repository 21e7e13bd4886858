// Stand-in for the maker's GL engine (not available here): the view the engine renders into.
// Nothing is drawn; it runs the frame loop on the main looper and turns touches into stage units
// (854 x 480, y up) for the scenes' touch listeners and the sprite under the finger.
package com.solbelor.glengine3d.framework.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solbelor.glengine3d.EngineOptions;
import com.solbelor.glengine3d.core.scene.GameScene;
import com.solbelor.glengine3d.core.scene.SceneManager;
import com.solbelor.glengine3d.engine.input.TouchEvent;
import com.solbelor.glengine3d.engine.scene.node.sprite.Sprite;
import com.solbelor.glengine3d.graphics.texture.TextureLoader;

import java.util.ArrayList;

public class ReplicaView extends View {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Sprite pressed;
    private boolean running;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (running) {
                for (GameScene scene : SceneManager.getInstance().getScenes()) {
                    scene.getTop().update();
                }
                handler.postDelayed(this, 1000 / EngineOptions.targetFps);
            }
        }
    };

    public ReplicaView(final Context context) {
        super(context);
    }

    public ReplicaView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        if (!running) {
            running = true;
            handler.postDelayed(frame, 1000 / EngineOptions.targetFps);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(frame);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        int index = event.getActionIndex();
        float sx = getWidth() > 0 ? TextureLoader.STAGE_WIDTH / (float) getWidth() : 1;
        float sy = getHeight() > 0 ? TextureLoader.STAGE_HEIGHT / (float) getHeight() : 1;
        float x = event.getX(index) * sx;
        float y = TextureLoader.STAGE_HEIGHT - event.getY(index) * sy;
        int action = event.getActionMasked();
        TouchEvent touch = new TouchEvent(action, x, y);
        ArrayList<Sprite> sprites = new ArrayList<Sprite>();
        for (GameScene scene : SceneManager.getInstance().getScenes()) {
            scene.getTop().dispatchTouch(touch);
            scene.getTop().collectSprites(sprites);
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
            pressed = null;
            for (Sprite sprite : sprites) {
                if (sprite.isButton() && sprite.contains(x, y)) {
                    pressed = sprite;
                }
            }
            if (pressed != null) {
                pressed.press();
            }
        } else if (pressed != null
                && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP)) {
            Sprite sprite = pressed;
            pressed = null;
            sprite.release();
            if (sprites.contains(sprite) && sprite.contains(x, y)) {
                sprite.click();
            }
        }
        return true;
    }
}
