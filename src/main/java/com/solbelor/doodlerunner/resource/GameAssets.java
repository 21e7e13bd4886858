/*
 * Holds the game's shared textures, named texture regions and sounds in static fields. loadStage
 * loads only the stage texture. loadAssets loads seven sheets together with their JSON region
 * files into jsonSprites, and registers the background music and three sound effects. jsonSprites
 * stays null until loadAssets runs, so getSprites and every region lookup depend on that call.
 */
package com.solbelor.doodlerunner.resource;

import android.content.Context;
import android.content.res.Resources;

import com.solbelor.doodlerunner.R;
import com.solbelor.glengine3d.engine.audio.AudioManager;
import com.solbelor.glengine3d.engine.audio.Music;
import com.solbelor.glengine3d.engine.audio.Sound;
import com.solbelor.glengine3d.graphics.texture.Texture;
import com.solbelor.glengine3d.graphics.texture.TextureLoader;
import com.solbelor.glengine3d.graphics.texture.TextureRegion;

import java.util.HashMap;
import java.util.Locale;

import javax.microedition.khronos.opengles.GL10;

public final class GameAssets
{
	public static Texture paoSheet;
	public static Texture gunSheet;
	public static Texture dieSheet;
	public static Texture die2Sheet;
	public static Texture uiSheet;
	public static Texture background1Sheet;
	public static Texture background2Sheet;
	public static Texture stageSheet;

	public static HashMap<String, TextureRegion> jsonSprites;

	public static HashMap<String, Sound> soundEffects = new HashMap<String, Sound>();
	public static HashMap<String, Music> music = new HashMap<String, Music>();

	public static void loadStage(final GL10 gl, final Context context)
	{
		stageSheet = TextureLoader.getInstance().loadStageTexture(gl,
				context.getResources());
	}

	public static void loadAssets(final Context context)
	{
		Resources res = context.getResources();
		String lan = Locale.getDefault().getLanguage();

		paoSheet = TextureLoader.getInstance().loadTexture(res, R.drawable.pao);
		gunSheet = TextureLoader.getInstance().loadTexture(res, R.drawable.gun);
		dieSheet = TextureLoader.getInstance().loadTexture(res, R.drawable.die);
		die2Sheet = TextureLoader.getInstance().loadTexture(res, R.drawable.die2);

		background1Sheet = TextureLoader.getInstance().loadTexture(res,
				R.drawable.background1);
		background2Sheet = TextureLoader.getInstance().loadTexture(res,
				R.drawable.background2);

		uiSheet = TextureLoader.getInstance().loadTexture(res, R.drawable.ui);

		// sheets and jsonFiles list each texture and its region file in the same order, so a new
		// sheet needs its JSON file at the same index.
		Texture[] sheets = new Texture[] { paoSheet, gunSheet, dieSheet,
				die2Sheet, uiSheet, background1Sheet, background2Sheet };

		String lanFile = "ui.json";

		// Only the language code zh switches the UI regions to ui-zh.json; every other language
		// uses ui.json.
		if (lan.equalsIgnoreCase("zh"))
		{
			lanFile = "ui-zh.json";
		}

		String[] jsonFiles = new String[] { "pao.json", "gun.json", "die.json",
				"die2.json", lanFile, "background1.json", "background2.json" };

		jsonSprites = TextureLoader.getInstance().loadRegions(context,
				jsonFiles, sheets);

		music.put("bg", AudioManager.getInstance().loadMusic(context));

		soundEffects.put("jump",
				AudioManager.getInstance().loadSound(context, R.raw.jump));

		// The key button is loaded from the block sound resource.
		soundEffects.put("button",
				AudioManager.getInstance().loadSound(context, R.raw.block));

		soundEffects.put("die",
				AudioManager.getInstance().loadSound(context, R.raw.die));
	}

	public static TextureRegion[] getSprites(final String... sids)
	{
		int length = sids.length;

		TextureRegion[] sprites = new TextureRegion[length];

		for (int i = 0; i < length; i++)
		{
			// A name missing from jsonSprites leaves null at that index.
			sprites[i] = GameAssets.jsonSprites.get(sids[i]);
		}

		return sprites;
	}
}
