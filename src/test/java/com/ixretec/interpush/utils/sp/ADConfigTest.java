/*
 * Checks ADConfig's typed getters. Missing keys give "", -1, -1L and false, or the caller's
 * default when getInt gets three arguments. Each putValue overload is then read back by the
 * matching getter. The defaults hold at the start because Robolectric gives each test a fresh
 * Application.
 */
package com.ixretec.interpush.utils.sp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Typed settings and their defaults. */
@RunWith(RobolectricTestRunner.class)
public class ADConfigTest {

    @Test
    public void valuesComeBackAsStoredAndMissingOnesAsTheirDefaults() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("", ADConfig.getString(context, "settings.string"));
        assertEquals(-1, ADConfig.getInt(context, "settings.int"));
        assertEquals(7, ADConfig.getInt(context, "settings.int", 7));
        assertEquals(-1L, ADConfig.getLong(context, "settings.long"));
        assertFalse(ADConfig.getBoolean(context, "settings.boolean"));

        ADConfig.putValue(context, "settings.string", "s");
        ADConfig.putValue(context, "settings.int", 3);
        ADConfig.putValue(context, "settings.long", 4L);
        ADConfig.putValue(context, "settings.boolean", true);
        assertEquals("s", ADConfig.getString(context, "settings.string"));
        assertEquals(3, ADConfig.getInt(context, "settings.int"));
        // A stored value wins over the default passed to getInt.
        assertEquals(3, ADConfig.getInt(context, "settings.int", 7));
        assertEquals(4L, ADConfig.getLong(context, "settings.long"));
        assertTrue(ADConfig.getBoolean(context, "settings.boolean"));
    }
}
