/*
 * Adds a loaded callback that receives the result as an InputStream.
 */
package com.ixretec.interpush.http;

import java.io.InputStream;

public interface IxreTecHttpLoadListenStream extends IIxreTecHttpListen{
	
	public void loaded(InputStream in);
}
