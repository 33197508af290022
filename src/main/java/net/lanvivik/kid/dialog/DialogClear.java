/*
 * Shows the level-complete popup, which grades the run on three criteria and shows up to three
 * small stars. init builds the widgets once. show then reads "proportionStar", "alltrophies",
 * "nofall" and "level" from the game's user data. It ticks each criterion's checkbox, colours its
 * label, counts the criteria met into setStar and saves progress. The buttons hand control back in
 * one of two ways: by writing "resumeType" and closing every dialog, or by switching to StageHead.
 */
package net.lanvivik.kid.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import net.lanvivik.kid.MyGame;
import net.lanvivik.kid.R;
import net.lanvivik.kid.stages.StageHead;

import var3d.net.center.VDialog;
import var3d.net.center.VGame;
import var3d.net.center.VLabel;
import var3d.net.center.freefont.FreePaint;

public class DialogClear extends VDialog{
	
	/**
	 * The checkboxes and labels are created in init and updated on every show, so show must only
	 * run after init.
	 */
	private CheckBox clearHead;
	private CheckBox clearStar;
	private CheckBox trophy;

	private VLabel lab_star;
	private VLabel lab_alltrophies;
	private VLabel lab_nofall;
	public DialogClear(VGame game) {
		super(game);
	}

	@Override
	public void init() {
		this.setBackground(R.image.pause_bg);

		// Widgets are placed in absolute pixels relative to the dialog width set by the
		// background, so moving one usually means adjusting the others.
		game.getImage(R.image.clear_msg).touchOff().setPosition(getWidth()/2,325,Align.center).show(this);
		game.getImage(R.image.word_success).touchOff().setPosition(getWidth()/2-49,397).show(this);
		
		FreePaint f = new FreePaint(40);
		f.setFakeBoldText(true);
		
		// The name "next" is how show later finds this button to hide it on the final levels.
		Button btn = game.getButton(R.image.pause_quit).addClicAction(Color.YELLOW).setName("next").show(this);
		btn.setWidth(183);
		btn.setPosition(10, 90);
		btn.add(game.getImageText(R.strings.next, f).touchOff().getActor());
        btn.addListener(new ClickListener() {
        	public void clicked(InputEvent event, float x, float y) {
        		game.playSound(R.music.click);
        		// Records the choice under "resumeType" before closing every dialog, so whatever
        		// resumes can tell "next" from "reStart".
        		game.setUserData("resumeType", "next");
        		game.removeAllDialog();
        	}
        });
        
		btn = game.getButton(R.image.select_level).addClicAction(Color.YELLOW).show(this);
		btn.setWidth(285);
		btn.setPosition(getWidth()/2, 90,Align.bottom);
		btn.add(game.getImageText(R.strings.restart, f).getActor());
        btn.addListener(new ClickListener() {
        	public void clicked(InputEvent event, float x, float y) {
        		game.playSound(R.music.click);
        		game.setUserData("resumeType", "reStart");
        		game.removeAllDialog();
        	}
        });
        
        btn = game.getButton(R.image.pause_quit).addClicAction(Color.YELLOW).show(this);
		btn.setWidth(168);
		btn.setPosition(getWidth()-10, 90,Align.bottomRight);
		btn.add(game.getImageText(R.strings.quit, f).getActor());
        btn.addListener(new ClickListener() {
        	public void clicked(InputEvent event, float x, float y) {
        		game.playSound(R.music.click);
        		game.removeAllDialog();
        		// Closes the dialogs first and then switches to StageHead, which abandons the
        		// level without writing "resumeType".
        		game.setStage(StageHead.class);
        	}
        });
		
		// The trophy is centred, with the star box 200 px to its left and the head box 200 px to
		// its right, all at the same height. Each label shares the trophy label's bottom line.
		trophy = game.getCheckBox(R.image.clear_trophy_lost,R.image.clear_trophy).setPosition(getWidth()/2,280,Align.bottom).touchOff().show(this);
		lab_alltrophies = game.getLabel(R.strings.alltrophies).touchOff().setColor(Color.GREEN).setPosition(trophy.getX(Align.center),240,Align.bottom).show(this);
		lab_alltrophies.setStroke(Color.BLACK);
		clearStar = game.getCheckBox(R.image.clear_bigstar_lost,R.image.clear_bigstar).touchOff().setPosition(getWidth()/2-200,trophy.getY(Align.center),Align.center).show(this);
		// "70%" is only initial text; show overwrites it with the real percentage.
		lab_star = game.getLabel("70%").touchOff().setPosition(clearStar.getX(Align.center),lab_alltrophies.getY(),Align.bottom).setColor(Color.GREEN).show(this);
		lab_star.setAlignment(Align.bottom);
		lab_star.setStroke(Color.BLACK);
		clearHead = game.getCheckBox(R.image.clear_head_lost,R.image.clear_head).touchOff().setPosition(getWidth()/2+200,trophy.getY(Align.center),Align.center).show(this);
		lab_nofall = game.getLabel(R.strings.nofail).touchOff().setColor(Color.GREEN).setPosition(clearHead.getX(Align.center),lab_alltrophies.getY(),Align.bottom).show(this);
		lab_nofall.setStroke(Color.BLACK);
		
		// Names "star0" to "star2" are the lookup keys used by setStar, and these colours are
		// overwritten straight after by setStar(3).
		game.getImage(R.image.clear_smallstar).touchOff().setPosition(getWidth()/2-80,180,Align.bottom).setColor(Color.YELLOW).setName("star0").show(this);
		game.getImage(R.image.clear_smallstar).touchOff().setPosition(getWidth()/2,180,Align.bottom).setColor(Color.YELLOW).setName("star1").show(this);
		game.getImage(R.image.clear_smallstar).touchOff().setPosition(getWidth()/2+80,180,Align.bottom).setColor(Color.BLACK).setName("star2").show(this);
		
		setStar(3);
	}
	
	/**
	 * Clamps star to 0..3, turns all three small stars black and then the first star ones yellow.
	 * For example, 2 gives star0 and star1 yellow and star2 black, and 5 is treated as 3.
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
		setStartActions(game.POPUP);
		
		// The unboxing cast throws if the key is missing or holds something other than a Float, so
		// the caller must set it before showing this dialog.
		float proportionStar = (Float) game.getUserData("proportionStar");
		
		int star = 0;
		// The cast truncates, so 0.749 becomes 74 and misses the 75 threshold, while 0.75 becomes
		// 75 and earns the star.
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
		if(star == 3){
			game.playSound(R.music.p3stars);
		}
		int level = (Integer) game.getUserData("level");
		// Levels 40 and above hide "next"; level 39 still shows it.
		findActor("next").setVisible(level<40);
		
		// Unlocks the following level, so clearing level 5 stores "level6" = true.
		game.save.putBoolean("level"+(level+1), true);
		// Keeps only the best star count per level (default 0), so replaying with fewer stars
		// never lowers a saved record.
		if(star > game.save.getInteger("star"+level,0))
			game.save.putInteger("star"+level,star);
		// Without flush the preference writes are not guaranteed to persist.
		game.save.flush();
		
		// Reports to the platform listener with code 2 and the cleared level; the failure dialogs
		// pass 4 and 0 instead.
		MyGame.mGame.var3dListener.gamePause(2, level);
	}

	@Override
	public void reStart() {}

}
