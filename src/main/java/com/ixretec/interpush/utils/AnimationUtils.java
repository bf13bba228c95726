/*
 * Fades a view out or in with an alpha animation. It keeps one shared hide animation and one
 * shared show animation, so each new call cancels the previous animation of the same kind.
 */
package com.ixretec.interpush.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class AnimationUtils {

	private static AlphaAnimation mHideAnimation = null;
	private static AlphaAnimation mShowAnimation = null;
	/**
	 * A null view or a negative duration is ignored, while zero is allowed. setFillAfter keeps the
	 * view transparent after the fade ends, though it stays in the layout.
	 */
	public static void setHideAnimation(View view, int duration,
			Animation.AnimationListener animationListener) {
		if (view == null) {
			return;
		}
		if (duration < 0) {
			return;
		}
		if (mHideAnimation != null) {
			mHideAnimation.cancel();
		}
		mHideAnimation = new AlphaAnimation(1.0F, 0.0F);
		mHideAnimation.setDuration(duration);
		mHideAnimation.setFillAfter(true);
		if (animationListener != null) {
			mHideAnimation.setAnimationListener(animationListener);
		}
		view.startAnimation(mHideAnimation);
	}

	public static void setShowAnimation(View view, int duration,
			Animation.AnimationListener animationListener) {
		if (view == null) {
			return;
		}

		if (duration < 0) {
			return;
		}

		if (mShowAnimation != null) {
			mShowAnimation.cancel();
		}
		mShowAnimation = new AlphaAnimation(0.0F, 1.0F);
		mShowAnimation.setDuration(duration);
		if (animationListener != null) {
			mShowAnimation.setAnimationListener(animationListener);
		}
		mShowAnimation.setFillAfter(true);
		view.startAnimation(mShowAnimation);
	}
}
