/*
 * Checks IxreTecManager's static set-up. getManager stores the app key and SDK version, asks for
 * READ_PHONE_STATE, installs IxreTecExceptionHandler, and returns the same instance on later calls
 * until destory runs. After destory the old manager's executor refuses tasks, and the next
 * getManager builds a new instance.
 */
package com.ixretec.interpush.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.ixretec.interpush.constants.Constants;
import com.ixretec.interpush.utils.sp.ADConfig;

import java.util.concurrent.RejectedExecutionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The SDK's set-up and tear-down. */
@RunWith(RobolectricTestRunner.class)
public class IxreTecManagerTest {

    @Test
    public void getManagerSetsTheSdkUpAndDestoryClearsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IxreTecManager manager = IxreTecManager.getManager(activity, "key-2");
        try {
            assertEquals("key-2", ADConfig.getString(activity, "appkey"));
            assertEquals(Constants.VERSION, ADConfig.getSdkVison(activity));
            assertEquals(Manifest.permission.READ_PHONE_STATE,
                    shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
            assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof IxreTecExceptionHandler);
            // While an instance exists, a different key is ignored and the first key stays as the
            // app id.
            assertSame(manager, IxreTecManager.getManager(activity, "other-key"));
            assertEquals("key-2", manager.getAppId());

            // getTopCreate follows the most recently created activity, so an activity built after
            // set-up becomes the top one.
            Activity next = Robolectric.buildActivity(Activity.class).setup().get();
            assertSame(next, manager.getTopCreate());
        } finally {
            // destory runs in finally so that a failed assertion doesn't leave the static manager
            // for the next test.
            IxreTecManager.destory();
        }
        // The old manager's executor stays shut after destory, so submit throws. A new getManager,
        // which also accepts the application context, builds a different instance.
        assertThrows(RejectedExecutionException.class, () -> manager.submit(() -> { }));
        IxreTecManager again = IxreTecManager.getManager(activity.getApplication(), "key-2b");
        IxreTecManager.destory();
        assertNotSame(manager, again);
    }

    @Test
    public void anEmptyKeyOrANullContextIsRefused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty key and a null context are both refused with a RuntimeException that carries
        // these exact messages.
        assertEquals("you appKey is empty",
                assertThrows(RuntimeException.class, () -> IxreTecManager.getManager(activity, "")).getMessage());
        assertEquals("you context is null",
                assertThrows(RuntimeException.class, () -> IxreTecManager.getManager(null, "key")).getMessage());
    }
}
