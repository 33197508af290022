/*
 * libGDX launcher activity that starts MyGame with a default configuration and reports foreground
 * sessions to Umeng game analytics. Among its platform hooks, esc routes to logout, which shows
 * the Vivo exit dialog and finishes the activity on confirmation. The ad, leaderboard, share,
 * rating, comment, purchase and video hooks are empty. The query hooks return fixed values: not a
 * pad, Chinese, comments closed, no video, and a null nickname and comment key.
 */
package com.valnoto.zxcgs.vivo;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import net.lanvivik.kid.MyGame;

import var3d.net.center.VGame;
import var3d.net.center.android.VAndroidLauncher;

public class MyActivity extends VAndroidLauncher {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// MyGame receives this activity, which implements the launcher hooks below.
		initialize(new MyGame(this), config);
		
		UMConfigure.setLogEnabled(false);
		UMGameAgent.init(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The onResume and onPause calls are paired so Umeng can time foreground sessions.
		UMGameAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		UMGameAgent.onPause(this);
	}

	public void logout() {
		VivoUnionSDK.exit(this, new VivoExitCallback() {

			@Override
			public void onExitConfirm() {
				finish();
			}

			@Override
			public void onExitCancel() {
				
			}
		});
	}

	@Override
	public void initAd() {
		// 初始化Ad
		
	}

	@Override
	public void showAds() {
		// 显示Ad
		
	}

	@Override
	public void hideAds() {
		// 隐藏Ad
		
	}
	@Override
	public void showLeadBoard() {
		// 排行榜
		
	}
	@Override
	public void submitScore(int score, String lbName) {
		// 设置等分和排行榜名字
		
	}
	@Override
	public void share() {
		// 分享
		
	}
	@Override
	public void unlock(String achievementId) {
		
	}
	
	@Override
	public void rate() {
		
	}
	@Override
	public boolean isPad() {
		return false;
	}
	@Override
	public boolean isChinese() {
		return true;
	}
	@Override
	public boolean isCommentOpen() {
		return false;
	}
	@Override
	public void commentNow() {
		
	}
	@Override
	public void commentLater() {
		
	}

	@Override
	public void wechatShare() {
		
	}

	@Override
	public void gamePause(int reviveNum, int isMusicOn) {
		
	}

	@Override
	public void esc() {
		// An esc request from the game leads to the exit confirmation instead of closing at once.
		logout();
	}

	@Override
	public String getCommentKey() {
		return null;
	}

	@Override
	public void purchase(String productId, Actor actor) {
		// 商品计费
		
	}

	@Override
	public boolean isVideoAvaiable() {
		return false;
	}

	@Override
	public void playVideoAd(VGame game) {
		
	}

	@Override
	public String getNickName() {
		return null;
	}
}
