/*
 * A hazard that waits in the scrolling map until its screen x enters a narrow window. It then
 * becomes a kinematic sensor body moving left, and the actor's x follows that body every frame. On
 * triggering it plays a sound and shows a stop image for two seconds. reStart stops it and sends
 * it back to its saved centre, so it can trigger again.
 */
package net.lanvivik.kid.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import net.lanvivik.kid.R;
import net.lanvivik.kid.tools.ReStartListener;

import var3d.net.center.VGame;

public class ActorSkater extends Actor implements ReStartListener {
    private TextureRegion bg;
    private VGame game;
    private Group map;
    private World world;
    /**
     * The actor centre in pixels, captured when the body is first built; createBody and reStart
     * both return the skater here.
     */
    private float prefX, prefY;
    public Body body;
    private boolean isGoing = false;

    public ActorSkater(VGame game, Group map, World world) {
        bg = game.getTextureRegion(R.image.skater);
        this.game = game;
        this.map = map;
        this.world = world;
        setTouchable(Touchable.disabled);
        setSize(bg.getRegionWidth(), bg.getRegionHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(bg, getX(), getY());
    }

    private int counter = 0;

    @Override
    public void act(float delta) {
        super.act(delta);
        if (!isGoing) {
            // The window check runs once every four calls: the post-increment values 0, 1 and 2
            // fail, 3 passes, and then the counter resets.
            if (counter++ > 2) {
                counter = 0;
                // Adding the map group's x, which is its scroll offset, gives the on-screen x; go
                // fires only while this lies strictly between 1450 and 1500.
                float rx = getX() + map.getX();
                if (1450 < rx && rx < 1500) go();
            }
        } else {
            // The body position times 32 gives the centre in pixels, and subtracting half the
            // width gives the left edge; only x follows the body.
            setX(body.getPosition().x * 32 - getWidth() / 2);
        }
    }

    public void go() {
        game.playSound(R.music.kid);
        createBody();
        // At the 32 px scale, -5 units per second is 160 px per second to the left.
        body.setLinearVelocity(-5, 0);
        isGoing = true;
        // The stop image is centred 500 px left of the skater at its vertical centre, inside the
        // map group, and removes itself after 2 s.
        Image stop = game.getImage(R.image.stop).setPosition(getX() - 500, getY(Align.center), Align.center).touchOff().show(map);
        stop.addAction(Actions.delay(2f, Actions.removeActor()));
    }

    public void createBody() {
        // Later runs reuse the existing body, moving it back to the saved centre instead of
        // creating a second one.
        if (body != null) {
            body.setTransform(prefX / 32, prefY / 32, 0);
            return;
        }
        prefX = getX(Align.center);
        prefY = getY(Align.center);
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.KinematicBody;
        // The box half-extents are the actor's half-size converted from pixels to world units.
        float hy = (getHeight() / 2 / 32);
        float hx = getWidth() / 2 / 32;
        bodyDef.position.set(new Vector2(getX(Align.center) / 32, getY(Align.center) / 32));
        body = world.createBody(bodyDef);
        PolygonShape box = new PolygonShape();
        box.setAsBox(hx, hy);
        FixtureDef fixture = new FixtureDef();
        fixture.shape = box;
        fixture.density = 100;
        // A sensor fixture reports contacts without pushing other bodies.
        fixture.isSensor = true;
        body.createFixture(fixture);
        box.dispose();
        UserData userData = new UserData();
        userData.type = "dead";
        userData.actor = this;
        // The "dead" type and a back-reference let contact handling find this actor from the body.
        body.setUserData(userData);
    }

    @Override
    public void reStart(Body body) {
        // Does nothing unless triggered; clearing isGoing re-arms the window check in act.
        if (isGoing) {
            clearActions();
            isGoing = false;
            setPosition(prefX, prefY, Align.center);
            body.setLinearVelocity(0, 0);
            body.setTransform(prefX / 32, prefY / 32, 0);
        }
    }
}
