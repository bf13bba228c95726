/*
 * Copies APK assets into internal storage. It lists the asset root and streams each name ending in
 * .apk into a file of that name under getFilesDir(). Errors are only logged: the first failure
 * ends the loop, and files copied before it remain.
 */
package com.ixretec.interpush.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;

public class IxreTecLoadDex {
	private static final String TAG = IxreTecLoadDex.class.getName();

	/**
	 * Copies each .apk at the top of the app's assets into the app's files directory, replacing
	 * any earlier copy.
	 */
	public static void copyAllAssetsApk(Context context) {
		AssetManager assets = context.getAssets();
		try {
			for (String name : assets.list("")) {
				if (name.endsWith(".apk")) {
					IxreTecStreamManager.is2file(assets.open(name), new File(context.getFilesDir(), name));
				}
			}
		} catch (Exception e) {
			IxreTecDebug.e(TAG, "copyAllAssetsApk", e);
		}
	}
}
