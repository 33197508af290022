/*
 * Checks start-up: loading frames are stepped until "initAd" is recorded. The load bar's scale
 * (img_top scaleX) must never shrink and must at some point lie strictly between 0 and 1.
 * Afterwards the head menu group must hold four children.
 */
package net.lanvivik.kid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import net.lanvivik.kid.stages.StageHead;
import net.lanvivik.kid.stages.StageLoad;

import org.junit.Test;

public class StartTest {

	@Test
	public void loadingScreenFillsThenHeadMenuOpens() {
		Harness h = new Harness();
		assertTrue(h.game.getStage() instanceof StageHead);
		StageLoad load = null;
		float last = -1;
		boolean between = false;
		// The loop stops after two minutes of wall-clock time.
		for (long end = System.currentTimeMillis() + 120000; System.currentTimeMillis() < end && !h.calls.contains("initAd");) {
			h.step(1);
			if (load == null) load = Harness.field(h.game, "loadStage");
			float filled = Harness.<Image>field(load, "img_top").getScaleX();
			assertTrue(filled >= last);
			between |= filled > 0 && filled < 1;
			last = filled;
		}
		assertTrue("the bar showed the load progress", between);
		assertTrue(h.calls.contains("initAd"));
		assertEquals(4, Harness.<com.badlogic.gdx.scenes.scene2d.Group>field(h.game.getStage(), "menu").getChildren().size);
	}
}
