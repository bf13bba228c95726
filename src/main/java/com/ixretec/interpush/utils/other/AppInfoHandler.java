/*
 * Looks up the app's own package, with no flags, through PackageManager; any failure of that
 * lookup is caught here.
 */
package com.ixretec.interpush.utils.other;

import android.app.Activity;

public class AppInfoHandler {

	/**
	 * The app's versionName; "" when it cannot be read.
	 */
	public static String getAppVersionName(Activity activity) {
		try {
			return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}
}
