/*
 * Builds the JSON sections of an ad request. These are empty user fields, the app's key, channel,
 * label, version and package, device identifiers and properties, a single video impression, and
 * film metadata. Every builder catches its own exceptions and returns the object filled up to the
 * failing step, so a failure gives a partial object rather than an exception.
 */
package com.ixretec.interpush.utils;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.ixretec.interpush.entity.Film;
import com.ixretec.interpush.utils.display.WindowSizeUtils;
import com.ixretec.interpush.utils.other.AppInfoHandler;
import com.ixretec.interpush.utils.other.ConfigValueHandler;
import com.ixretec.interpush.utils.other.PhoneInfoHandler;
import com.ixretec.interpush.utils.sp.ADConfig;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 请求参数构建工具类
 * 
 */
public class RequestParamUtils {
	public static final String TAG = "RequestParamUtils";

	/**
	 * 构建用户数据
	 * 
	 * @return
	 */
	public static JSONObject buildUserParam() {
		JSONObject userJson = new JSONObject();
		try {
			// 性别
			userJson.put("gender", "");
			// 年龄
			userJson.put("age", "");
			// 关键词
			userJson.put("keywords", "");
			userJson.toString();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userJson;
	}

	/**
	 * 构建流量主信息参数
	 * 
	 * @param activity
	 * @return
	 */
	public static JSONObject buildAppParam(Activity activity, String appKey) {
		JSONObject appjson = new JSONObject();
		try {
			// `appKey` is put first, so if the package lookups below fail the object holds only
			// this key.
			appjson.put("appKey", appKey);
			PackageManager pm = activity.getApplicationContext()
					.getPackageManager();
			ApplicationInfo info = pm.getApplicationInfo(
					activity.getPackageName(), 0);
			PackageInfo packageInfo = pm.getPackageInfo(
					activity.getPackageName(), 0);

			// Keys are filled in order, so an exception here leaves `name`, `ver` and `bundle`
			// absent.
			appjson.put("appChannel", ConfigValueHandler.getChannel(activity));
			// 应用的名称
			appjson.put("name", (String) pm.getApplicationLabel(info));
			// 应用的版本
			appjson.put("ver", packageInfo.versionName);
			// 应用包名
			appjson.put("bundle", activity.getPackageName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appjson;
	}

	/**
	 * 构建设备的信息参数
	 * 
	 * @param activity
	 * @return
	 */
	public static JSONObject buildDeviceParam(Activity activity) {
		JSONObject dvjson = new JSONObject();
		try {

			// SDK版本
			dvjson.put("sdkVersion", ADConfig.getSdkVison(activity));
			// 设备品牌
			dvjson.put("brand", PhoneInfoHandler.getBrand());

			// The screen size is not put into the JSON. It is stored through `ADConfig.putValue`
			// under "screenWidth" and "screenHeight".
			DisplayMetrics dm = activity.getResources().getDisplayMetrics();
			int densityDpi = dm.densityDpi;
			int width = dm.widthPixels;
			int height = dm.heightPixels;
			ADConfig.putValue(activity, "screenWidth", width);
			ADConfig.putValue(activity, "screenHeight", height);

			// 设备识别码
			dvjson.put("deviceid", PhoneInfoHandler.getDeviceID(activity));
			// 移动设备国际识别码
			dvjson.put("imsi", PhoneInfoHandler.getIMSI(activity));
			// android 平台的设备识别码
			dvjson.put("androidId", PhoneInfoHandler.getAndroidID(activity));
			// ios的识别码
			dvjson.put("idfa", "");
			// mac地址
			dvjson.put("mac", PhoneInfoHandler.getMAC(activity));
			// 设备型号
			dvjson.put("model", PhoneInfoHandler.getModel());
			// 应用程序版本
			dvjson.put("appVersion", AppInfoHandler.getAppVersionName(activity));
			// 系统版本
			dvjson.put("osv", PhoneInfoHandler.getAndroidVersionCode());
			// 制造厂家
			dvjson.put("make", PhoneInfoHandler.getManufacture());

			dvjson.put("devicetype", WindowSizeUtils.getDeviceType(activity));
			// 本地语言
			dvjson.put("local", PhoneInfoHandler.getLanguage());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dvjson;
	}

	/**
	 * 视频广告位置
	 * 
	 * @param activity
	 * @return
	 */
	public static JSONArray buildImpressionVedioParam(Activity activity,
			int videoWidth, int videoHeight) {
		JSONArray jsonArray = new JSONArray();
		try {

			JSONObject impJson = new JSONObject();
			// The result is one fixed-id impression, for example
			// `[{"id":"0","video":{"w":640,"h":360,"mimes":["video/x-ms-wmv","video/x-flv"]}}]`
			// for a 640×360 request.
			impJson.put("id", "0");
			// 视频的宽和高
			JSONObject videoJson = new JSONObject();

			videoJson.put("w", videoWidth);
			videoJson.put("h", videoHeight);

			JSONArray array = new JSONArray();
			array.put("video/x-ms-wmv");
			array.put("video/x-flv");

			videoJson.put("mimes", array);
			impJson.put("video", videoJson);
			jsonArray.put(impJson);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonArray;
	}

	/**
	 * 构建视频请求参数
	 * 
	 * @param film
	 * @return
	 */
	public static JSONObject buildFilmParam(Film film) {
		JSONObject filmJson = new JSONObject();
		// A null film gives an empty object rather than null.
		if (null != film) {
			// 视频来源
			put(filmJson, "filmSource", film.getFilmSource());
			// 视频名字
			put(filmJson, "filmName", film.getFilmName());
			// 视频选集
			put(filmJson, "filmAnthology", film.getFilmAnthology());
			// 视频时长
			put(filmJson, "filmTime", film.getFilmTime() + "");
			// 视频描述
			put(filmJson, "describe", film.getDescribe());
			// 视频年代
			put(filmJson, "year", film.getYear());
			// 视频评分
			put(filmJson, "score", film.getScore());
			// 视频分类
			put(filmJson, "category", film.getCategory());
			// 视频类型
			put(filmJson, "types", film.getType());
			// 视频清晰度
			put(filmJson, "clarity", film.getClarity());
			// 视频地区
			put(filmJson, "area", film.getArea());
			// 视频语言
			put(filmJson, "language", film.getLanguage());
			// 视频点击量
			put(filmJson, "click", film.getClick());
			// 视频评论
			put(filmJson, "review", film.getReview());
			// 随时观看
			put(filmJson, "alwaysPut", film.getAlwaysPut());
			// 最新一集
			put(filmJson, "newEpisodes", film.getNewEpisodes());
			// 是否完结
			put(filmJson, "end", film.isEnd() ? "1" : "0");
			// 豆瓣号
			put(filmJson, "douBanId", film.getDouBianId());
			// 票房
			put(filmJson, "boxOffice", film.getBoxOffice());
			// 导演
			put(filmJson, "directors", film.getDirector());
			// 主演
			put(filmJson, "actors", film.getActors());
			// 是否付费
			put(filmJson, "pay", film.isPay() ? "1" : "0");
			// 是否可以预览
			put(filmJson, "preview", film.isPreview() ? "1" : "0");
			// 观看进度
			put(filmJson, "progress", film.getProgress());
			// 年龄阶段
			put(filmJson, "age", film.getAge());
			put(filmJson, "project", film.getProject());
		}
		return filmJson;
	}
	

	/**
	 * A null value is written as "", so every key named by `buildFilmParam` is always present. If
	 * the first put fails, a second attempt writes "" and any further failure is ignored.
	 */
	private static void put(JSONObject jo, String name, String value) {
		try {
			jo.put(name, null == value ? "" : value);
		} catch (Exception e) {
			try {
				jo.put(name, "");
			} catch (Exception e1) {
			}
		}
	}

}
