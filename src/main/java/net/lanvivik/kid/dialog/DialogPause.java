/*
 * Builds a pause dialog with resume, restart and quit buttons, sound and music toggles and a level
 * label. init creates and places every actor once. show runs each time the dialog appears: it
 * stops audio, refreshes the level text and the toggles from the game, and slides the boy image in
 * from the left. Each button plays a click and then goes through playOut, which animates the boy
 * and the dialog off screen. Only after that does it store the choice under "resumeType" in the
 * game's user data and remove all dialogs.
 */
package net.lanvivik.kid.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import net.lanvivik.kid.MyGame;
import net.lanvivik.kid.R;
import net.lanvivik.kid.stages.StageHead;

import var3d.net.center.VDialog;
import var3d.net.center.VGame;
import var3d.net.center.VLabel;
import var3d.net.center.freefont.FreePaint;

public class DialogPause extends VDialog {

	/**
	 * Slid in from the left by show and out to the right by playOut; both clear its actions first,
	 * so a repeated call restarts the motion instead of stacking it.
	 */
	private Image boy;
	private VLabel lab_level;

	private CheckBox che_sound, che_music;

	public DialogPause(VGame game) {
		super(game);
	}

	@Override
	public void init() {
		setBackground(R.image.pause_bg);
		setEndAlpha(0.5f);
		boy = game.getImage(R.image.pause_boy).touchOff().show(this);
		// The number in this text is overwritten in show from the "level" user data on every
		// appearance.
		lab_level = game.getLabel(R.strings.level + ":11")
				.setPosition(getWidth() / 2, 400, Align.bottom).touchOff()
				.show(this);
		lab_level.setStroke(Color.BLACK);
		lab_level.setAlignment(Align.bottom);

		FreePaint paint = new FreePaint(40);
		paint.setFakeBoldText(true);

		// All three buttons share the pause_quit image and differ only in caption and height: 300,
		// 200 and 100, each centred horizontally and bottom-aligned at that y.
		Button btn_resume = game.getButton(R.image.pause_quit)
				.setPosition(getWidth() / 2, 300, Align.bottom)
				.addClicAction(Color.YELLOW).show(this);
		btn_resume.add(game.getImageText(R.strings.resume, paint).touchOff()
				.getActor());
		btn_resume.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.playSound(R.music.click);
				playOut(new Runnable() {

					@Override
					public void run() {
						// Runs only once the exit animation has finished, so the choice is stored
						// and the dialogs removed after the dialog has left the screen.
						game.setUserData("resumeType", "reSume");
						game.removeAllDialog();
					}
				});

			}
		});

		Button btn_restart = game.getButton(R.image.pause_quit)
				.setPosition(getWidth() / 2, 200, Align.bottom)
				.addClicAction(Color.YELLOW).show(this);
		btn_restart.add(game.getImageText(R.strings.restart, paint).getActor());
		btn_restart.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.playSound(R.music.click);
				playOut(new Runnable() {

					@Override
					public void run() {
						game.setUserData("resumeType", "reStart");
						game.removeAllDialog();
					}
				});

			}
		});

		Button btn_quit = game.getButton(R.image.pause_quit)
				.setPosition(getWidth() / 2, 100, Align.bottom)
				.addClicAction(Color.YELLOW).show(this);
		btn_quit.add(game.getImageText(R.strings.quit, paint).getActor());
		btn_quit.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.playSound(R.music.click);
				playOut(new Runnable() {

					@Override
					public void run() {
						
						game.setUserData("resumeType", "quit");
						game.removeAllDialog();
						// The stage switch comes after removeAllDialog, so the dialogs are cleared
						// before StageHead is set.
						game.setStage(StageHead.class);
					}
				});

			}
		});

		che_sound = game.getCheckBox(R.image.pauseSFX_Off,
				R.image.pauseSFX_On)
				.setPosition(getWidth() - 70, 300, Align.bottom).addClicAction()
				.show(this);
		che_sound.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// This listener is added after the check box's own click handling, which has
				// already toggled it, so isChecked gives the new state written to the game.
				game.setIsSound(che_sound.isChecked());
				game.playSound(R.music.click);
			}
		});
		che_music = game.getCheckBox(R.image.pauseMusic_Off,
				R.image.pauseMusic_On)
				.setPosition(che_sound.getX(Align.center), 200, Align.bottom)
				.addClicAction().show(this);
		che_music.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.setIsMusic(che_music.isChecked());
				game.playSound(R.music.click);
			}
		});
	}

	/**
	 * Moves the boy to x = getWidth over 0.5 s, then lifts the whole dialog to the stage's cut
	 * height plus its own height over 0.2 s with a bounce. The 0.2 s delay makes run fire as that
	 * lift ends, about 0.7 s after the click.
	 */
	private void playOut(final Runnable run) {
		boy.clearActions();
		boy.addAction(Actions.sequence(Actions.moveTo(getWidth(), 0, .5f),
				Actions.run(new Runnable() {

					@Override
					public void run() {
						// Inside this Runnable, clearActions, addAction, getX and getHeight belong
						// to the dialog, so the dialog itself, not the boy, is moved off screen.
						clearActions();
						addAction(Actions.moveTo(getX(), game.getStage()
								.getCutHeight() + getHeight(), .2f,
								Interpolation.bounce));
					}
				}), Actions.delay(.2f), Actions.run(run)));
	}

	@Override
	public void start() {
	}

	@Override
	public void reStart() {
	}

	@Override
	public void show() {
		game.stopSound(R.music.railing);
		game.stopMusic();
		setStartActions(game.MOVEODOWN);
		// The cast unboxes the stored value, so "level" must hold an Integer before show or a
		// NullPointerException or ClassCastException is thrown.
		int level = (Integer) game.getUserData("level");
		lab_level.setText(R.strings.level + ":" + level);
		// Toggles are reset from the game's flags on each showing rather than keeping whatever
		// state they last displayed.
		che_music.setChecked(game.isMusic());
		che_sound.setChecked(game.isSound());
		boy.clearActions();
		// Starting one dialog width left of the origin makes the 0.5 s move to x = 0 slide the boy
		// in from outside the dialog.
		boy.setPosition(-getWidth(), 0);
		boy.addAction(Actions.moveTo(0, 0, .5f));
		MyGame.mGame.var3dListener.gamePause(1, 0);
	}
}
