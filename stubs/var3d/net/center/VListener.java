/*
 * Stand-in for the var3d framework's platform listener: the calls the game makes to its host
 * (ads, ranking, sharing, rating, pause reports, exit).
 */
package var3d.net.center;

import com.badlogic.gdx.scenes.scene2d.Actor;

public interface VListener {
	void initAd();

	void showAds();

	void hideAds();

	void showLeadBoard();

	void submitScore(int score, String lbName);

	void share();

	void unlock(String achievementId);

	void rate();

	boolean isPad();

	boolean isChinese();

	boolean isCommentOpen();

	void commentNow();

	void commentLater();

	void wechatShare();

	void gamePause(int reviveNum, int isMusicOn);

	void esc();

	String getCommentKey();

	void purchase(String productId, Actor actor);

	boolean isVideoAvaiable();

	void playVideoAd(VGame game);

	String getNickName();
}
