/*
 * Turns an ad response into ADResponse objects, one for each element of the `ResponseItem.Parames`
 * array, copying four string fields from each. A non-empty array yields the list. An empty or
 * missing array, or any parse error (which is logged), yields null rather than an empty list.
 */
package com.ixretec.interpush.utils;

import android.app.Activity;

import com.ixretec.interpush.entity.ADResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告响应数据解析
 */
public class ResponseParseUtils {
	private static final String TAG = "ResponseParseUtils";

	public static ArrayList<ADResponse> parseResponseJsonList(Activity activity,
			JSONObject obJson) {
		ArrayList<ADResponse> responseList = new ArrayList<ADResponse>();
		JSONArray parames = null;
		try {
			// `getJSONObject` throws when `ResponseItem` is absent. `optJSONArray` returns null
			// when `Parames` is absent or not an array, and the `length()` call then throws,
			// ending in the catch and a null result.
			parames = obJson.getJSONObject("ResponseItem").optJSONArray("Parames");
			if (parames.length() > 0) {
				for (int i = 0; i < parames.length(); i++) {
					JSONObject data = parames.getJSONObject(i);
					ADResponse response = new ADResponse();
					//图片标题
					response.setProtnName(data.optString("ProtnName"));
					//图片描述
					response.setProtnDesc(data.optString("ProtnDesc"));
					response.setProtnUrl(data.optString("ProtnUrl"));
					response.setProtnMaterial(data.optString("ProtnMaterial"));		
					responseList.add(response);
				}
				return responseList;
			}
		} catch (Exception e) {
			IxreTecDebug.e(TAG, "parseResponseJson error：", e);
		}
		return null;
	}
}
