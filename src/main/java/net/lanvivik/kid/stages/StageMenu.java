/*
 * Main menu screen: a background, a MenuBoy figure and a tilted column of four 370×50 buttons
 * (arcade, survival, sound toggle, back) held in the menu group. playIn slides the buttons in from
 * the right, and playOut slides them back out before running a callback, so every stage switch
 * waits for the exit animation. The sound button flips the game's sound flag and swaps which of
 * its two labels, named "on" and "off", is visible. init must run first, since playIn, playOut and
 * reStart use the button fields it fills.
 */
package net.lanvivik.kid.stages;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import net.lanvivik.kid.R;
import net.lanvivik.kid.actors.MenuBoy;

import var3d.net.center.VGame;
import var3d.net.center.VStage;
import var3d.net.center.freefont.FreePaint;

public class StageMenu extends VStage {

	/**
	 * Button groups kept as fields so playIn, playOut and reStart can reach them after init; they
	 * are null until init runs.
	 */
	private Group arcade;
	private Group back;
	private Group survival;
	private Group sound;
	private Group menu;

	public StageMenu(VGame game) {
		super(game, new PolygonSpriteBatch());
	}

	@Override
	public void init() {
		setBackground(R.image.menu_screen);
		
		MenuBoy boy = new MenuBoy();
		boy.setPosition(150, 0);
		addActor(boy);
		
		menu = game.getGroup().show();
		// The buttons are children of menu, so this -10 degree rotation and offset tilt the whole
		// column, while their own positions stay relative to it.
		menu.setRotation(-10);
		menu.setPosition(450, 10);

		// Button y positions step down by 55 (220, 165, 110, 55), which leaves a 5-pixel gap
		// between the 50-pixel-tall buttons.
		arcade = getMenuButton(R.strings.arcade);
		arcade.setPosition(0, 220);
		arcade.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent e, float x, float y) {
				game.playSound(R.music.click);
				// The stage change is deferred until the slide-out ends, not done at once.
				playOut(new Runnable() {
					public void run() {
						game.setStage(StageSelect.class);
					}
				});
			}
		});

		survival = getMenuButton(R.strings.survival);
		survival.setPosition(0, 165);
		survival.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent e, float x, float y) {
				game.playSound(R.music.click);
				playOut(new Runnable() {
					public void run() {
						game.setStage(StageLimitMode.class);
					}
				});
			}
		});

		sound = getSoundButton(R.strings.soundon, R.strings.soundoff);
		sound.setPosition(0, 110);
		sound.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent e, float x, float y) {
				game.playSound(R.music.click);
				// The flag is read before it is flipped, so after the click the visible label
				// matches the new state.
				if (game.isSound()) {
					sound.findActor("on").setVisible(false);
					sound.findActor("off").setVisible(true);
					game.setIsSound(false);
				} else {
					sound.findActor("on").setVisible(true);
					sound.findActor("off").setVisible(false);
					game.setIsSound(true);
				}
			}
		});

		back = getMenuButton(R.strings.back);
		back.setPosition(0, 55);
		back.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent e, float x, float y) {
				game.playSound(R.music.click);
				playOut(new Runnable() {
					public void run() {
						game.setStage(StageHead.class);
					}
				});
			}
		});
		playIn();
	}

	private Group getSoundButton(String onText, String offText) {
		// Both labels are built at the same spot and only the one matching game.isSound() starts
		// visible.
		Group group = game.getGroup(370, 50).show(menu);
		game.getImage(370, 50).setColor(Color.BLACK).addClicAction(Color.YELLOW).show(group);
		FreePaint paint = new FreePaint(50);
		paint.setFakeBoldText(true);
		game.getImageText(onText, paint).setPosition(10, 25, Align.left)
				.touchOff().setName("on").setVisible(game.isSound()).show(group);
		game.getImageText(offText, paint).setPosition(10, 25, Align.left)
				.touchOff().setName("off").setVisible(!game.isSound()).show(group);
		return group;
	}

	/**
	 * The text is placed by its left edge at x 10 and centred vertically at y 25, half the
	 * 50-pixel button height.
	 */
	private Group getMenuButton(String text) {
		Group group = game.getGroup(370, 50).show(menu);
		game.getImage(370, 50).setColor(Color.BLACK).addClicAction(Color.YELLOW).show(group);
		FreePaint paint = new FreePaint(50);
		paint.setFakeBoldText(true);
		game.getImageText(text, paint).setPosition(10, 25, Align.left).touchOff().show(group);
		return group;
	}

	/**
	 * Clearing first drops any half-run slide; because moveBy is relative, the reset to x 500
	 * makes each button land at x 0 even after an interruption. Durations rise from .2 to .43 so
	 * the top button arrives first.
	 */
	private void playIn() {
		arcade.clearActions();
		survival.clearActions();
		sound.clearActions();
		back.clearActions();

		arcade.setX(500);
		arcade.addAction(Actions.moveBy(-500, 0, .2f));
		survival.setX(500);
		survival.addAction(Actions.moveBy(-500, 0, .26f));
		sound.setX(500);
		sound.addAction(Actions.moveBy(-500, 0, .32f));
		back.setX(500);
		back.addAction(Actions.moveBy(-500, 0, .43f));
	}

	/**
	 * Mirror of playIn: each button starts from x 0 and moves 500 to the right.
	 */
	private void playOut(Runnable runnable) {
		arcade.clearActions();
		survival.clearActions();
		sound.clearActions();
		back.clearActions();

		arcade.setX(0);
		arcade.addAction(Actions.moveBy(500, 0, .2f));
		survival.setX(0);
		survival.addAction(Actions.moveBy(500, 0, .26f));
		sound.setX(0);
		sound.addAction(Actions.moveBy(500, 0, .32f));
		back.setX(0);
		back.addAction(Actions.moveBy(500, 0, .43f));
		// The callback is delayed .43 seconds, the longest slide, so the stage switches only after
		// the back button has left. It sits on arcade, so the clearActions at the top of a second
		// playOut cancels the first callback and only one switch happens.
		arcade.addAction(Actions.delay(.43f, Actions.run(runnable)));
	}

	@Override
	public void reStart() {
		playIn();
		if (!game.isSound()) {
			sound.findActor("on").setVisible(false);
			sound.findActor("off").setVisible(true);
		} else {
			sound.findActor("on").setVisible(true);
			sound.findActor("off").setVisible(false);
		}
	}

	@Override
	public void back() {
		game.playSound(R.music.click);
		playOut(new Runnable() {
			public void run() {
				game.setStage(StageHead.class);
			}
		});
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
		playIn();
	}

	@Override
	public void changing(float x, float y) {
	}
}
