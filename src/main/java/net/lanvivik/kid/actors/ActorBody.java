/*
 * Keeps a list of fixture definitions and, on demand, builds one Box2D body at the actor's
 * position. Pixels are divided by 32 to give world units, and the body is tagged with the actor's
 * name as its user-data type. Place the actor before calling createBody.
 */
package net.lanvivik.kid.actors;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

public class ActorBody extends Actor {
    public Body body;
    private World world;
    private Array<FixtureDef> fixtureDefs = new Array<FixtureDef>();
    private Vector2 def = new Vector2();

    public ActorBody(World world, FixtureDef ... fixtureDefs) {
        this.world = world;
        this.fixtureDefs.addAll(fixtureDefs);
    }

    public void createBody() {
        // Repeated calls keep the first body, so moving the actor afterwards does not move the
        // body.
        if (body != null) return;
        BodyDef bodyDef = new BodyDef();
        // BodyDef's type is left at its default, so the body is static.
        bodyDef.position.set(def.set(getX() / 32f, getY() / 32f));
        body = world.createBody(bodyDef);
        UserData userData = new UserData();
        userData.type = getName();
        body.setUserData(userData);
        for (FixtureDef fixtureDef : fixtureDefs) {
            body.createFixture(fixtureDef);
        }
    }
}
