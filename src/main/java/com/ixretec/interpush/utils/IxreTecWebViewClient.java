/*
 * Reports the page-loading events of a WebView to a WebViewLoadListen, and loads every link in the
 * same view. The finish event is held back until the view's progress reaches 100. Until then a
 * delayed message goes to an IxreTecHandler built with this client, and handleMessage, the
 * Handler.Callback method, re-runs onPageFinished with the view and URL saved by the last call.
 */
package com.ixretec.interpush.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class IxreTecWebViewClient extends WebViewClient implements Handler.Callback {
    private static final String TAG = IxreTecWebViewClient.class.getName();
    /**
     * Optional; every callback checks it for null before use.
     */
    private WebViewLoadListen listen;
    /**
     * Saved by onPageFinished so the delayed retry can repeat the check on the same view and URL.
     */
    private WebView webView;
    private String url;
    private IxreTecHandler handler;

    public IxreTecWebViewClient() {
        handler = new IxreTecHandler(this);
    }

    public interface WebViewLoadListen {
        void finished();

        void started();

        void error();
    }

    public IxreTecWebViewClient setListen(WebViewLoadListen listen) {
        this.listen = listen;
        return this;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (listen != null) listen.started();
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        IxreTecDebug.e(TAG, "errorCode=" + errorCode);
        if (listen != null) listen.error();
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        webView = view;
        this.url = url;
        handler.removeMessages(0);
        // onPageFinished can arrive before progress is complete. The check then repeats every 1000
        // ms until it reaches 100; a new call replaces the pending check.
        if (view.getProgress() >= 100) {
            if (listen != null) listen.finished();
        } else {
            handler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every navigation loads in this same view; returning true tells WebView the URL has been
        // handled.
        view.loadUrl(url);
        return true;
    }

    @Override
    public boolean handleMessage(Message msg) {
        onPageFinished(webView, url);
        return true;
    }
}
