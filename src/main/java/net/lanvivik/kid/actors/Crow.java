/*
 * Spine-animated crow that waits until the scrolling map brings it into a fixed screen band, then
 * plays a sound, gets a kinematic sensor body moving left and briefly shows a stop image ahead of
 * it. While flying, act copies the body's x into the actor at 32 pixels per meter. reStart puts
 * the actor and the given body back at the recorded start point.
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

public class Crow extends SpineActor implements ReStartListener {
    public Body body;
    private boolean isGoing = false;
    /**
     * Centre of the actor when the body was first created; every later launch and restart returns
     * here.
     */
    private float prefX, prefY;
    private int frameCounter = 0;
    private Group map;
    private World world;
    private VGame game;

    public Crow (Group map, World world, VGame game) {
        super(R.spine.Crow, R.spine.Crow_json, 0.08f);
        animationState.setAnimation(0, "crowFlying", true);
        this.map = map;
        this.world = world;
        this.game = game;

    }

    @Override
    protected void positionChanged() {
        skeleton.setX( getX(Align.center) );
        skeleton.setY( getY(Align.center) - 10);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (!isGoing) {
            // only check the trigger range every few frames
            if ((frameCounter++) > 2) {
                // The old counter value is compared, so the band check runs on every fourth call.
                frameCounter = 0;
                float bodyX = getX() + map.getX();
                // Screen x of the left edge: for example, actor x 2000 with map x -520 gives 1480,
                // which is inside the band.
                if (1450 < bodyX && bodyX < 1500) go();
            }
        } else setX(body.getPosition().x * 32 - getWidth() / 2);
    }

    public void go() {
        game.playSound(R.music.crow01);
        createBody();
        // At 32 pixels per meter this is 160 pixels per second leftward.
        body.setLinearVelocity(-5, 0);
        isGoing = true;
        Image stop = game.getImage(R.image.stop).setPosition(getX() - 500, getY(Align.center), Align.center).touchOff().show(map);
        stop.addAction(Actions.delay(2, Actions.removeActor()));
    }

    /**
     * Only the first call builds the body and records prefX and prefY; later calls just move the
     * existing body back there.
     */
    public void createBody() {
        if (body != null) {
            body.setTransform(prefX /32, prefY /32, 0);
            return;
        }
        prefX = getX(Align.center);
        prefY = getY(Align.center);
        BodyDef def = new BodyDef();
        def.type = BodyDef.BodyType.KinematicBody;
        // Half extents in meters, as setAsBox expects; a 64x32 actor gives w 1 and h 0.5.
        float h = getHeight() / 2 / 32;
        float w = getWidth() / 2 / 32;
        def.position.set(new Vector2(getX(Align.center) / 32, getY(Align.center) / 32));
        body = world.createBody(def);
        PolygonShape shape = new PolygonShape();
        shape.setAsBox(w, h);
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.density = 100;
        fixtureDef.isSensor = true;
        body.createFixture(fixtureDef);
        shape.dispose();
        UserData userData = new UserData();
        userData.type = "dead";
        userData.actor = this;
        body.setUserData(userData);
    }

    @Override
    public void reStart(Body body) {
        // There is nothing to undo if the crow never launched.
        if (!isGoing) return;
        clearActions();
        isGoing = false;
        setPosition(prefX, prefY, Align.center);
        body.setLinearVelocity(0, 0);
        body.setTransform(prefX /32, prefY /32, 0);
    }
}
