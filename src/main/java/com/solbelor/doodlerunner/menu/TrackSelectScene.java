/*
 * Shows the track picker. The constructor attaches six sprites and a digit label to a child scene,
 * and setupButtons lays them out, wires the arrow, play and back buttons, and starts a frame
 * listener. The arrows cycle the static trackIndex through 1 to 10, wrapping at both ends. Each
 * frame, the listener redraws the track image and number from trackIndex and calls loadTrack.
 * loadTrack stores the chosen layout table in trackLayout and the track's saved best score in
 * ScoreBoard.bestScore, so both match the selection when play is pressed.
 */
package com.solbelor.doodlerunner.menu;

import android.content.Context;

import com.solbelor.doodlerunner.game.GameContext;
import com.solbelor.doodlerunner.data.GameConstants;
import com.solbelor.doodlerunner.logic.GameFlow;
import com.solbelor.doodlerunner.resource.GameAssets;
import com.solbelor.glengine3d.engine.event.FrameListener;
import com.solbelor.glengine3d.engine.event.listener.ClickListener;
import com.solbelor.glengine3d.engine.scene.node.Scene;
import com.solbelor.glengine3d.engine.scene.node.sprite.Sprite;
import com.solbelor.glengine3d.engine.scene.node.text.BitmapText;
import com.solbelor.util.prefs.StringUtil;

import java.util.Random;

public final class TrackSelectScene extends Scene {
    /**
     * Selected track, kept between 1 and 10 by the arrow handlers; it is static, so the choice
     * carries over between setupButtons calls and instances.
     */
    public static int trackIndex = 1;
    /**
     * Set only by loadTrack, pointing at one of the GameConstants stage tables.
     */
    public static int[][] trackLayout;
    public Scene scene;
    public BitmapText trackNumberLabel;
    Sprite arrowRightButton;
    Sprite arrowLeftButton;
    Sprite playButton;
    Sprite backButton;
    Sprite trackImage;
    private Sprite selectTrackImage;
    private Random random = new Random();

    public TrackSelectScene(final Scene scene) {
        this.scene = scene.createChild();
        // Digits are drawn from frames "00" to "09", matched in order to the characters '0' to
        // '9'.
        trackNumberLabel = new BitmapText(GameAssets.getSprites("00", "01", "02", "03", "04", "05", "06", "07", "08", "09"), "0123456789");
        arrowRightButton = new Sprite(GameAssets.jsonSprites.get("arrowright"));
        arrowLeftButton = new Sprite(GameAssets.jsonSprites.get("arrowleft"));
        playButton = new Sprite(GameAssets.jsonSprites.get("plays"));
        backButton = new Sprite(GameAssets.jsonSprites.get("back"));
        trackImage = new Sprite(GameAssets.jsonSprites.get("track"));
        selectTrackImage = new Sprite(GameAssets.jsonSprites.get("selecttrack"));

        GameFlow.addSprites(this.scene, arrowRightButton, arrowLeftButton, playButton, backButton, trackImage, selectTrackImage);
        GameFlow.addNodes(this.scene, trackNumberLabel);
    }

    public final void setupButtons() {
        scene.reset();
        scene.setVisible(true);
        // The arrows, play and back buttons start near or past the screen edges, and the frame
        // listener slides them in.
        arrowRightButton.setPosition(895, 280);
        arrowLeftButton.setPosition(-83, 280);
        trackNumberLabel.setPosition(510, 310);
        trackNumberLabel.setText(String.valueOf(trackIndex));
        trackNumberLabel.setScale(1.1f);
        playButton.setPosition(900, 40);
        backButton.setPosition(-100f, 380f);
        selectTrackImage.setPosition(236f, 410f);
        selectTrackImage.setScale(0.8f);
        trackImage.setPosition(320f, 300f);

        GameFlow.bindButtonAnimations(arrowRightButton);
        GameFlow.bindButtonAnimations(arrowLeftButton);
        GameFlow.bindButtonAnimations(playButton);
        GameFlow.bindButtonAnimations(backButton);

        arrowRightButton.addClickListener(new ClickListener() {
            @Override
            public final void onClick() {
                // Stepping past 10 wraps to 1.
                trackIndex = trackIndex + 1;
                if (trackIndex > 10) {
                    trackIndex = 1;
                }
            }
        });
        arrowLeftButton.addClickListener(new ClickListener() {
            @Override
            public final void onClick() {
                // Stepping below 1 wraps to 10.
                trackIndex = trackIndex - 1;
                if (trackIndex <= 0) {
                    trackIndex = 10;
                }
            }
        });
        playButton.addClickListener(new ClickListener() {
            @Override
            public final void onClick() {
                // The first press ever (a missing preference reads as true) starts the bonus round
                // and stores false, so every later press starts normal play.
                if (StringUtil.getBoolean(GameContext.activity, "first_play", true)) {
                    GameFlow.startBonusRound();
                    StringUtil.putBoolean(GameContext.activity, "first_play", false);
                } else {
                    GameFlow.startPlaying();
                }

            }
        });
        backButton.addClickListener(new ClickListener() {
            @Override
            public final void onClick() {
                GameFlow.restartGame();
            }
        });
        scene.addFrameListener(new FrameListener() {
            int frame = 0;

            @Override
            public final void onFrame() {
                // Right arrow: -36 + 2.2 per frame gives 10.2 at frame 21 and 12.4 at frame 22, so
                // it stops from frame 22. The left arrow mirrors this. Play gives 6.5 at frame 11
                // and stops from there. Back gives -7.5 at frame 7 and stops from there.
                arrowRightButton.setVelocity(-36 + (frame * 2.2f), 0);
                arrowLeftButton.setVelocity(36 - (frame * 2.2f), 0);
                playButton.setVelocity(-43 + (frame * 4.5f), 0);
                backButton.setVelocity(38 - (6.5f * frame), 0);
                if (arrowRightButton.getVelocityX() > 12) {
                    arrowRightButton.setVelocity(0, 0);
                }
                if (arrowLeftButton.getVelocityX() < -12) {
                    arrowLeftButton.setVelocity(0, 0);
                }

                if (playButton.getVelocityX() > 5) {
                    playButton.setVelocity(0, 0);
                }
                if (backButton.getVelocityX() < -5) {
                    backButton.setVelocity(0, 0);
                }

                frame++;
                // Image and label are refreshed here each frame rather than in the arrow handlers,
                // so a click shows on the next frame. Tracks 9 and 10 swap the number for their
                // own image.
                if (trackIndex == 9) {
                    trackImage.setImage(GameAssets.jsonSprites.get("random"));
                    trackImage.setPosition(316, 285);
                    trackNumberLabel.setVisible(false);
                } else if (trackIndex == 10) {
                    trackImage.setImage(GameAssets.jsonSprites.get("training"));
                    trackImage.setPosition(295, 285);
                    trackNumberLabel.setVisible(false);
                } else {
                    trackImage.setImage(GameAssets.jsonSprites.get("track"));
                    trackImage.setPosition(320, 285);
                    trackNumberLabel.setVisible(true);
                    trackNumberLabel.setText(String.valueOf(trackIndex));
                }
                // Runs every frame, so trackLayout and bestScore always match the current index.
                // For track 9 a new random table is drawn each frame, and play uses the last one
                // drawn.
                loadTrack(GameContext.activity);
            }
        });
    }

    /**
     * Maps trackIndex to its layout table and its own best-score preference key. An index outside
     * 1 to 10 leaves both values unchanged.
     */
    public final void loadTrack(final Context context) {
        switch (trackIndex) {
            case 1:
                trackLayout = GameConstants.stage1Table;
                ScoreBoard.bestScore = StringUtil.getInt(context, "track1_history_best_score");
                break;
            case 2:
                trackLayout = GameConstants.stage2Table;
                ScoreBoard.bestScore = StringUtil.getInt(context, "track2_history_best_score");
                break;
            case 3:
                trackLayout = GameConstants.stage3Table;
                ScoreBoard.bestScore = StringUtil.getInt(context, "track3_history_best_score");
                break;
            case 4:
                trackLayout = GameConstants.stage4Table;
                ScoreBoard.bestScore = StringUtil.getInt(context, "track4_history_best_score");
                break;
            case 5:
                trackLayout = GameConstants.stage5Table;
                ScoreBoard.bestScore = StringUtil.getInt(context, "track5_history_best_score");
                break;
            case 6:
                trackLayout = GameConstants.stage6Table;
                ScoreBoard.bestScore = StringUtil.getInt(context, "track6_history_best_score");
                break;
            case 7:
                trackLayout = GameConstants.stage7Table;
                ScoreBoard.bestScore = StringUtil.getInt(context, "track7_history_best_score");
                break;
            case 8:
                trackLayout = GameConstants.stage8Table;
                ScoreBoard.bestScore = StringUtil.getInt(context, "track8_history_best_score");
                break;
            case 9:
                // nextInt(9) yields 0 to 8, so stageTables needs at least 9 entries.
                trackLayout = GameConstants.stageTables[random.nextInt(9)];
                // Random mode keeps one best score, whichever table was drawn.
                ScoreBoard.bestScore = StringUtil.getInt(context, "track_random_history_best_score");
                break;
            case 10:
                trackLayout = GameConstants.stage10Table;
                ScoreBoard.bestScore = StringUtil.getInt(context, "track_training_history_best_score");
                break;
        }

    }
}
