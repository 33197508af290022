/*
 * Shows the level-failed popup with the same three-criterion grading as the clear dialog, plus a
 * revive button. It has no "next" button and writes nothing to the save. init builds the layout
 * and starts two endless actions on the revive button: a pulse, and a half-second visibility poll
 * of the listener's video-ad check. show reads "proportionStar", "alltrophies" and "nofall" from
 * user data and sets the checkboxes, label colours and small stars. It then reports code 4 to the
 * listener.
 */
package net.lanvivik.kid.dialog;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import net.lanvivik.kid.MyGame;
import net.lanvivik.kid.R;
import net.lanvivik.kid.stages.StageHead;

import var3d.net.center.VDialog;
import var3d.net.center.VGame;
import var3d.net.center.VLabel;
import var3d.net.center.freefont.FreePaint;

public class DialogFail extends VDialog{
	
	/**
	 * Created in init and updated in show, so show depends on init having run.
	 */
	private CheckBox clearHead;
	private CheckBox clearStar;
	private CheckBox trophy;

	private VLabel lab_star;
	private VLabel lab_alltrophies;
	private VLabel lab_nofall;
	public DialogFail(VGame game) {
		super(game);
	}

	@Override
	public void init() {
		this.setBackground(R.image.pause_bg);
		
		game.getImage(R.image.clear_msg).touchOff().setPosition(getWidth()/2,315,Align.center).show(this);
		game.getImage(R.image.word_fail).touchOff().setPosition(getWidth()/2-49,397).show(this);
		
		FreePaint f = new FreePaint(40);
		f.setFakeBoldText(true);
		
		Button btn = game.getButton(R.image.pause_quit).addClicAction(Color.YELLOW).show(this);
		btn.setWidth(200);
		btn.setPosition(180, 85);
		btn.add(game.getImageText(R.strings.restart, f).getActor());
        btn.addListener(new ClickListener() {
        	public void clicked(InputEvent event, float x, float y) {
        		game.playSound(R.music.click);
        		// Stores "reStart" under "resumeType" before closing every dialog, so whatever
        		// resumes knows to replay the level.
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
        
        // The pulse scales by +0.2 and back twice, 0.1 s per step (about 0.4 s), then waits 3 s,
        // forever. scaleBy is relative, so the button returns to its starting scale after each
        // pair.
        Image btn_revive = game.getImage(R.image.btn_revive).addClicAction(Color.GRAY).show(this);
		btn_revive.setPosition(657, 161);
		// A centred origin makes the pulse grow around the middle instead of the bottom-left
		// corner.
		btn_revive.setOrigin(Align.center);
		btn_revive.addAction(forever(sequence(Actions.scaleBy(0.2f, 0.2f,0.1f),Actions.scaleBy(-0.2f, -0.2f, 0.1f),Actions.scaleBy(0.2f, 0.2f,0.1f),Actions.scaleBy(-0.2f, -0.2f, 0.1f),delay(3))));
		// show the revive button only while a video ad is available
		btn_revive.addAction(forever(sequence(delay(0.5f),new Action() {			
			// Returning true ends the sequence at once; forever then restarts it, so the delay
			// makes this a check every 0.5 s rather than every frame.
			@Override
			public boolean act(float delta) {
				btn_revive.setVisible(MyGame.mGame.var3dListener.isVideoAvaiable());
				return true;
			}
		})));
        btn_revive.addListener(new ClickListener(){
        	@Override
        	public void clicked(InputEvent event, float x, float y) {
        		game.playSound(R.music.click);
        		// Only asks the listener to play the ad; what follows the ad is left to the
        		// listener.
        		MyGame.mGame.var3dListener.playVideoAd(game);
        	}
        });
		
		trophy = game.getCheckBox(R.image.clear_trophy_lost,R.image.clear_trophy).setPosition(getWidth()/2,280,Align.bottom).touchOff().show(this);
		lab_alltrophies = game.getLabel(R.strings.alltrophies).touchOff().setColor(Color.GREEN).setPosition(trophy.getX(Align.center),240,Align.bottom).show(this);
		lab_alltrophies.setStroke(Color.BLACK);
		clearStar = game.getCheckBox(R.image.clear_bigstar_lost,R.image.clear_bigstar).touchOff().setPosition(getWidth()/2-200,trophy.getY(Align.center),Align.center).show(this);
		lab_star = game.getLabel("70%").touchOff().setPosition(clearStar.getX(Align.center),lab_alltrophies.getY(),Align.bottom).setColor(Color.GREEN).show(this);
		lab_star.setAlignment(Align.bottom);
		lab_star.setStroke(Color.BLACK);
		clearHead = game.getCheckBox(R.image.clear_head_lost,R.image.clear_head).touchOff().setPosition(getWidth()/2+200,trophy.getY(Align.center),Align.center).show(this);
		lab_nofall = game.getLabel(R.strings.nofail).touchOff().setColor(Color.GREEN).setPosition(clearHead.getX(Align.center),lab_alltrophies.getY(),Align.bottom).show(this);
		lab_nofall.setStroke(Color.BLACK);
		
		// Unlike the clear dialog, init does not call setStar, so these starting colours stay
		// until the first show.
		game.getImage(R.image.clear_smallstar).touchOff().setPosition(getWidth()/2-80,180,Align.bottom).setColor(Color.YELLOW).setName("star0").show(this);
		game.getImage(R.image.clear_smallstar).touchOff().setPosition(getWidth()/2,180,Align.bottom).setColor(Color.YELLOW).setName("star1").show(this);
		game.getImage(R.image.clear_smallstar).touchOff().setPosition(getWidth()/2+80,180,Align.bottom).setColor(Color.BLACK).setName("star2").show(this);
		
		// The figure's bottom-right corner sits at the left edge of the star checkbox.
		game.getImage(R.image.fail_boy).touchOff().setPosition(clearStar.getX(), 115,Align.bottomRight).show(this);
	}
	
	/**
	 * Clamps to 0..3, blacks out all three stars and then yellows the first star of them, e.g. 1
	 * lights only star0.
	 */
	private void setStar(int star){
		if(star > 3)
			star = 3;
		if(star<0)
			star = 0;
		
		for (int i = 0; i < 3; i++) {
			findActor("star" + i).setColor(Color.BLACK);
		}
		for (int i = 0; i < star; i++) {
			findActor("star" + i).setColor(Color.YELLOW);
		}
	}

	@Override
	public void start() {
	}

	@Override
	public void show() {
		game.stopMusic();
		game.playSound(R.music.failscreen);
		setStartActions(game.POPUP);
		
		// Throws if "proportionStar" is unset or not a Float; likewise the Boolean casts below
		// need "alltrophies" and "nofall" set.
		float proportionStar = (Float) game.getUserData("proportionStar");
		
		int star = 0;
		// Truncating cast: 0.759 gives 75, which meets the threshold, while 0.749 gives 74, which
		// does not.
		int percent = (int) (proportionStar*100);
		lab_star.setText(percent+"%");
		if(percent >= 75){
			lab_star.setColor(Color.GREEN);
			clearStar.setChecked(true);
			star ++;
		}else{
			lab_star.setColor(Color.LIGHT_GRAY);
			clearStar.setChecked(false);
		}
		if((Boolean) game.getUserData("alltrophies")){
			trophy.setChecked(true);
			lab_alltrophies.setColor(Color.GREEN);
			star ++;
		}else{
			trophy.setChecked(false);
			lab_alltrophies.setColor(Color.LIGHT_GRAY);
		}
		if((Boolean) game.getUserData("nofall")){
			clearHead.setChecked(true);
			lab_nofall.setColor(Color.GREEN);
			star ++;
		}else{
			clearHead.setChecked(false);
			lab_nofall.setColor(Color.LIGHT_GRAY);
		}
		setStar(star);
		
		MyGame.mGame.var3dListener.gamePause(4, 0);
	}

	@Override
	public void reStart() {}

}
