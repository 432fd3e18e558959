package com.evvavio.plc.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every setting of the app, kept in one SharedPreferences file. An unset key reads as "".
 */
public final class SettingsStore {
	private static final String FILE_NAME = "settings";

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key) {
		return preferences(context).getString(key, "");
	}

	public static void putString(Context context, String key, String value) {
		preferences(context).edit().putString(key, value).commit();
	}
}
