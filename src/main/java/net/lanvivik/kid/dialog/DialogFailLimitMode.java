/*
 * Shows the game-over scoreboard for the limit mode, showing this run's score beside the stored
 * best and a leaderboard link. show reads "score" from user data and the best from Settings.prefs.
 * If the run beats the best, show stores and submits the new value. Restart writes "resumeType"
 * and closes every dialog; quit switches to StageHead.
 */
package net.lanvivik.kid.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import net.lanvivik.kid.MyGame;
import net.lanvivik.kid.R;
import net.lanvivik.kid.Settings;
import net.lanvivik.kid.stages.StageHead;

import var3d.net.center.VDialog;
import var3d.net.center.VGame;
import var3d.net.center.VLabel;
import var3d.net.center.freefont.FreePaint;

public class DialogFailLimitMode extends VDialog{
	
	private VLabel lab_best;
	private VLabel lab_score;
	
	public DialogFailLimitMode(VGame game) {
		super(game);
	}

	@Override
	public void init() {
		this.setBackground(R.image.pause_bg);
		
		game.getImage(R.image.scoreboard).touchOff().setPosition(getWidth()/2,315,Align.center).show(this);
		
		FreePaint f = new FreePaint(40);
		f.setFakeBoldText(true);
		
		Button btn = game.getButton(R.image.select_level).addClicAction(Color.YELLOW).show(this);
		btn.setWidth(200);
		btn.setPosition(180, 85);
		btn.add(game.getImageText(R.strings.restart, f).getActor());
        btn.addListener(new ClickListener() {
        	public void clicked(InputEvent event, float x, float y) {
        		game.playSound(R.music.click);
        		game.setUserData("resumeType", "reStart");
        		game.removeAllDialog();
        	}
        });
        
		btn = game.getButton(R.image.pause_quit).addClicAction(Color.YELLOW).show(this);
		btn.setWidth(200);
		btn.setPosition(420, 85);
		btn.add(game.getImageText(R.strings.quit, f).getActor());
        btn.addListener(new ClickListener() {
        	public void clicked(InputEvent event, float x, float y) {
        		game.playSound(R.music.click);
        		game.removeAllDialog();
        		game.setStage(StageHead.class);
        	}
        });
		
		Image btnName = game.getImage(R.image.gameOver_nameText).setPosition(getWidth()/2,220,Align.bottom).touchOff().show(this);
		btnName.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.playSound(R.music.click);
			}
		});
		
		// Shows the best as read before this run is compared, so a new record appears only in
		// lab_score on this showing.
		lab_best = game.getLabel("100").setPosition(getWidth()/2+20, 180,Align.bottom).touchOff().show(this);
		game.getImage(R.image.gameOver_scoreText).setPosition(getWidth()/2,350,Align.bottom).touchOff().show(this);
		lab_score = game.getLabel("100").setPosition(getWidth()/2,300,Align.bottom).touchOff().show(this);
		lab_score.setBold(1f);
		lab_score.setAlignment(Align.bottom);
		
		// Left touchable, unlike most images here, so it works as the leaderboard button.
		Image btnGetRank = game.getImage(R.image.word_rank).setPosition(getWidth() / 2 + 290, 230, Align.bottom).show(this);
		btnGetRank.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.playSound(R.music.click);
				MyGame.mGame.var3dListener.showLeadBoard();
			}
		});
	}

	@Override
	public void start() {
	}

	@Override
	public void show() {
		game.stopMusic();
		game.playSound(R.music.failscreen);
		setStartActions(game.POPUP);
		
		// Throws if "score" is unset or not an Integer.
		int score = (Integer) game.getUserData("score");
		lab_score.setText(""+score);
		
		int historyScore = Settings.prefs.getInteger("best_score",0);
		lab_best.setText(""+historyScore);
		// A strict comparison: with a best of 120, a score of 120 neither saves nor submits, and
		// 121 does both.
		if(historyScore < score){
			Settings.prefs.putInteger("best_score",score);
			Settings.prefs.flush();
			// Submits the new best after flushing it locally, so the stored best is updated even
			// if the submission fails.
			MyGame.mGame.var3dListener.submitScore(score,"");
		}
		
		MyGame.mGame.var3dListener.gamePause(4, 0);
	}

	@Override
	public void reStart() {}

}
