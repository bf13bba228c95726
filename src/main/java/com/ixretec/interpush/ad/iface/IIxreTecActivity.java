/*
 * Besides the Window.Callback calls, each implementation receives its activity's lifecycle events,
 * relayed by IIxreTecActivityLifecycleCallback, and that activity's key and touch events.
 */
package com.ixretec.interpush.ad.iface;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

/**
 * An object that stands in as its activity's window callback and hears that activity's
 * lifecycle.
 */
public interface IIxreTecActivity extends Window.Callback {

	void onDestroyed();

	void onPaused();

	void onResumed();

	void onStarted();

	void onStopped();

	void onSaveInstanceState(Bundle outState);

	/**
	 * True consumes the key, so the activity does not get it.
	 */
	boolean onKeyDown(int keyCode, KeyEvent event);

	boolean onTouchEvent(MotionEvent event);
}
