/*
 * Creates an unshown dialog in the platform's translucent full-screen theme; the caller adds the
 * content and shows it.
 */
package com.ixretec.interpush.utils.display;

import android.app.Activity;
import android.app.Dialog;

public class FullDialogBuilder {

	/**
	 * A full-screen dialog with no title and a transparent window.
	 */
	public static Dialog buildFullDialog(Activity activity) {
		return new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
	}
}
