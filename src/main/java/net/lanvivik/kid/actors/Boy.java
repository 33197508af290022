/*
 * Drives the rider actor in a side-scrolling bike game. It links a Spine skeleton to a Box2D body
 * and runs its jump, rail and death states from touch controls and contact callbacks. createBody
 * builds or resets the body, and go() then releases it into gravity. Each frame act() limits speed
 * and tilt, spins the wheel bones and moves the actor to follow the body. The inner contact
 * listener reads each touched body's UserData type to pick a state change, collect an item or end
 * the run. It shares jumpNum, isDead and isFastGo with the control methods.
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
import net.lanvivik.kid.stages.StageGame;

import var3d.net.center.VGame;
import var3d.net.center.VLabel;

/**
 * The constructor expects the game's user data to already hold a StageGame under "stageGame",
 * since the cast there fails on any other type.
 */
public class Boy extends SpineActor {
	public Body body;

	/**
	 * stuntId holds the rail stunt drawn in railing(), from 3 to 6. wheelRotation is an int, so
	 * subtracting the float velocity from it truncates the result.
	 */
	private int stuntId, wheelRotation = 0;
	private boolean isDead = false;
	/**
	 * jumpNum is a state code: 0 on the ground, 1 after the first jump, 2 after the mid-air stunt,
	 * and -1, -3 and -5 on rising, level and falling rails.
	 */
	private int jumpNum = 0;
	public boolean isFastGo = false;

	private VGame game;
	private World world;
	private Group map;
	public ActorSparks actorSparks;
	private Bone root, frontBone, rearBone;
	private StageGame stageGame;
	/**
	 * One label is built once and reused for both the start and checkpoint banners.
	 */
	private VLabel lab_check;

	public Boy(VGame game, World world, Group map) {
		super(R.cycleBoy.skeleton, R.cycleBoy.skeleton_json, 0.1f);
		this.game = game;
		stageGame = (StageGame) game.getUserData("stageGame");
		this.world = world;
		this.map = map;
		actorSparks = new ActorSparks(game);
		actorSparks.setVisible(false);
		// start() sets the spawn animation before the bones are looked up; bone22 and bone21 serve
		// as the front and rear wheels.
		start();
		root = skeleton.getRootBone();
		frontBone = skeleton.findBone("bone22");
		rearBone = skeleton.findBone("bone21");
		setOrigin(Align.bottom);

		lab_check = game.getLabel("Go!!").setPosition(100, 250).touchOff().setColor(Color.valueOf("baff00"))
				.getActor();
		lab_check.setStroke(Color.DARK_GRAY, 1.5f);
	}

	/**
	 * Box2D units are actor pixels divided by 32, and act() multiplies by 32 to convert back. A
	 * second call leaves the fixtures in place and only resets position, velocity and sensor state
	 * for a respawn.
	 */
	public void createBody() {
		if (body == null) {
			BodyDef bd = new BodyDef();
			bd.type = BodyDef.BodyType.DynamicBody;
			bd.position.set(new Vector2(getX() / 32f, getY(Align.center) / 32f));
			body = world.createBody(bd);

			UserData data = new UserData();
			data.type = "boy";
			body.setUserData(data);

			FixtureDef fixtureDef = new FixtureDef();
			// Every fixture starts as a sensor with gravity scale 0, so the rider hovers without
			// colliding until go() turns the sensors off.
			fixtureDef.isSensor = true; // 传感器， 不会碰撞阱体（通过）
			CircleShape ball = new CircleShape();
			ball.setRadius(0.5625f);
			// Each wheel circle is pushed one radius outward from its wheel bone, and both circles
			// use the front bone's height. createFixture copies the shape, so one CircleShape is
			// moved and reused, and both shapes are disposed once all three fixtures exist.
			ball.setPosition(new Vector2((frontBone.getX() / 32f) + ball.getRadius(),
					(frontBone.getY()) / 32f));
			fixtureDef.shape = ball;
			fixtureDef.density = 100;
			body.createFixture(fixtureDef);
			ball.setPosition(new Vector2((rearBone.getX() / 32f) - ball.getRadius(),
					(frontBone.getY()) / 32f));
			fixtureDef.shape = ball;
			body.createFixture(fixtureDef);
			// The frame is a quad whose two lower corners match the wheel centres and whose two
			// upper corners sit half the actor height above the body origin.
			PolygonShape box = new PolygonShape();
			box.set(new Vector2[] { new Vector2((frontBone.getX() / 32f) + ball.getRadius(),
					(frontBone.getY()) / 32f), new Vector2((rearBone.getX() / 32f) - ball.getRadius(),
							(frontBone.getY()) / 32f),
					new Vector2(-0.5f, getHeight() / 2 / 32f),
					new Vector2(0.5f, getHeight() / 2 / 32f) });
			fixtureDef.shape = box;
			fixtureDef.density = 1;
			body.createFixture(fixtureDef);
			box.dispose();
			ball.dispose();
			body.setGravityScale(0);

			// 监听碰撞
			world.setContactListener(new ListenerClass());

		} else {
			body.setTransform(new Vector2(getX() / 32f, getY(Align.center) / 32f), 0);
			body.setAngularVelocity(0);
			body.setLinearVelocity(0, 0);
			body.setGravityScale(0);
			for (Fixture fixture : body.getFixtureList()) {
				fixture.setSensor(true);
			}
		}
	}

	public void start() {
		jumpNum = 0;
		isDead = false;
		isFastGo = false;
		animationState.setAnimation(0, "spawnidle2", false);
		animationState.addAnimation(0, "spawnSinging", true, 0);
	}

	/**
	 * Must follow createBody, because it uses body. It starts the run at 10 units per second, and
	 * act() then lifts that to the 13 minimum on the next frame.
	 */
	public void go() {
		if (isDead)
			return;
		for (Fixture fixture : body.getFixtureList()) {
			fixture.setSensor(false);
		}
		body.setGravityScale(1);

		animationState.setAnimation(0, "spawnStart2", false);
		animationState.addAnimation(0, "idle", true, 0);
		body.setLinearVelocity(10, body.getLinearVelocity().y);
	}

	public void fastGo() {
		if (isDead)
			return;
		// The check is jumpNum == 0 rather than <= 0, so pedalling can't start while on a rail
		// either.
		if (jumpNum == 0 && !isFastGo) { // 空中不能加速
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
		if (!isDead) {
			game.playSound(R.music.die);

			isDead = true;
			animationState.setAnimation(0, "die", false);
			// After death, act() returns early and stops syncing to the body, so this moveBy alone
			// carries the actor for 1.5 s before the stage respawns it.
			addAction(Actions.sequence(Actions.moveBy(300, -200, 1.5f), Actions.run(new Runnable() {

				@Override
				public void run() {
					stageGame.resurrection();

				}
			})));
		}
	}

	public void jump() {
		if (isDead)
			return;
		// The check is <= 0, so the rider can also jump off any rail state.
		if (jumpNum <= 0) {
			game.playSound(R.music.jump);

			animationState.setAnimation(0, "jump", false);
			// Rotation is in degrees and 57.30 converts it to radians. At 30 degrees the lift is
			// about 5, giving an upward speed of about 27.
			float lift = (float) (10 * Math.sin(getRotation() / 57.30f));
			// The body is raised one unit (32 px) before the upward velocity is set.
			body.setTransform(body.getPosition().x, body.getPosition().y + 1f, body.getAngle());
			body.setLinearVelocity(body.getLinearVelocity().x, 22 + lift);
			jumpNum = 1;
		} else if (jumpNum == 1) {
			game.playSound(R.music.jumpstunt);
			// MathUtils.random(8) returns 0 to 8 inclusive, so all nine cases can be picked.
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
			// The stunt zeroes gravity for the whole world and stops vertical motion, so the rider
			// hangs for 0.5 s. Gravity is then restored and the rider is sent down at 10. jumpNum
			// becomes 2, which allows no further jump until land().
			world.setGravity(Vector2.Zero);
			body.setLinearVelocity(body.getLinearVelocity().x, 0);
			addAction(Actions.delay(0.5f, Actions.run(new Runnable() {
				@Override
				public void run() {
					world.setGravity(MyGame.Gravity);
					body.setLinearVelocity(body.getLinearVelocity().x, -10f);
				}
			})));
		}
	}

	public void land() {// 落地导致
		// Landing only resets the state when the rider was airborne or on a rail. It goes back to
		// pedalling if the forward button is still held.
		if (jumpNum != 0) {
			jumpNum = 0;
			animationState.setAnimation(0, "landing", false);
			if (stageGame.btn_forward.isPressed()) {// 按住前进键时继续加速
				isFastGo = true;
				animationState.setAnimation(0, "pedalling", true);
			} else {
				animationState.addAnimation(0, "idle", true, 0);
			}
		}
	}

	public void uphill() { // 上坡
		// The guard stops repeated contacts with the same rail kind from restarting the looping
		// animation; downhill and railing work the same way.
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
			stuntId = MathUtils.random(3, 6);
			animationState.setAnimation(0, "horizontalStunt" + stuntId, true);
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (isDead)
			return;
		float velX = body.getLinearVelocity().x;
		// The speed rule applies only on the ground or on rails. Below 13 the speed is raised to
		// 13 and above 25 it is cut to 25. Between those it changes by 0.5 each frame, so 20
		// becomes 20.5 while pedalling and 19.5 otherwise. A speed of exactly 0 before go() is
		// left alone.
		if (jumpNum <= 0) {
			float velY = body.getLinearVelocity().y;
			if (velX != 0) {
				// 检查速度
				if (velX < 13f) {
					body.setLinearVelocity(13f, velY);
				} else {
					if (velX > 25f) {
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
		}
		// The wheels turn backwards by the forward speed and wrap to 0 once they pass -360.
		wheelRotation -= velX;// 轮子反向旋转
		if (wheelRotation < -360) {
			wheelRotation = 0;
		}
		frontBone.setRotation(wheelRotation);
		rearBone.setRotation(wheelRotation);

		Vector2 v = body.getPosition();
		if (jumpNum == 1) {
			body.setTransform(v, 0.4f);// 跳跃时固定角度
		}
		// 坡上旋转角度检查
		float bodyAngle = body.getAngle();
		// The tilt is capped at ±0.8 rad, and any spin is cleared so the body doesn't keep pushing
		// past the cap. The actor then eases to the matching angle in degrees, for example 0.8 rad
		// to about 45.8°.
		if (bodyAngle > 0.8f) { // 比较弧度制
			body.setTransform(v, 0.8f);
			body.setAngularVelocity(0);
			bodyAngle = 0.8f;
		} else if (bodyAngle < -0.8f) {
			body.setTransform(v, -0.8f);
			body.setAngularVelocity(0);
			bodyAngle = -0.8f;
		}

		addAction(Actions.rotateTo(57.3f * bodyAngle, 0.1f));
		root.setRotation(getRotation());
		// The body origin is the actor's centre, while the actor's origin is bottom-centre. The
		// actor is therefore moved half its height back along the tilted axis. At angle 0 that
		// gives x = v.x*32 - width/2 and y = v.y*32 - height/2.
		skeleton.updateWorldTransform();
		// this在原点， 所以要移到中心
		setPosition((float) (v.x * 32f + Math.sin(bodyAngle) * getHeight() / 2.0 - getWidth() / 2),
				(float) (v.y * 32f - Math.cos(bodyAngle) * getHeight() / 2.0));

		// The sparks are not on any stage, so they only advance in the three rail states, at an
		// offset from the front wheel that depends on the stunt.
		if (jumpNum == -1) // 特技动作 粒子跟随
		{
			actorSparks.setPosition(getX() + frontBone.getX() + 25, getY() + frontBone.getY() + 23,
					Align.center);
			actorSparks.act(delta);
		} else if (jumpNum == -3) {
			if (stuntId == 3) {
				actorSparks.setPosition(getX() + frontBone.getX() + 38, getY() + frontBone.getY() + 30,
						Align.center);
			} else if (stuntId == 4) {
				actorSparks.setPosition(getX() + frontBone.getX() + 10, getY() + frontBone.getY() + 30,
						Align.center);
			} else if (stuntId == 5) {
				actorSparks.setPosition(getX() + frontBone.getX() + 10, getY() + frontBone.getY() + 30,
						Align.center);
			} else if (stuntId == 6) {
				actorSparks.setPosition(getX() + frontBone.getX() + 25, getY() + frontBone.getY() + 30,
						Align.center);
			}
			actorSparks.act(delta);
		} else if (jumpNum == -5) {
			actorSparks.setPosition(getX() + frontBone.getX() + 10, getY() + frontBone.getY() + 50,
					Align.center);
			actorSparks.act(delta);
		}
	}

	@Override
	protected void positionChanged() {
		// This keeps the skeleton root at the actor's bottom centre whenever the actor moves.
		skeleton.setX(getX(Align.center));
		skeleton.setY(getY()); // 角色对准动画骨骼根
	}

	public boolean isDead() {
		return isDead;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if (actorSparks.isVisible()) {
			actorSparks.draw(batch, parentAlpha);
		}
	}

	public class ListenerClass implements ContactListener {

		@Override
		public void beginContact(Contact contact) {
			if (isDead)
				return;
			Body prop;
			// Whichever fixture is not the rider's belongs to the other body, whose UserData names
			// what was hit.
			if (contact.getFixtureA().getBody() == body) {
				prop = contact.getFixtureB().getBody();
			} else {
				prop = contact.getFixtureA().getBody();
			}

			Object o = prop.getUserData();
			if (o != null) {

				UserData userData = (UserData) o;
				// Collectibles and triggers clear isVisible on first contact, so later contacts
				// with the same body do nothing.
				if (!userData.isVisible) {// 已触碰属性，不再进行跳转判断
					return;
				}
				String type = userData.type;
				Actor actor = userData.actor;
				// The prefix test covers railingup, railing and railingdown, so the sparks and
				// loop sound start for all three before the state switch.
				if (type.startsWith("railing")) {
					actorSparks.setVisible(true);
					game.playSoundLoop(R.music.railing);
				}
				if (type.startsWith("land")) {
					land();
				} else if (type.equals("railingup")) {
					uphill();
				} else if (type.equals("railing")) {
					railing();
				} else if (type.equals("railingdown")) {
					downhill();
				} else if (type.equals("dead")) {// 重生、障碍
					dead();
				}  else if (type.equals("star")) {
					game.playSound(R.music.star);
					userData.isVisible = false;
					actor.setVisible(false);
					stageGame.starUp(actor);
				} else if (type.equals("trophy")) {
					game.playSound(R.music.trophy);
					userData.isVisible = false;
					actor.setVisible(false);
					stageGame.trophyUp(actor);
				} else if (type.equals("bird")) {
					game.playSound(R.music.birdFlying);
					userData.isVisible = false;
					((Bird) actor).fly();
				} else if (type.equals("spring")) {
					game.playSound(R.music.spring);
					userData.isVisible = false;
					((CheckBox) actor).setChecked(true);//使弹簧伸长
					body.setLinearVelocity(body.getLinearVelocity().x, MyGame.springSpeed );//弹簧高度
				} else if(type.equals("start")){
					userData.isVisible = false;
					lab_check.setText(R.strings.go);
					// Any earlier slide is cancelled and the label is re-added to the top stage.
					// It then slides 100 px over one second and removes itself.
					lab_check.clearActions();
					
					game.getTopStage().addActor(lab_check);
					lab_check.setPosition(100, 250);
					lab_check.addAction(Actions.sequence(Actions.moveBy(100, 0, 1f), Actions.removeActor()));
				} 
				else if (type.equals("check")) {
					userData.isVisible = false;
					game.playSound(R.music.checkpoint);

					lab_check.clearActions();
					lab_check.setPosition(100, 250);
					lab_check.setText(R.strings.checkpoint);
					game.getTopStage().addActor(lab_check);
					lab_check.addAction(Actions.sequence(Actions.moveBy(100, 0, 1f), Actions.removeActor()));
					
					stageGame.changeResurrectionPoint(actor);
				} else if (type.equals("end")) {// 终点动画  
					userData.isVisible = false;
					game.playSound("music/endoflevel" + MathUtils.random(1, 2) + ".mp3");
					// isEnd stays true for 1.2 s until the stage cross runs.
					stageGame.isEnd = true;
					addAction(Actions.delay(1.2f, Actions.run(new Runnable() {

						@Override
						public void run() {
							stageGame.cross();
							stageGame.isEnd = false;
						}
					})));

				} else if (type.equals("turtle")) { // 角色死亡
					userData.isVisible = false;
					((Turtle) actor).go();
					dead();
				}
			}
		}

		@Override
		public void endContact(Contact contact) {
			Body prop;
			if (contact.getFixtureA().getBody() == body) {
				prop = contact.getFixtureB().getBody();
			} else {
				prop = contact.getFixtureA().getBody();
			}
			Object o = prop.getUserData();
			// Leaving any rail kind hides the sparks and stops the loop sound that beginContact
			// started.
			if (o != null && ((UserData) o).type.startsWith("railing")) {
				actorSparks.setVisible(false);
				game.stopSound(R.music.railing);
			}
		}

		@Override
		public void preSolve(Contact contact, Manifold oldManifold) {
			// Box2D calls preSolve only for contacts that are not sensors, so head-on deaths can't
			// happen before go().
			if (isDead)
				return;
			Body prop;
			if (contact.getFixtureA().getBody() == body) {
				prop = contact.getFixtureB().getBody();
			} else {
				prop = contact.getFixtureA().getBody();
			}
			Object o = prop.getUserData();
			if (o != null) {
				String type = ((UserData) o).type;
				if (type.equals("car") || type.equals("railing")) {
					// A contact normal pointing almost fully along -x on a car or rail counts as a
					// head-on hit. The old manifold of a contact new this step has no points, and
					// its normal is left over memory.
					if (oldManifold.getPointCount() > 0 && oldManifold.getLocalNormal().x < -0.9f) {
						dead();
					}
				}
			}
		}

		/**
		 * The ContactListener interface requires this method; no impulse handling is needed.
		 */
		@Override
		public void postSolve(Contact contact, ContactImpulse impulse) {
		}
	}
}
