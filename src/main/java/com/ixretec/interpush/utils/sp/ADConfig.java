/*
 * Reads and writes typed values in one private SharedPreferences file through static methods.
 * Every accessor goes through getSP, which records the given Context in a static field and then
 * returns the instance held by SPHolder. That instance is built once, from whichever Context was
 * recorded when SPHolder was first initialized. Getters supply fixed defaults for absent keys, and
 * each putValue writes one key and commits at once.
 */
package com.ixretec.interpush.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixretec.interpush.constants.Constants;

/**
 * <pre>
 * 功能: 配置文件写入类
 * </pre>
 */
public class ADConfig {

    /**
     * This is set on every getSP call but read only once, during SPHolder's static initialization.
     */
    private static Context context;
    /**
     * 配置文件名
     */
    private static final String SP_NAME = "BLACK_CONGIF";

    /**
     * Storing the context before touching SPHolder means the holder's first initialization finds
     * it non-null. Contexts passed on later calls do not change the preferences instance.
     */
    private static SharedPreferences getSP(Context context) {
        ADConfig.context = context;
        return SPHolder.getSP();
    }

    public static class SPHolder {
        /**
         * This is created when SPHolder is first loaded. Reaching it before any getSP call would
         * find context null and fail class initialization.
         */
        public static final SharedPreferences sp = ADConfig.context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);

        public static SharedPreferences getSP() {
            return sp;
        }
    }

    /**
     * 获取String类型数据 key为常量KEY内的
     */
    public static String getString(Context context, String key) {
        // A missing key yields an empty string, not null.
        return getSP(context).getString(key,"");
    }



    /**
     * 获取SDK版本号
     */
    public static String getSdkVison(Context context) {
        // Falls back to Constants.VERSION when no value has been stored.
        return getSP(context).getString("sdk_version", Constants.VERSION);
    }

    /**
     * 获取int类型数据 key为常量KEY内的
     */
    public static int getInt(Context context, String key) {
        // Returns -1 for a missing key, which cannot be told apart from a stored -1.
        return getSP(context).getInt(key,-1);
    }

    /**
     * 获取long类型数据 key为常量KEY内的
     */
    public static long getLong(Context context, String key) {
        return getSP(context).getLong(key,-1L);
    }

    /**
     * 获取boolean类型数据 key为常量KEY内的
     */
    public static boolean getBoolean(Context context, String key) {
        return getSP(context).getBoolean(key,false);
    }



    public static class KEY {
        /**
         * key_String
         */
        public final static String STRING_APPKEY = "appkey";
        public final static String STRING_INITBACKDATA = "initBackData";
        public final static String STRING_MEDIA_INITBACKDATA = "media_initBackData";
        public final static String STRING_UUID = "uuid";
        public final static String STRING_MEDIA_UUID = "media_uuid";
        public final static String STRING_MEDIA_APPKEY = "media_appKey";


        /**
         * key_Int
         */
        public final static String INT_INTERVAL = "interval";
        public final static String INT_CINTERVAL = "cInterval";
        public final static String INT_SCREENHEIGHT = "screenHeight";
        public final static String INT_SCREENWIDTH = "screenWidth";
        public final static String INT_ISCLOSE = "isClose";
        public final static String INT_MEDIA_SLEEPSECONDS = "mediasleep";

        /**
         * key_long
         */
        public final static String LONG_MEDIA_WAKETIME = "mediawaketime";


    }

    /**
     * 存String类型数据 key为常量KEY内的
     */
    public static void putValue(Context context, String key, String value) {
        // commit writes synchronously, and its boolean result is discarded.
        getSP(context).edit().putString(key,value).commit();
    }

    /**
     * 存int类型数据 key为常量KEY内的
     */
    public static void putValue(Context context, String key, int value) {
        getSP(context).edit().putInt(key,value).commit();
    }

    /**
     * 存long类型数据 key为常量KEY内的
     */
    public static void putValue(Context context, String key, long value) {
        getSP(context).edit().putLong(key,value).commit();
    }

    /**
     * 存boolean类型数据 key为常量KEY内的
     */
    public static void putValue(Context context, String key, boolean value) {
        getSP(context).edit().putBoolean(key,value).commit();
    }
    /**
     * 获取int类型数据 span为常量KEY内的
     */
    public static int getInt(Context context, String span, int def) {
        // Unlike the two-argument getInt, the caller chooses the default here.
        return getSP(context).getInt(span, def);
    }
}
