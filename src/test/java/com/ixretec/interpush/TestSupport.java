/*
 * Test helpers. until() pumps the paused Robolectric main looper so that results posted by the
 * SDK's worker threads get handled, and decode() reverses des3Encode with the same cipher and key
 * so payloads can be checked.
 */
package com.ixretec.interpush;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import com.ixretec.interpush.utils.http.ixretecWebHandler;

import java.util.function.BooleanSupplier;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class TestSupport {

    /** Runs the main looper until the condition holds: what the worker threads post arrives there. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        // Ten-second limit. The condition is checked after each idle, and the loop sleeps 20 ms
        // between passes so that worker threads can progress; fail() throws, which ends the loop.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            Thread.sleep(20);
        }
    }

    /** What the ad server reads from a request's 3DES payload. */
    public static String decode(String payload) throws Exception {
        Cipher cipher = Cipher.getInstance(ixretecWebHandler.DES3);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(ixretecWebHandler.DES3_KEY.getBytes("UTF-8"), "DESede"));
        return new String(cipher.doFinal(Base64.decode(payload, Base64.NO_WRAP)), "UTF-8");
    }
}
