/*
 * Central SDK object that checks the app key and context and records the SDK version and app key
 * in ADConfig. It then builds the thread pool, lifecycle callback, HTTP manager and exception
 * handler that other classes reach through IManager. Background work goes through submit until
 * destory shuts the pool down. getContext prefers the current activity and falls back to the
 * stored context.
 */
package com.ixretec.interpush.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;

import com.ixretec.interpush.ad.InterPush;
import com.ixretec.interpush.ad.iface.AD;
import com.ixretec.interpush.ad.iface.AdListen;
import com.ixretec.interpush.ad.iface.IIxreTecActivityLifecycleCallback;
import com.ixretec.interpush.constants.Constants;
import com.ixretec.interpush.entity.Film;
import com.ixretec.interpush.http.IxreTecHttpManager;
import com.ixretec.interpush.http.IxreTecThreadPoolExecutor;
import com.ixretec.interpush.utils.other.StringUtils;
import com.ixretec.interpush.utils.sp.ADConfig;

import java.io.File;
import java.util.Map;

public class Manager implements IManager {

	private static final String TAG = Manager.class.getName();
	private Context context;
	private Activity topCreate;
	private String appId;
	private IxreTecThreadPoolExecutor threadPoolExecutor;
	private IxreTecManager manager;
	private IxreTecHttpManager httpManager;
	private long nextTime = 0L + System.currentTimeMillis() + Long.MAX_VALUE;
	private boolean hasNext = true;
	private IxreTecActivityLifecycleCallback callback;
	private Film mFilm;
	private Map<String, FileManagemet.Apk> apks = null;
	private String apps = "";
	private String adLocationID;
	private AdListen listener;
	private String version;

	/**
	 * Checks the app key before the context, throwing RuntimeException on either. When the context
	 * is an Activity, it becomes topCreate and only its Application is kept as context.
	 */
	public Manager(Context context, String appId, IxreTecManager manager) {
		if (StringUtils.isEmpty(appId)) {
			throw new RuntimeException("you appKey is empty");
		}
		if (context == null) {
			throw new RuntimeException("you context is null");
		}
		if (context instanceof Activity) {
			this.topCreate = (Activity) context;
			this.context = topCreate.getApplication();
		} else {
			this.context = context;
		}
		this.appId = appId;
		// Makes sure an image folder exists at the root of external storage.
		File image = new File(Environment.getExternalStorageDirectory(), "image");
		if (!image.exists()) {
			image.mkdirs();

		}
		this.manager = manager;
		ADConfig.putValue(context, "sdk_version", Constants.VERSION);
		// Permission is requested only when an Activity was passed, since requestPermissions needs
		// one. Request code 1 comes back to that activity's permission result handler.
		if (topCreate != null && ActivityCompat.checkSelfPermission(context,
				Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(topCreate, new String[] { Manifest.permission.READ_PHONE_STATE }, 1);
		}

		ADConfig.putValue(context, "appkey", appId);
		// The pool must exist before IxreTecHttpManager, which receives it. The callback, HTTP
		// manager and exception handler are all given this while the constructor is still running,
		// which is why they are created last.
		this.threadPoolExecutor = new IxreTecThreadPoolExecutor();
		this.callback = new IxreTecActivityLifecycleCallback(context, this);
		this.httpManager = new IxreTecHttpManager(this, threadPoolExecutor);
		new IxreTecExceptionHandler(this);
	}

	public void setAdId(String adId) {
		this.adLocationID = adId;
	}

	public String getAdId() {
		return adLocationID;
	}
	
	@Override
	public String getApps() {
		return this.apps;
	}

	@Override
	public IIxreTecActivityLifecycleCallback getCallback() {
		return callback;
	}

	public void setNext(Long nextTime) {
		this.nextTime = nextTime;
	}

	@Override
	public IxreTecHttpManager getHttpManager() {
		return httpManager;
	}

	@Override
	public Activity getTopCreate() {
		return topCreate;
	}

	public void setTopCreate(Activity topCreate) {
		this.topCreate = topCreate;
	}

	/**
	 * Returns the activity set most recently by the constructor or setTopCreate, otherwise the
	 * stored context. flush copies assets using this context.
	 */
	@Override
	public Context getContext() {
		return topCreate == null ? context : topCreate;
	}

	public void flush() {
		IxreTecLoadDex.copyAllAssetsApk(getContext());
	}

	@Override
	public String getAppId() {
		return appId;
	}

	/**
	 * Stops the pool shared by submit and the HTTP manager, so call it only when the SDK is no
	 * longer needed.
	 */
	public void destory() {
		this.threadPoolExecutor.shutdownNow();
	}
	
	public AD interPush(AdListen listen) {
		return new InterPush(this, listen);
	}

	@Override
	public void submit(Runnable run) {
		this.threadPoolExecutor.submit(run);
	}

	@Override
	public void submit(Runnable run, long delay) {
		this.threadPoolExecutor.submit(run, delay);
	}
}
