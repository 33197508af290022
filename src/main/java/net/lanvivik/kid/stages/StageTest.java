/*
 * Test screen showing a 300×300 image centred on a black background; clicking the image switches
 * to StageHead. The lifecycle overrides, including back, are left empty, so this stage does
 * nothing on pause, resume, restart or back.
 */
package net.lanvivik.kid.stages;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import var3d.net.center.VGame;
import var3d.net.center.VStage;

public class StageTest extends VStage {

	public StageTest(VGame game) {
		super(game, new PolygonSpriteBatch());
	}

	@Override
	public void init() {
		setBackground(Color.BLACK);
		
		// Align.center puts the image's centre, not its corner, at the screen centre.
		Image img = game.getImage(300, 300).setPosition(game.getCenterX(),game.getCenterY(),Align.center).show();
		img.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.setStage(StageHead.class);
			}					
		});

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

	@Override
	public void back() {
	}

	@Override
	public void changing(float ratio, float previousRatio) {
	}
}
