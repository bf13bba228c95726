/*
 * Handler always bound to the main looper, so its messages run on the UI thread whichever thread
 * creates it.
 */
package com.ixretec.interpush.utils;

import android.os.Handler;
import android.os.Looper;

public class IxreTecHandler extends Handler {
	public IxreTecHandler() {
		super(Looper.getMainLooper());
	}

	public IxreTecHandler(Callback callback) {
		super(Looper.getMainLooper(), callback);
	} 
}
