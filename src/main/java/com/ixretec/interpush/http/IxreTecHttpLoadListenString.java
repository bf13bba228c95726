/*
 * Adds a loaded callback that receives the result as a String.
 */
package com.ixretec.interpush.http;

public interface IxreTecHttpLoadListenString extends IIxreTecHttpListen{
	
	public void loaded(String jsonStr);
}
