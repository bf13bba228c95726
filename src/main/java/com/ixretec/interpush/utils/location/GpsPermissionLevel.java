/*
 * Three GPS permission states: off, fine (high accuracy), or coarse (low accuracy).
 */
package com.ixretec.interpush.utils.location;

public enum GpsPermissionLevel {
	LEVEL_OFF,
	LEVEL_FINE,//精度高...
	LEVEL_COARSE//精度低...
}
