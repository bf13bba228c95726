/*
 * Reads a per-build value from resources, so each packaged build can carry its own channel string.
 */
package com.ixretec.interpush.utils.other;

import android.app.Activity;

import com.ixretec.ZombieRush.uc.R;

public class ConfigValueHandler {

	/**
	 * The channel that the app is published through, its string resource channel.
	 */
	public static String getChannel(Activity activity) {
		return activity.getString(R.string.channel);
	}
}
