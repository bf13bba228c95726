/*
 * Shows a full-screen, non-cancelable dialog holding a transparent WebView, through one lazily
 * created instance. show always cancels any earlier dialog first, so at most one is open per
 * instance. hide only cancels the dialog and keeps the reference.
 */
package com.ixretec.interpush.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixretec.interpush.utils.display.FullDialogBuilder;
import com.ixretec.interpush.utils.display.WebViewUtils;

/** 单例 */
public class BuoyManager {
	
	private static BuoyManager mInstance;
	
	private Dialog mDialog;

	private ViewGroup mView;

	private ImageView mBtnGift;
	
	public static BuoyManager getInstance() {
		if (mInstance == null) {
			mInstance = new BuoyManager();
			mInstance.initData();
		}
		return mInstance;
	}

	private void initData() {
	}

	private BuoyManager() {
	}

	/**
	 * setCancelable(false) means the back key will not close the dialog, so hide is the only way
	 * shown here to dismiss it.
	 */
	public void show(Activity ctx) {
		hide();
		mDialog = FullDialogBuilder
				.buildFullDialog(ctx);
		mDialog.setCancelable(false);
		FrameLayout conterLayout = new FrameLayout(ctx);  
	    FrameLayout.LayoutParams dialog_top_param = new FrameLayout.LayoutParams(  
	    		FrameLayout.LayoutParams.WRAP_CONTENT,   
	    		FrameLayout.LayoutParams.WRAP_CONTENT);  
	    dialog_top_param.gravity = Gravity.CENTER;
	    WebView webView = WebViewUtils.buildWebViewWithTransparentBackground(ctx);
	    webView.loadUrl("http://assets.example/lottery/entry.html");
	    // Loading the URL in the same view and returning true keeps every followed link inside
	    // this WebView instead of handing it to another app.
	    webView.setWebViewClient(new WebViewClient(){

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
	    });
	    webView.setBackgroundColor(Color.TRANSPARENT);
	    FrameLayout.LayoutParams web_param = new FrameLayout.LayoutParams(
	    		FrameLayout.LayoutParams.MATCH_PARENT,
	    		FrameLayout.LayoutParams.MATCH_PARENT);
	    // MATCH_PARENT makes the page fill the full-screen dialog, so transparent parts of the
	    // page show what lies beneath.
	    conterLayout.addView(webView, web_param);
	    mDialog.setContentView(conterLayout);
	    mDialog.show();
	}
	
	public void hide() {
		if(mDialog != null) {
			mDialog.cancel();
		}
	}
	 
	/**
	 * Builds a transparent image button with weight 1, so several of them in a horizontal
	 * LinearLayout share its width evenly.
	 */
	private ImageView getBelowBtn(Context ctx, Drawable drawable) {
		ImageView btn = new ImageView(ctx);
		btn.setImageDrawable(drawable);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		btn.setBackgroundColor(Color.TRANSPARENT);
		params.weight = 1;
		btn.setLayoutParams(params);
		return btn;
	}

	private View.OnClickListener _btnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		}
	};
}
