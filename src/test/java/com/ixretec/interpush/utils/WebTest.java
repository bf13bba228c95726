/*
 * Robolectric tests of the full-screen dialog that BuoyManager shows and of how
 * IxreTecWebViewClient reports page load events. The first test shows the singleton on a fresh
 * Activity, finds the WebView inside the newest dialog, checks its window flags and loaded URL,
 * and then hides it. The second calls the client's callbacks directly with a WebView whose
 * progress the test controls. It advances the main looper's clock so that any work the client
 * posted gets to run.
 */
package com.ixretec.interpush.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The lottery dialog and the web page events. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {

    @Test
    public void buoyManagerOpensTheFullScreenLotteryPageAndHidesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BuoyManager.getInstance().show(activity);
        // getLatestDialog returns the most recently shown dialog, so show must have created and
        // shown one; nothing else opens a dialog in between.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().height);
        assertTrue((dialog.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // The WebView is found by position, as the first child of the first child of the content
        // frame. A change to the dialog's view order breaks these casts.
        ViewGroup content = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        WebView page = (WebView) content.getChildAt(0);
        assertEquals("http://assets.example/lottery/entry.html", shadowOf(page).getLastLoadedUrl());

        // The assertion checks the same dialog object, so hide must dismiss the instance that show
        // created on the singleton.
        BuoyManager.getInstance().hide();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void finishedIsToldOnlyOnceProgressReaches100() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous WebView read a value that the test changes later,
        // so the client sees progress 50 first and 100 afterwards.
        final int[] progress = {50};
        WebView view = new WebView(activity) {
            @Override
            public int getProgress() {
                return progress[0];
            }
        };
        final List<String> events = new ArrayList<>();
        IxreTecWebViewClient client = new IxreTecWebViewClient().setListen(new IxreTecWebViewClient.WebViewLoadListen() {
            @Override
            public void finished() {
                events.add("finished");
            }

            @Override
            public void started() {
                events.add("started");
            }

            @Override
            public void error() {
                events.add("error");
            }
        });
        client.onPageStarted(view, "http://127.0.0.1/", null);
        client.onPageFinished(view, "http://127.0.0.1/");
        // After one second of idling at progress 50 only "started" is recorded, so onPageFinished
        // alone does not report finished while progress is below 100.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(Arrays.asList("started"), events);
        progress[0] = 100;
        // Once progress reads 100, another second of idling yields exactly one "finished".
        // Whatever the client posted must therefore read the progress again after it changed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(Arrays.asList("started", "finished"), events);
        // The error is reported at once, without idling, and comes third after the two earlier
        // events.
        client.onReceivedError(view, -2, "down", "http://127.0.0.1/");
        assertEquals("error", events.get(2));
    }
}
