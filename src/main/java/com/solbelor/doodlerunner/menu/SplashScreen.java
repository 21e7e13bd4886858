/*
 * Places one sprite made from the stage texture at the origin of the view's root layer. release
 * detaches that whole root layer, not just the logo.
 */
package com.solbelor.doodlerunner.menu;

import com.solbelor.doodlerunner.resource.GameAssets;
import com.solbelor.glengine3d.engine.scene.node.Scene;
import com.solbelor.glengine3d.engine.scene.node.sprite.Sprite;
import com.solbelor.glengine3d.engine.view.GLView2D;

public final class SplashScreen
{
	private Scene layer;
	private Sprite logo;
	
	public SplashScreen(final GLView2D glView)
	{
		layer = glView.getRootLayer();
		logo = layer.createSprite(GameAssets.stageSheet);
		logo.setPosition(
				0,
				0);
	}
	
	public void release()
	{
		layer.detach();
	}
}
