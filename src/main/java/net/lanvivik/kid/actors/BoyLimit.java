/*
 * Drives the rider as a Spine skeleton whose placement and tilt follow a Box2D dynamic body built
 * from two wheel circles and a light frame polygon. The input methods (go, fastGo, defGo, jump)
 * and the inner contact listener all change the shared jumpNum state. That state selects
 * animations, gates jumps, and tells act whether to clamp speed and where to put the sparks. Each
 * frame, act clamps speed, spins the wheel bones, limits the body angle and copies the body pose
 * onto the actor. createBody must run before go, jump or act, since they all read body.
 */
package net.lanvivik.kid.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.Bone;

import net.lanvivik.kid.MyGame;
import net.lanvivik.kid.R;
import net.lanvivik.kid.stages.StageLimitMode;

import var3d.net.center.VGame;
import var3d.net.center.VLabel;

public class BoyLimit extends SpineActor {
    /**
     * Null until createBody first runs; after that the same body is kept and reset on each later
     * call.
     */
    public Body body;
    /**
     * Railing stunt variant from 3 to 6, chosen by railing. It picks both the animation name and
     * the spark offset used in act.
     */
    private int stuntId;
    private boolean isDead = false;
    /**
     * Motion state: 0 on the ground, 1 after the first jump, 2 after the mid-air stunt, -1 on an
     * up railing, -3 on a flat railing, -5 on a down railing. Any value of 0 or below counts as
     * grounded for jumping and speed clamping.
     */
    private int jumpNum = 0;
    /**
     * True while pedalling; act then adds 0.5 to the speed each frame instead of taking it away.
     */
    public boolean isFastGo = false;
    /**
     * Wheel bone angle in degrees. It is an int, so each frame's result is truncated to a whole
     * degree.
     */
    private int wheelRotation = 0;
    private VGame game;
    private StageLimitMode stageGame;
    private World world;
    private Group map;
    /**
     * Advanced and drawn by this actor itself. It is shown only between the begin and end of a
     * railing contact.
     */
    public ActorSparks actorSparks;
    private Bone root;
    private Bone rightWheelBone;
    private Bone leftWheelBone;
    /**
     * Reused label that is added to the top stage each time a start marker is hit.
     */
    private VLabel lab_check;

    public BoyLimit(VGame game, World world, Group map) {
        super(R.cycleBoy.skeleton, R.cycleBoy.skeleton_json, 0.1f);
        this.game = game;
        // The stage is looked up from the game's user data, so it must be stored under this key
        // before a rider is built.
        this.stageGame = (StageLimitMode) game.getUserData("stageLimitMode");
        this.world = world;
        this.map = map;

        actorSparks = new ActorSparks(game);
        actorSparks.setVisible(false);

        // Resets the state flags and plays the spawn animations before the first go.
        start();

        root = skeleton.getRootBone();
        // These bones drive both the wheel spin in act and the wheel fixture positions in
        // createBody.
        rightWheelBone = skeleton.findBone("bone22");
        leftWheelBone = skeleton.findBone("bone21");
        // A bottom origin makes the rotateTo in act tilt the actor about its bottom centre.
        setOrigin(Align.bottom);
        this.lab_check = game.getLabel(R.strings.go).setPosition(100, 250).touchOff()
                .setColor(Color.valueOf("baff00")).getActor();
        lab_check.setStroke(Color.DARK_GRAY, 1.5f);
    }

    public void createBody() {

        // On a restart the existing body is reused. It is moved back to the actor's spot, stopped,
        // and its fixtures are turned back from sensors to solid.
        if (body != null) {
            body.setTransform(new Vector2(getX() / 32, getY(Align.center) / 32), 0);
            body.setAngularVelocity(0);
            body.setLinearVelocity(0, 0);
            for (Fixture fixture : body.getFixtureList()) {
                fixture.setSensor(false);
            }
            return;
        }
        // Wheel radius of 18 px in metres (0.5625 m), at the 32 px per metre scale used
        // throughout.
        float radius = 18f / 32f;

        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        bodyDef.position.set(new Vector2(getX() / 32, getY(Align.center) / 32));
        body = world.createBody(bodyDef);
        UserData data = new UserData();
        data.type = "boy";
        body.setUserData(data);

        FixtureDef fixtureDef = new FixtureDef();
        CircleShape circle = new CircleShape();
        {
            // two wheels
            circle.setRadius(radius);
            // Each wheel centre is pushed outward one radius from its bone. Both wheels sit at the
            // right bone's height.
            circle.setPosition(new Vector2(rightWheelBone.getX() / 32 + circle.getRadius(),
                    rightWheelBone.getY() / 32));
            fixtureDef.shape = circle;
            // Wheel density 100 against the frame's 1.0 puts almost all of the mass in the wheels.
            fixtureDef.density = 100;
            // createFixture copies the shape, so the same CircleShape can be moved and reused for
            // the second wheel.
            body.createFixture(fixtureDef);

            circle.setPosition(new Vector2(leftWheelBone.getX() / 32 - circle.getRadius(),
                    rightWheelBone.getY() / 32));
            fixtureDef.shape = circle;
            body.createFixture(fixtureDef);
            // light main body
            PolygonShape polygon = new PolygonShape();
            Vector2 rightVertex = new Vector2(rightWheelBone.getX() / 32 + circle.getRadius(),
                    rightWheelBone.getY() / 32);
            Vector2 leftVertex = new Vector2(leftWheelBone.getX() / 32 - circle.getRadius(),
                    rightWheelBone.getY() / 32);
            // The frame quad spans the two wheel centres at the bottom and a 1 m wide top edge,
            // half the actor height above the body origin.
            Vector2 topLeftVertex = new Vector2(-0.5f, getHeight() / 2 / 32);
            Vector2 topRightVertex = new Vector2(0.5f, getHeight() / 2 / 32);
            polygon.set(new Vector2[] {rightVertex, leftVertex, topLeftVertex, topRightVertex});
            fixtureDef.shape = polygon;
            fixtureDef.density = 1.0f;
            body.createFixture(fixtureDef);
            polygon.dispose();
            circle.dispose();
        }
        // Sets the listener for the whole world and replaces any earlier one. Only the first build
        // reaches this line, because reuse returns early.
        world.setContactListener(new ListenerClass());
    }

    public void stop() {
        animationState.setAnimation(0, "spawnSinging", true);
    }

    public void start() {
        jumpNum = 0;
        isDead = false;
        isFastGo = false;
        // Plays the spawn idle once, then loops the singing animation queued behind it.
        animationState.setAnimation(0, "spawnidle2", false);
        animationState.addAnimation(0, "spawnSinging", true, 0);

    }

    public void go() {
        if (isDead)
            return;

        animationState.setAnimation(0, "spawnStart2", false);

        animationState.addAnimation(0, "idle", true, 0);
        // Sets 10 m/s forward; the next act raises it to the 13 m/s floor. A speed of exactly 0 is
        // never clamped, which keeps the rider still until go.
        body.setLinearVelocity(10f, body.getLinearVelocity().y);
    }

    public void fastGo() {
        if (isDead)
            return;

        // Pedalling can only start on flat ground (jumpNum 0), not in the air or on a railing.
        if (jumpNum == 0 && !isFastGo) {
            animationState.setAnimation(0, "pedalling", true);
            isFastGo = true;
        }
    }

    public void defGo() {
        if (isDead)
            return;

        if (isFastGo) {
            animationState.setAnimation(0, "idle", true);
            isFastGo = false;
        }
    }

    public void dead() {
        // Runs once; later calls do nothing.
        if (!isDead) {
            stageGame.isGameOver = true;
            game.playSound(R.music.die);
            isDead = true;
            animationState.setAnimation(0, "die", false);
            // The game over follows one second later so the die animation can play. The delay
            // still runs because act calls super.act before its isDead return.
            addAction(Actions.delay(1f, Actions.run(new Runnable() {

                @Override
                public void run() {
                    stageGame.gameOver();

                }
            })));
        }
    }

    public void jump() {
        if (isDead)
            return;

        // A state of 0 or below allows a normal jump, and 1 allows one stunt. At 2, presses are
        // ignored until land resets the state.
        if (jumpNum <= 0) {
            game.playSound(R.music.jump);
            animationState.setAnimation(0, "jump", false);
            // Rotation is in degrees; 57.3 is about one radian. At 30° the sine is 0.5, lift is 5
            // and the launch speed is 27 m/s.
            float lift = (float) (10f * Math.sin(getRotation() / 57.3f));
            // Lifts the body 1 m (32 px) before setting the upward speed of 22 m/s plus lift.
            body.setTransform(body.getPosition().x, body.getPosition().y + 1, body.getAngle());
            body.setLinearVelocity(body.getLinearVelocity().x, 22f + lift);
            jumpNum = 1;
        } else if (jumpNum == 1) {
            stageGame.playAddUpScore(10);
            game.playSound(R.music.jumpstunt);
            // random(8) includes both ends, so all nine cases 0 to 8 can occur and default is
            // never reached.
            switch (MathUtils.random(8)) {
            case 0:
                animationState.setAnimation(0, "awesomePunk", false);
                break;
            case 1:
                animationState.setAnimation(0, "backflip", false);
                break;
            case 2:
                animationState.setAnimation(0, "eagleFly", false);
                break;
            case 3:
                animationState.setAnimation(0, "fly", false);
                break;
            case 4:
                animationState.setAnimation(0, "frontflip", false);
                break;
            case 5:
                animationState.setAnimation(0, "nohands", false);
                break;
            case 6:
                animationState.setAnimation(0, "roller coaster", false);
                break;
            case 7:
                animationState.setAnimation(0, "superman", false);
                break;
            case 8:
                animationState.setAnimation(0, "tailwhip", false);
                break;
            default:

                break;
            }
            jumpNum++;
            // hover briefly during the stunt, then fall back down
            world.setGravity(Vector2.Zero);
            body.setLinearVelocity(body.getLinearVelocity().x, 0);
            addAction(Actions.delay(0.5F, Actions.run(new Runnable() {
                @Override
                public void run() {
                    world.setGravity(MyGame.Gravity);
                    body.setLinearVelocity(body.getLinearVelocity().x, -10f);
                }
            })));
        }
    }

    public void land() {

        // Ignored while already grounded, so repeated ground contacts don't restart the landing
        // animation.
        if (jumpNum != 0) {
            jumpNum = 0;
            animationState.setAnimation(0, "landing", false);
            // With the forward button held, pedalling replaces the landing animation at once;
            // otherwise idle is queued after it.
            if (stageGame.btn_forward.isPressed()) {
                isFastGo = true;
                animationState.setAnimation(0, "pedalling", true);
            } else {
                animationState.addAnimation(0, "idle", true, 0);
            }
        }
    }

    public void uphill() {

        // The guard keeps each new contact with the same railing from restarting the loop.
        if (jumpNum != -1) {
            jumpNum = -1;
            animationState.setAnimation(0, "horizontalStunt1", true);
        }
    }

    public void downhill() {
        if (jumpNum != -5) {
            jumpNum = -5;
            animationState.setAnimation(0, "downSlopeStunt1", true);
        }
    }

    public void railing() {
        if (jumpNum != -3) {
            jumpNum = -3;
            // A new variant is drawn each time the rider enters a flat railing from another state.
            stuntId = MathUtils.random(3, 6);// 3,4,5,6
            animationState.setAnimation(0, "horizontalStunt" + stuntId, true);
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // super.act has already run the actions, so a pending game over delay still fires while
        // everything below is skipped.
        if (isDead) {
            return;
        }

        // keep horizontal speed within bounds while on the ground
        float velX = body.getLinearVelocity().x;
        // Example: at 20 m/s with isFastGo set, the speed gains 0.5 per frame and reaches 25 after
        // 10 frames. Once released, it loses 0.5 per frame down to 13. In the air (jumpNum 1 or 2)
        // the speed is left alone.
        if (jumpNum <= 0) {
            float velY = body.getLinearVelocity().y;
            if (velX != 0) {
                if (velX < 13f) {
                    body.setLinearVelocity(13f, velY);
                } else if (velX > 25f) {
                    body.setLinearVelocity(25f, velY);
                } else {
                    if (isFastGo) {
                        body.setLinearVelocity(velX + 0.5f, velY);
                    } else {
                        body.setLinearVelocity(velX - 0.5f, velY);
                    }
                }
            }
        }

        // The wheels turn backwards by the speed in degrees each frame, and the angle wraps to 0
        // once it passes -360.
        wheelRotation -= velX;
        if (wheelRotation < -360) {
            wheelRotation = 0;
        }
        rightWheelBone.setRotation(wheelRotation);
        leftWheelBone.setRotation(wheelRotation);

        Vector2 pos = body.getPosition();
        // During the first jump the body is held at a fixed tilt of 0.4 rad, about 23 degrees.
        if (jumpNum == 1) {
            body.setTransform(pos, 0.4f);
        }

        float rotRaw = body.getAngle();
        // The angle is capped at ±0.8 rad (about 46 degrees), and spin is zeroed at the cap so the
        // body stops there.
        if (rotRaw > 0.8f) {
            body.setTransform(pos, 0.8f);
            body.setAngularVelocity(0);
            rotRaw = 0.8f;
        } else if (rotRaw < -0.8f) {
            body.setTransform(pos, -0.8f);
            body.setAngularVelocity(0);
            rotRaw = -0.8f;
        }
        // Eases the actor over 0.1 s toward the body angle in degrees, since 57.3 is about one
        // radian; a new action is added every frame.
        addAction(Actions.rotateTo(57.3f * rotRaw, 0.1f));
        // The root bone copies the actor's current rotation, which may still be easing. World
        // transforms are then rebuilt so the bones draw in the new pose.
        root.setRotation(getRotation());
        skeleton.updateWorldTransform();

        // Puts the actor's bottom centre half the actor height below the body centre, along the
        // tilted axis. At angle 0 the actor centre equals the body centre. At 0.5 rad the bottom
        // shifts right by sin(0.5) times h/2, about 0.48 times h/2.
        setPosition((float) (pos.x * 32 + Math.sin(rotRaw) * getHeight() / 2 - getWidth() / 2),
                (float) (pos.y * 32 - Math.cos(rotRaw) * getHeight() / 2));

        // Sparks sit near the right wheel bone with an offset for each state, and they only
        // advance in the railing states. On a flat railing, stuntId picks one of four offsets.
        if (jumpNum == -1) {
            actorSparks.setPosition(getX() + rightWheelBone.getX() + 25, getY() + rightWheelBone.getY() + 23,
                    Align.center);

            actorSparks.act(delta);
        } else if (jumpNum == -3) {
            if (stuntId == 3) {
                actorSparks.setPosition(getX() + rightWheelBone.getX() + 38, getY() + rightWheelBone.getY() + 30,
                        Align.center);
            } else if (stuntId == 4) {
                actorSparks.setPosition(getX() + rightWheelBone.getX() + 10, getY() + rightWheelBone.getY() + 30,
                        Align.center);
            } else if (stuntId == 5) {
                actorSparks.setPosition(getX() + rightWheelBone.getX() + 10, getY() + rightWheelBone.getY() + 30,
                        Align.center);
            } else if (stuntId == 6) {
                actorSparks.setPosition(getX() + rightWheelBone.getX() + 25, getY() + rightWheelBone.getY() + 30,
                        Align.center);
            }
            actorSparks.act(delta);
        } else if (jumpNum == -5) {
            actorSparks.setPosition(getX() + rightWheelBone.getX() + 10, getY() + rightWheelBone.getY() + 50,
                    Align.center);

            actorSparks.act(delta);

        }
    }

    @Override
    protected void positionChanged() {

        // The skeleton is placed at the actor's bottom centre, matching the bottom origin.
        skeleton.setX(getX(Align.center));
        skeleton.setY(getY());
    }

    public boolean isDead() {
        return isDead;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Sparks are drawn here after the rider, so they appear on top of it.
        if (actorSparks.isVisible()) {
            actorSparks.draw(batch, parentAlpha);
        }
    }

    /**
     * Takes fixture B's body as the other body if fixture A belongs to the rider, else A's body,
     * then acts on its UserData type. Box2D reports each fixture pair separately, so one touch can
     * arrive several times from the rider's three fixtures.
     */
    public class ListenerClass implements ContactListener {
        // when coli begin
        @Override
        public void beginContact(Contact contact) {
            if (isDead)
                return;

            Body other = contact.getFixtureA().getBody() == body ? contact.getFixtureB().getBody()
                    : contact.getFixtureA().getBody();
            Object object = other.getUserData();
            if (object != null) {
                // Any body that has user data is cast to UserData here.
                UserData userData = (UserData) object;
                // already used objects no longer react
                if (!userData.isVisible)
                    return;

                // type is read without a null check, so every UserData that gets this far needs a
                // type.
                String type = userData.type;
                Actor actor = userData.actor;
                // Every railing-prefixed type, including railingstart and the big variants, starts
                // the sparks and the looping grind sound before the matching branch below runs.
                if (type.startsWith("railing")) {
                    actorSparks.setVisible(true);
                    game.playSoundLoop(R.music.railing);
                }
                if (type.startsWith("land")) {
                    land();
                } else if (type.equals("railingup") || type.equals("railingupbig")) {
                    uphill();
                } else if (type.equals("railing")) {
                    railing();
                } else if (type.equals("railingdown") || type.equals("railingdownbig")) {
                    downhill();
                } else if (type.equals("dead") || type.equals("railingstart")) {
                    dead();
                } else if (type.equals("star")) {
                    game.playSound(R.music.star);
                    // Pickups clear isVisible first, so the repeated fixture-pair contacts are
                    // ignored and score is added once.
                    userData.isVisible = false;
                    actor.setVisible(false);
                    stageGame.playStar(actor);
                    stageGame.playAddUpScore(10);
                } else if (type.equals("trophy")) {
                    game.playSound(R.music.trophy);
                    userData.isVisible = false;
                    actor.setVisible(false);
                    stageGame.playAddUpScore(100);
                    stageGame.playTrophy(actor);
                } else if (type.equals("bird")) {
                    game.playSound(R.music.birdFlying);
                    userData.isVisible = false;
                    ((Bird) actor).fly();
                } else if (type.equals("spring")) {
                    game.playSound(R.music.spring);
                    userData.isVisible = false;
                    ((CheckBox) actor).setChecked(true);
                    // Replaces only the vertical speed with the spring speed; the horizontal speed
                    // is kept.
                    body.setLinearVelocity(body.getLinearVelocity().x, MyGame.springSpeed);
                } else if (type.equals("start")) {
                    userData.isVisible = false;
                    // Resets the label to its start spot before each slide, since the previous
                    // moveBy left it 100 px to the right.
                    lab_check.setPosition(100, 250);
                    game.getTopStage().addActor(lab_check);
                    lab_check.addAction(Actions.sequence(Actions.moveBy(100, 0, 1f), Actions.removeActor()));
                } else if (type.equals("end")) {
                    userData.isVisible = false;
                    stageGame.gameOver();
                } else if (type.equals("turtle")) {
                    // Hitting a turtle starts it moving and kills the rider.
                    userData.isVisible = false;
                    ((Turtle) actor).go();
                    dead();
                }
            }
        }

        // when coli over
        @Override
        public void endContact(Contact contact) {
            // Runs even after death, so leaving any railing-prefixed body always hides the sparks
            // and stops the loop sound.
            Body other = contact.getFixtureA().getBody() == body ? contact.getFixtureB().getBody()
                    : contact.getFixtureA().getBody();
            Object object = other.getUserData();
            if (object != null) {
                UserData userData = (UserData) object;
                String type = userData.type;
                if (type.startsWith("railing")) {
                    actorSparks.setVisible(false);
                    game.stopSound(R.music.railing);
                }
            }
        }

        // when coli pre
        @Override
        public void preSolve(Contact contact, Manifold oldManifold) {
            if (isDead)
                return;

            Body other = contact.getFixtureA().getBody() == body ? contact.getFixtureB().getBody()
                    : contact.getFixtureA().getBody();
            Object object = other.getUserData();
            if (object != null) {
                UserData data = (UserData) object;
                String type = data.type;
                // A contact whose normal points almost straight along -x, a head-on hit rather
                // than landing on top, is fatal. The old manifold of a contact new this step has
                // no points, and its normal is left over memory.
                if (type.equals("car") || type.equals("railing")) {
                    Vector2 normal = oldManifold.getLocalNormal();
                    // Only the exact type railing is tested, not the sloped variants. For example,
                    // a normal of (-0.95, 0.3) kills, while a normal near (0, 1) does not.
                    if (oldManifold.getPointCount() > 0 && normal.x < -0.9f) {
                        dead();
                    }
                }
            }
        }

        // when coli post
        @Override
        public void postSolve(Contact contact, ContactImpulse impulse) {

        }
    }
}
