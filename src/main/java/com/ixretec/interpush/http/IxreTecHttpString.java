/*
 * Text variant of the request. loaded() turns the body into a String on the thread that runs the
 * request, then hands it to the listener through deliver().
 */
package com.ixretec.interpush.http;

import com.ixretec.interpush.utils.IxreTecStreamManager;

import java.io.InputStream;

/**
 * Request whose body is handed to the listener as text.
 */
public class IxreTecHttpString extends IxreTecHttp {
	private IxreTecHttpLoadListenString listen;

	public IxreTecHttpString(IxreTecHttpCallback handler) {
		super(handler);
	}

	public void setListemString(IxreTecHttpLoadListenString listen) {
		this.listen = listen;
	}

	@Override
	protected IIxreTecHttpListen getListen() {
		return listen;
	}

	@Override
	protected void loaded(InputStream in) {
		// Built before the listener check, so a read error propagates to run() and is reported
		// through loadDeafalt.
		final String text = IxreTecStreamManager.is2string(in, null);
		if (listen == null) return;
		deliver(new Runnable() {
			@Override
			public void run() {
				listen.loaded(text);
			}
		});
	}
}
