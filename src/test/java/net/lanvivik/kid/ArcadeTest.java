/*
 * End-to-end tests of arcade play, run through a Harness that holds the game, steps frames, clicks
 * or presses actors and reads private fields by name. The helpers chain: select reaches
 * StageSelect from the head menu, and play opens a level once initAd has been recorded. spawned
 * finds the first level whose tile layer holds a given gid and returns that actor, while place and
 * rideAt put the boy in front of a target. State passes between steps through the game's user
 * data, its save and the StageGame instance the game reuses.
 */
package net.lanvivik.kid;

import static net.lanvivik.kid.SurvivalTest.text;
import static org.junit.Assert.*;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.renderers.BatchTiledMapRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import net.lanvivik.kid.actors.ActorSkater;
import net.lanvivik.kid.actors.Bird;
import net.lanvivik.kid.actors.Boulder;
import net.lanvivik.kid.actors.Boy;
import net.lanvivik.kid.actors.Bull;
import net.lanvivik.kid.actors.Car;
import net.lanvivik.kid.actors.Crow;
import net.lanvivik.kid.actors.IconStar;
import net.lanvivik.kid.actors.Turtle;
import net.lanvivik.kid.actors.UserData;
import net.lanvivik.kid.dialog.DialogClear;
import net.lanvivik.kid.dialog.DialogFail;
import net.lanvivik.kid.dialog.DialogPause;
import net.lanvivik.kid.stages.StageGame;
import net.lanvivik.kid.stages.StageHead;
import net.lanvivik.kid.stages.StageSelect;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

import var3d.net.center.VDialog;

public class ArcadeTest {

	/** From the head menu's Arcade button to the level select screen. */
	static StageSelect select(Harness h) {
		h.click(Harness.<Group>field(MenuTest.head(h), "arcade").getChildren().get(0));
		h.until(() -> h.game.getStage() instanceof StageSelect, 600);
		return (StageSelect) h.game.getStage();
	}

	/** Opens StageGame on the level as a level box does, and waits until the boy stands there. */
	static StageGame play(Harness h, int level) {
		// play waits for the recorded initAd call before opening a level, so every level starts
		// only after that startup step.
		h.until(() -> h.calls.contains("initAd"), 100000);
		// Level and resumeType are written to user data before setStage, and StageGame reads them
		// there.
		h.game.setUserData("level", level);
		h.game.setUserData("resumeType", "play");
		h.game.setStage(StageGame.class);
		StageGame g = (StageGame) h.game.getStage();
		// The boy field being filled marks a level that is built and ready to ride.
		h.until(() -> Harness.field(g, "boy") != null, 100000);
		return g;
	}

	static boolean starsShown(CheckBox box, int n) {
		for (int l = 0; l < 3; l++) {
			// Each box holds three star checkboxes, star0 to star2. The first n must be checked
			// and the rest unchecked; for n=2, star0 and star1 are checked and star2 is not.
			if (((CheckBox) box.findActor("star" + l)).isChecked() != l < n) return false;
		}
		return true;
	}

	@Test
	public void levelSelectPagesLocksStarsAndBack() {
		Harness h = new Harness();
		// Two stars for level 1 are saved before the select screen is built, so box one must show
		// them.
		h.game.save.putInteger("star1", 2);
		StageSelect sel = select(h);
		Group menu = Harness.field(sel, "menu");
		assertEquals(40, menu.getChildren().size);
		CheckBox one = menu.findActor("block1"), two = menu.findActor("block2");
		assertTrue(one.isChecked() && one.isTouchable() && starsShown(one, 2));
		// Level 2 has no level2 flag in the save yet, so its box is unchecked, untouchable and
		// shows no stars.
		assertTrue(!two.isChecked() && !two.isTouchable() && starsShown(two, 0));
		h.click(two);
		h.step(5);
		// Clicking a locked box leaves the select stage in place.
		assertSame(sel, h.game.getStage());
		// The last two stage actors are the back and next arrows, in that order.
		Actor back = sel.getActors().get(sel.getActors().size - 2), next = sel.getActors().peek();
		for (int page = 1; page <= 5; page++) {
			h.click(next);
			h.step(40);
			// Pages are 800 px wide and the menu stops at page 4. For example, the fifth click
			// gives -min(5,4)*800 = -3200, the same as the fourth.
			assertEquals(-Math.min(page, 4) * 800, menu.getX(), 0.01f);
			int shown = 0;
			for (Actor box : menu.getChildren()) {
				// A box counts as shown only when it lies wholly between screen x 0 and 800, and
				// each page must show exactly 8.
				if (box.getX() + menu.getX() > 0 && box.getRight() + menu.getX() < 800) shown++;
			}
			assertEquals(8, shown);
		}
		// On the last page, level 40's centre sits in the fourth column: 130 + 3*180 = 670 px.
		assertEquals(130 + 3 * 180, menu.findActor("block40").getX(Align.center) + menu.getX(), 1);
		for (int page = 3; page >= 0; page--) {
			h.click(back);
			h.step(40);
			assertEquals(-page * 800, menu.getX(), 0.01f);
		}
		// One more back from page 0 leaves for StageHead.
		h.click(back);
		h.step(5);
		assertTrue(h.game.getStage() instanceof StageHead);
		h.game.save.putBoolean("level2", true);
		h.game.save.putInteger("star2", 3);
		select(h);
		// The old box reference two now shows the unlock and 3 stars, so the select screen
		// refreshes its boxes from the save rather than replacing them.
		assertTrue(two.isChecked() && two.isTouchable() && starsShown(two, 3));
		// a double click while StageGame first loads opens the level once, and it plays
		h.click(two);
		h.click(two);
		// The stage is read straight after the clicks, so StageGame must already be current;
		// waiting for boy covers its loading.
		StageGame g = (StageGame) h.game.getStage();
		h.until(() -> Harness.field(g, "boy") != null, 100000);
		assertEquals(2, (int) Harness.field(g, "level"));
		h.click(g.btn_forward);
		h.step(60);
		assertTrue(Harness.<Boy>field(g, "boy").getX() > 300);
	}

	@Test
	public void playLevelRunSpeedJumpStuntPickupsCheckpointDeath() {
		Harness h = new Harness();
		StageGame g = play(h, 11);
		Boy boy = Harness.field(g, "boy");
		IconStar icon = Harness.field(g, "starInside");
		Image head = Harness.field(g, "headPos"), line = Harness.field(g, "progressLine");
		World world = Harness.field(g, "world");
		// press holds forward without releasing it, which both starts play and later counts as
		// holding for speed.
		h.press(g.btn_forward);
		assertTrue(Harness.<Boolean>field(g, "isPlaying"));
		h.step(120);
		// For the first 120 frames both buttons are untouchable and the boy rides at about 13 m/s
		// without fast mode, even with forward held.
		assertFalse(g.btn_forward.isTouchable() || g.btn_jump.isTouchable() || boy.isFastGo);
		assertEquals(13, boy.body.getLinearVelocity().x, 0.6f);
		h.step(10);
		// Within ten more frames the hold takes effect: fast mode turns on and jump becomes
		// usable.
		assertTrue(boy.isFastGo && g.btn_jump.isTouchable());
		h.until(() -> boy.body.getLinearVelocity().x >= 25, 30);
		float headX = head.getX();
		h.until(() -> boy.getX() > 1500, 60);
		ArrayList<Integer> points = Harness.field(g, "check_points_pos");
		// The head icon sits at 468 + boy x / last entry of check_points_pos * (line width - 14).
		// For example, a boy at 1600 with a last point at 3200 on a 314 px line gives 468 +
		// 0.5*300 = 618.
		assertEquals(468 + boy.getX() / points.get(points.size() - 1) * (line.getWidth() - 14), head.getX(), 0.5f);
		assertTrue(head.getX() > headX + 10);
		h.until(boy::isDead, 200);
		int stars = Harness.field(g, "int_star"), trophies = Harness.field(g, "int_trophy");
		assertTrue(stars > 0 && trophies > 0);
		// Before respawn, the star icon fills to collected stars / int_star_max and the trophy
		// label reads collected/max.
		assertEquals(stars / (float) Harness.<Integer>field(g, "int_star_max"), icon.getProportion(), 1e-6f);
		String max = "/" + Harness.field(g, "int_trophy_max");
		assertEquals(trophies + max, text(g, "lab_trophy"));
		h.release(g.btn_forward);
		h.until(() -> !boy.isDead(), 200);
		// With no checkpoint reached, the boy respawns at start x 174, lives fall from 5 to 4, and
		// the run's stars and trophies are cleared.
		assertEquals("X 4", text(g, "lab_life"));
		assertEquals("0" + max, text(g, "lab_trophy"));
		assertEquals(0, icon.getProportion(), 0);
		assertEquals(174, boy.getX(), 0.5f);
		// level 11 has a hazard before its checkpoint, jumped here, and another after it
		h.click(g.btn_forward);
		h.until(() -> boy.getX() > 1500, 400);
		h.click(g.btn_jump);
		// A jump gives more than 20 m/s upward; MyGame's comment puts it at 22.
		assertTrue(boy.body.getLinearVelocity().y > 20);
		h.until(() -> boy.body.getLinearVelocity().y < 0, 60);
		// A second tap in the air is the stunt. It zeroes world gravity, and MyGame.Gravity is
		// back within 31 frames.
		h.click(g.btn_jump);
		assertEquals(0, world.getGravity().y, 0);
		h.step(31);
		assertEquals(MyGame.Gravity.y, world.getGravity().y, 0);
		// resurrectionPoint turns into the actor named check once the boy passes the checkpoint.
		h.until(() -> "check".equals(Harness.<Actor>field(g, "resurrectionPoint").getName()), 200);
		Actor check = Harness.field(g, "resurrectionPoint");
		float share = icon.getProportion();
		h.until(boy::isDead, 300);
		// Pickups after the checkpoint raise the share. Respawning there rolls it back to the
		// value saved at the checkpoint, drops lives from 4 to 3 and puts the boy within 80 px of
		// the check actor.
		assertTrue(icon.getProportion() > share);
		h.until(() -> !boy.isDead(), 200);
		assertEquals("X 3", text(g, "lab_life"));
		assertEquals(share, icon.getProportion(), 0);
		assertEquals(check.getX(), boy.getX(), 80);
	}

	@Test
	public void arrowKeysStartSpeedUpAndJump() {
		Harness h = new Harness();
		StageGame g = play(h, 1);
		Boy boy = Harness.field(g, "boy");
		g.keyDown(Input.Keys.RIGHT);
		// RIGHT starts play just as the forward button does.
		assertTrue(Harness.<Boolean>field(g, "isPlaying"));
		g.keyDown(Input.Keys.UP);
		h.step(130);
		// An UP pressed at the very start gives no jump, because the controls are still locked.
		assertTrue(Math.abs(boy.body.getLinearVelocity().y) < 1 && !boy.isFastGo);
		g.keyDown(Input.Keys.RIGHT);
		h.step(20);
		// A second RIGHT acts like holding forward: fast mode turns on and speed rises above 20.
		assertTrue(boy.isFastGo && boy.body.getLinearVelocity().x > 20);
		g.keyUp(Input.Keys.RIGHT);
		h.step(30);
		assertTrue(boy.isFastGo);
		h.step(20);
		// Fast mode outlasts the key release by more than 30 but at most 50 frames.
		assertFalse(boy.isFastGo);
		g.keyDown(Input.Keys.UP);
		// Once the controls are free, UP jumps in the same frame.
		assertTrue(boy.body.getLinearVelocity().y > 20);
	}

	static VDialog dialog(Harness h) {
		Stage stage = Harness.field(h.game, "dialogStage");
		// The topmost dialog is the last actor on the game's dialog stage, or null when that stage
		// is empty.
		return stage.getActors().size == 0 ? null : (VDialog) stage.getActors().peek();
	}

	/** The dialog's plain buttons in the order it adds them (switches and goal boxes left out). */
	static Button button(Harness h, int i) {
		int n = 0;
		for (Actor a : dialog(h).getChildren()) {
			// Counts only Buttons that are not CheckBoxes. In DialogClear, index 0 is next, 1
			// restart and 2 quit. In DialogPause they are resume, restart and quit, and in
			// DialogFail restart and quit.
			if (a instanceof Button && !(a instanceof CheckBox) && n++ == i) return (Button) a;
		}
		throw new AssertionError("no button " + i);
	}

	/** Rides with the arrow key until the end opens DialogClear. */
	static void clear(Harness h, StageGame g) {
		g.keyDown(Input.Keys.RIGHT);
		h.until(() -> dialog(h) instanceof DialogClear, 1200);
		// Thirty more frames let the dialog settle before its buttons are clicked.
		h.step(30);
	}

	@Test
	public void clearingLevelOneSavesStarsUnlocksTwoAndOffersNextRestartQuit() {
		Harness h = new Harness();
		StageGame g = play(h, 1);
		clear(h, g);
		// Clearing level 1 lights at least 2 stars, saves that count as star1 and sets level2 in
		// the save.
		assertTrue(lit(h) >= 2 && h.game.save.getInteger("star1", 0) == lit(h));
		assertTrue(h.game.save.getBoolean("level2", false));
		assertTrue(button(h, 0).isVisible());
		h.click(button(h, 1));
		assertNull(dialog(h));
		Boy boy = Harness.field(g, "boy");
		h.step(5);
		// Restart closes the dialog and puts the boy back at x 174 without play running.
		assertEquals(174, boy.getX(), 0.5f);
		assertFalse(Harness.<Boolean>field(g, "isPlaying"));
		clear(h, g);
		h.click(button(h, 2));
		assertTrue(h.game.getStage() instanceof StageHead);
		StageSelect sel = select(h);
		CheckBox two = Harness.<Group>field(sel, "menu").findActor("block2");
		assertTrue(two.isChecked() && two.isTouchable());
		h.click(Harness.<Group>field(sel, "menu").findActor("block1"));
		// clear runs on the old reference g, so opening level 1 from its box gives back the same
		// StageGame instance.
		clear(h, g);
		h.click(button(h, 0));
		assertEquals(2, h.game.getUserData("level"));
		// Next moves user data and the stage to level 2, with trophies reset to 0 and lives back
		// to 5.
		assertEquals(2, (int) Harness.field(g, "level"));
		assertEquals("0/" + Harness.field(g, "int_trophy_max"), text(g, "lab_trophy"));
		assertEquals("X 5", text(g, "lab_life"));
	}

	/** The first level from the given one whose map holds the gid. */
	static int levelWith(Harness h, int gid, int from) {
		// Scans the "map" layer of each level from from up to 40 cell by cell, and throws when no
		// level holds the id.
		for (int n = from; n <= 40; n++) {
			TiledMapTileLayer l = (TiledMapTileLayer) h.game.getTiledMap("tieldmap/level" + n + ".tmx").getLayers().get("map");
			for (int x = 0; x < l.getWidth(); x++) {
				for (int y = 0; y < l.getHeight(); y++) {
					if (l.getCell(x, y) != null && l.getCell(x, y).getTile().getId() == gid) return n;
				}
			}
		}
		throw new AssertionError("no level holds " + gid);
	}

	/** Opens the first level holding the gid and returns the first actor of the type on its map. */
	static Actor spawned(Harness h, int gid, Class<?> type, int from) {
		StageGame g = play(h, levelWith(h, gid, from));
		for (Actor a : Harness.<Group>field(g, "map").getChildren()) {
			// For Bull, gid 482 selects the moving bull (isMover true) and any other gid the still
			// one. That lets both gids 482 and 454 pick out the right Bull.
			if (type.isInstance(a) && (type != Bull.class || Harness.<Boolean>field(a, "isMover") == (gid == 482))) return a;
		}
		throw new AssertionError(type + " not spawned from " + gid);
	}

	/** Puts the idle boy at x (and y, in metres) as if he had ridden there, and lets the map follow. */
	static void place(Harness h, Boy boy, float x, float y) {
		// Box2D works here at 32 px per metre, so x in px is divided by 32 while y is already in
		// metres; for example, 640 px becomes 20 m. Rotation is reset to 0.
		boy.body.setTransform(x / 32, y, 0);
		h.step(1);
	}

	/** Rides the boy from 250 px before x once the buttons are free. */
	static void rideAt(Harness h, float x) {
		StageGame g = (StageGame) h.game.getStage();
		Boy boy = Harness.field(g, "boy");
		h.until(g.btn_forward::isTouchable, 200);
		// Starts the boy 250 px before x at a height of 123 px (123/32 m).
		place(h, boy, x - 250, 123 / 32f);
		h.click(g.btn_forward);
	}

	@Test
	public void foesStartInTheirBandMoveLeftAndKill() {
		Harness h = new Harness();
		int[] gids = {482, 478, 481, 479, 483, 454};
		// The arrays are paired, so gid k spawns types[k]. 482 and 454 are both Bull, the moving
		// one and the still one.
		Class<?>[] types = {Bull.class, Car.class, Boulder.class, ActorSkater.class, Crow.class, Bull.class};
		for (int k = 0; k < gids.length; k++) {
			Actor foe = spawned(h, gids[k], types[k], 1);
			StageGame g = (StageGame) h.game.getStage();
			Group map = Harness.field(g, "map");
			Boy boy = Harness.field(g, "boy");
			float screenX = 0, x = foe.getX();
			// Steps the boy right in 7 px moves from 1365 px behind the foe until the foe gets a
			// body. The assert caps that search at 115 px of travel.
			for (float bx = x - 1365; Harness.field(foe, "body") == null; bx += 7) {
				assertTrue(bx < x - 1250);
				screenX = foe.getX() + map.getX();
				place(h, boy, bx, 20);
			}
			// A foe's body is created once it lies between 1450 and 1500 px right of the screen's
			// left edge.
			assertTrue(types[k] + " started at " + screenX, screenX > 1450 && screenX < 1500);
			h.step(30);
			// After 30 frames, moving foes are about 80 px left of their spawn, and the still bull
			// (454) stays within 3 px of it.
			assertEquals(gids[k] == 454 ? x : x - 80, foe.getX(), 3);
			rideAt(h, foe.getX());
			h.until(boy::isDead, 90);
			// Each foe kills the boy, and the loop waits for respawn before opening the next foe's
			// level.
			h.until(() -> !boy.isDead(), 200);
		}
	}

	@Test
	public void springBirdAndTurtleActWhenRiddenInto() {
		Harness h = new Harness();
		// The spring is a CheckBox that becomes checked on contact and sets the boy's upward speed
		// to springSpeed (28) within 1.
		CheckBox spring = (CheckBox) spawned(h, 461, CheckBox.class, 1);
		Boy boy = Harness.field(h.game.getStage(), "boy");
		rideAt(h, spring.getX());
		h.until(spring::isChecked, 60);
		assertEquals(MyGame.springSpeed, boy.body.getLinearVelocity().y, 1);
		h.step(40);
		assertTrue(boy.getY() > 350);
		Turtle turtle = (Turtle) spawned(h, 442, Turtle.class, 1);
		rideAt(h, turtle.getX());
		// Riding into the turtle kills the boy and sets its isGoing flag.
		h.until(boy::isDead, 60);
		assertTrue(Harness.<Boolean>field(turtle, "isGoing"));
		h.until(() -> !boy.isDead(), 200);
		// The bird is looked for from level 2 onward, and riding at it makes it climb more than
		// 100 px.
		Actor bird = spawned(h, 485, Bird.class, 2);
		float y = bird.getY();
		rideAt(h, bird.getX());
		h.until(() -> bird.getY() > y + 100, 120);
	}

	/**
	 * Once the jump button is free, lays a small railing across the boy's frame, clear of his
	 * wheels, and has him jump off it: the sparks show on it and stop once he has left. The rail is
	 * made after his body, so his body is fixture A of their contact.
	 */
	static void jumpOffARailInFrame(Harness h, Object stage, Body boy, Button jump, Actor sparks) {
		h.until(jump::isTouchable, 200);
		Body rail = Harness.<World>field(stage, "world").createBody(new BodyDef());
		// (0.3, 0.8) m is in the boy body's local frame. setAsBox takes half extents, so the rail
		// is a 0.2 m (6.4 px) square.
		rail.setTransform(boy.getWorldPoint(new Vector2(0.3f, 0.8f)), 0);
		PolygonShape box = new PolygonShape();
		box.setAsBox(0.1f, 0.1f);
		rail.createFixture(box, 0);
		box.dispose();
		UserData data = new UserData();
		data.type = "railing";
		rail.setUserData(data);
		// One step lets the world report the new contact, which is found as a railing through the
		// UserData type.
		h.step(1);
		assertTrue(sparks.isVisible());
		h.click(jump);
		h.step(2);
		assertFalse(sparks.isVisible());
	}

	@Test
	public void jumpingOffARailingThatTouchesOnlyTheBoysFrameStopsItsSparks() {
		Harness h = new Harness();
		StageGame g = play(h, 1);
		Boy boy = Harness.field(g, "boy");
		h.click(g.btn_forward);
		jumpOffARailInFrame(h, g, boy.body, g.btn_jump, boy.actorSparks);
	}

	/** Rides into the hazard until a dialog opens, checking the life count after each respawn. */
	static void loseAllLives(Harness h, Actor hazard) {
		StageGame g = (StageGame) h.game.getStage();
		Boy boy = Harness.field(g, "boy");
		// The loop runs six deaths. Deaths one to five leave 4 down to 0 lives, and the sixth
		// (life -1) has no label to check and opens DialogFail.
		for (int life = 4; life >= -1; life--) {
			assertNull(dialog(h));
			rideAt(h, hazard.getX());
			h.until(boy::isDead, 60);
			// The wait ends on respawn or on the dialog, because the last death does not respawn.
			h.until(() -> !boy.isDead() || dialog(h) != null, 200);
			if (life >= 0) assertEquals("X " + life, text(g, "lab_life"));
		}
		assertTrue(dialog(h) instanceof DialogFail);
		h.step(40);
	}

	@Test
	public void losingAllLivesOpensFailWhoseRestartAndQuitWorkWithoutRevive() {
		Harness h = new Harness();
		Actor turtle = spawned(h, 442, Turtle.class, 1);
		StageGame g = (StageGame) h.game.getStage();
		loseAllLives(h, turtle);
		Actor revive = null;
		for (Actor a : dialog(h).getChildren()) {
			// The revive control is taken as the last touchable Image in the dialog, and it must
			// stay hidden.
			if (a instanceof Image && a.isTouchable()) revive = a;
		}
		assertFalse(revive.isVisible());
		// A failed run writes no star entry for the level.
		assertFalse(h.game.save.contains("star" + h.game.getUserData("level")));
		h.click(button(h, 0));
		assertNull(dialog(h));
		assertEquals("X 5", text(g, "lab_life"));
		h.step(2);
		assertEquals(174, Harness.<Boy>field(g, "boy").getX(), 0.5f);
		loseAllLives(h, turtle);
		h.click(button(h, 1));
		assertTrue(h.game.getStage() instanceof StageHead);
	}

	static Object proxy(Class<?> type, InvocationHandler handler) {
		return Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, handler);
	}

	/** An Audio whose sounds and music add their path to played when they play or loop. */
	static Audio recording(List<String> played) {
		// Every Audio method returns a proxy of its own return type, such as Sound or Music. That
		// proxy records the path when play or loop is called, where a[0] is the FileHandle passed
		// to the outer newSound or newMusic call and captured by the lambda.
		return (Audio) proxy(Audio.class, (p, m, a) -> proxy(m.getReturnType(), (q, n, b) -> {
			if (n.getName().equals("play") || n.getName().equals("loop")) played.add(((FileHandle) a[0]).path());
			Class<?> t = n.getReturnType();
			// Primitive returns need non-null defaults or unboxing would throw: 0L for sound ids,
			// 0f for floats and false for booleans. All other types get null.
			return t == long.class ? 0L : t == float.class ? 0f : t == boolean.class ? false : null;
		}));
	}

	@Test
	public void pauseFreezesTheRunWithResumeRestartQuitAndSwitchesTheGameObeys() {
		Harness h = new Harness();
		List<String> played = new ArrayList<>();
		// Set before play, so the level's sounds and music are created through the recording
		// Audio.
		Gdx.audio = recording(played);
		StageGame g = play(h, 1);
		Boy boy = Harness.field(g, "boy");
		assertTrue(played.toString().contains("music/gameplay"));
		h.click(g.btn_forward);
		h.step(150);
		// The hit at stage point (785, 465) finds the pause button at the top right.
		Actor pause = g.hit(785, 465, true);
		h.click(pause);
		assertTrue(dialog(h) instanceof DialogPause);
		played.clear();
		h.game.pause();
		h.game.resume();
		// Pausing and resuming the app while the pause dialog is up must not restart any sound or
		// music.
		assertEquals("[]", played.toString());
		float x = boy.getX();
		h.step(60);
		assertEquals(x, boy.getX(), 0);
		CheckBox sound = Harness.field(dialog(h), "che_sound"), music = Harness.field(dialog(h), "che_music");
		assertTrue(sound.isChecked() && music.isChecked());
		h.click(sound);
		h.click(music);
		// Unchecking both switches turns off the game's sound and music flags.
		assertFalse(h.game.isSound() || h.game.isMusic());
		played.clear();
		h.click(button(h, 0));
		h.step(60);
		assertNull(dialog(h));
		assertTrue(boy.getX() > x + 100);
		h.click(g.btn_jump);
		assertTrue(boy.body.getLinearVelocity().y > 20);
		h.step(60);
		// With sound and music off, resuming and jumping play nothing.
		assertEquals("[]", played.toString());
		h.click(pause);
		h.step(20);
		h.click(sound);
		// Turning sound back on plays the click at once.
		assertTrue(h.game.isSound() && played.contains(R.music.click));
		h.click(button(h, 1));
		h.step(60);
		assertEquals(174, boy.getX(), 0.5f);
		assertFalse(Harness.<Boolean>field(g, "isPlaying"));
		// The list holds the sound switch's click, the restart button's click and then the restart
		// whistle. Music stays off, so no gameplay track follows.
		assertEquals("[" + R.music.click + ", " + R.music.click + ", " + R.music.whistle + "]", played.toString());
		h.click(pause);
		h.step(20);
		h.click(button(h, 2));
		h.step(60);
		assertTrue(h.game.getStage() instanceof StageHead);
	}

	@Test
	public void onAWideScreenTheWorldIsCentredWithButtonsAndDialogsOnScreen() {
		Harness h = new Harness();
		h.width = 1000;
		h.game.resize(1000, 480);
		StageGame g = play(h, 1);
		// On a 1000x480 screen, forward sits 40 px from the left edge and jump 40 px from the
		// right edge, and the dialog is centred at x 500.
		assertEquals(40 + g.btn_forward.getWidth() / 2, h.screen(g.btn_forward).x, 0.5f);
		assertEquals(960 - g.btn_jump.getWidth() / 2, h.screen(g.btn_jump).x, 0.5f);
		h.click(g.hit(785, 465, true));
		h.step(30);
		assertEquals(500, h.screen(dialog(h)).x, 0.5f);
	}

	@Test(timeout = 120000)
	public void everyLevelLoadsIntoStageGameWithAnActorPerMarker() {
		Harness h = new Harness();
		Set<Batch> batches = new HashSet<>();
		for (int n = 1; n <= 40; n++) {
			StageGame g = play(h, n);
			Group map = Harness.field(g, "map");
			TiledMapTileLayer layer = (TiledMapTileLayer) h.game.getTiledMap("tieldmap/level" + n + ".tmx").getLayers().get("map");
			int markers = 0;
			for (int x = 0; x < layer.getWidth(); x++) {
				for (int y = 0; y < layer.getHeight(); y++) {
					// Tile ids of 420 and above are markers, and each one must become one actor in
					// the map group, which holds two actors beyond them.
					if (layer.getCell(x, y) != null && layer.getCell(x, y).getTile().getId() >= 420) markers++;
				}
			}
			assertEquals("level " + n, markers + 2, map.getChildren().size);
			assertTrue(map.findActor("check") != null && map.findActor("end") != null);
			assertTrue(Harness.<Integer>field(g, "int_star_max") > 0 && Harness.<Integer>field(g, "int_trophy_max") > 0);
			h.step(2);
			Boy boy = Harness.field(g, "boy");
			// The boy spawns with his right edge at the start marker's x, within 10 px.
			assertEquals(map.findActor("start").getX(), boy.getX() + boy.getWidth(), 10);
			// Collects the batch behind each level's tile renderer, and all 40 levels must yield
			// one batch.
			batches.add(((BatchTiledMapRenderer) Harness.field(Harness.field(g, "actorMap"), "tiledMapRenderer")).getBatch());
		}
		assertEquals("every level's map is drawn through one batch", 1, batches.size());
	}

	/** Opens DialogClear for a run with these results and returns how many of its stars are lit. */
	static int clearStars(Harness h, float share, boolean trophies, boolean noFall, int level) {
		// Removes earlier dialogs so that dialog(h) finds this new DialogClear. The user data keys
		// set here are the run results the dialog reads.
		h.game.removeAllDialog();
		h.game.setUserData("proportionStar", share);
		h.game.setUserData("alltrophies", trophies);
		h.game.setUserData("nofall", noFall);
		h.game.setUserData("level", level);
		h.game.showDialog(DialogClear.class);
		return lit(h);
	}

	static int lit(Harness h) {
		int lit = 0;
		for (int i = 0; i < 3; i++) {
			// A star counts as lit only when its colour equals Color.YELLOW.
			if (dialog(h).findActor("star" + i).getColor().equals(Color.YELLOW)) lit++;
		}
		return lit;
	}

	@Test
	public void clearStarsTurnAtSeventyFivePercentKeepTheBestAndLevelFortyHasNoNext() {
		Harness h = new Harness();
		h.until(() -> h.calls.contains("initAd"), 100000);
		// Each condition earns one star: a share of at least 75%, all trophies, and no fall. A
		// share of 0.7499 earns none, so only the trophies star lights.
		assertEquals(1, clearStars(h, 0.7499f, true, false, 39));
		// The label truncates, so 0.7499 shows 74%, not 75%.
		assertEquals("74%", text(dialog(h), "lab_star"));
		assertEquals(1, h.game.save.getInteger("star39", 0));
		assertTrue(h.game.save.getBoolean("level40", false) && button(h, 0).isVisible());
		assertEquals(3, clearStars(h, 0.75f, true, true, 39));
		assertEquals(3, h.game.save.getInteger("star39", 0));
		assertEquals(1, clearStars(h, 1, false, false, 39));
		// A worse rerun leaves the saved best of 3.
		assertEquals(3, h.game.save.getInteger("star39", 0));
		assertEquals(0, clearStars(h, 0, false, false, 40));
		// Level 40 hides the next button, and with no star lit no star40 entry is written.
		assertFalse(button(h, 0).isVisible());
		assertFalse(h.game.save.contains("star40"));
	}
}
