/*
 * Tests of the head menu and the menu stage, each built on a fresh Harness. head() waits until the
 * listener has recorded "initAd" and then gives the menu 30 frames to slide in. Actors are found
 * by private field name through Harness.field, by texture through image(), or by label text
 * through button(), and are then clicked at their screen centre. Each test checks stage switches,
 * slide positions, sound labels and the listener calls that were recorded. SurvivalTest reuses the
 * static helpers find, image, button and dialog.
 */
package net.lanvivik.kid;

import static org.junit.Assert.*;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.Arrays;
import java.util.function.Predicate;

import net.lanvivik.kid.stages.*;

import org.junit.Test;

public class MenuTest {

	/** Waits for the head menu and its slide-in. */
	static StageHead head(Harness h) {
		// until() counts only frames in which the game's loading field is null, so 5000 frames
		// bounds menu time and not asset loading.
		h.until(() -> h.calls.contains("initAd"), 5000);
		h.step(30);
		return (StageHead) h.game.getStage();
	}

	/** The first actor under the group, depth first, that the test accepts. */
	@SuppressWarnings("unchecked")
	static <T extends Actor> T find(Group group, Predicate<Actor> test) {
		// The test runs on each child before the search descends into it, so a parent that matches
		// wins over its children; null means nothing matched.
		for (Actor a : group.getChildren()) {
			if (test.test(a)) return (T) a;
			T t = a instanceof Group ? find((Group) a, test) : null;
			if (t != null) return t;
		}
		return null;
	}

	/** The image under the group that shows the picture at path. */
	static Image image(Harness h, Group group, String path) {
		// Textures are compared by identity, so any image whose region lies on the same texture as
		// the path's region also matches.
		Texture t = h.game.getTextureRegion(path).getTexture();
		return find(group, a -> a instanceof Image && ((Image) a).getDrawable() instanceof TextureRegionDrawable
				&& ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion().getTexture() == t);
	}

	/** The button that holds the text. */
	static Actor button(Group group, String text) {
		// When no label has the text, find returns null and getParent throws a
		// NullPointerException.
		return find(group, a -> a instanceof Label && ((Label) a).getText().toString().equals(text)).getParent();
	}

	/** The dialog of that type when it is open, else null. */
	static <T extends Actor> T dialog(Harness h, Class<T> type) {
		// Dialogs are searched on the stage held in the game's dialogStage field, not on the
		// current stage; isInstance also accepts subclasses.
		return find(Harness.<Stage>field(h.game, "dialogStage").getRoot(), type::isInstance);
	}

	@Test
	public void survivalShowsLockPanelUntilUnlocked() {
		Harness h = new Harness();
		StageHead head = head(h);
		Group survival = Harness.field(head, "survival");
		h.click(survival);
		h.step(60);
		assertSame(head, h.game.getStage());
		// With fresh preferences Survival is locked, so the click keeps the head stage and slides
		// the survival group out to x = 500.
		assertEquals(500, survival.getX(), 0.01f);
		Image ok = image(h, head.getRoot(), R.image.btn_ok);
		assertNotNull(image(h, ok.getParent(), R.image.word_lock));
		assertNotNull(image(h, ok.getParent(), R.image.scoreboard));
		h.click(ok);
		h.step(30);
		assertNull(ok.getStage());
		assertEquals(0, survival.getX(), 0.01f);
		// Once arcade_mode is set, the same click switches to StageLimitMode.
		Settings.prefs.putBoolean("arcade_mode", true);
		h.click(survival);
		h.until(() -> h.game.getStage() instanceof StageLimitMode, 60);
	}

	@Test
	public void soundLabelFollowsSettingAcrossHelpAndBack() {
		Harness h = new Harness();
		StageHead head = head(h);
		Group sound = Harness.field(head, "sound");
		h.click(sound);
		// The toggle takes effect on the click itself, with no frame stepped.
		assertFalse(h.game.isSound());
		assertTrue(sound.findActor("off").isVisible() && !sound.findActor("on").isVisible());
		h.click(Harness.field(head, "help"));
		h.until(() -> h.game.getStage() instanceof StageHelp, 60);
		h.game.setIsSound(true);
		h.click(image(h, h.game.getStage().getRoot(), R.image.back_button));
		assertSame(head, h.game.getStage());
		// The setting changed while help was showing is reflected on return, so the head stage
		// rereads it when it comes back.
		assertTrue(sound.findActor("on").isVisible() && !sound.findActor("off").isVisible());
	}

	@Test
	public void commentPanelButtonsCallListenerAndSlideBackAndBackKeyExits() {
		Harness h = new Harness();
		StageHead head = head(h);
		Group arcade = Harness.field(head, "arcade");
		// Each row holds the button's picture, followed by the listener calls expected in order.
		String[][] buttons = {{R.image.btn_cancel, "commentLater"}, {R.image.btn_share, "share", "unlock"},
				{R.image.btn_comment, "commentNow", "rate", "unlock"}};
		for (String[] b : buttons) {
			head.showLock(1);
			h.step(30);
			Image button = image(h, head.getRoot(), b[0]);
			assertNotNull(image(h, button.getParent(), R.image.word_comment));
			h.calls.clear();
			h.click(button);
			assertNull(button.getStage());
			// For the comment row, subList(1, 4) is [commentNow, rate, unlock], and it is checked
			// against the first three recorded calls.
			assertEquals(Arrays.asList(b).subList(1, b.length), h.calls.subList(0, b.length - 1));
			assertEquals(500, arcade.getX(), 0.01f);
			h.step(30);
			assertEquals(0, arcade.getX(), 0.01f);
		}
		assertFalse(h.calls.contains("esc"));
		head.keyDown(Input.Keys.BACK);
		assertTrue(h.calls.contains("esc"));
	}

	@Test
	public void menuAndTestStagesOpenedByACaller() {
		Harness h = new Harness();
		StageHead head = head(h);
		h.game.setStage(StageTest.class);
		// peek gives the last actor added to StageTest.
		h.click(h.game.getStage().getActors().peek());
		assertSame(head, h.game.getStage());
		h.game.setStage(StageMenu.class);
		StageMenu menu = (StageMenu) h.game.getStage();
		h.step(30);
		Group sound = Harness.field(menu, "sound");
		h.click(sound);
		assertFalse(h.game.isSound());
		assertTrue(sound.findActor("off").isVisible() && !sound.findActor("on").isVisible());
		h.click(Harness.field(menu, "back"));
		h.until(() -> h.game.getStage() == head, 60);
		h.game.setIsSound(true);
		String[] names = {"arcade", "survival"};
		Class<?>[] opens = {StageSelect.class, StageLimitMode.class};
		for (int i = 0; i < 2; i++) {
			h.game.setStage(StageMenu.class);
			// sound and the names clicked below belong to the menu captured earlier, so this test
			// passes only if setStage shows that same StageMenu instance again.
			assertTrue(sound.findActor("on").isVisible() && !sound.findActor("off").isVisible());
			h.step(30);
			h.click(Harness.field(menu, names[i]));
			Class<?> type = opens[i];
			h.until(() -> type.isInstance(h.game.getStage()), 60);
		}
	}
}
