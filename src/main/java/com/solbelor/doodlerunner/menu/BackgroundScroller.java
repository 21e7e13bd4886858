/*
 * Builds a scrolling backdrop on its own child layer: four background sprites laid end to end and
 * a road sprite. A frame listener shifts each background one unit left per frame. Any background
 * whose right edge has passed x 0 is moved to the right edge of the one before it in the array, so
 * the four cycle endlessly.
 */
package com.solbelor.doodlerunner.menu;

import com.solbelor.doodlerunner.logic.GameFlow;
import com.solbelor.doodlerunner.resource.GameAssets;
import com.solbelor.glengine3d.engine.event.FrameListener;
import com.solbelor.glengine3d.engine.scene.node.Scene;
import com.solbelor.glengine3d.engine.scene.node.sprite.Sprite;

public final class BackgroundScroller extends Scene
{
	public Scene layer;

	private Sprite[] backgrounds;
	private Sprite road;

	public BackgroundScroller(final Scene superLayer)
	{
		this.layer = superLayer.createChild();

		this.backgrounds = new Sprite[4];

		this.backgrounds[0] = new Sprite(
				GameAssets.jsonSprites.get("background1"));

		this.backgrounds[1] = new Sprite(
				GameAssets.jsonSprites.get("background2"));

		this.backgrounds[2] = new Sprite(
				GameAssets.jsonSprites.get("background3"));

		this.backgrounds[3] = new Sprite(
				GameAssets.jsonSprites.get("background4"));

		this.road = new Sprite(GameAssets.jsonSprites.get("road"));

		GameFlow.addSprites(this.layer, backgrounds[0], backgrounds[1],
				backgrounds[2], backgrounds[3], road);

		backgrounds[0].setPosition(0.0f, 0.0f);
		backgrounds[1].setPosition(backgrounds[0].getRight(), 0.0f);
		backgrounds[2].setPosition(backgrounds[1].getRight(), 0.0f);
		backgrounds[3].setPosition(backgrounds[2].getRight(), 0.0f);
		// The road is placed once and the frame listener never moves it, so only the backgrounds
		// scroll past it.
		road.setPosition(0.0f, 131.0f);

		layer.setFrameListener(new FrameListener()
		{
			@Override
			public void onFrame()
			{
				for (int i = 0; i < 4; i++)
				{
					backgrounds[i].translate(-1.0f, 0.0f);
				}

				// A background that left the screen moves behind the previous one
				for (int i = 0; i < backgrounds.length; i++)
				{
					if (backgrounds[i].getRight() < 0)
					{
						// (i + 3) % 4 is i - 1 wrapped around, so for i = 0 it gives 3 and the
						// first background follows the last.
						int previousIndex = (i + 3) % 4;
						float previousX = backgrounds[previousIndex].getRight();

						backgrounds[i].setPosition(previousX, 0f);
					}
				}
			}
		});
	}
}
