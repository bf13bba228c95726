/*
 * Static helpers that read device, SIM, network, battery, screen, memory, storage and location
 * facts from Android services and system files, returning plain values with empty strings or zeros
 * as fallbacks. The class holds no instance state; the only persisted state is a random UUID in
 * the "sysCacheMap" preferences, created on the first getUUID call and reused by getDeviceID and
 * OnlyId. getDeviceID walks a fallback chain of identifiers, and OnlyId hashes that ID together
 * with the Android ID, MAC and manufacturer. getNetEnv builds on a Wi‑Fi check and
 * getMobileNetType, and getDeviceInch can be fed from getDisplayMetrics and getDisplayDensity.
 */
package com.ixretec.interpush.utils.other;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.BatteryManager;
import android.os.Build;
import android.os.StatFs;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.ixretec.interpush.utils.Mac;
import com.ixretec.interpush.utils.IxreTecDebug;
import com.ixretec.interpush.utils.http.ixretecWebHandler;
import com.ixretec.interpush.utils.location.LocationHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;
import java.util.UUID;

public class PhoneInfoHandler {
	
	private static final String TAG = "PhoneInfoHandler";
	
	public static String getManufacture(){//获取制造商
		return Build.MANUFACTURER; 
	};
	
	public static String getModel(){ //获取型号
		return Build.MODEL;
	};
	
	public static String getBrand(){//获取品牌
		return Build.BRAND;
	};
	
	public static String getAndroidVersionName(){ //获取系统版本号(名字)
		return Build.VERSION.RELEASE;
	};
	
	public static int getAndroidVersionCode(){ //获取系统版本Code
		return Build.VERSION.SDK_INT;
	};
	
	/**
	 * Builds "a" plus a source tag and value from the first non-empty of MAC ("wifi"), telephony
	 * device ID ("imei"), SIM serial ("sn") and stored UUID ("id"); e.g. a present MAC gives
	 * "awifi" followed by the MAC. Because getUUID creates an ID when none is stored, the last
	 * step normally succeeds.
	 */
	public static String getDeviceID(Context context) { //获取设备ID,唯一标识；
		StringBuilder sb = new StringBuilder();
		sb.append("a");
		try {
			String mac = getMAC(context);
			if (!StringUtils.isEmpty(mac)) {
				sb.append("wifi");
				sb.append(mac);
				return sb.toString();
			}
			String imel = getIMSI(context);
			if (!StringUtils.isEmpty(imel)) {
				sb.append("imei");
				sb.append(imel);
				return sb.toString();
			}
			String sn = getSN(context);
			if (!StringUtils.isEmpty(sn)) {
				sb.append("sn");
				sb.append(sn);
				return sb.toString();
			}
			String uuid = getUUID(context);
			if (!StringUtils.isEmpty(uuid)) {
				sb.append("id");
				sb.append(uuid);
				return sb.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Nothing is appended before a failing call, so an exception in the chain yields "aid"
			// followed by the stored UUID.
			sb.append("id").append(getUUID(context));
		}
		return sb.toString();
	};
	
	public static String getUUID(Context context) {
		String uuid = null;
		// The generated ID lives in the private "sysCacheMap" preferences under key "uuid", so
		// later calls and app restarts reuse it.
		final SharedPreferences mShare = context.getSharedPreferences("sysCacheMap",Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = mShare.edit();
		if (mShare != null) {
			uuid = mShare.getString("uuid", "");
		}

		// On first use (missing or empty value) a random UUID is created and written with apply(),
		// which saves asynchronously but updates the in-memory preferences at once.
		if (StringUtils.isEmpty(uuid)) {
			uuid = UUID.randomUUID().toString();
			editor.putString("uuid", uuid);
			editor.apply();
		}
		return uuid;
	}

	
	public static String getAndroidID(Context context){
		return android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
	};

	public static String getSN(Context context){//Sim 卡的序列号
		String serialno="";
		// Without READ_PHONE_STATE the SIM serial is reported as empty instead of calling
		// TelephonyManager.
		if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            serialno =  "";
       }else{
    	   TelephonyManager TelephonyMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE); 
		   serialno = TelephonyMgr.getSimSerialNumber();
       }
		return serialno;
	}
	
	public static int[] getDisplayMetrics(Context context){
		DisplayMetrics dm = context.getResources().getDisplayMetrics(); 
		// Returns {width, height} in pixels, in that order.
		return new int[]{dm.widthPixels, dm.heightPixels};
	}
	
	/**
	 * Returns TelephonyManager.getDeviceId(), the hardware device ID, or empty when
	 * READ_PHONE_STATE is not granted; getDeviceID tags this value "imei".
	 */
	public static String getIMSI(Context context){//获取IMEI号，设备标识
		String imsi="";
		if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            imsi =  "";
       }else{
    	   TelephonyManager TelephonyMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE); 
		   imsi = TelephonyMgr.getDeviceId();  
       }
       return imsi;
	}
	
	public static float getDisplayDensity(Activity context){//获得屏幕的像素密度
		DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Density is the scale factor over 160 dpi, e.g. 3.0 on a 480 dpi screen.
        return dm.density;
	}
	
	public static String getLanguage(){
		return Locale.getDefault().toString();
	}

	public static String getCountry(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String zone = telephonyManager.getSimCountryIso();
        // A null SIM country ISO code becomes empty, so callers get a string without a null check.
        if (zone == null){
        	zone = "";
        }
		return zone;
    }
	
	public static String getMAC(Context context){
		return Mac.getMAC(context);
	}
	
	public static String getPLMN(Context context){
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		 // getSimOperator gives the SIM's MCC+MNC digits; null becomes empty.
		 String plmn = telephonyManager.getSimOperator();
		 if (plmn == null) plmn = "";
		return plmn;
	}
	
	public static boolean isSIMAvaliable(Context context){//sim卡是否可用
		 TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		 // Only SIM_STATE_READY counts; an absent, locked or unknown SIM gives false.
		 return tm.getSimState() == TelephonyManager.SIM_STATE_READY;
	}
	
	public static boolean isBatteryInCharge(Context context){
		boolean isInCharge = false;
		//步骤一：创建一个BAttery的IntentFilter
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		// A null receiver returns the current sticky battery intent without registering anything,
		// so no unregister is needed.
		Intent batteryStatus =  context.registerReceiver(null,intentFilter );
		if(null!=batteryStatus){
			// Charging and full both count as in charge; a missing status (-1) counts as not
			// charging.
			int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
			//步骤三：返回BatteryManager.EXTRA_STATUS检查充电状态
			isInCharge = status == BatteryManager.BATTERY_STATUS_CHARGING ||
			status == BatteryManager.BATTERY_STATUS_FULL;
			
		}
		return isInCharge;
	}
	
	public static int getBatteryPercent(Context context){
		int percentage = 0;
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		Intent batteryStatus =  context.registerReceiver(null,intentFilter );
		if(null!=batteryStatus){
			int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
			int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
			// Scales the level to a percent, e.g. level 45 of scale 100 gives 45 and level 3 of
			// scale 5 gives 60; a missing intent leaves 0.
			percentage = (int)(level * 100 * 1.0 /  scale );
		}
		return percentage;
	}
	
	/**
	 * 获取当前网络类型
	 * @param context
	 * @return  0,2,3,4
	 */
	public static int getMobileNetType(Context context){
		// Stays 0 when the SIM is not ready or the network type is not one of the listed cases;
		// otherwise it becomes 2, 3 or 4 for the generation.
		int type = 0;
		if (isSIMAvaliable(context)){//如果sim卡可用
			TelephonyManager manager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			int networkType = manager.getNetworkType();
			System.err.println(networkType);
			//2g
			switch(networkType){
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_IDEN:
				case TelephonyManager.NETWORK_TYPE_1xRTT:
					type = 2;//2G
					break;
				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_HSUPA:
				case TelephonyManager.NETWORK_TYPE_HSPA:
				case TelephonyManager.NETWORK_TYPE_EHRPD:
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
				case TelephonyManager.NETWORK_TYPE_HSPAP:
					type = 3;//3G
					break;
				case TelephonyManager.NETWORK_TYPE_LTE:
					type = 4;//4G
					break;				
			}
		}
		
		
		return type;
	}
	
	/**
	 * 根据屏幕的长、宽和分辨率获取屏幕的尺寸
	 * @param width
	 * @param height
	 * @param density
	 * @return
	 */
	public static double getDeviceInch(int width,int height,float density){
		//公式：
		//像素=根号下（长*长+宽*宽）
		double widthSquare = Math.pow(width,2.0);
		double heightSquare = Math.pow(height, 2.0);
		double sum = widthSquare + heightSquare;
		double diagonal = Math.sqrt(sum);
		// Diagonal pixels divided by dots per inch (160 × density); e.g. 1080×1920 at density 3.0
		// gives about 2202.9 / 480 ≈ 4.59 inches.
		return diagonal/(DisplayMetrics.DENSITY_DEFAULT*density);
	}
	
	
	public static boolean isPhoneInLandscape(Context context){//是否横屏
		boolean landscape = false;
		Configuration mConfiguration = context.getResources().getConfiguration(); //获取设置的配置信息
		int ori = mConfiguration.orientation; //获取屏幕方向
		// Any orientation other than landscape, including undefined, leaves the result false.
		if(ori == Configuration.ORIENTATION_LANDSCAPE) {
		  landscape = true;
		}else if(ori == Configuration.ORIENTATION_PORTRAIT) {
		  landscape = false;
		}
		return landscape;
	}
	
	public static boolean isFullScreen(Activity activity){
		//判断活动是否为全屏
		boolean flag = false;
		// Tests the FLAG_FULLSCREEN bit in the layout flags of the activity's window.
		if((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN)!=0) {
			flag = true;
		}
		return flag;
	}
	
	public static long getmem_UNUSED(Context context) {//获取当前可用内存
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        am.getMemoryInfo(mi);
        // availMem is in bytes, unlike getmem_TOLAL, which returns kB.
        return mi.availMem;
}

	
	public static long getmem_TOLAL() {//获取总内存(kB)
		// /proc/meminfo读出的内核信息进行解释  
	    String path = "/proc/meminfo";  
	    String content = null;  
	    BufferedReader br = null;  
	    try {  
	        br = new BufferedReader(new FileReader(path), 8);  
	        String line;  
	        // Only the first line of /proc/meminfo is read, expected to be the MemTotal line.
	        if ((line = br.readLine()) != null) {  
	            content = line;  
	        }  
	    } catch (FileNotFoundException e) {  
	        e.printStackTrace();  
	    } catch (IOException e) {  
	        e.printStackTrace();  
	    } finally {  
	        if (br != null) {  
	            try {  
	                br.close();  
	            } catch (IOException e) {  
	                e.printStackTrace();  
	            }  
	        }  
	    }  
	     
	    // beginning   
	    int begin = content.indexOf(':');  
	    // ending   
	    int end = content.indexOf('k');  
	    // get kb from content   
	    content = content.substring(begin + 1, end).trim();  
	    // Takes the text between the first ':' and the first 'k', e.g. "MemTotal:  3882412 kB"
	    // gives 3882412.
	    return Integer.parseInt(content);  
}
	
	@SuppressLint("NewApi")
	public static long getAvailableSize(String filePath) {
		long blockSize = 0;
		long blockCount = 0;
		try {
			File file = new File(filePath);
			StatFs fileStats = new StatFs(file.getPath());
			// API 18 and later use the long getters; older releases use the int getters.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				blockSize = fileStats.getBlockSizeLong();
				blockCount = fileStats.getAvailableBlocksLong();
			} else {
				blockSize = fileStats.getBlockSize();
				blockCount = fileStats.getAvailableBlocks();
			}
			
			// Bytes available to the app, e.g. 4096-byte blocks × 1000 blocks = 4096000; any
			// exception, such as a bad path, returns 0.
			return (blockSize * blockCount);
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}
	


   /**
    * Maps the connection to a code: Wi‑Fi 3, 4G 2, 3G 1, and 2G or no known mobile type 0; the
    * text label is only logged.
    */
   public static int getNetEnv(Context context) {//获取当前网络环境
		String net = null;
		int neev = 0;
		// Wi‑Fi takes precedence, so the mobile network type is checked only when Wi‑Fi is not
		// connected.
		if (ixretecWebHandler.isWifiContected(context)) {
			net = "wifi";
			neev = 3;
		} else {
			int type = getMobileNetType(context);
			switch (type) {
			case 2:
			case 0:
				neev = 0;
				net = "2g";
				break;
			case 3:
				neev = 1;
				net = "3g";
				break;
			case 4:
				neev = 2;
				net = "4g";
				break;
			
			default:
				break;
			}
		}
		IxreTecDebug.v(TAG,"当前网络环境："+net);
		return neev;
	}
   
   
   public static Location getLocation(Context ctx) {
       LocationHandler locaHandler = LocationHandler.getLocHandler();
       // The result is null when no fix is known, which the branch below handles.
       android.location.Location loc = locaHandler.getLastKnownLocation(ctx);
       Location locInfo = new Location();
	   if(loc!=null) {
          // Time is from Location.getTime(), milliseconds since the epoch, stored as a decimal
          // string.
          locInfo.lat= String.valueOf(loc.getLatitude());
          locInfo.lng=String.valueOf(loc.getLongitude());
          locInfo.time = String.valueOf(loc.getTime());
      }else{
    	 // Without a fix, zero coordinates and time "0" are filled in, so the fields are never
    	 // null.
    	 locInfo.lat= "0.0";
          locInfo.lng="0.0";
          locInfo.time ="0";
      }
	   return locInfo;
   }
   
   /**
    * Holds a location as strings: latitude, longitude and fix time.
    */
   public static class Location {
	   public String lat;
	   public String lng;
	   public String time;
   }
   /**
    * 根据设备信息唯一分配id；
    * @param context
    * @return
    */
   public static String OnlyId(Context context) {
	   String deviceId = getDeviceID(context);
	   String androidID = getAndroidID(context);
	   String mac = getMAC(context);
	   String manufacture = getManufacture();
	   // String concatenation turns any null part into "null". The hash stays the same while every
	   // part stays the same, including the stored UUID when getDeviceID fell back to it.
	   String retStr = deviceId + androidID + mac + manufacture;
	   // The concatenated string is passed through StringUtils.md5 to form the returned ID.
	   return StringUtils.md5(retStr);
   }
   
}
