/*
 * Spine dog that loops its sleeping animation, keeping the skeleton anchored at the actor's centre
 * whenever the actor moves.
 */
package net.lanvivik.kid.actors;

import com.badlogic.gdx.utils.Align;

import net.lanvivik.kid.R;

public class Dog extends SpineActor {

    public Dog () {
        super(R.spine.Dog, R.spine.Dog_json, 0.2f);
        animationState.setAnimation(0, "sleeping", true);
    }

    @Override
    protected void positionChanged() {
        skeleton.setX( getX(Align.center) );
        skeleton.setY( getY(Align.center) );
    }

}
