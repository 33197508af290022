/*
 * Stand-in for the var3d framework's frame animation actor: plays TextureRegion frames and draws
 * the current one at the actor's place.
 */
package var3d.net.center;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ActorAnimation extends Actor {
	private final Animation<TextureRegion> animation;
	private float time;
	private boolean playing;

	public ActorAnimation(TextureRegion[] regions) {
		animation = new Animation<TextureRegion>(0.1f, regions);
		setSize(regions[0].getRegionWidth(), regions[0].getRegionHeight());
	}

	public void setFrameTime(float frameTime) {
		animation.setFrameDuration(frameTime);
	}

	public void setPlayMode(Animation.PlayMode playMode) {
		animation.setPlayMode(playMode);
	}

	public void play() {
		time = 0;
		playing = true;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (playing) time += delta;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
		batch.draw(animation.getKeyFrame(time), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(),
				getScaleX(), getScaleY(), getRotation());
		batch.setColor(1, 1, 1, 1);
	}
}
