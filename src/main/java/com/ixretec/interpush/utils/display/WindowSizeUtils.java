/*
 * Classifies the device from the activity's display metrics, passing the width and height in
 * pixels and the density to TerminalTypeHandler.
 */
package com.ixretec.interpush.utils.display;

import android.app.Activity;
import android.util.DisplayMetrics;

public class WindowSizeUtils {

	/**
	 * @return 平板返回1，手机返回0，见{@link TerminalTypeHandler}
	 */
	public static int getDeviceType(Activity activity) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		return TerminalTypeHandler.getTerminalType(dm.widthPixels, dm.heightPixels, dm.density);
	}
}
