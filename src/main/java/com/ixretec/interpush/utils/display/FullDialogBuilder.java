package com.ixretec.interpush.utils.display;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

public class FullDialogBuilder {

	/**
	 * A full-screen dialog with no title and a transparent window.
	 */
	public static Dialog buildFullDialog(Activity activity) {
		Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = dialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		return dialog;
	}
}
