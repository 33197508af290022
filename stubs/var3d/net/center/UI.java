/*
 * Stand-in for the var3d framework's fluent actor helper: each setter returns the helper, and
 * show() and getActor() give the actor with its own type.
 */
package var3d.net.center;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class UI<T extends Actor> {
	private final VGame game;
	private final T actor;

	public UI(VGame game, T actor) {
		this.game = game;
		this.actor = actor;
	}

	public UI<T> setPosition(float x, float y) {
		actor.setPosition(x, y);
		return this;
	}

	public UI<T> setPosition(float x, float y, int align) {
		actor.setPosition(x, y, align);
		return this;
	}

	public UI<T> setSize(float width, float height) {
		actor.setSize(width, height);
		return this;
	}

	public UI<T> setColor(Color color) {
		actor.setColor(color);
		return this;
	}

	public UI<T> setX(float x) {
		actor.setX(x);
		return this;
	}

	public UI<T> setY(float y) {
		actor.setY(y);
		return this;
	}

	public UI<T> setName(String name) {
		actor.setName(name);
		return this;
	}

	public UI<T> setVisible(boolean visible) {
		actor.setVisible(visible);
		return this;
	}

	public UI<T> copyBounds(Actor other) {
		actor.setBounds(other.getX(), other.getY(), other.getWidth(), other.getHeight());
		return this;
	}

	public UI<T> touchOff() {
		actor.setTouchable(Touchable.disabled);
		return this;
	}

	public UI<T> addClicAction() {
		return addClicAction(null);
	}

	/** Press feedback: the actor takes the given tint, or grey, while it is held down. */
	public UI<T> addClicAction(final Color color) {
		actor.addListener(new InputListener() {
			private final Color normal = new Color();

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				normal.set(actor.getColor());
				actor.setColor(color != null ? color : Color.GRAY);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				actor.setColor(normal);
			}
		});
		return this;
	}

	/** Adds the actor to the stage being built or shown. */
	public T show() {
		game.getStage().addActor(actor);
		return actor;
	}

	public T show(Stage stage) {
		stage.addActor(actor);
		return actor;
	}

	public T show(Group group) {
		group.addActor(actor);
		return actor;
	}

	public T getActor() {
		return actor;
	}
}
