/*
 * A window callback wrapper that sits between an activity's Window and the activity, so an ad
 * screen can watch input without replacing the activity. The constructor takes the manager's top
 * activity, installs itself as that window's callback and registers itself under the activity in
 * the manager's lifecycle callback. onDestroyed undoes both steps. Almost every callback is passed
 * on unchanged to the activity. The exceptions are key-down events, which this object's onKeyDown
 * may consume, and touch events, which onTouchEvent sees before the activity does.
 */
package com.ixretec.interpush.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import com.ixretec.interpush.ad.iface.IIxreTecActivity;
import com.ixretec.interpush.ad.iface.IIxreTecActivityLifecycleCallback;
import com.ixretec.interpush.utils.IManager;
import com.ixretec.interpush.utils.IxreTecDebug;

import java.util.List;

public abstract class IxreTecActivityImpl implements IIxreTecActivity {
    protected Activity activity;
    protected Window window;
    protected String adId ;
    protected IManager manager;
    protected IIxreTecActivityLifecycleCallback callback;

    public String getAdId() {
        return adId;
    }

    /**
     * The order of steps matters: the activity must come from the manager before its window can be
     * read and hooked. A null top activity makes getWindow throw a NullPointerException.
     */
    public IxreTecActivityImpl(IManager manager,String adId) {
        this.activity = manager.getTopCreate();
        this.adId  = adId;
        this.window = activity.getWindow();
        window.setCallback(this);
        this.manager = manager;
        callback  = manager.getCallback();
        // onDestroyed later looks this wrapper up in the list that callback.get returns for this
        // same activity.
        callback.add(activity,this);
    }

    public IManager getManager() {
        return manager;
    }

    private static final String TAG =  IxreTecActivityImpl.class.getName();
    @Override
    public void onDestroyed() {
        // Giving the window back to the activity stops any further events from reaching this
        // wrapper.
        window.setCallback(activity);
        List<IIxreTecActivity> list = callback.get(activity);
        // A null or empty list means nothing is registered for the activity, so removal is
        // skipped.
        if(list != null && list.size() > 0){
            list.remove(this);
        }
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent ev) {
        return activity.dispatchGenericMotionEvent(ev);
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN is offered to onKeyDown, and a true result consumes the event so the
        // activity never sees it. Key-up and other actions always reach the activity.
        if(event.getAction() == KeyEvent.ACTION_DOWN && this.onKeyDown(event.getKeyCode(),event)) {
            return true;
        }
        return activity.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        return activity.dispatchKeyShortcutEvent(event);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return  activity.dispatchPopulateAccessibilityEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The result of onTouchEvent is ignored, so touches here are only observed and never
        // consumed.
        this.onTouchEvent(ev);
        return activity.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent ev) {
        return activity.dispatchTrackballEvent(ev);
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        activity.onActionModeFinished(mode);
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        activity.onActionModeStarted(mode);
    }

    @Override
    public void onAttachedToWindow() {
        activity.onAttachedToWindow();
    }

    @Override
    public void onContentChanged() {
        activity.onContentChanged();
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return activity.onCreatePanelMenu(featureId,menu);
    }

    @Override
    public View onCreatePanelView(int featureId) {
        return activity.onCreatePanelView(featureId);
    }

    @Override
    public void onDetachedFromWindow() {
        activity.onDetachedFromWindow();
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        return activity.onMenuItemSelected(featureId,item);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return activity.onMenuOpened(featureId,menu);
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        activity.onPanelClosed(featureId,menu);
    }

    @Override
    public boolean onPreparePanel(int featureId, View v, Menu menu) {
        return activity.onPreparePanel(featureId,v,menu);
    }

    @Override
    public boolean onSearchRequested() {
        return activity.onSearchRequested();
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        activity.onWindowAttributesChanged(attrs);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        activity.onWindowFocusChanged(hasFocus);
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        return activity.onWindowStartingActionMode(callback);
    }

    public void  addTest(ViewGroup viewGroup){
        try {
            // The banner is added only when IxreTecDebug.IS_DEBUG is set and an activity exists.
            // Any exception while building or adding it is swallowed.
            if(activity == null || ! IxreTecDebug.IS_DEBUG)return;
            IxreTecDebug.e(TAG,"viewGroup");
            TextView textView = new TextView(activity);
            textView.setBackgroundColor(Color.RED);
            textView.setTextColor(Color.WHITE);
            ViewGroup.LayoutParams  layoutParams = new  ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // A full-width red strip with centred white text warns that the test environment is
            // active.
            textView.setText("注意：现在是测试环境");
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(20);
            textView.setFocusable(false);
            viewGroup.addView(textView,layoutParams);
        }catch (Exception e){

        }
    }

    /**
     * An API 23 overload, passed on just like the older onSearchRequested.
     */
    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        return activity.onSearchRequested(searchEvent);
    }

    /**
     * An API 23 overload that also carries the action mode type, passed on like the
     * single-argument version.
     */
    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        return activity.onWindowStartingActionMode(callback,type);
    }
}
