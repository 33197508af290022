/*
 * Runs a car that drives toward the rider once it scrolls into a screen band: a Spine actor with a
 * solid kinematic body made of a low box with a cab on top. Its UserData type car lets the rider's
 * head-on check kill on a side hit, while the top can still be ridden on. act polls the range
 * until go starts the body at 5 m/s to the left, then copies the body's x onto the actor. reStart
 * returns it to its stored bottom-centre spawn.
 */
package net.lanvivik.kid.actors;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import net.lanvivik.kid.R;
import net.lanvivik.kid.tools.ReStartListener;

import var3d.net.center.VGame;

public class Car extends SpineActor implements ReStartListener {

    public Body body;
    private float prefX, prefY;
    private boolean isGoing = false;
    /**
     * Range check throttle: counts 0 to 2 skip, so the check runs on every fourth frame.
     */
    private int tickCounter = 0;
    private Group map;
    private World world;
    private VGame game;

    public Car(Group map, World world, VGame game) {
        super(R.spine.Car, R.spine.Car_json, 0.2f);

        animationState.setAnimation(0, "car", true);
        this.map = map;
        this.world = world;
        this.game = game;

    }

    @Override
    protected void positionChanged() {
        skeleton.setX(getX(Align.center) + 10);
        skeleton.setY(getY(Align.center));
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (!isGoing) {
            // check every few frames whether the car has scrolled into range
            if (tickCounter++ > 2) {
                tickCounter = 0;
                float x = getX() + map.getX();
                // x is the car's left edge plus the map's scroll offset, tested in a 50 px band.
                if (1450 < x && x < 1500) {
                    go();
                }
            }
        } else {
            setX(body.getPosition().x * 32 - getWidth() / 2);
        }
    }

    public void go() {
        game.playSound(R.music.car_horn03);
        createBody();
        // -5 m/s is 160 px per second to the left, set on every go, including with a reused body.
        body.setLinearVelocity(-5, 0);
        isGoing = true;

        Image sign = game.getImage(R.image.stop).setPosition(getX() - 500, getY(Align.center), Align.center)
                .touchOff().show(map);
        sign.addAction(Actions.delay(2, Actions.removeActor()));

    }

    public void createBody() {
        if (body != null) {
            float halfHeight = getHeight() / 3.5f / 32;
            // The stored spawn is the bottom, so the body centre is raised by halfHeight again.
            body.setTransform(prefX / 32, prefY / 32 + halfHeight, 0);
            return;
        }
        // Stores the bottom centre rather than the centre; the reuse branch and reStart both add
        // halfHeight on top of it.
        prefX = getX(Align.center);
        prefY = getY();

        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.KinematicBody;
        // Half-height of the lower box. The body centre sits halfHeight above the bottom so the box
        // rests on the bottom edge. With a 70 px actor, halfHeight is 20 px.
        float halfHeight = getHeight() / 3.5f / 32.f;
        float halfWidth = getWidth() / 2 / 32;
        bodyDef.position.set(new Vector2(getX(Align.center) / 32, getY() / 32 + halfHeight));
        body = world.createBody(bodyDef);
        PolygonShape polygonShape = new PolygonShape();
        // A solid box rather than a sensor, so the rider collides with it and can land on it.
        polygonShape.setAsBox(halfWidth, halfHeight);
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = polygonShape;
        fixtureDef.density = 100;
        body.createFixture(fixtureDef);
        PolygonShape polygonShape2 = new PolygonShape();
        // Cab outline: from the box's top-left corner up to a flat top between x 0 and
        // halfWidth/2, then down to the box's top-right corner.
        Vector2 vertice1 = new Vector2(-halfWidth, halfHeight);

        // The cab rises to 2.5 * halfHeight. Its top is then 3.5 * halfHeight above the bottom,
        // the full actor height: 70 px in the example.
        Vector2 vertice2 = new Vector2(0, halfHeight * 2.5f);

        Vector2 vertice3 = new Vector2(halfWidth / 2, halfHeight * 2.5f);

        Vector2 vertice4 = new Vector2(halfWidth, halfHeight);

        polygonShape2.set(new Vector2[] {vertice1, vertice2, vertice3, vertice4});
        fixtureDef.shape = polygonShape2;
        body.createFixture(fixtureDef);
        polygonShape.dispose();
        polygonShape2.dispose();
        UserData userData = new UserData();
        userData.type = "car";
        userData.actor = this;
        body.setUserData(userData);

    }

    @Override
    public void reStart(Body body) {
        if (isGoing) {
            clearActions();
            isGoing = false;
            float halfHeight = getHeight() / 3.5f / 32;
            // Align.bottom matches the stored bottom-centre spawn, while the body is placed
            // halfHeight higher at the box centre.
            setPosition(prefX, prefY, Align.bottom);
            body.setLinearVelocity(0, 0);
            body.setTransform(prefX / 32, prefY / 32 + halfHeight, 0);
        }
    }

}
