/*
 * Tests of the survival mode (StageLimitMode) through Harness. open() saves level15, clicks
 * Survival and waits until the stage has its lab_score label. The tests read private fields such
 * as boy, arrScore (the score labels in flight), lab_score and int_score. They drive btn_jump,
 * btn_forward and the pause image, then check movement, scoring, death, the game-over dialog, the
 * stored best score and the pause dialog. MenuTest.dialog is used to find open dialogs.
 */
package net.lanvivik.kid;

import static org.junit.Assert.*;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.utils.Array;

import java.util.Collections;

import net.lanvivik.kid.actors.BoyLimit;
import net.lanvivik.kid.dialog.DialogFailLimitMode;
import net.lanvivik.kid.dialog.DialogPauseLimitMode;
import net.lanvivik.kid.stages.StageHead;
import net.lanvivik.kid.stages.StageLimitMode;

import org.junit.Test;

import var3d.net.center.VLabel;

public class SurvivalTest {

	/** From the head menu's Survival button, unlocked by a saved level 15, to the parked boy. */
	static StageLimitMode open(Harness h) {
		h.game.save.putBoolean("level15", true);
		h.click(Harness.field(MenuTest.head(h), "survival"));
		// The large frame limit only bounds frames spent after loading; the two-minute deadline
		// inside until() bounds the rest.
		h.until(() -> h.game.getStage() instanceof StageLimitMode && Harness.field(h.game.getStage(), "lab_score") != null, 100000);
		return (StageLimitMode) h.game.getStage();
	}

	static String text(Object owner, String label) {
		return Harness.<VLabel>field(owner, label).getText().toString();
	}

	@Test
	public void rideScoresThroughFlyingLabelsAndDeathEndsInGameOver() {
		Harness h = new Harness();
		StageLimitMode g = open(h);
		BoyLimit boy = Harness.field(g, "boy");
		Array<VLabel> flying = Harness.field(g, "arrScore");
		h.step(30);
		float x = boy.getX(), y = boy.getY();
		h.click(g.btn_jump);
		h.step(10);
		assertTrue(boy.getX() > x);
		// The first jump tap from rest moves the boy forward while his height stays within 1
		// pixel.
		assertEquals(y, boy.getY(), 1);
		h.until(() -> flying.size > 0, 600);
		VLabel star = flying.first();
		assertEquals("+10", star.getText().toString());
		// The "+10" label stays attached for more than 55 frames, and only after it is gone does
		// lab_score read 10.
		assertTrue(h.until(() -> star.getParent() == null, 90) > 55);
		assertEquals("10", text(g, "lab_score"));
		h.until(() -> flying.size > 0 && flying.peek().getText().toString().equals("+100"), 600);
		h.until(g.btn_forward::isTouchable, 150);
		h.press(g.btn_forward);
		// Holding forward raises the horizontal speed to at least 25; after release it falls back
		// to 13 or below.
		h.until(() -> boy.body.getLinearVelocity().x >= 25, 120);
		h.release(g.btn_forward);
		h.until(() -> boy.body.getLinearVelocity().x <= 13, 120);
		y = boy.getY();
		h.click(g.btn_jump);
		h.step(10);
		// Once riding, a jump lifts the boy more than 50 pixels within 10 frames.
		assertTrue(boy.getY() > y + 50);
		int n = flying.size;
		h.click(g.btn_jump);
		// A second tap while airborne adds one "+10" label at once, without stepping a frame.
		assertEquals(n + 1, flying.size);
		assertEquals("+10", flying.peek().getText().toString());
		h.until(boy::isDead, 1200);
		h.click(MenuTest.image(h, g.getRoot(), R.image.pause));
		// Once the boy is dead, the pause image opens no pause dialog.
		assertNull(MenuTest.dialog(h, DialogPauseLimitMode.class));
		assertTrue(h.until(() -> MenuTest.dialog(h, DialogFailLimitMode.class) != null, 90) > 55);
		assertEquals(text(g, "lab_score"), text(MenuTest.dialog(h, DialogFailLimitMode.class), "lab_score"));
		// int_score must exceed 100, the value of the "+100" label alone.
		assertTrue(Harness.<Integer>field(g, "int_score") > 100);
	}

	@Test
	public void jumpingOffARailingThatTouchesOnlyTheBoysFrameStopsItsSparks() {
		Harness h = new Harness();
		StageLimitMode g = open(h);
		BoyLimit boy = Harness.field(g, "boy");
		h.click(g.btn_jump);
		ArcadeTest.jumpOffARailInFrame(h, g, boy.body, g.btn_jump, boy.actorSparks);
	}

	/** Rides with forward held until game over; returns the score the dialog shows. */
	static int ride(Harness h, StageLimitMode g) {
		h.press(g.btn_forward);
		h.until(() -> MenuTest.dialog(h, DialogFailLimitMode.class) != null, 3000);
		h.release(g.btn_forward);
		// The score is read from the dialog only after 30 more frames have been stepped.
		h.step(30);
		return Integer.parseInt(text(MenuTest.dialog(h, DialogFailLimitMode.class), "lab_score"));
	}

	@Test
	public void bestKeptOnlyWhenHigherThenRestartRankAndQuit() {
		Harness h = new Harness();
		StageLimitMode g = open(h);
		int first = ride(h, g);
		DialogFailLimitMode d = MenuTest.dialog(h, DialogFailLimitMode.class);
		assertTrue(first > 0);
		// The dialog's best shows the earlier best, 0, while best_score already holds the new
		// score.
		assertEquals("0", text(d, "lab_best"));
		assertEquals(first, Settings.prefs.getInteger("best_score"));
		assertEquals(1, Collections.frequency(h.calls, "submitScore"));
		h.click(MenuTest.button(d, R.strings.restart));
		assertNull(MenuTest.dialog(h, DialogFailLimitMode.class));
		assertEquals("0", text(g, "lab_score"));
		// The same input with the fixed 1/60 s delta gives the same score again.
		assertEquals(first, ride(h, g));
		assertEquals("" + first, text(d, "lab_best"));
		assertEquals(first, Settings.prefs.getInteger("best_score"));
		// An equal score is not higher: best_score is unchanged and submitScore is not called a
		// second time.
		assertEquals(1, Collections.frequency(h.calls, "submitScore"));
		h.click(MenuTest.image(h, d, R.image.word_rank));
		assertTrue(h.calls.contains("showLeadBoard"));
		h.click(MenuTest.button(d, R.strings.quit));
		assertTrue(h.game.getStage() instanceof StageHead);
		assertNull(MenuTest.dialog(h, DialogFailLimitMode.class));
	}

	@Test
	public void endEndsInGameOverAndRestartDropsLabelsInFlight() {
		Harness h = new Harness();
		StageLimitMode g = open(h);
		BoyLimit boy = Harness.field(g, "boy");
		Array<VLabel> flying = Harness.field(g, "arrScore");
		h.press(g.btn_forward);
		h.step(10);
		Actor end = Harness.<Group>field(g, "map").findActor("end");
		// The division by 32 turns stage pixels into body units. For example, an end actor at x =
		// 6400 places the body at (6400 - 600) / 32 = 181.25.
		boy.body.setTransform((end.getX() - 600) / 32, boy.body.getPosition().y, 0);
		h.until(() -> MenuTest.dialog(h, DialogFailLimitMode.class) != null, 300);
		// Reaching the end brings up the game-over dialog although the boy is still alive, and
		// score labels are still in flight.
		assertFalse(boy.isDead());
		assertTrue(flying.size > 0);
		DialogFailLimitMode d = MenuTest.dialog(h, DialogFailLimitMode.class);
		assertEquals(text(g, "lab_score"), text(d, "lab_score"));
		h.release(g.btn_forward);
		h.step(30);
		h.click(MenuTest.button(d, R.strings.restart));
		// Restart empties arrScore at once.
		assertEquals(0, flying.size);
		h.step(90);
		assertEquals("0", text(g, "lab_score"));
	}

	@Test
	public void pauseDialogResumeSwitchesRestartAndQuit() {
		Harness h = new Harness();
		StageLimitMode g = open(h);
		BoyLimit boy = Harness.field(g, "boy");
		Array<VLabel> flying = Harness.field(g, "arrScore");
		Actor pause = MenuTest.image(h, g.getRoot(), R.image.pause);
		h.press(g.btn_forward);
		h.until(() -> flying.size > 0, 600);
		h.release(g.btn_forward);
		h.click(pause);
		DialogPauseLimitMode d = MenuTest.dialog(h, DialogPauseLimitMode.class);
		float x = boy.getX();
		h.step(30);
		// While paused, the boy's x does not change over 30 frames.
		assertEquals(x, boy.getX(), 0);
		CheckBox sound = Harness.field(d, "che_sound"), music = Harness.field(d, "che_music");
		// Both boxes start checked because Harness clears the settings preferences.
		assertTrue(sound.isChecked() && music.isChecked());
		h.click(sound);
		h.click(music);
		assertFalse(h.game.isSound() || h.game.isMusic());
		h.click(MenuTest.button(d, R.strings.resume));
		h.until(() -> MenuTest.dialog(h, DialogPauseLimitMode.class) == null, 60);
		h.until(() -> !text(g, "lab_score").equals("0"), 90);
		assertTrue(boy.getX() > x);
		h.until(() -> flying.size > 0, 600);
		h.click(pause);
		h.step(30);
		// Reopening the pause dialog keeps the unchecked state.
		assertFalse(sound.isChecked() || music.isChecked());
		h.click(MenuTest.button(d, R.strings.quit));
		h.until(() -> h.game.getStage() instanceof StageHead, 60);
		h.step(30);
		h.click(Harness.field(h.game.getStage(), "survival"));
		// Survival returns the same stage instance g, and its score has been reset to 0.
		h.until(() -> h.game.getStage() == g, 60);
		h.step(90);
		assertEquals("0", text(g, "lab_score"));
		float start = boy.getX();
		h.click(g.btn_forward);
		h.until(() -> flying.size > 0, 600);
		assertTrue(boy.getX() > start);
		h.click(pause);
		h.step(30);
		h.click(MenuTest.button(d, R.strings.restart));
		h.until(() -> MenuTest.dialog(h, DialogPauseLimitMode.class) == null, 60);
		assertEquals(0, flying.size);
		h.step(90);
		assertEquals("0", text(g, "lab_score"));
		// Restart puts the boy back within 1 pixel of where the ride started.
		assertEquals(start, boy.getX(), 1);
	}
}
