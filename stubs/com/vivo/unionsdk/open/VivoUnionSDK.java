// Stand-in for vivo's union SDK: no vivo account or wallet here, so pay answers unpaid.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

public class VivoUnionSDK {
	/** What pay answers; only tests set it. */
	public static boolean paid = false;

	public static void initSdk(Context context, String appId, boolean debug) {
		Log.i("VivoUnionSDK", "initSdk " + appId);
	}

	public static void pay(Activity activity, final VivoPayInfo info, final VivoPayCallback callback) {
		// Answers at once from paid, with no payment screen as vivo's SDK shows.
		final boolean succeed = paid;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				callback.onVivoPayResult(info.orderNumber, succeed, succeed ? "paid" : "unpaid");
			}
		});
	}

	/**
	 * A plain dialog, not vivo's exit page.
	 */
	public static void exit(Activity activity, final VivoExitCallback callback) {
		new AlertDialog.Builder(activity)
				.setMessage("退出游戏?")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onExitConfirm();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onExitCancel();
					}
				})
				.show();
	}
}
