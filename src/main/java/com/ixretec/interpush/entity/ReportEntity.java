/*
 * Serializable value object for one ad report: identifiers, display and screen state, timings,
 * click area and result codes are filled by one of two constructors, while lon and lat stay null
 * until their setters run. The four tracker fields hold JSON array text, and their getters reparse
 * it into a new String array on each call. When parsing fails they fall back to an empty array, so
 * they never return null. Apart from initBackData, no value is checked or changed on the way in.
 */
package com.ixretec.interpush.entity;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class ReportEntity implements Serializable {
	
	/**
	 * Fixed at 1 so serialized instances stay readable after compatible class edits; the clickArea
	 * map serializes only if its own implementation is Serializable.
	 */
	private static final long serialVersionUID = 1L;
	
	private String appKey;//房主标识，App Key
	private String uuid;//机器uuid
	private String requestId;//请求Id
	private String adId;//广告标识
	private int type;//广告类型
	private String lon;//经度
	private String lat;//纬度
	private int screenStatus;//屏幕亮灭状态
	private int dispTime;//广告展示时间点
	private int dispStatus;//广告展示状态
	/**
	 * Always the text {} because both constructors ignore their initBackData argument and no
	 * setter exists.
	 */
	private String initBackData;
	private String requestBackData;//请求广告返回数据
	
	/**
	 * Stored as JSON array text, for example ["u1","u2"], which the getter turns into an array.
	 */
	private String displayTrackerUrl;//弹框展示上传地址
	private String clickTrackerUrl;//弹框点击上传地址
	
	/**
	 * JSON array text like the other tracker fields; only the second constructor sets it, so the
	 * first leaves it null.
	 */
	private String displayOverTrackerUrl;
	private String targetPageShowUrl;
	
	/**
	 * Holds the caller's own map, so later changes to that map show in this report.
	 */
	private Map<String, String> clickArea;//点击区域
	
	private long clickPeriod;//点击动作持续时间
	private long showPeriod;//展示动作持续时间
	
	private int result;//广告结果
	private int resultReason;//广告未通过原因
	
	/**
	 * Leaves lon and lat null, and also the two extra tracker fields, whose getters then return
	 * empty arrays.
	 */
	public ReportEntity(String appKey, 
			String uuid, String requestId, String adId, 
			int type, int screenStatus,int dispTime,int dispStatus,
			String initBackData,
			String requestBackData,
			String displayTrackerUrl,
			String clickTrackerUrl,
			Map<String, String> clickArea,
			long clickPeriod, long showPeriod,
			int result, int resultReason){
		this.appKey = appKey;
		this.uuid = uuid;
		this.requestId = requestId;
		this.adId = adId;
		this.type = type;
		this.screenStatus = screenStatus;
		this.dispTime = dispTime;
		this.dispStatus = dispStatus;
		this.initBackData = "{}";
		this.requestBackData = requestBackData;
		this.displayTrackerUrl = displayTrackerUrl;
		this.clickTrackerUrl = clickTrackerUrl;
		this.clickArea = clickArea;
		this.clickPeriod = clickPeriod;
		this.showPeriod = showPeriod;
		this.result = result;
		this.resultReason = resultReason;
	}
	
	/**
	 * Takes showPeriod before clickPeriod, the reverse of the first constructor, so positional
	 * callers must swap the two longs when switching constructors; each is still assigned to its
	 * matching field by name.
	 */
	public ReportEntity(String appKey, 
			String uuid, String requestId, String adId, 
			int type, int screenStatus,int dispTime,int dispStatus,
			String initBackData,
			String requestBackData,
			String displayTrackerUrl,
			String clickTrackerUrl,
			String displayOverTrackerUrl,
			String targetPageShowUrl,
			Map<String, String> clickArea,
			long showPeriod, long clickPeriod,
			int result, int resultReason){
		this.appKey = appKey;
		this.uuid = uuid;
		this.requestId = requestId;
		this.adId = adId;
		this.type = type;
		this.screenStatus = screenStatus;
		this.dispTime = dispTime;
		this.dispStatus = dispStatus;
		this.initBackData = "{}";
		this.requestBackData = requestBackData;
		this.displayTrackerUrl = displayTrackerUrl;
		this.clickTrackerUrl = clickTrackerUrl;
		this.displayOverTrackerUrl = displayOverTrackerUrl;
		this.targetPageShowUrl = targetPageShowUrl;
		this.clickArea = clickArea;
		this.clickPeriod = clickPeriod;
		this.showPeriod = showPeriod;
		this.result = result;
		this.resultReason = resultReason;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public String getAdId() {
		return adId;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public int getScreenStatus() {
		return screenStatus;
	}

	public void setScreenStatus(int screenStatus) {
		this.screenStatus = screenStatus;
	}

	public int getDispTime() {
		return dispTime;
	}

	public void setDispTime(int dispTime) {
		this.dispTime = dispTime;
	}

	public int getDispStatus() {
		return dispStatus;
	}

	public void setDispStatus(int dispStatus) {
		this.dispStatus = dispStatus;
	}

	public String getInitBackData() {
		return initBackData;
	}

	public String getRequestBackData() {
		return requestBackData;
	}

	public void setRequestBackData(String requestBackData) {
		this.requestBackData = requestBackData;
	}

	/**
	 * Parses the stored text as a JSON array on every call, so ["a","b"] yields a two-element
	 * array. Text that raises JSONException yields an empty array and drops entries already read,
	 * including when getString throws for an element.
	 */
	public String[] getDisplayTrackerUrl() {
		String[] displayTrackerStr;
		try {
			JSONArray jsonArray = new JSONArray(displayTrackerUrl);
			int length = jsonArray.length();
			displayTrackerStr = new String[length];
			for (int i = 0; i < displayTrackerStr.length; i++) {
				displayTrackerStr[i] = jsonArray.getString(i);
			}
		} catch (JSONException e) {
			displayTrackerStr = new String[0];
		}
		return displayTrackerStr;
	}

	/**
	 * Expects JSON array text, not a single URL; plain text such as a bare URL makes the getter
	 * return an empty array.
	 */
	public void setDisplayTrackerUrl(String displayTrackerUrl) {
		this.displayTrackerUrl = displayTrackerUrl;
	}

	/**
	 * Same parsing and fallback as getDisplayTrackerUrl, applied to the click tracker text.
	 */
	public String[] getClickTrackerUrl() {
		String[] clickTrackerStr;
		try {
			JSONArray jsonArray = new JSONArray(clickTrackerUrl);
			int length = jsonArray.length();
			clickTrackerStr = new String[length];
			for (int i = 0; i < clickTrackerStr.length; i++) {
				clickTrackerStr[i] = jsonArray.getString(i);
			}
		} catch (JSONException e) {
			clickTrackerStr = new String[0];
		}
		return clickTrackerStr;
	}

	/**
	 * Also takes JSON array text for getClickTrackerUrl to parse.
	 */
	public void setClickTrackerUrl(String clickTrackerUrl) {
		this.clickTrackerUrl = clickTrackerUrl;
	}

	public Map<String, String> getClickArea() {
		return clickArea;
	}

	public void setClickArea(Map<String, String> clickArea) {
		this.clickArea = clickArea;
	}

	public long getClickPeriod() {
		return clickPeriod;
	}

	public void setClickPeriod(long clickPeriod) {
		this.clickPeriod = clickPeriod;
	}

	public long getShowPeriod() {
		return showPeriod;
	}

	public void setShowPeriod(long showPeriod) {
		this.showPeriod = showPeriod;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public int getResultReason() {
		return resultReason;
	}

	public void setResultReason(int resultReason) {
		this.resultReason = resultReason;
	}

	/**
	 * Same parsing as the other tracker getters. With no setter, the value comes only from the
	 * second constructor; null text gives an empty array.
	 */
	public String[] getDisplayOverTrackerUrl() {
		String[] displayOverStr;
		// Returning before parsing keeps a null left by the first constructor out of new
		// JSONArray.
		if (displayOverTrackerUrl == null) return new String[0];
		try {
			JSONArray jsonArray = new JSONArray(displayOverTrackerUrl);
			int length = jsonArray.length();
			displayOverStr = new String[length];
			for (int i = 0; i < displayOverStr.length; i++) {
				displayOverStr[i] = jsonArray.getString(i);
			}
		} catch (JSONException e) {
			displayOverStr = new String[0];
		}
		return displayOverStr;
	}

	/**
	 * Same parsing. Returns an empty array when the stored text is null or raises JSONException.
	 */
	public String[] getTargetPageShowUrl() {
		String[] targetPageStr;
		// Null arises whenever the first constructor built the object, since only the second one
		// sets this field.
		if (targetPageShowUrl == null) return new String[0];
		try {
			JSONArray jsonArray = new JSONArray(targetPageShowUrl);
			int length = jsonArray.length();
			targetPageStr = new String[length];
			for (int i = 0; i < targetPageStr.length; i++) {
				targetPageStr[i] = jsonArray.getString(i);
			}
		} catch (JSONException e) {
			targetPageStr = new String[0];
		}
		return targetPageStr;
	}
}
