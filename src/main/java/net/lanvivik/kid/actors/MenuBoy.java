/*
 * Menu Spine actor looping the "final" animation, with the skeleton anchored at the actor's
 * lower-left corner rather than its centre.
 */
package net.lanvivik.kid.actors;

import net.lanvivik.kid.R;

public class MenuBoy extends SpineActor {

    public MenuBoy() {
        super(R.spine.menu_biker, R.spine.menu_biker_json, 0.3f);
        animationState.setAnimation(0, "final", true);
    }

    @Override
    protected void positionChanged() {
        skeleton.setX(getX());
        skeleton.setY(getY());
    }


}
