/*
 * Contract for the shared SDK context: app id, apps string, lifecycle callback, background tasks
 * with optional delay, current context and activity, and the HTTP manager.
 */
package com.ixretec.interpush.utils;

import android.app.Activity;
import android.content.Context;

import com.ixretec.interpush.ad.iface.IIxreTecActivityLifecycleCallback;
import com.ixretec.interpush.http.IxreTecHttpManager;

public interface IManager {

	String getAppId();
	
	String getApps();
	
	IIxreTecActivityLifecycleCallback getCallback();
	
	void submit(Runnable run);
	
	void submit(Runnable run, long delay);
	
	Context getContext();
	
	Activity getTopCreate();
	
	IxreTecHttpManager getHttpManager();
	
}
