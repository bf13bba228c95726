/*
 * Forwards Android activity lifecycle events to listener objects attached to particular
 * activities. The constructor registers this object with the Application, and `add` attaches
 * listeners to an activity. Each `on*` callback then looks up that activity's list and calls the
 * matching listener method. `onActivityCreated` and `onActivityResumed` also pass the activity to
 * the manager's `setTopCreate`. `onActivityDestroyed` notifies the activity's listeners and drops
 * the activity's entry.
 */
package com.ixretec.interpush.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.ixretec.interpush.ad.IxreTecActivityImpl;
import com.ixretec.interpush.ad.iface.IIxreTecActivity;
import com.ixretec.interpush.ad.iface.IIxreTecActivityLifecycleCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@SuppressLint("NewApi")
public class IxreTecActivityLifecycleCallback implements IIxreTecActivityLifecycleCallback {
	private static final String TAG = IxreTecActivityLifecycleCallback.class
			.getName();

	/**
	 * An activity's entry exists from its first `add` until `onActivityDestroyed` removes it.
	 */
	private Map<Activity, List<IIxreTecActivity>> map;

	@Override
	public List<IIxreTecActivity> get(Activity activity) {
		// Returns null for an activity that never had a listener added or has already been
		// destroyed.
		return map.get(activity);
	}

	private Manager manager;

	/**
	 * Only an Application or an Activity is accepted, and an Activity is reduced to its
	 * Application; any other Context, such as a Service, throws RuntimeException.
	 */
	public IxreTecActivityLifecycleCallback(Context context, Manager manager) {
		Application application;
		if (context instanceof Application) {
			application = (Application) context;
		} else if (context instanceof Activity) {
			application = ((Activity) context).getApplication();
		} else
			throw new RuntimeException("the initialization is application or activity");

		// After registration the platform calls the `on*` methods below for every activity of the
		// application, not only those passed to `add`.
		application.registerActivityLifecycleCallbacks(this);

		map = new HashMap<Activity, List<IIxreTecActivity>>();

		this.manager = manager;
	}

	@Override
	public void add(Activity topCreate, IxreTecActivityImpl iIxreTecActivity) {

		List<IIxreTecActivity> iActivities = null;
		if (map.containsKey(topCreate)) {
			iActivities = map.get(topCreate);
		}

		if (iActivities == null)
			iActivities = new CopyOnWriteArrayList<IIxreTecActivity>();

		iActivities.add(iIxreTecActivity);

		map.put(topCreate, iActivities);
	}

	/**
	 * Null means nothing to dispatch; each caller returns early on it.
	 */
	private List<IIxreTecActivity> getListeners(Activity activity) {
		try {
			if (map.containsKey(activity)) {
				return map.get(activity);
			}
		} catch (Exception e) {
		}

		return null;
	}

	@Override
	public void onActivityCreated(Activity topCreate, Bundle savedInstanceState) {
		this.manager.setTopCreate(topCreate);
	}

	@Override
	public void onActivityDestroyed(Activity activity) {

		try {

			// Listeners get `onDestroyed` before the entry is removed, so they are the last code
			// to see the activity through this map.
			if (map.containsKey(activity)) {
				List<IIxreTecActivity> iActivities = map.get(activity);
				if (iActivities != null && iActivities.size() > 0) {
					for (IIxreTecActivity iIxreTecActivity : iActivities) {
						iIxreTecActivity.onDestroyed();
					}
				}

				map.remove(activity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityPaused(Activity activity) {

		List<IIxreTecActivity> iActivities = getListeners(activity);
		if (iActivities == null)
			return;
		if (iActivities.size() > 0)
			for (IIxreTecActivity iIxreTecActivity : iActivities) {
				iIxreTecActivity.onPaused();
			}
	}

	@Override
	public void onActivityResumed(Activity topCreate) {

		this.manager.setTopCreate(topCreate);

		List<IIxreTecActivity> iActivities = getListeners(topCreate);
		if (iActivities == null)
			return;
		if (iActivities.size() > 0) {
			for (IIxreTecActivity iIxreTecActivity : iActivities) {
				iIxreTecActivity.onResumed();
			}
		}
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		List<IIxreTecActivity> iActivities = getListeners(activity);
		if (iActivities == null)
			return;
		if (iActivities.size() > 0) {
			for (IIxreTecActivity iIxreTecActivity : iActivities) {
				iIxreTecActivity.onSaveInstanceState(outState);
			}
		}
	}

	@Override
	public void onActivityStarted(Activity activity) {

		List<IIxreTecActivity> iActivities = getListeners(activity);

		if (iActivities == null)
			return;
		if (iActivities.size() > 0) {
			for (IIxreTecActivity iIxreTecActivity : iActivities) {
				iIxreTecActivity.onStarted();
			}
		}
	}

	@Override
	public void onActivityStopped(Activity activity) {
		List<IIxreTecActivity> iActivities = getListeners(activity);

		if (iActivities == null)
			return;
		if (iActivities.size() > 0) {
			for (IIxreTecActivity iIxreTecActivity : iActivities) {
				iIxreTecActivity.onStopped();
			}
		}
	}
}
