/*
 * Runs at process start and sets up two SDKs in order: Umeng analytics (phone device, logging off,
 * encryption on, game scenario), then the Vivo union SDK with its app id.
 */
package com.valnoto.zxcgs.vivo;

import android.app.Application;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class MyApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		initUmengSDK();
		initVivoPaySdk();
	}
	
	private void initVivoPaySdk() {
		VivoUnionSDK.initSdk(this, "YOUR_VIVO_APP_ID", false);
	}
	
	private void initUmengSDK() {
		UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
		UMConfigure.setLogEnabled(false);
		UMConfigure.setEncryptEnabled(true);
		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_GAME);
	}
	
}
