/*
 * Small static file helpers: reading a URL's extension, choosing a writable cache folder, changing
 * permissions with chmod and locating external storage.
 */
package com.ixretec.interpush.utils.file;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 文件相关操作
 */
public class FileHandler {

    
    /**
     * 获取文件后缀名
     */
    public static String getFileExtensionName(String url) {
      int i = url.lastIndexOf('.');
      int length = url.length();
      // Returns the text after the last dot, or a single space when there is no dot or the dot is
      // first or last. E.g. "a/b.mp4" gives "mp4" and "video" gives " ".
      return i > 0 ? (i + 1) == length ? " " : url.substring(i + 1, url.length()) : " ";
    }

    /**
     * 判断是否有合法的SDCARD
     *
     * @return true if has, or false
     */
    public final static boolean isSDAvaliable() {
      return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取磁盘的缓存路径，用来存储一些列的缓存数据
     *
     * @param context
     * @return String
     */
    public static String getFinalRootDir(Context context) {
      File f;
      // The external cache folder is used only when storage is mounted and the folder exists or
      // can be made. Otherwise the internal cache folder is used, and an IllegalArgumentException
      // is thrown if even that cannot be created.
      if (isSDAvaliable()) {
        f = context.getExternalCacheDir();
        // 这里没有判断父目录是否已创建，因为规定cache目录为android.data.$packageName.cache目录(此相对路径为sdcard;如果是内置路径则参考data->内置路径)
        // 这里有个缺陷就是没有返回SD卡的根目录
        if (!f.exists()) {
          f.mkdirs();
        }
        // 如果sd卡上面的路径没有建立成功,则使用内置卡的cache路径
        if (f.exists()) {
          return f.getAbsolutePath();
        }
      }

      f = context.getCacheDir();
      if (!f.exists()) {
        f.mkdirs();
      }
      if (!f.exists()) {
        throw new IllegalArgumentException("您的设备不支持缓存目录的创建，会影响你的使用体验！！！");
      }
      return f.getAbsolutePath();
    }

    /**
     * 同步修改 （注意，需要使用可以同步修改其它程序的权限）
     * 
     * @param path
     *            需要修改的文件或文件夹的路径
     * @param modle
     *            参数格式为：例如，777，(0代表文件,4代表只读，5代表读和执行，6代表读和写，7代表读写执行)
     */
    public static void modifyFile(String path, String modle) {
    
      try {
        // The command is started but not waited on, so it may still run after return; any failure
        // to start it is ignored.
        String command = "chmod -R " + modle + " " + path;
        Runtime runtime = Runtime.getRuntime();
        runtime.exec(command);
        return;
      } catch (Exception e) {
        return;
      }
    }

    /**
     * 获取手机SD卡 根目录
     */
    public final static String getSDRootDIR() {
      return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
