/*
 * Tag for Box2D bodies: type label, owning actor, visibility flag.
 */
package net.lanvivik.kid.actors;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class UserData {
    public boolean isVisible = true;
    public String type;
    public Actor actor;
}
