/*
 * Lays out and scrolls obstacle blocks taken from a BlockFactory pool, one sprite per row of the
 * static layout table. reset places them from x 852 onward: column 0 of a row, times 40, is the
 * gap to the next block, and column 1 picks the height. A frame listener then moves every block 13
 * units left, tests it against the player, and moves blocks that have left the screen. A hit on
 * the stage10 table only blinks the player. On any other table it stops the layers, plays a crash
 * or trip animation, counts the death and ends the run through GameFlow.
 */
package com.solbelor.doodlerunner.menu;

import com.solbelor.doodlerunner.game.GameContext;
import com.solbelor.doodlerunner.game.SceneInitializer;
import com.solbelor.doodlerunner.block.BlockFactory;
import com.solbelor.doodlerunner.collision.CollisionHelper;
import com.solbelor.doodlerunner.data.GameConstants;
import com.solbelor.doodlerunner.data.Options;
import com.solbelor.doodlerunner.logic.GameFlow;
import com.solbelor.doodlerunner.resource.GameAssets;
import com.solbelor.glengine3d.engine.effect.EffectManager;
import com.solbelor.glengine3d.engine.event.FrameListener;
import com.solbelor.glengine3d.engine.scene.node.Scene;
import com.solbelor.glengine3d.engine.scene.node.sprite.Sprite;
import com.solbelor.util.prefs.StringUtil;

public final class TrackBlocks extends Scene
{
	public Scene layer;

	/**
	 * blocks is sized from layout when the constructor runs, and the loops index both arrays
	 * together. Any table assigned later must therefore have the same number of rows.
	 */
	public static int[][] layout = GameConstants.stage1Table;
	private int offsetX;

	static Sprite[] blocks;

	private static BlockFactory blockPool;

	public TrackBlocks(final Scene superLayer)
	{
		this.layer = superLayer.createChild();

		blockPool = new BlockFactory();

		blocks = new Sprite[layout.length];

		for (int i = 0; i < blocks.length; i++)
		{
			blocks[i] = blockPool.getBlock();
			layer.addChild(blocks[i]);
		}
	}

	public void reset()
	{
		layer.clearFrameListeners();
		offsetX = 852;

		for (int i = 0; i < layout.length; i++)
		{
			// Example: rows {3,1} and {5,0} put the first block at x 852, y 150 and the second at
			// x 972 (852 + 3 * 40), y 187.
			if (layout[i][1] == 1)
			{
				blocks[i].setPosition(offsetX, 150.0f);
			}
			else
			{
				blocks[i].setPosition(offsetX, 187.0f);
			}

			offsetX += layout[i][0] * 40;
		}

		layer.setVisible(true);

		layer.setFrameListener(new FrameListener()
		{
			@Override
			public void onFrame()
			{
				for (int i = 0; i < blocks.length; i++)
				{
					blocks[i].translate(-13.0f, 0.0f);

					onCollide(blocks[i]);
				}

				scrollBlocks();
			}
		});
	}

	public void onCollide(final Sprite block)
	{
		// Options.enabled is cleared on the first fatal hit below and is not set again here, so
		// later collisions in the same run do nothing.
		if (CollisionHelper.collides(SceneInitializer.playerSprite.sprite,
				block) && Options.enabled)
		{
			// On this track a hit only makes the player blink
			if (TrackBlocks.layout == GameConstants.stage10Table)
			{
				EffectManager.getInstance().blink(
						SceneInitializer.playerSprite.sprite,
						new int[] { 1, 1, 1, 1 },
						new float[][] { { 1, 1, 1, 1 }, { 1, 1, 1, 0 },
								{ 1, 1, 1, 1 }, { 1, 1, 1, 0 },
								{ 1, 1, 1, 1 }
								});
			}
			else
			{
				layer.stop();

				if (!MenuScene.musicStopped)
				{
					GameAssets.soundEffects.get("die").play();
				}

				SceneInitializer.backgroundLayer.layer.stop();
				PlayerSprite.recoilStep = 0;

				if (block.getTop() > 160.0f)
				{
					SceneInitializer.playerSprite.sprite
							.playAnimation(PlayerSprite.stateCrash);
				}
				else
				{
					SceneInitializer.playerSprite.sprite
							.playAnimation(PlayerSprite.stateTrip);
				}

				StringUtil.putInt(GameContext.activity, "die_count",
						StringUtil.getInt(GameContext.activity, "die_count") + 1);

				// The stored die count wraps, so a count that would reach 22 is stored as 0
				// instead.
				if (StringUtil.getInt(GameContext.activity, "die_count") > 21)
				{
					StringUtil.putInt(GameContext.activity, "die_count", 0);
				}

				Options.enabled = false;

				GameFlow.onPlayerDied();
			}
		}
	}

	public static void scrollBlocks()
	{
		for (int i = 0; i < blocks.length; i++)
		{
			// The index names the block before i, with 0 wrapping to the last. The new x is that
			// block's left edge plus its row's spacing times 40, the same spacing reset uses.
			int previousIndex = (i == 0) ? (blocks.length - 1) : (i - 1);

			// A block that left the screen is placed after the previous one
			if (blocks[i].getRight() < 0.0f)
			{
				float previousBlockX = blocks[previousIndex].getLeft();

				float newBlockX = (previousBlockX + layout[previousIndex][0]
						* 40);

				if (layout[i][1] == 1)
				{
					blocks[i].setPosition(newBlockX, 150.0f);
				}
				else
				{
					blocks[i].setPosition(newBlockX, 187.0f);
				}
			}
		}
	}
}
