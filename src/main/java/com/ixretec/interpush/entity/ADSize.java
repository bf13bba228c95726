/*
 * Immutable width and height of an ad; the constructor fixes both values and there are no setters.
 */
package com.ixretec.interpush.entity;

public class ADSize {

	private int width;
	private int height;

	public ADSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
