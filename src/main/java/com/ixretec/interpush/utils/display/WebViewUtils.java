/*
 * Creates a WebView whose background is transparent, so whatever lies beneath shows through areas
 * the page leaves uncovered. No other setting is changed.
 */
package com.ixretec.interpush.utils.display;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;

public class WebViewUtils {

	public static WebView buildWebViewWithTransparentBackground(Context context) {
		WebView webView = new WebView(context);
		webView.setBackgroundColor(Color.TRANSPARENT);
		return webView;
	}
}
