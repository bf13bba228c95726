/*
 * Holds a failure message that the constructor sets and the getter returns unchanged.
 */
package com.ixretec.interpush.entity;

/**
 * Why a request failed.
 */
public class Failed {

	private String message;

	public Failed(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
