/*
 * Fixed values of the SDK. getUrl() reads the system property on every call, so a test can
 * redirect the server before any request is made.
 */
package com.ixretec.interpush.constants;

public class Constants {

	/**
	 * The SDK version, stored in ADConfig as sdk_version.
	 */
	public static final String VERSION = "1.0.0";

	/**
	 * The ad server's address. The system property interpush.url points it elsewhere.
	 */
	public static class url {
		private static final String DEFAULT = "http://ads.example/interpush/server";

		public static String getUrl() {
			return System.getProperty("interpush.url", DEFAULT);
		}
	}
}
