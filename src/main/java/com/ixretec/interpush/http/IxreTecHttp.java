/*
 * Base of one HTTP request. It is set up through its setters and then run once, usually on a
 * worker thread. run() reports starting, builds the URL, and for POST writes the form-encoded
 * params as the body; otherwise it appends them as a query string. A 2xx reply goes to the
 * subclass's loaded(), while any other status or exception goes to loadDeafalt. deliver() decides
 * whether listener calls run on the worker or are posted to the main-thread handler, and the
 * connection is disconnected after every attempt.
 */
package com.ixretec.interpush.http;

import com.ixretec.interpush.utils.IManager;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * One HTTP request. run() opens the path, tells the listener starting, hands the body to the
 * subclass and tells loadDeafalt of any failure or error status.
 */
public abstract class IxreTecHttp implements Runnable {
	private static final String UTF8 = "UTF-8";

	public enum Type {
		GET, POST
	}

	private Map<String, Object> params;
	private String path;
	private IManager manager;
	private IxreTecHttpManager httpManager;
	/**
	 * False by default, so listener calls go through the handler unless setAsyn(true) is called.
	 */
	private boolean isAsyn;
	/**
	 * GET unless setType changes it.
	 */
	private Type type = Type.GET;
	private IxreTecHttpCallback handler;

	public IxreTecHttp(IxreTecHttpCallback handler) {
		this.handler = handler;
	}

	public void setParams(Map<String, Object> params) {
		this.params = params;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setManager(IManager manager, IxreTecHttpManager httpManager) {
		this.manager = manager;
		this.httpManager = httpManager;
	}

	public void setAsyn(boolean isAsyn) {
		this.isAsyn = isAsyn;
	}

	public void setType(Type type) {
		this.type = type;
	}

	/**
	 * The listener of this request, or null when none is set.
	 */
	protected abstract IIxreTecHttpListen getListen();

	/**
	 * Reads the body, on the thread that runs the request, and delivers it to the listener.
	 */
	protected abstract void loaded(InputStream in) throws Exception;

	/**
	 * An asynchronous request calls its listener on the thread that runs it; any other is
	 * delivered on the main thread through its handler.
	 */
	protected void deliver(Runnable call) {
		if (isAsyn) {
			call.run();
		} else {
			handler.post(call);
		}
	}

	@Override
	public void run() {
		// Starting is delivered before any network work. Through the handler it reaches the
		// listener ahead of loaded or loadDeafalt, which are posted later to the same handler.
		final IIxreTecHttpListen listen = getListen();
		if (listen != null) {
			deliver(new Runnable() {
				@Override
				public void run() {
					listen.starting();
				}
			});
		}
		HttpURLConnection conn = null;
		try {
			String query = encode(params);
			boolean post = type == Type.POST;
			// Example: a GET with params {a=1} to path p requests p?a=1. With no params, or for a
			// POST, the path is used unchanged.
			URL url = new URL(post || query.length() == 0 ? path : path + "?" + query);
			conn = (HttpURLConnection) url.openConnection();
			// The enum constant's name, GET or POST, is the HTTP method text.
			conn.setRequestMethod(type.name());
			if (post) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(query.getBytes(UTF8));
				out.close();
			}
			int code = conn.getResponseCode();
			// Example: 204 counts as success and reaches loaded(), while 304 or 404 is reported as
			// "HTTP 304" or "HTTP 404".
			if (code < 200 || code >= 300) {
				fail("HTTP " + code);
			} else {
				loaded(conn.getInputStream());
			}
		} catch (Exception e) {
			// Exceptions thrown by a subclass's loaded() land here too, so a read error is
			// reported as a failure.
			fail(e.toString());
		} finally {
			if (conn != null) conn.disconnect();
		}
	}

	private void fail(final String info) {
		// Without a listener, failures are dropped.
		final IIxreTecHttpListen listen = getListen();
		if (listen == null) return;
		deliver(new Runnable() {
			@Override
			public void run() {
				listen.loadDeafalt(info);
			}
		});
	}

	/**
	 * The params as form-encoded text; "" for none.
	 */
	private static String encode(Map<String, Object> params) throws Exception {
		StringBuilder sb = new StringBuilder();
		// A null map gives "", which also keeps a GET URL free of a trailing '?'.
		if (params == null) return "";
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			if (sb.length() > 0) sb.append('&');
			// Keys and values are URL-encoded as UTF-8, and a null value becomes the text null
			// through String.valueOf. Pair order follows the map's iteration order.
			sb.append(URLEncoder.encode(entry.getKey(), UTF8)).append('=')
					.append(URLEncoder.encode(String.valueOf(entry.getValue()), UTF8));
		}
		return sb.toString();
	}
}
