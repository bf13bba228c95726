/*
 * Runs the InterPush ad end to end inside Robolectric. Each test starts an AdServer that serves a
 * reply file on a free port, points the SDK at it through the interpush.url system property, and
 * gets an InterPush from the manager for an activity. The server records every form it receives in
 * forms, so the tests count commands such as server.show or server.click to see what the ad
 * reported. The manager and the debug flag are static, so tearDown must clear both and stop the
 * server, or they leak into the next test.
 */
package com.ixretec.interpush.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import adserver.AdServer;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixretec.ZombieRush.uc.R;
import com.ixretec.interpush.TestSupport;
import com.ixretec.interpush.utils.IxreTecDebug;
import com.ixretec.interpush.utils.IxreTecManager;
import com.ixretec.interpush.utils.Manager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedMessageQueue;

/** The inter-push ad against the ad server stand-in, and the activity plumbing. */
@RunWith(RobolectricTestRunner.class)
public class InterPushTest {
    /**
     * Each test gets its own folder for reply files, and the folder is deleted after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Set only by start(), so it stays null in a test that never calls it; tearDown checks for
     * that before stopping it.
     */
    private AdServer server;
    /**
     * Counts calls of the close callback handed to interPush. JUnit builds a new instance for each
     * test, so the count starts at zero every time.
     */
    private int closed;

    /**
     * Port 0 lets the server pick a free port. The property is set before getManager and
     * interPush, so the ad's first request already goes to this server. The cast holds only while
     * interPush returns an InterPush.
     */
    private InterPush start(File reply, Activity activity) throws Exception {
        server = new AdServer(reply, 0);
        System.setProperty("interpush.url", server.url());
        return (InterPush) IxreTecManager.getManager(activity, "key-3").interPush(() -> closed++);
    }

    /**
     * Counts recorded forms whose cmd equals the given command; a form without cmd never matches,
     * because equals(null) is false. After one show and one click, sent("server.show") is 1.
     */
    private long sent(String cmd) {
        return server.forms.stream().filter(form -> cmd.equals(form.get("cmd"))).count();
    }

    /**
     * destory runs first so no SDK worker is left posting to a stopped server, and debug is reset
     * because it is a static flag.
     */
    @After
    public void tearDown() {
        IxreTecManager.destory();
        if (server != null) server.stop();
        IxreTecDebug.setDebug(false);
    }

    @Test
    public void theAdComesShowsOpensItsLinkAndClosesOnBack() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterPush ad = start(new File("stubs/ads/ads.json"), activity);
        // The ad request runs on a worker thread, so the test polls until adView is built instead
        // of asserting right away.
        TestSupport.until(() -> ad.adView != null);
        // With debug off the ad view has four children; the same check after debug is turned on
        // expects five.
        assertEquals(4, ((ViewGroup) ad.adView).getChildCount()); // no test-environment banner
        // The first recorded form is the ad request; its m field decodes through
        // TestSupport.decode to a JSON payload that carries the app key, the package and a device
        // id.
        Map<String, String> request = server.forms.get(0);
        assertEquals("server.request", request.get("cmd"));
        JSONObject payload = new JSONObject(TestSupport.decode(request.get("m")));
        assertEquals("key-3", payload.getString("appkey"));
        assertEquals(activity.getPackageName(), payload.getString("packagename"));
        assertTrue(payload.has("deviceid"));

        // show attaches the ad layout to the activity, which is what lets findViewById reach its
        // text views.
        ad.show();
        assertEquals("Tower Siege", ((TextView) activity.findViewById(R.id.inter_push_name_text)).getText().toString());
        assertEquals("Hold the wall against ten waves.",
                ((TextView) activity.findViewById(R.id.inter_push_abstract_text)).getText().toString());
        // The show report is sent asynchronously, so the test waits until exactly one server.show
        // has arrived.
        TestSupport.until(() -> sent("server.show") == 1);
        ad.setVisibility(View.INVISIBLE);
        assertEquals(View.INVISIBLE, ad.adView.getVisibility());

        // Clicking play starts an activity that views the ad's link, and one server.click follows
        // asynchronously.
        activity.findViewById(R.id.inter_push_play_but).performClick();
        assertEquals(Uri.parse("http://games.example/tower-siege"), shadowOf(activity).getNextStartedActivity().getData());
        TestSupport.until(() -> sent("server.click") == 1);

        // Debug is turned on before closing, so the ad that is loaded next is built with the extra
        // debug child.
        IxreTecDebug.setDebug(true);
        // Back is consumed: dispatchKeyEvent returns true, the ad views leave the activity, the
        // close callback runs once and the activity keeps running. A second server.request then
        // loads the next ad.
        assertTrue(activity.getWindow().getCallback().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertNull(activity.findViewById(R.id.inter_push_name_text));
        assertEquals(1, closed);
        assertFalse(activity.isFinishing());
        TestSupport.until(() -> sent("server.request") == 2 && ad.adView != null);
        assertEquals(5, ((ViewGroup) ad.adView).getChildCount()); // the banner, in debug mode
    }

    @Test
    public void aRefusedReplyGivesNoAd() throws Exception {
        // StatusID "1" marks the reply as refused, even though it carries an entry.
        File reply = folder.newFile("refused.json");
        Files.writeString(reply.toPath(), "{\"StatusID\":\"1\",\"ResponseItem\":{\"Parames\":[{\"ProtnName\":\"x\"}]}}");
        // Debug must be on before start, or the "refused" log line the test waits for is never
        // written.
        IxreTecDebug.setDebug(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterPush ad = start(reply, activity);
        TestSupport.until(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("refused")));
        assertNull(ad.adView);
        // With no ad built, show adds no views and sends no server.show.
        ad.show();
        assertNull(activity.findViewById(R.id.inter_push_name_text));
        assertEquals(0, sent("server.show"));
    }

    @Test
    public void aReplyThatArrivesAfterDestoryIsDroppedQuietly() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterPush ad = start(new File("stubs/ads/ads.json"), activity);
        // Robolectric's paused main looper holds posted messages until it is idled. So the
        // worker's posts can be counted in the queue without running them.
        ShadowPausedMessageQueue queue = (ShadowPausedMessageQueue) shadowOf(Looper.getMainLooper().getQueue());
        long end = System.currentTimeMillis() + 10000;
        // Two queued messages mean the reply is waiting to run; the loop gives up after ten
        // seconds.
        while (queue.internalGetSize() < 2) { // starting() and the reply, posted by the worker
            if (System.currentTimeMillis() > end) fail("no reply");
            Thread.sleep(20);
        }
        // destory runs before the queued reply is delivered. The idle then runs that reply against
        // a torn-down SDK, which must leave adView null without throwing.
        IxreTecManager.destory();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ad.adView);
    }

    /**
     * Records every key and touch that reaches the activity itself, so the test can see events
     * pass through after the ad has seen them.
     */
    public static class KeysAndTouches extends Activity {
        final List<String> got = new ArrayList<>();

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            got.add("key " + keyCode);
            return true;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            got.add("touch");
            return true;
        }
    }

    @Test
    public void activityEventsReachTheAdAndPassThroughToTheActivity() {
        ActivityController<KeysAndTouches> controller = Robolectric.buildActivity(KeysAndTouches.class).create();
        KeysAndTouches activity = controller.get();
        Manager manager = IxreTecManager.getManager(activity, "key-4").getManager();
        final List<String> events = new ArrayList<>();
        // Creating the AdImpl with the manager hooks it into the activity: it receives the
        // lifecycle callbacks and becomes the window callback. Its overrides only record what they
        // receive.
        AdImpl ad = new AdImpl(manager) {
            @Override
            protected String adUrl() {
                return "";
            }

            @Override
            public void onStarted() {
                events.add("started");
            }

            @Override
            public void onResumed() {
                events.add("resumed");
            }

            @Override
            public void onPaused() {
                events.add("paused");
            }

            @Override
            public void onStopped() {
                events.add("stopped");
            }

            @Override
            public void onSaveInstanceState(Bundle outState) {
                events.add("saved");
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                events.add("touch");
                return true;
            }
        };
        // The controller drives the lifecycle in this order, and the ad must see each step in the
        // same order.
        controller.start().resume().pause().stop().saveInstanceState(new Bundle());
        assertEquals(Arrays.asList("started", "resumed", "paused", "stopped", "saved"), events);

        // The ad sits in front of the activity as the window callback. Both key presses, Back
        // included, and the touch still reach the activity, and the ad's onTouchEvent sees the
        // touch as well.
        assertSame(ad, activity.getWindow().getCallback());
        activity.getWindow().getCallback().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        activity.getWindow().getCallback().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.getWindow().getCallback().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(Arrays.asList("key " + KeyEvent.KEYCODE_A, "key " + KeyEvent.KEYCODE_BACK, "touch"), activity.got);
        assertEquals("touch", events.get(events.size() - 1));

        // Destroying the activity puts the activity back as its own window callback and removes
        // its entry from the manager's callback map.
        controller.destroy();
        assertSame(activity, activity.getWindow().getCallback());
        assertNull(manager.getCallback().get(activity));
    }
}
