/*
 * A rolling Spine boulder that waits in the scrolling map until its screen x enters a narrow
 * window. It then becomes a kinematic circular sensor body moving left, and the actor's x follows
 * the body every frame. On triggering it plays a sound and shows a stop image for two seconds. Its
 * body is tagged "dead". reStart returns it to its saved bottom-centre and stops the body.
 */
package net.lanvivik.kid.actors;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import net.lanvivik.kid.R;
import net.lanvivik.kid.tools.ReStartListener;

import var3d.net.center.VGame;

public class Boulder extends SpineActor implements ReStartListener {
    private Group map;
    private World world;
    /**
     * The bottom-centre in pixels, captured when the body is first built; createBody and reStart
     * return the boulder here.
     */
    private float prefX, prefY;
    public Body body;
    private boolean isGoing = false;
    private VGame game;

    public Boulder(Group map, World world, VGame game) {
        super(R.spine.Boulder, R.spine.Boulder_json, 0.2f);
        animationState.setAnimation(0, "boulderRolling", true);
        this.map = map;
        this.world = world;
        this.game = game;
    }

    @Override
    protected void positionChanged() {
        // Unlike the bird, the skeleton is placed at the actor's centre on both axes.
        skeleton.setX(getX(Align.center));
        skeleton.setY(getY(Align.center));
    }

    private int counter = 0;

    @Override
    public void act(float delta) {
        super.act(delta);
        if (!isGoing) {
            // Runs once every four calls: the post-increment values 0 to 2 fail, 3 passes, and the
            // counter resets.
            if (counter++ > 2) {
                counter = 0;
                // Screen x is the actor x plus the map group's scroll offset; only a value
                // strictly between 1450 and 1500 triggers go.
                float rx = getX() + map.getX();
                if (1450 < rx && rx < 1500) go();
            }
        } else {
            // The body position times 32 is the centre x in pixels, and subtracting half the width
            // gives the left edge.
            setX(body.getPosition().x * 32 - getWidth() / 2);
        }
    }

    public void go() {
        game.playSound(R.music.boulder);
        createBody();
        body.setLinearVelocity(-5, 0);
        isGoing = true;
        // The stop image is centred 500 px left of the boulder, inside the map group, and is
        // removed after 2 s.
        Image stop = game.getImage(R.image.stop).setPosition(getX() - 500, getY(Align.center), Align.center).touchOff().show(map);
        stop.addAction(Actions.delay(2f, Actions.removeActor()));
    }

    public void createBody() {
        // An existing body is reused and moved back to the saved point rather than duplicated.
        if (body != null) {
            body.setTransform(prefX / 32, prefY / 32, 0);
            return;
        }
        prefX = getX(Align.center);
        // The body origin sits at the bottom-centre, which matches the bottom alignment reStart
        // uses.
        prefY = getY();
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.KinematicBody;
        bodyDef.position.set(new Vector2(getX(Align.center) / 32, getY() / 32));
        body = world.createBody(bodyDef);
        CircleShape circle = new CircleShape();
        float hx = getWidth() / 2 / 32;
        circle.setRadius(hx);
        // Shifting the circle up by half the height centres the circle on the actor, since the
        // origin is at its bottom; the radius is half the width in world units.
        circle.setPosition(new Vector2(0, getHeight() / 2 / 32));
        FixtureDef fixture = new FixtureDef();
        fixture.density = 100;
        fixture.shape = circle;
        // A sensor fixture reports contacts without any collision response.
        fixture.isSensor = true;
        body.createFixture(fixture);
        circle.dispose();
        UserData userData = new UserData();
        userData.type = "dead";
        userData.actor = this;
        body.setUserData(userData);
    }

    @Override
    public void reStart(Body body) {
        // Does nothing unless triggered; clearing isGoing re-arms the window check in act.
        if (isGoing) {
            clearActions();
            isGoing = false;
            setPosition(prefX, prefY, Align.bottom);
            body.setLinearVelocity(0, 0);
            body.setTransform(prefX / 32, prefY / 32, 0);
        }
    }
}
