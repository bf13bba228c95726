/*
 * Lazily created singleton that checks location permissions and reads the cached last fix; it
 * never asks for new location updates. The permission level decides which providers are queried:
 * fine allows GPS and then network, coarse only network, and off none.
 */
package com.ixretec.interpush.utils.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

public class LocationHandler {

	private static LocationHandler handler;

	public static LocationHandler getLocHandler() {
		if (handler == null) {
			handler = new LocationHandler();
		}
		return handler;
	}

	private LocationHandler() {
	}

	/**
	 * The level that the app's location permissions allow.
	 */
	public GpsPermissionLevel getPermissionLevel(Context context) {
		// Fine is checked first because it is the wider grant. checkCallingOrSelfPermission also
		// counts a permission held by an IPC caller.
		if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			return GpsPermissionLevel.LEVEL_FINE;
		}
		if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			return GpsPermissionLevel.LEVEL_COARSE;
		}
		return GpsPermissionLevel.LEVEL_OFF;
	}

	/**
	 * The last fix of GPS (fine permission only) or else of the network; null without a fix or
	 * permission.
	 */
	public Location getLastKnownLocation(Context context) {
		GpsPermissionLevel level = getPermissionLevel(context);
		if (level == GpsPermissionLevel.LEVEL_OFF) return null;
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location location = null;
		if (level == GpsPermissionLevel.LEVEL_FINE) {
			location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		}
		// Falls back to the network provider when GPS has no fix, or when only coarse permission
		// is held.
		if (location == null) {
			location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		return location;
	}
}
