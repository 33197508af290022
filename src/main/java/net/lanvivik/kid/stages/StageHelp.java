/*
 * Static help screen. init lays out the ground, characters, a speech box and two captioned panels
 * explaining push and jump, plus a back button. back plays a click and returns to the previous
 * stage. All decorative actors are touchOff; only the back button has a listener.
 */
package net.lanvivik.kid.stages;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import net.lanvivik.kid.R;

import var3d.net.center.VGame;
import var3d.net.center.VLabel;
import var3d.net.center.VStage;
import var3d.net.center.freefont.FreePaint;

public class StageHelp extends VStage {

	public StageHelp(VGame game) {
		super(game);
	}

	@Override
	public void init() {
		setBackground(R.backgrounds.p6);
		// Fourteen 64-pixel ground tiles, from x -64 to 768, so the strip starts off the left
		// edge.
		for(int i = -1; i<13; i++){
			game.getImage(R.image.p114).touchOff()
			.setPosition(64*i, 0).show();
		}
		game.getImage(R.image.helpboy).touchOff().setPosition(145, 60).show();
		FreePaint paint = new FreePaint(50);
		paint.setColor(Color.PINK);
		paint.setStrokeColor(Color.DARK_GRAY);
		game.getImage(R.image.bull).touchOff().setPosition(500, 60).show();
		// The box's top-left corner is anchored 15 pixels below the screen top, and the label
		// below is centered on it from its computed center.
		Image image = game.getImage(R.image.helpbox).setPosition(190, game.HEIGHT-15, Align.topLeft)
				.touchOff().show();
		VLabel text = game.getLabel(R.strings.youcan, "mini").touchOff().show();
		text.setWrap(true);
		text.setWidth(400);
		text.setStroke(Color.DARK_GRAY);
		// The text is centered 40 pixels right of the box's center.
		text.setPosition(image.getX(Align.center) + 40
				, image.getY(Align.center), Align.center);
		game.getImage(R.image.forwardPress).setPosition(150, 80, Align.center).touchOff().show();
		game.getImage(R.image.jumpPress).setPosition(650, 80, Align.center).touchOff().show();
		Image back = game.getImage(R.image.back_button).setPosition(11, 391).addClicAction().show();
		back.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				// The button calls the same back() override, so both paths play the click and call
				// goBack.
				back();
			}
		});
		
		Image bg1 = game.getImage(R.image.msg_bg1).touchOff()
				.setPosition(50, 140).show();
		// Titles hang from 20 pixels below the top edge of their panel. Body text is centered in
		// the panel.
		VLabel title1 = game.getLabel(R.strings.push)
				.touchOff()
				.setPosition(bg1.getX(Align.center), bg1.getY(Align.top) -20, Align.top)
				.setColor(Color.PINK).show();
		title1.setStroke(Color.DARK_GRAY);
		VLabel label1 = game.getLabel(R.strings.increasespeed, "mini")
				.touchOff().show();
		label1.setAlignment(Align.center);
		label1.setWrap(true);
		label1.setStroke(Color.DARK_GRAY);
		// The width is set before positioning, so centering uses the wrapped width of 220. The
		// jump panel does the same with 260.
		label1.setWidth(220);
		label1.setPosition(bg1.getX(Align.center), bg1.getY(Align.center), Align.center);
		
		Image bg2 = game.getImage(R.image.msg_bg2).touchOff()
				.setPosition(460, 140).show();
		VLabel title2 = game.getLabel(R.strings.jump)
				.touchOff()
				.setPosition(bg2.getX(Align.center), bg2.getY(Align.top) -20, Align.top)
				.setColor(Color.PINK).show();
		title2.setStroke(Color.DARK_GRAY);
		VLabel label2 = game.getLabel(R.strings.jumptap, "mini")
				.touchOff().show();
		label2.setAlignment(Align.center);
		label2.setStroke(Color.DARK_GRAY);
		label2.setWrap(true);
		label2.setWidth(260);
		label2.setPosition(bg2.getX(Align.center), bg2.getY(Align.center), Align.center);
	}

	@Override
	public void back() {
		game.playSound(R.music.click);
		game.goBack();
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void changing(float worldx, float worldy) {

	}

	@Override
	public void reStart() {

	}

}
