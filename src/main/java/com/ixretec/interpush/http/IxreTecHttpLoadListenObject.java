/*
 * Adds a loaded callback that receives the result as a plain Object.
 */
package com.ixretec.interpush.http;

public interface IxreTecHttpLoadListenObject extends IIxreTecHttpListen{
	
	public void loaded(Object o);
}
