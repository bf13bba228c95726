package com.ixretec.interpush.http;

import com.ixretec.interpush.utils.IxreTecHandler;

/**
 * Delivers a request's results on the main thread: it is the main-looper IxreTecHandler.
 */
public class IxreTecHttpCallback extends IxreTecHandler {
}
