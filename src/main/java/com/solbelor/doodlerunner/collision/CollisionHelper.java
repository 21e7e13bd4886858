package com.solbelor.doodlerunner.collision;

import com.solbelor.glengine3d.engine.scene.node.sprite.Bounds;
import com.solbelor.glengine3d.engine.scene.node.sprite.Sprite;

public final class CollisionHelper {
	public static boolean collisionEnabled = false;
	private static int margin = 4;

	/**
	 * Inset of 4 on the target's left, right and top, none on its bottom. With the target at x
	 * 100–200, player.right must be > 104 and player.left < 196.
	 */
	public static boolean collides(final Bounds player, final Sprite target) {

		return player.getRight() > target.getLeft() + margin
				&& player.getLeft() < target.getRight() - margin
				&& !(player.getBottom() > target.getTop() - margin)
				&& !(player.getTop() < target.getBottom());
	}
}
