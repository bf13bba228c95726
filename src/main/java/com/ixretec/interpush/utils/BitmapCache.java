/*
 * Memory cache of bitmaps keyed by string, sized to one eighth of the heap limit and weighted by
 * each bitmap's byte count. Once the total bytes pass that limit, the least recently used entries
 * are dropped.
 */
package com.ixretec.interpush.utils;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.LruCache;

@SuppressLint("NewApi")
public class BitmapCache {
	private static final String TAG = "debug";
	private LruCache<String, Bitmap> mBitmapCache;
	public BitmapCache() {
		long mm = Runtime.getRuntime().maxMemory();
		Log.d(TAG, "maxMemory size = " + toMB(mm));
		// Shifting right by 3 divides by eight, so a 256 MB heap limit gives a 32 MB cache.
		mm = mm >> 3;
		Log.d(TAG, "cache used maxSize = " + toMB(mm));
		mBitmapCache = new LruCache<String, Bitmap>((int) mm) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
	}
	
	public void add(String key, Bitmap value) {
		mBitmapCache.put(key, value);
	}
	
	public void remove(String key) {
		mBitmapCache.remove(key);
	}
	
	public void clearCache() {
		if (mBitmapCache != null) {
			if (mBitmapCache.size() > 0) {
				Log.d("CacheUtils",
						"mMemoryCache.size() " + mBitmapCache.size());
				mBitmapCache.evictAll();
				Log.d("CacheUtils", "mMemoryCache.size()"
						+ mBitmapCache.size());
			}
		}
	}
	
	public Bitmap get(String key) {
		return mBitmapCache.get(key);
	}
	
	/**
	 * Goes through get, so checking for a key also marks that entry as recently used.
	 */
	public boolean containsKey(String key) {
		return mBitmapCache.get(key) != null;
	}
	
	public static long toMB(long byteOfSize) {
		return byteOfSize >> 20;
	}
}
