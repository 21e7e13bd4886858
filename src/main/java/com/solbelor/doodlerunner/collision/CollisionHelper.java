package com.solbelor.doodlerunner.collision;

import com.solbelor.glengine3d.engine.scene.node.sprite.Bounds;
import com.solbelor.glengine3d.engine.scene.node.sprite.Sprite;

public final class CollisionHelper {
	public static boolean collisionEnabled = false;
	private static int margin = 4;

	/**
	 * Inset of 4 on the target's left, right and top, none on its bottom. With the target at x
	 * 100–200, ball.right must be > 104 and ball.left < 196.
	 */
	public static boolean collides(final Bounds ball, final Sprite target) {

		boolean collided = ball.getRight() > target.getLeft() + margin
				&& ball.getLeft() < target.getRight() - margin
				&& !(ball.getBottom() > target.getTop() - margin)
				&& !(ball.getTop() < target.getBottom());
		return collided;
	}
}
