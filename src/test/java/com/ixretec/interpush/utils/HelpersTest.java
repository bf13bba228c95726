/*
 * Checks the small utility classes on their own against Robolectric's application: fade
 * animations, the bitmap cache, deep-link checks and intent resolution, the top-activity lookup,
 * and the null and emptiness checks. Each test builds its own views, intents and shadowed system
 * services, so no SDK manager is set up.
 */
package com.ixretec.interpush.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.animation.AlphaAnimation;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The small helpers. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A negative duration starts no animation. A duration of 300 sets an AlphaAnimation of 300 ms
     * that keeps its end state. A null view is ignored without throwing, and a later call replaces
     * the view's animation.
     */
    @Test
    public void animationsStartOnlyOnAViewWithADuration() {
        View view = new View(app);
        AnimationUtils.setHideAnimation(view, -1, null);
        assertNull(view.getAnimation());
        AnimationUtils.setHideAnimation(view, 300, null);
        assertTrue(view.getAnimation() instanceof AlphaAnimation);
        assertEquals(300, view.getAnimation().getDuration());
        assertTrue(view.getAnimation().getFillAfter());
        AnimationUtils.setShowAnimation(null, 300, null);
        AnimationUtils.setShowAnimation(view, 200, null);
        assertEquals(200, view.getAnimation().getDuration());
    }

    @Test
    public void bitmapCacheKeepsWhatIsAddedUntilRemovedOrCleared() {
        // The same bitmap is stored under two keys. Removing one key leaves the other, and the
        // cache still accepts entries after clearCache.
        BitmapCache cache = new BitmapCache();
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        cache.add("a", bitmap);
        cache.add("b", bitmap);
        assertSame(bitmap, cache.get("a"));
        cache.remove("a");
        assertFalse(cache.containsKey("a"));
        assertTrue(cache.containsKey("b"));
        cache.clearCache();
        assertFalse(cache.containsKey("b"));
        cache.add("c", bitmap);
        assertSame(bitmap, cache.get("c"));
        // 3L << 20 is 3 × 1,048,576 bytes, which toMB gives back as 3.
        assertEquals(3, BitmapCache.toMB(3L << 20));
    }

    @Test
    public void deepLinksAndWhatTheDeviceCanHandle() {
        // https counts as an http URL, and only a non-http scheme counts as a deep link.
        assertTrue(DeepLinkUtils.isHttpUrl("https://127.0.0.1/"));
        assertTrue(DeepLinkUtils.isDeepLink("game://open"));
        assertFalse(DeepLinkUtils.isDeepLink("http://127.0.0.1/"));
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("game://open"));
        // deviceCanHandleIntent is false until the shadowed package manager has a resolver
        // registered for exactly this intent.
        assertFalse(DeepLinkUtils.deviceCanHandleIntent(app, intent));
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = "com.example.game";
        handler.activityInfo.name = "Open";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, handler);
        assertTrue(DeepLinkUtils.deviceCanHandleIntent(app, intent));
    }

    @Test
    public void topActivityNameAndNullChecks() {
        // With no running tasks the name is null; once a task is set, the name is the class name
        // of that task's top activity.
        assertNull(IxreTecActivityManager.getTopActivityName(app));
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, "com.example.Top");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        assertEquals("com.example.Top", IxreTecActivityManager.getTopActivityName(app));
        assertEquals(app.getPackageName(), IxreTecActivityManager.getPackageName(app));

        // isNotNull treats null, the empty string and the literal text "null" alike, and returns
        // false for all three.
        assertFalse(NullCheckUtils.isNotNull(null));
        assertFalse(NullCheckUtils.isNotNull(""));
        assertFalse(NullCheckUtils.isNotNull("null"));
        assertTrue(NullCheckUtils.isNotNull("a"));
        assertFalse(NullCheckUtils.isNotEmptyCollection(Collections.emptyList()));
        assertTrue(NullCheckUtils.isNotEmptyCollection(Collections.singleton(1)));
        assertFalse(NullCheckUtils.isNotEmptyMap(null));
        assertTrue(NullCheckUtils.isNotEmptyMap(Collections.singletonMap(1, 1)));
    }
}
