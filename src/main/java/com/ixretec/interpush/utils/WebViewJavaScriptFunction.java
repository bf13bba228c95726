/*
 * Callbacks receiving a close result, a tag, or a color with an event.
 */
package com.ixretec.interpush.utils;

public interface WebViewJavaScriptFunction {
    void onClose(String result);
    void onJsFunctionCalled(String tag);
    void setEvent(String color, String event);
}
