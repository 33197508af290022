// Stand-in for the gamesdk JSON helper.
package com.gamesdk.common.utils;

import org.json.JSONObject;

public class JsonParser {
	public static String getString(JSONObject json, String key) {
		return json == null ? "" : json.optString(key, "");
	}
}
