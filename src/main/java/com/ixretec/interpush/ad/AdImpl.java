/*
 * Builds an inter-push ad and lays it over its activity. A request(1) posts to adUrl(), and its
 * string listener parses the reply and hands the first ad to onResult. onResult inflates the ad
 * layout, fills its texts, wires the play button, starts fetching the material image and stores
 * the view in adView. show() attaches adView and reports command 2, and play() opens the link and
 * reports 3. close() and the back key detach the view and clear adView, so show() does nothing
 * until another successful reply sets it again.
 */
package com.ixretec.interpush.ad;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixretec.ZombieRush.uc.R;
import com.ixretec.interpush.ad.iface.AD;
import com.ixretec.interpush.ad.iface.AdListen;
import com.ixretec.interpush.entity.ADResponse;
import com.ixretec.interpush.entity.Failed;
import com.ixretec.interpush.http.IxreTecHttpLoadListenStream;
import com.ixretec.interpush.http.IxreTecHttpLoadListenString;
import com.ixretec.interpush.utils.DeepLinkUtils;
import com.ixretec.interpush.utils.IRequestTaskCall;
import com.ixretec.interpush.utils.IxreTecDebug;
import com.ixretec.interpush.utils.IxreTecUtil;
import com.ixretec.interpush.utils.Manager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.RejectedExecutionException;

/**
 * The inter-push ad: asks the ad server for ads, builds the ad view over its activity from the
 * first one and shows it on show(). Server commands: 1 request, 2 show, 3 click.
 */
public abstract class AdImpl extends IxreTecActivityImpl implements AD, IRequestTaskCall {
	private static final String TAG = AdImpl.class.getName();
	protected View adView;
	/**
	 * Called by close() when set; while it is null, close() only removes the view.
	 */
	private AdListen mCloseListen;

	public AdImpl(Manager manager) {
		super(manager, manager.getAdId());
	}

	/**
	 * The ad server's address.
	 */
	protected abstract String adUrl();

	public void setmCloseListen(AdListen mCloseListen) {
		this.mCloseListen = mCloseListen;
	}

	/**
	 * Sends the command to the ad server. Only the reply to a request (1) is read; the results
	 * arrive on the main thread.
	 */
	protected void request(final int cmd) {
		try {
			manager.getHttpManager().stringPost(adUrl(), IxreTecUtil.request(manager, cmd),
					new IxreTecHttpLoadListenString() {
						@Override
						public void starting() {
						}

						@Override
						public void loadDeafalt(String info) {
							// Failures of show and click reports are ignored; only a failed ad
							// request reaches onResult, which just logs it.
							if (cmd == 1) onResult(false, new Failed(info), null, null);
						}

						@Override
						public void loaded(String jsonStr) {
							// Replies to show and click reports carry nothing that is used.
							if (cmd != 1) return;
							ArrayList<ADResponse> responses = IxreTecUtil.pars(jsonStr, activity);
							if (responses == null) {
								onResult(false, new Failed("refused: " + jsonStr), null, null);
							} else {
								// The whole list is passed on as well, but onResult only uses the
								// first ad.
								onResult(true, null, responses.get(0), responses);
							}
						}
					});
		} catch (RejectedExecutionException e) {
			// destory() has shut the pool down: the request is dropped
		}
	}

	@Override
	public void onResult(boolean isSuccess, Failed failed, ADResponse response,
			ArrayList<ADResponse> responses) {
		// On failure no view is built and adView keeps whatever value it had before.
		if (!isSuccess) {
			IxreTecDebug.e(TAG, failed.getMessage());
			return;
		}
		// Inflated without a parent; show() supplies the full-size layout params when it attaches
		// the view.
		final View view = LayoutInflater.from(activity).inflate(R.layout.interpush_view, null);
		((TextView) view.findViewById(R.id.inter_push_name_text)).setText(response.getProtnName());
		((TextView) view.findViewById(R.id.inter_push_abstract_text)).setText(response.getProtnDesc());
		// Captured in a local, so each button keeps opening the link of the ad it was built for.
		final String url = response.getProtnUrl();
		view.findViewById(R.id.inter_push_play_but).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				play(url);
			}
		});
		try {
			// The image is fetched separately, so the view can be stored and shown before the
			// bitmap arrives; loaded() later sets it into the frame in place.
			manager.getHttpManager().stream(response.getProtnMaterial(), new IxreTecHttpLoadListenStream() {
				@Override
				public void starting() {
				}

				@Override
				public void loadDeafalt(String info) {
					IxreTecDebug.e(TAG, info);
				}

				@Override
				public void loaded(InputStream in) {
					((ImageView) view.findViewById(R.id.inter_push_view_frame))
							.setImageBitmap(BitmapFactory.decodeStream(in));
				}
			});
		} catch (RejectedExecutionException e) {
			return; // destory() has shut the pool down: the reply is dropped, as if no ad came
		}
		addTest((ViewGroup) view);
		// Assigned only after the image fetch was queued, so a rejected fetch leaves adView as it
		// was.
		adView = view;
	}

	/**
	 * Opens the ad's link: a web address, or a deep link that the device can handle.
	 */
	private void play(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// A non-web link is started only when some app resolves the intent, so an unhandled deep
		// link is skipped instead of making startActivity throw. The click report (3) is sent
		// either way.
		if (DeepLinkUtils.isHttpUrl(url) || DeepLinkUtils.deviceCanHandleIntent(activity, intent)) {
			activity.startActivity(intent);
		}
		request(3);
	}

	private boolean isShown() {
		// A view counts as shown while it has a parent, that is, while it is attached to the
		// window content.
		return adView != null && adView.getParent() != null;
	}

	/**
	 * Puts the ad over the activity; nothing when no ad has come or it is shown already.
	 */
	@Override
	public void show() {
		if (adView == null || isShown()) return;
		// Added at full size on top of the existing content. The impression (2) is reported only
		// when the view was actually added.
		window.addContentView(adView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		request(2);
	}

	/**
	 * Takes the ad away and tells the listener.
	 */
	@Override
	public void close() {
		// adView is cleared even when it was not attached. The listener is told on every close,
		// whether or not the ad was on screen.
		if (isShown()) ((ViewGroup) adView.getParent()).removeView(adView);
		adView = null;
		if (mCloseListen != null) mCloseListen.onClose();
	}

	@Override
	public void setVisibility(int visibility) {
		if (adView != null) adView.setVisibility(visibility);
	}

	/**
	 * The back key closes a shown ad.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Other keys, and the back key with no ad shown, return false and go on to the activity.
		if (keyCode != KeyEvent.KEYCODE_BACK || !isShown()) return false;
		close();
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are never consumed by the ad.
		return false;
	}

	/**
	 * Lifecycle events need no action from this ad.
	 */
	@Override
	public void onPaused() {
	}

	@Override
	public void onResumed() {
	}

	@Override
	public void onStarted() {
	}

	@Override
	public void onStopped() {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}
}
