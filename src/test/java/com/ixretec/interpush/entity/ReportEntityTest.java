/*
 * Checks that ReportEntity turns tracker lists given as JSON array text into string arrays, giving
 * an empty array for text that is not a list or a list that was never given. It also checks that
 * its two constructors take the two period arguments in opposite order.
 */
package com.ixretec.interpush.entity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The report's tracker address lists and its two constructors. */
@RunWith(RobolectricTestRunner.class)
public class ReportEntityTest {

    @Test
    public void trackerListsAreParsedAndTheConstructorsTakeTheirOrder() {
        // "not a list" gives an empty click array, and getInitBackData returns "{}" rather than
        // the "{\"a\":1}" passed in. Here 10 becomes the click period and 20 the show period.
        ReportEntity first = new ReportEntity("key", "uuid", "rq", "ad", 1, 1, 2, 3, "{\"a\":1}", "back",
                "[\"d1\",\"d2\"]", "not a list", Collections.singletonMap("x", "1"), 10L, 20L, 0, 0);
        assertArrayEquals(new String[] {"d1", "d2"}, first.getDisplayTrackerUrl());
        assertArrayEquals(new String[0], first.getClickTrackerUrl());
        assertEquals("{}", first.getInitBackData());
        assertEquals(10L, first.getClickPeriod());
        assertEquals(20L, first.getShowPeriod());
        first.setClickTrackerUrl("[\"c1\"]");
        assertArrayEquals(new String[] {"c1"}, first.getClickTrackerUrl());
        assertArrayEquals(new String[0], first.getDisplayOverTrackerUrl());
        assertArrayEquals(new String[0], first.getTargetPageShowUrl());

        // The second constructor takes four tracker texts and a null map. Its periods map the
        // other way round: 10 becomes the show period and 20 the click period.
        ReportEntity second = new ReportEntity("key", "uuid", "rq", "ad", 1, 1, 2, 3, "{}", "back",
                "[]", "[]", "[\"o1\"]", "[\"p1\",\"p2\"]", null, 10L, 20L, 0, 0);
        assertArrayEquals(new String[] {"o1"}, second.getDisplayOverTrackerUrl());
        assertArrayEquals(new String[] {"p1", "p2"}, second.getTargetPageShowUrl());
        assertEquals(10L, second.getShowPeriod());
        assertEquals(20L, second.getClickPeriod());
    }
}
