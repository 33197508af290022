package net.lanvivik.kid;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;

import net.lanvivik.kid.stages.StageHead;
import net.lanvivik.kid.stages.StageLoad;

import var3d.net.center.VGame;
import var3d.net.center.VListener;

/**
 * The game. StageLoad shows the progress of the assets that StageHead queues, then StageHead
 * opens.
 */
public class MyGame extends VGame {
	public static MyGame mGame;
	/**
	 * World gravity in m/s² at 32 px per metre: a 22 m/s jump rises about 6 m (190 px) and lands
	 * after about 1.1 s.
	 */
	public static Vector2 Gravity = new Vector2(0, -40);
	/** Upward speed a spring gives, above a jump's 22 m/s. */
	public static float springSpeed = 28;

	public MyGame(VListener listener) {
		super(listener);
		mGame = this;
	}

	@Override
	public void init() {
		Settings.prefs = Gdx.app.getPreferences("settings");
		setLoadStage(StageLoad.class);
		setStage(StageHead.class);
	}
}
