/*
 * Runs an obstacle that kills the rider on contact: a Spine animal with a kinematic sensor body
 * whose UserData type is dead. Until it scrolls into a screen band it only animates; act then
 * calls go, which builds or resets the body. For a mover, go also sends the body left and flashes
 * a stop sign. While going, act copies the body's x onto the actor, and reStart puts everything
 * back so the trigger can fire again.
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

public class Bull extends SpineActor implements ReStartListener {
    public Body body;
    private float prefX, prefY;
    private boolean isGoing = false;
    private boolean isMover = false;
    /**
     * Throttles the range check: counts 0 to 2 skip, so the check runs on every fourth frame.
     */
    private int tickCounter = 0;
    private Group map;
    private World world;
    private VGame game;

    public Bull(Group map, World world, VGame game, boolean isMover) {
        super(R.spine.Bull, R.spine.Bull_json, 0.13f);
        this.map = map;
        this.world = world;
        this.game = game;
        // Narrowing the actor by 60 px also narrows the hit polygon, which is built from the
        // width.
        setWidth(getWidth() - 60);
        this.isMover = isMover;
    }

    private void play() {
        if (isMover) {
            animationState.setAnimation(0, "run", true);
        } else {
            animationState.setAnimation(0, "angry", true);
        }
    }

    @Override
    protected void positionChanged() {
        skeleton.setX(getX(Align.center) + 50);
        skeleton.setY(getY(Align.center) + 10);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (!isGoing) {
            // check every few frames whether the bull has scrolled into range
            if (tickCounter++ > 2) {
                tickCounter = 0;
                float x = getX() + map.getX();
                // x is the left edge plus the map's scroll offset, tested against a 50 px band
                // between 1450 and 1500.
                if (1450 < x && x < 1500) {
                    go();
                }
            }
        } else {
            // Only x follows the body; the body is given no vertical speed.
            setX(body.getPosition().x * 32 - getWidth() / 2);
        }
    }

    public void go() {
        game.playSound(R.music.cow_moo_10);
        isGoing = true;
        createBody();
        if (isMover) {
            // -5 m/s is 160 px per second to the left.
            body.setLinearVelocity(-5, 0);
            animationState.setAnimation(0, "run", true);
            // A stop sign appears 500 px to the left on the map and is removed after 2 s.
            Image signal = game.getImage(R.image.stop).setPosition(getX() - 500, getY(Align.center),
                    Align.center).touchOff().show(map);

            signal.addAction(Actions.delay(2, Actions.removeActor()));
        } else {
            animationState.setAnimation(0, "angry", true);
        }
    }

    public void createBody() {
        // On reuse, the body moves back to the stored spawn centre.
        if (body != null) {
            body.setTransform(prefX / 32, prefY / 32, 0);
            return;
        }
        prefX = getX(Align.center);
        prefY = getY(Align.center);
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.KinematicBody;
        bodyDef.position.set(new Vector2(getX(Align.center) / 32, getY(Align.center) / 32));
        body = world.createBody(bodyDef);
        PolygonShape polygonShape = new PolygonShape();

        // Five-point outline: a full-width bottom, the right side up to mid-height, a peak at the
        // top centre, and the left side ending 1 px above mid-height.
        Vector2 vertice1 = new Vector2(-getWidth() / 2 / 32, -getHeight() / 2 / 32);
        Vector2 vertice2 = new Vector2(getWidth() / 2 / 32, -getHeight() / 2 / 32);
        Vector2 vertice3 = new Vector2(getWidth() / 2 / 32, 0);
        Vector2 vertice4 = new Vector2(0, getHeight() / 2 / 32);
        Vector2 vertice5 = new Vector2(-getWidth() / 2 / 32, 1 / 32f);

        polygonShape.set(new Vector2[] {vertice1, vertice2, vertice3, vertice4, vertice5});

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = polygonShape;
        fixtureDef.density = 100;
        // As a sensor it reports contacts but never pushes the rider; the kill comes only from the
        // dead type.
        fixtureDef.isSensor = true;
        body.createFixture(fixtureDef);
        polygonShape.dispose();
        UserData userData = new UserData();
        userData.type = "dead";
        userData.actor = this;
        body.setUserData(userData);
    }

    @Override
    public void reStart(Body body) {
        // Only a started bull is reset, and clearing isGoing re-arms the range check in act.
        if (isGoing) {
            clearActions();
            isGoing = false;
            setPosition(prefX, prefY, Align.center);
            play();
            body.setLinearVelocity(0, 0);
            body.setTransform(prefX / 32, prefY / 32, 0);
        }
    }
}
