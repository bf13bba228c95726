/*
 * Static helpers that report the class name of the top activity of the most recent running task
 * and the context's package name. The private constructor means the class is used only through
 * these static methods.
 */
package com.ixretec.interpush.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public class IxreTecActivityManager {
	Application application;

	private IxreTecActivityManager() {
	}

	/**
	 * 获取到当前顶端的activity
	 * 
	 * @param context
	 * @return
	 */
	public static String getTopActivityName(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		String runningActivity = null;
		// A limit of 1 asks only for the most recent task. When the list is null or empty, the
		// method returns null. Newer Android releases restrict `getRunningTasks` to the caller's
		// own tasks.
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager
				.getRunningTasks(1);
		if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
			ComponentName topActivity = runningTaskInfos.get(0).topActivity;
			runningActivity = topActivity.getClassName();
		}

		return runningActivity;
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

}
