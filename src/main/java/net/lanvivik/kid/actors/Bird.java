/*
 * A Spine bird that sits until fly is called. fly plays one of three random flying animations
 * while drifting up 800 px and sideways over 3 s. reStart stops the flight and sets the bird back
 * to its sitting pose.
 */
package net.lanvivik.kid.actors;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import net.lanvivik.kid.R;
import net.lanvivik.kid.tools.ReStartListener;

public class Bird extends SpineActor implements ReStartListener {
    private boolean isFlying = false;

    public Bird(boolean front) {
        super(front ? R.spine.BirdFront : R.spine.BirdBack, front ? R.spine.BirdFront_json : R.spine.BirdBack_json, 0.1f);
        animationState.setAnimation(0, "sit", false);
    }

    @Override
    protected void positionChanged() {
        // The skeleton root tracks the horizontal centre and the bottom edge, so the bird stands
        // on the actor's base.
        skeleton.setX(getX(Align.center));
        skeleton.setY(getY());
    }

    public boolean fly() {
        // Returns true only on the call that starts a flight, so callers can react once.
        if (!isFlying) {
            isFlying = true;
            animationState.setAnimation(0, "flying" + MathUtils.random(1, 3), true);
            // MathUtils.random(int, int) includes both ends, so the sideways drift is between -400
            // and 600 px.
            addAction(Actions.moveBy(MathUtils.random(-400, 600), 800, 3f));
            return true;
        }
        return false;
    }

    @Override
    public void reStart(Body body) {
        if (isFlying) {
            clearActions();
            isFlying = false;
            // With a body, the bird is recentred on the body's position scaled by 32; without one,
            // it stays where the flight left it.
            if (body != null) setPosition(body.getPosition().x * 32, body.getPosition().y * 32, Align.center);
            animationState.setAnimation(0, "sit", false);
        }
    }
}
