// Stand-in for the maker's GL engine (not available here): colour and scale animations over
// keyframes, stepped by the frame loop. A request for an effect a node is still playing is
// ignored, so asking again every frame lets the running one finish.
package com.solbelor.glengine3d.engine.effect;

import com.solbelor.glengine3d.engine.scene.node.Scene;

import java.util.ArrayList;
import java.util.IdentityHashMap;

public final class EffectManager {
    private static final EffectManager instance = new EffectManager();

    private final IdentityHashMap<Scene, ArrayList<Effect>> effects =
            new IdentityHashMap<Scene, ArrayList<Effect>>();

    public static EffectManager getInstance() {
        return instance;
    }

    /** Steps through the colours, one segment of frames[i] frames from key i to key i + 1. */
    public void blink(final Scene node, final int[] frames, final float[][] colors) {
        animateColor(node, frames, colors);
    }

    public void animateColor(final Scene node, final int[] frames, final float[][] colors) {
        start(node, true, frames, colors);
    }

    public void animateScale(final Scene node, final int[] frames, final float[] scales) {
        float[][] keys = new float[scales.length][];
        for (int i = 0; i < scales.length; i++) {
            keys[i] = new float[] { scales[i] };
        }
        start(node, false, frames, keys);
    }

    private void start(final Scene node, final boolean color, final int[] frames,
            final float[][] keys) {
        ArrayList<Effect> list = effects.get(node);
        if (list == null) {
            list = new ArrayList<Effect>();
            effects.put(node, list);
        }
        for (Effect effect : list) {
            if (effect.color == color) {
                return;
            }
        }
        list.add(new Effect(color, frames, keys));
    }

    public void cancel(final Scene node) {
        effects.remove(node);
    }

    /** Applies this frame's value of each effect on the node; finished ones end on their last key. */
    public void step(final Scene node) {
        ArrayList<Effect> list = effects.get(node);
        if (list == null) {
            return;
        }
        for (Effect effect : new ArrayList<Effect>(list)) {
            float[] value = effect.next();
            if (effect.color) {
                node.setColor(value[0], value[1], value[2], value[3]);
            } else {
                node.setScale(value[0]);
            }
            if (effect.done()) {
                list.remove(effect);
            }
        }
    }

    private static final class Effect {
        final boolean color;
        final int[] frames;
        final float[][] keys;
        int frame = 0;

        Effect(final boolean color, final int[] frames, final float[][] keys) {
            this.color = color;
            this.frames = frames;
            this.keys = keys;
        }

        float[] next() {
            int start = 0;
            for (int i = 0; i < frames.length; i++) {
                if (frame < start + frames[i]) {
                    float t = (frame - start) / (float) frames[i];
                    float[] value = new float[keys[i].length];
                    for (int k = 0; k < value.length; k++) {
                        value[k] = keys[i][k] + (keys[i + 1][k] - keys[i][k]) * t;
                    }
                    frame++;
                    return value;
                }
                start += frames[i];
            }
            frame++;
            return keys[frames.length];
        }

        boolean done() {
            int total = 0;
            for (int f : frames) {
                total += f;
            }
            return frame > total;
        }
    }
}
