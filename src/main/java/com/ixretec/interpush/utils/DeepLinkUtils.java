/*
 * Tells web URLs apart from deep links, and checks whether any installed activity can take an
 * intent.
 */
package com.ixretec.interpush.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class DeepLinkUtils {

	/**
	 * Any string that does not start with http: or https: counts as a deep link, including null.
	 */
	public static boolean isDeepLink(final String url) {
		return !isHttpUrl(url);
	}
	
	public static boolean deviceCanHandleIntent(Context context, Intent intent) {
		try {
			PackageManager pm = context.getPackageManager();
			List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
			return !activities.isEmpty();
		} catch (NullPointerException e) {
			return false;
		}
	}
	
	public static boolean isHttpUrl(String domainUrl) {
        // The prefix match is case-sensitive, so HTTP: counts as a deep link.
        return (domainUrl != null &&
                (domainUrl.startsWith("http:") || domainUrl.startsWith("https:")));
    }
}
