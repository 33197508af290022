// Stand-in for Umeng's analytics SDK: sends and records nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public enum EScenarioType {
		E_UM_GAME
	}

	public static void setScenarioType(Context context, EScenarioType type) {
	}
}
