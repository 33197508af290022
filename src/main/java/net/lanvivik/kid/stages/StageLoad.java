/*
 * Loading screen with a background, a 600x22 frame, a blue fill bar and a boy image on the bar's
 * line. The constructor builds every actor, and act sizes the fill and moves the boy from the
 * value it is given.
 */
package net.lanvivik.kid.stages;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import net.lanvivik.kid.R;

import var3d.net.center.VGame;
import var3d.net.center.VStage;

public class StageLoad extends VStage {
	
	private Image img_top,img_boy;
	private Image img_bg;

	public StageLoad(VGame game) {
		super(game);
		game.getImage(R.image.bg).show(this);
		// The 590x16 fill sits inside the 600x22 frame.
		img_bg = game.getUI(new Image( game.getNinePatch(R.image.outerRectCurve, 5))).setSize(600, 22)
				.setPosition(game.getCenterX(), 150, Align.center).touchOff().show(this);
		img_top = game.getUI(new Image( game.getNinePatch(R.image.outerRectCurve, 5))).setColor(Color.valueOf("0080ff")).setSize(590, 16)
				.setPosition(game.getCenterX(), img_bg.getY(Align.center), Align.center).touchOff().show(this);
		img_boy = game.getImage(R.image.loadingboy).touchOff().setY(img_bg.getY()).show(this);
	}

	@Override
	public void init() {

	}

	@Override
	public void back() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void reStart() {

	}

	/**
	 * The passed value serves as the fill fraction: the bar's x scale equals it, and the boy sits
	 * that fraction along the frame, 75 px to the left. For example, 0.5 puts him at frame x + 300
	 * - 75.
	 */
	@Override
	public void act(float delta) {
		img_top.setScale(delta, 1);
		img_boy.setX(img_bg.getX() +img_bg.getWidth()*delta-75);
	}

	@Override
	public void changing(float worldx, float worldy) {

	}

}
