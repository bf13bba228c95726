/*
 * Reads the Wi-Fi MAC address through the application context's WifiManager. A missing service,
 * missing connection info, a null address or the placeholder all give "", so callers never need a
 * null check.
 */
package com.ixretec.interpush.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class Mac {
	/**
	 * What Android gives in place of the address when it withholds the real one.
	 */
	private static final String WITHHELD = "02:00:00:00:00:00";

	/**
	 * The Wi-Fi MAC address; "" when the device gives none.
	 */
	public static String getMAC(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		String mac = info == null ? null : info.getMacAddress();
		return mac == null || WITHHELD.equals(mac) ? "" : mac;
	}
}
