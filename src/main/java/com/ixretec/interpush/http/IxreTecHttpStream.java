/*
 * Stream variant of the request. The listener is set through setListemStream, and loaded() reads
 * the body into memory before checking whether anyone listens.
 */
package com.ixretec.interpush.http;

import com.ixretec.interpush.utils.IxreTecStreamManager;

import java.io.InputStream;

/**
 * Request whose body is handed to the listener as a stream. The body is read whole first, so the
 * stream stays readable after the connection is closed and on another thread.
 */
public class IxreTecHttpStream extends IxreTecHttp {
	private IxreTecHttpLoadListenStream listen;

	public IxreTecHttpStream(IxreTecHttpCallback handler) {
		super(handler);
	}

	public void setListemStream(IxreTecHttpLoadListenStream listen) {
		this.listen = listen;
	}

	@Override
	protected IIxreTecHttpListen getListen() {
		return listen;
	}

	@Override
	protected void loaded(InputStream in) {
		// The body is read even when no listener is set, so the connection's stream is drained
		// before run() disconnects.
		final InputStream body = IxreTecStreamManager.byte2is(IxreTecStreamManager.is2byte(in));
		if (listen == null) return;
		deliver(new Runnable() {
			@Override
			public void run() {
				listen.loaded(body);
			}
		});
	}
}
