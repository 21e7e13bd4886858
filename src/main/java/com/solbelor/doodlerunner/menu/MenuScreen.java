/*
 * Builds a menu layer with two buttons. On show it places them off to opposite sides, binds their
 * clicks to restarting the game or starting a timed run, and installs a frame listener. Each
 * frame, that listener sets each button's velocity from its own step counter. Once the player
 * sprite has stopped animating and titleVisible is still set, it counts 40 frames in the shared
 * static counter, then schedules the ad timer and clears the flag.
 */
package com.solbelor.doodlerunner.menu;

import com.solbelor.doodlerunner.DoodleRunnerActivity;
import com.solbelor.doodlerunner.game.SceneInitializer;
import com.solbelor.doodlerunner.logic.GameFlow;
import com.solbelor.doodlerunner.resource.GameAssets;
import com.solbelor.glengine3d.engine.event.FrameListener;
import com.solbelor.glengine3d.engine.event.listener.ClickListener;
import com.solbelor.glengine3d.engine.scene.node.Scene;
import com.solbelor.glengine3d.engine.scene.node.sprite.Sprite;

public final class MenuScreen extends Scene
{
	/**
	 * Both statics are shared by every MenuScreen. titleVisible is only ever cleared here, so the
	 * ad timer is scheduled once per time the flag is set elsewhere.
	 */
	public static boolean titleVisible = true;
	static int frameCounter = 0;
	
	public Scene layer;
	
	Sprite mainButton, playButton;
	
	public MenuScreen(final Scene superLayer)
	{
		this.layer = superLayer.createChild();
		
		mainButton = new Sprite(GameAssets.jsonSprites.get("main"));
		
		playButton = new Sprite(GameAssets.jsonSprites.get("plays"));
		
		GameFlow.addSprites(layer, playButton, mainButton);
	}
	
	public void show()
	{
		// Each call to show resets these start positions and installs a new frame listener whose
		// step begins again at 0.
		mainButton.setPosition(-100, 380);
		playButton.setPosition(900, 40);
		
		layer.setVisible(true);
		
		GameFlow.bindButtonAnimations(mainButton);
		GameFlow.bindButtonAnimations(playButton);
		
		mainButton.setClickListener(new ClickListener()
		{
			@Override
			public void onClick()
			{
				GameFlow.restartGame();
			}
		});
		
		playButton.setClickListener(new ClickListener()
		{
			@Override
			public void onClick()
			{
				GameFlow.startTimedRun();
			}
		});
		
		layer.setFrameListener(new FrameListener()
		{
			int step = 0;
			
			@Override
			public void onFrame()
			{
				// Slide both buttons in until they settle at their place
				playButton.setVelocity(-43 + 4.5f * step, 0);
				// Offsets are recomputed from step every frame. mainButton passes -5 at step 7 (38
				// - 45.5) and playButton passes 5 at step 11 (-43 + 49.5). From then on each is
				// snapped to 0 on every frame.
				mainButton.setVelocity(38 - 6.5f * step, 0);
				if (mainButton.getVelocityX() < -5)
				{
					mainButton.setVelocity(0, 0);
				}
				if (playButton.getVelocityX() > 5)
				{
					playButton.setVelocity(0, 0);
				}
				step++;
				
				if ( !SceneInitializer.playerSprite.sprite.isAnimating())
				{
					if (MenuScreen.titleVisible)
					{
						MenuScreen.frameCounter++;
						if (MenuScreen.frameCounter >= 40)
						{
							DoodleRunnerActivity.scheduleAdTimer();
							
							MenuScreen.frameCounter = 0;
							MenuScreen.titleVisible = false;
						}
					}
				}
			}
		});
	}
}
