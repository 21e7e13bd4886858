package com.solbelor.doodlerunner.block;

import com.solbelor.doodlerunner.resource.GameAssets;
import com.solbelor.glengine3d.engine.scene.node.sprite.Sprite;
import com.solbelor.glengine3d.util.ObjectPool;

public final class BlockFactory extends ObjectPool
{
	/**
	 * Overridden so callers of the generic pool also get the refill-on-empty behaviour of
	 * getBlock.
	 */
	@Override
	public final Object obtain()
	{
		return this.getBlock();
	}

	public final Sprite getBlock()
	{
		// Grow the pool when no block is left to hand out
		if (isEmpty())
		{
			add(new Sprite(GameAssets.jsonSprites.get("block")));
		}

		return (Sprite) super.obtain();
	}
}
