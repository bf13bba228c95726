/*
 * AdImpl.close() calls this every time, whether or not the ad was on screen.
 */
package com.ixretec.interpush.ad.iface;

/**
 * The game's listener, told when its ad is closed.
 */
public interface AdListen {

	void onClose();
}
