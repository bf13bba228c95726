/*
 * Callbacks for a load: starting() with no data, loadDeafalt(String) with text.
 */
package com.ixretec.interpush.http;

public  interface IIxreTecHttpListen{
	
	public void starting();
	
	public void loadDeafalt(String info);
}
