/*
 * Helpers for the request payload and network state. des3Encode encrypts text with the shared key
 * and returns Base64 without line breaks, which TestSupport.decode reverses. isWifiContected
 * reports whether the active network is a connected Wi-Fi one.
 */
package com.ixretec.interpush.utils.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ixretecWebHandler {

	/**
	 * The 24-byte key of the request payload's 3DES (DESede/ECB/PKCS5Padding) encoding, shared
	 * with the ad server.
	 */
	public static final String DES3_KEY = "ixretec.interpush.3desk1";
	public static final String DES3 = "DESede/ECB/PKCS5Padding";

	/**
	 * The 3DES encoding of the UTF-8 text, as Base64 text; null if it cannot be encoded.
	 */
	public static String des3Encode(String data) {
		try {
			Cipher cipher = Cipher.getInstance(DES3);
			// Any failure, such as an unavailable cipher or an unusable key, returns null instead
			// of throwing.
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(DES3_KEY.getBytes("UTF-8"), "DESede"));
			return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			return null;
		}
	}

	public static boolean isWifiContected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// False with no active network, with a network that is not connected, or with a connected
		// network that is not Wi-Fi.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
