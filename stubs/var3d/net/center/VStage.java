/*
 * Stand-in for the var3d framework's stage: a scene2d Stage on the 800x480 virtual screen, with
 * the lifecycle hooks VGame calls and a background helper. The Android BACK key calls back().
 */
package var3d.net.center;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

public abstract class VStage extends Stage {
	public VGame game;
	boolean started;

	public VStage(VGame game) {
		this(game, new SpriteBatch());
	}

	public VStage(VGame game, Batch batch) {
		super(viewport(game), batch);
		this.game = game;
		resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}

	/** An ExtendViewport whose centred camera keeps the 800x480 world in the middle of the screen. */
	static ExtendViewport viewport(final VGame game) {
		return new ExtendViewport(game.WIDTH, game.HEIGHT) {
			@Override
			public void apply(boolean centerCamera) {
				super.apply(false);
				if (centerCamera) {
					getCamera().position.set(game.getCenterX(), game.getCenterY(), 0);
					getCamera().update();
				}
			}
		};
	}

	public abstract void init();

	public abstract void reStart();

	public abstract void back();

	public abstract void pause();

	public abstract void resume();

	public abstract void changing(float x, float y);

	public void resize(float width, float height) {
		getViewport().update((int) width, (int) height, true);
	}

	/** How far the visible area reaches past the 800x480 world on each side. */
	public float getCutWidth() {
		return (getViewport().getWorldWidth() - game.WIDTH) / 2;
	}

	public float getCutHeight() {
		return (getViewport().getWorldHeight() - game.HEIGHT) / 2;
	}

	public void setBackground(String path) {
		setBackground(game.getImage(path).getActor());
	}

	public void setBackground(Color color) {
		setBackground(game.getImage(game.WIDTH * 2, game.HEIGHT * 2).setColor(color).getActor());
	}

	public void setBackground(Actor actor) {
		actor.setTouchable(Touchable.disabled);
		actor.setPosition(game.getCenterX(), game.getCenterY(), Align.center);
		addActor(actor);
		actor.toBack();
	}

	@Override
	public boolean keyDown(int keyCode) {
		if (keyCode == Input.Keys.BACK) back();
		return super.keyDown(keyCode);
	}
}
