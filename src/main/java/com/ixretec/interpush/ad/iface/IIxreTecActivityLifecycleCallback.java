/*
 * Registered with the Application. add() enrolls an object for an activity, and get() returns the
 * objects enrolled for it, so each event can be relayed to them.
 */
package com.ixretec.interpush.ad.iface;

import android.app.Activity;
import android.app.Application;

import com.ixretec.interpush.ad.IxreTecActivityImpl;

import java.util.List;

/**
 * Hands each activity's lifecycle events on to the objects registered for that activity.
 */
public interface IIxreTecActivityLifecycleCallback extends Application.ActivityLifecycleCallbacks {

	List<IIxreTecActivity> get(Activity activity);

	void add(Activity activity, IxreTecActivityImpl iIxreTecActivity);
}
