/*
 * Checks IxreTecJson: mapping JSON text onto an object's fields by reflection, including nested
 * objects, typed lists and untyped lists, and turning a JSONObject or JSONArray into maps and
 * lists. It also checks the inputs for which it answers with null.
 */
package com.ixretec.interpush.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** JSON text to objects, maps and lists. */
@RunWith(RobolectricTestRunner.class)
public class IxreTecJsonTest {

    public static class Item {
        String name;
        int count;
    }

    public static class Box {
        String title;
        /**
         * final keeps its "kept" value even though the JSON carries "x" for it.
         */
        final String fixed = "kept";
        Item item;
        /**
         * The declared element type Item turns each entry into an Item; tags, declared as a list
         * of Object, keeps the raw number and string.
         */
        List<Item> items;
        List<Object> tags;
    }

    @Test
    public void textMapsToAnObjectWithNestedObjectsAndLists() {
        Box box = (Box) IxreTecJson.string2object(Box.class, "{\"title\":\"t\",\"fixed\":\"x\","
                + "\"item\":{\"name\":\"a\",\"count\":2},\"items\":[{\"name\":\"b\",\"count\":3}],\"tags\":[1,\"two\"]}");
        assertEquals("t", box.title);
        assertEquals("kept", box.fixed);
        assertEquals("a", box.item.name);
        assertEquals(2, box.item.count);
        assertEquals("b", box.items.get(0).name);
        assertEquals(3, box.items.get(0).count);
        assertEquals(Arrays.asList(1, "two"), box.tags);
    }

    @Test
    public void mapsListsAndWhatIsRefused() throws Exception {
        // Conversion is recursive: nested arrays become lists and nested objects become maps, at
        // any depth.
        Map<String, Object> map = IxreTecJson.jsonObject2map(new JSONObject("{\"a\":{\"b\":[1,[2],{\"c\":true}]},\"d\":\"e\"}"));
        assertEquals("e", map.get("d"));
        assertEquals(Arrays.asList(1, Collections.singletonList(2), Collections.singletonMap("c", true)),
                ((Map<?, ?>) map.get("a")).get("b"));

        // Text that is not JSON, an empty object, a null class, an empty JSONObject or JSONArray,
        // and a missing key all give null rather than an empty result.
        assertNull(IxreTecJson.string2object(Box.class, "not json"));
        assertNull(IxreTecJson.string2object(Box.class, "{}"));
        assertNull(IxreTecJson.string2object(null, "{\"title\":\"t\"}"));
        assertNull(IxreTecJson.jsonObject2map(new JSONObject()));
        assertNull(IxreTecJson.jsonArray2Object(new JSONArray()));
        assertNull(IxreTecJson.getKey(new JSONObject(), "absent"));
    }
}
