/*
 * Checks what IxreTecUtil and RequestParamUtils put into a request, and what IxreTecUtil.pars and
 * ResponseParseUtils take out of a reply. Requests are built from a Manager obtained for an
 * activity. Replies are parsed from JSON text: a StatusID of "0" with a non-empty Parames list
 * gives one ADResponse for each entry, and anything else gives null.
 */
package com.ixretec.interpush.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Build;

import com.ixretec.interpush.TestSupport;
import com.ixretec.interpush.constants.Constants;
import com.ixretec.interpush.entity.ADResponse;
import com.ixretec.interpush.entity.Film;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** What a request carries, and what a reply gives. */
@RunWith(RobolectricTestRunner.class)
public class RequestParamsTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void theRequestCarriesTheEncodedDeviceParametersUnderItsCommand() throws Exception {
        // The manager is kept and destory is called at once; the request below is still built from
        // the kept manager.
        Manager manager = IxreTecManager.getManager(activity, "key-7").getManager();
        IxreTecManager.destory();
        // Code 2 gives the server.show command. The m field, decoded through TestSupport.decode,
        // is a JSON payload with the key, the package, the SDK and OS versions, the app version
        // and the device fields.
        Map<String, Object> show = IxreTecUtil.request(manager, 2);
        assertEquals("server.show", show.get("cmd"));
        JSONObject payload = new JSONObject(TestSupport.decode((String) show.get("m")));
        assertEquals("key-7", payload.getString("appkey"));
        assertEquals(activity.getPackageName(), payload.getString("packagename"));
        assertEquals(Constants.VERSION, payload.getString("sdkVersion"));
        assertEquals(Build.VERSION.SDK_INT, payload.getInt("osv"));
        assertEquals("1.0", payload.getString("appVersion"));
        assertEquals(0, payload.getInt("devicetype"));
        assertTrue(payload.getString("deviceid").startsWith("a"));

        // Codes 0 to 3 give initiali, request, show and click; a code past that range, such as 9,
        // also gives server.click.
        assertEquals("server.initiali", IxreTecUtil.request(manager, 0).get("cmd"));
        assertEquals("server.request", IxreTecUtil.request(manager, 1).get("cmd"));
        assertEquals("server.click", IxreTecUtil.request(manager, 3).get("cmd"));
        assertEquals("server.click", IxreTecUtil.request(manager, 9).get("cmd"));
    }

    @Test
    public void userAppImpressionAndFilmParameters() throws Exception {
        // The user parameters are always three empty strings.
        assertEquals("{\"gender\":\"\",\"age\":\"\",\"keywords\":\"\"}", RequestParamUtils.buildUserParam().toString());

        // The app parameters combine the given key with the channel, name, version and package
        // taken from the app's build.
        JSONObject app = RequestParamUtils.buildAppParam(activity, "key-7");
        assertEquals("key-7", app.getString("appKey"));
        assertEquals("uc", app.getString("appChannel"));
        assertEquals("Zombie Rush", app.getString("name"));
        assertEquals("1.0", app.getString("ver"));
        assertEquals(activity.getPackageName(), app.getString("bundle"));

        // The impression is an array whose first entry has id "0", a video width taken from the
        // argument and two MIME types.
        JSONObject impression = RequestParamUtils.buildImpressionVedioParam(activity, 640, 360).getJSONObject(0);
        assertEquals("0", impression.getString("id"));
        assertEquals(640, impression.getJSONObject("video").getInt("w"));
        assertEquals(2, impression.getJSONObject("video").getJSONArray("mimes").length());

        // A null film gives an empty object. A filled film gives all 26 keys, with numbers and
        // flags as text ("95", end "1") and unset fields as "" or "0".
        assertEquals(0, RequestParamUtils.buildFilmParam(null).length());
        Film film = new Film();
        film.setFilmName("Night");
        film.setFilmTime(95);
        film.setType("horror");
        film.setDouBianId("123");
        film.setEnd(true);
        JSONObject filmJson = RequestParamUtils.buildFilmParam(film);
        assertEquals(26, filmJson.length());
        assertEquals("Night", filmJson.getString("filmName"));
        assertEquals("95", filmJson.getString("filmTime"));
        assertEquals("horror", filmJson.getString("types"));
        assertEquals("123", filmJson.getString("douBanId"));
        assertEquals("1", filmJson.getString("end"));
        assertEquals("0", filmJson.getString("pay"));
        assertEquals("", filmJson.getString("directors"));
    }

    @Test
    public void aReplyGivesItsAdsUnlessRefused() throws Exception {
        // An empty entry still becomes an ADResponse, with empty strings for its fields.
        ArrayList<ADResponse> ads = IxreTecUtil.pars("{\"StatusID\":\"0\",\"ResponseItem\":{\"Parames\":["
                + "{\"ProtnName\":\"n\",\"ProtnDesc\":\"d\",\"ProtnUrl\":\"u\",\"ProtnMaterial\":\"m\"},{}]}}", activity);
        assertEquals(2, ads.size());
        assertEquals("n", ads.get(0).getProtnName());
        assertEquals("d", ads.get(0).getProtnDesc());
        assertEquals("u", ads.get(0).getProtnUrl());
        assertEquals("m", ads.get(0).getProtnMaterial());
        assertEquals("", ads.get(1).getProtnName());

        // These all give null: a StatusID other than "0", a null ResponseItem, a missing StatusID,
        // text that is not JSON, and a ResponseItem with an empty Parames list or none at all.
        assertNull(IxreTecUtil.pars("{\"StatusID\":\"1\",\"ResponseItem\":{\"Parames\":[{}]}}", activity));
        assertNull(IxreTecUtil.pars("{\"StatusID\":\"0\",\"ResponseItem\":null}", activity));
        assertNull(IxreTecUtil.pars("{\"ResponseItem\":{\"Parames\":[{}]}}", activity));
        assertNull(IxreTecUtil.pars("not json", activity));
        assertNull(ResponseParseUtils.parseResponseJsonList(activity, new JSONObject("{\"ResponseItem\":{\"Parames\":[]}}")));
        assertNull(ResponseParseUtils.parseResponseJsonList(activity, new JSONObject("{\"ResponseItem\":{}}")));
    }
}
