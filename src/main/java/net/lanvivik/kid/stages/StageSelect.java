/*
 * Level select screen with 40 level blocks, laid out as 5 pages of 8 (4 columns by 2 rows), each
 * page one screen width apart inside the menu group. The back and next buttons move menu so that
 * page index 0 to 4 fills the screen. Each block is a CheckBox that reads a saved flag: when the
 * flag is true (always for level 1) the block is checked, numbered and clickable. Three star
 * checkboxes on each block show the saved star count.
 */
package net.lanvivik.kid.stages;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import net.lanvivik.kid.MyGame;
import net.lanvivik.kid.R;

import var3d.net.center.VGame;
import var3d.net.center.VStage;
import var3d.net.center.freefont.FreePaint;

public class StageSelect extends VStage {
	
	private Group menu;
	/**
	 * Current page index, kept between 0 and 4 by the back and next handlers; reStart does not
	 * reset it.
	 */
	private int page;
	private FreePaint paint;

	public StageSelect(VGame game) {
		super(game);
	}

	@Override
	public void init() {
		setBackground(R.image.bg);
		
		Button title = game.getButton(R.image.select_level)
				.setPosition(game.getCenterX(),game.HEIGHT-30,Align.top).touchOff().show();
		paint = new FreePaint(40);
		paint.setFakeBoldText(true);
		title.add(game.getImageText(R.strings.selectlevle, paint).getActor());
		
		menu = game.getGroup().show();
		
		for(int j = 0;j<5;j++){
			for(int i = 0;i < 4;i++){
				for(int k = 0;k < 2;k++){					
					// Level number from page j, row k and column i; for example j=1, k=1, i=2
					// gives 8+4+2+1 = 15, shown on page 1, bottom row, third column.
					final int level = j*8+k*4+i+1;
					boolean locked;
					if(level ==1){
						locked = true;
					}else{
						locked = game.save.getBoolean("level"+level,false);
					}
					CheckBox box = game.getCheckBox(R.image.locked_block,R.image.level_block)
					.addClicAction().setPosition(game.WIDTH*j+130+i*180,240-k*150,Align.bottom).setName("block"+level)
					.show(menu);								
					box.setChecked(locked);
					// Blocks whose flag is false are shown unchecked and ignore touches.
					if(!locked) box.setTouchable(Touchable.disabled);
					
					if(locked){
						game.getImageText(""+level, paint).touchOff().setPosition(box.getWidth()/2,50,Align.bottom).setName("num"+level)
						.show(box);
					}
					
					for(int l =0;l<3;l++){
						// Star checkboxes sit at x 10, 45 and 80 and are named star0 to star2 so
						// setStar can find them.
						game.getCheckBox(R.image.block_star_lost, R.image.block_star).touchOff()
						.setPosition(l*35+10, 6).setName("star"+l).show(box);	
					}
					setStar(box,game.save.getInteger("star"+level, 0));	
					
					box.addListener(new ClickListener(){
						@Override
						public void clicked(InputEvent event, float x,
								float y) {
							game.playSound(R.music.click);
							game.stopMusic();
							game.setUserData("level", level);
							// The level and resumeType user data are set before setStage, so
							// StageGame can read them when it starts.
							game.setUserData("resumeType", "play");
							game.setStage(StageGame.class);
						}						
					});
					
				}
			}
		}
		
		Image backButton = game.getImage(R.image.back_button).addClicAction().show();
		backButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(page > 0){
					game.playSound(R.music.click);
					page--;
					// moveTo is absolute and old actions are cleared, so rapid clicks still end at
					// -page*WIDTH for the final page.
					menu.clearActions();
					menu.addAction(Actions.moveTo(-page*game.WIDTH,0,.5f));
				}else{
					back();
				}					
			}			
		});
		backButton = game.getImage(R.image.next_button).setPosition(game.WIDTH,0,Align.bottomRight)
				.addClicAction().show();
		backButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(page < 4){
					game.playSound(R.music.click);
					page++;
					menu.clearActions();
					menu.addAction(Actions.moveTo(-page*game.WIDTH,0,.5f));
				}					
			}			
		});
		MyGame.mGame.var3dListener.showAds();
	}

	/**
	 * Clamps star to 0..3, unchecks all three stars, then checks the first star of them; for
	 * example 5 checks all three and -1 checks none.
	 */
	private void setStar(Group box, int star) {
		if(star>3){
			star = 3;
		}
		if(star<0){
			star = 0;
		}
		for(int l = 0;l < 3;l++){
			((CheckBox)box.findActor("star"+l)).setChecked(false);
		}
		for(int l = 0;l < star;l++){
			((CheckBox)box.findActor("star"+l)).setChecked(true);
		}
	}

	@Override
	public void reStart() {
		MyGame.mGame.var3dListener.showAds();
		for(int j = 0;j<5;j++){
			for(int i = 0;i < 4;i++){
				for(int k = 0;k < 2;k++){					
					boolean locked;
					int level = j*8+k*4+i+1;
					if(level ==1){
						locked = true;
					}else{
						locked = game.save.getBoolean("level"+level,false);
					}
					// Reuses the blocks built in init rather than rebuilding them; init must have
					// run first.
					CheckBox box = (CheckBox)menu.findActor("block"+level);
									
					box.setChecked(locked);
					
					if(locked){
						// Re-enables touch for a block whose saved flag has turned true since
						// init.
						box.setTouchable(Touchable.enabled);
						// The number label is added only if missing, so repeated restarts do not
						// stack labels.
						if(menu.findActor("num"+level)==null){
							game.getImageText(""+level, paint).touchOff().setPosition(box.getWidth()/2,50,Align.bottom).setName("num"+level)
							.show(box);
						}
					}					
					setStar(box, game.save.getInteger("star"+level,0));
				}
			}
		}		
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}
	
	@Override
	public void back() {
		game.playSound(R.music.click);		
		game.setStage(StageHead.class);
	}

	@Override
	public void changing(float ratio, float previousRatio) {
		
	}
}
