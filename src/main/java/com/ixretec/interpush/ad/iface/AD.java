/*
 * The game only shows the ad, closes it or changes its view's visibility.
 */
package com.ixretec.interpush.ad.iface;

/**
 * The ad that the game holds.
 */
public interface AD {

	void show();

	void close();

	void setVisibility(int visibility);
}
