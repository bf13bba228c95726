package com.ixretec.interpush.utils.sp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 9: typed settings and their defaults. */
@RunWith(RobolectricTestRunner.class)
public class ADConfigTest {

    @Test
    public void valuesComeBackAsStoredAndMissingOnesAsTheirDefaults() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("", ADConfig.getString(context, "job9.string"));
        assertEquals(-1, ADConfig.getInt(context, "job9.int"));
        assertEquals(7, ADConfig.getInt(context, "job9.int", 7));
        assertEquals(-1L, ADConfig.getLong(context, "job9.long"));
        assertFalse(ADConfig.getBoolean(context, "job9.boolean"));

        ADConfig.putValue(context, "job9.string", "s");
        ADConfig.putValue(context, "job9.int", 3);
        ADConfig.putValue(context, "job9.long", 4L);
        ADConfig.putValue(context, "job9.boolean", true);
        assertEquals("s", ADConfig.getString(context, "job9.string"));
        assertEquals(3, ADConfig.getInt(context, "job9.int"));
        assertEquals(3, ADConfig.getInt(context, "job9.int", 7));
        assertEquals(4L, ADConfig.getLong(context, "job9.long"));
        assertTrue(ADConfig.getBoolean(context, "job9.boolean"));
    }
}
