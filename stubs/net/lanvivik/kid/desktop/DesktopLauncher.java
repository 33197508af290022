/*
 * Stand-in for the phone: opens MyGame in an 800x480 LWJGL3 window with a listener that answers
 * as MyActivity does (no ads, no video, not a pad); esc() closes the window.
 */
package net.lanvivik.kid.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.scenes.scene2d.Actor;

import net.lanvivik.kid.MyGame;

import var3d.net.center.VGame;
import var3d.net.center.VListener;

public class DesktopLauncher implements VListener {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("kid");
		config.setWindowedMode(800, 480);
		new Lwjgl3Application(new MyGame(new DesktopLauncher()), config);
	}

	public void initAd() {
	}

	public void showAds() {
	}

	public void hideAds() {
	}

	public void showLeadBoard() {
	}

	public void submitScore(int score, String lbName) {
	}

	public void share() {
	}

	public void unlock(String achievementId) {
	}

	public void rate() {
	}

	public boolean isPad() {
		return false;
	}

	public boolean isChinese() {
		return true;
	}

	public boolean isCommentOpen() {
		return false;
	}

	public void commentNow() {
	}

	public void commentLater() {
	}

	public void wechatShare() {
	}

	public void gamePause(int reviveNum, int isMusicOn) {
	}

	public void esc() {
		Gdx.app.exit();
	}

	public String getCommentKey() {
		return null;
	}

	public void purchase(String productId, Actor actor) {
	}

	public boolean isVideoAvaiable() {
		return false;
	}

	public void playVideoAd(VGame game) {
	}

	public String getNickName() {
		return null;
	}
}
