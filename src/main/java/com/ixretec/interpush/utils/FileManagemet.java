/*
 * Holder for file types; the nested Apk class has no members.
 */
package com.ixretec.interpush.utils;

public class FileManagemet {

	/**
	 * An APK that the SDK keeps.
	 */
	public static class Apk {
	}
}
