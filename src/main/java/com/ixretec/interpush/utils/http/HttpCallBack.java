/*
 * Callback contract for HTTP requests: result string on success, URL on error.
 */
package com.ixretec.interpush.utils.http;

public interface HttpCallBack {

	public void onCallBack(String url, String result);

	public void erro(String url);
}
