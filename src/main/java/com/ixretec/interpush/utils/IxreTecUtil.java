/*
 * Builds requests to the ad server and reads its responses. request takes the top activity from
 * the manager and builds the device parameters plus appkey and package name through createRequest.
 * It then encrypts that JSON with des3Encode and pairs it with a command name chosen from cmd.
 * pars accepts a response only when check finds StatusID "0" and a ResponseItem, then passes it to
 * ResponseParseUtils.
 */
package com.ixretec.interpush.utils;

import android.app.Activity;

import com.ixretec.interpush.entity.ADResponse;
import com.ixretec.interpush.utils.http.ixretecWebHandler;
import com.ixretec.interpush.utils.sp.ADConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class IxreTecUtil {
    private static final String TAG = IxreTecUtil.class.getName();

    public static ArrayList<ADResponse> pars(String response, Activity context) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Any parse or check failure falls through to null.
            if (!check(jsonObject)) {
                return ResponseParseUtils.parseResponseJsonList(context, jsonObject);
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * True means reject: StatusID is not "0", or ResponseItem is absent or null. getString throws
     * when StatusID is missing, and pars turns that into null.
     */
    private static boolean check(JSONObject jsonObject) throws Exception {
        String str = jsonObject.getString("StatusID");
        return str == null || "null".equals(str) || !"0".equals(str) || jsonObject.isNull("ResponseItem");
    }

    public static JSONObject createRequest(Activity activity) {
        JSONObject object = null;
        try {
            object = RequestParamUtils
                    .buildDeviceParam(activity);
            object.put(
                    "appkey",
                    ADConfig.getString(activity,
                            "appkey"));
            object.put("packagename",
                    activity.getPackageName());
        } catch (Exception e) {
            // Any failure gives null rather than a partly built object.
            object = null;
        }
        return object;
    }

    public static Map<String, Object> request(IManager manager, int cmd) {
        String data = "";
        JSONObject body = createRequest(manager.getTopCreate());
        if (body != null) data = body.toString();
        IxreTecDebug.e(TAG, "加密前");
        IxreTecDebug.e(TAG, data);
        // Only a non-empty body is encrypted; if createRequest failed, m is sent as an empty
        // string.
        if (data != null && !"".equals(data) && !"{}".equals(data)) {
            data = ixretecWebHandler.des3Encode(data);
            IxreTecDebug.e(TAG, "加密后");
            IxreTecDebug.e(TAG, data);
        }
        Map<String, Object> m = new HashMap<String, Object>();
        // cmd 0, 1 and 2 select "server.initiali", "server.request" and "server.show"; any other
        // value, such as 3 or -1, selects "server.click".
        if (cmd == 0) {
            m.put("cmd", "server.initiali");
        } else if (cmd == 1) {
            m.put("cmd", "server.request");
        } else if (cmd == 2) {
            m.put("cmd", "server.show");
        } else {
            m.put("cmd", "server.click");
        }
        m.put("m", data);
        return m;
    }
}
