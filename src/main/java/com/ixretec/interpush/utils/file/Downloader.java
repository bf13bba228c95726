/*
 * Downloads a URL to a local file on a background thread and reports the result through
 * DownloadListener on the thread that owns the Handler. startDownload returns a random flag at
 * once. The worker thread then runs download, which picks a file suffix from the response content
 * type, checks memory and free storage against the content length, and streams the body to path
 * plus that suffix. The suffix lives in mFileType, which is instance state written by download and
 * read when the result message is built.
 */
package com.ixretec.interpush.utils.file;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ixretec.interpush.utils.IxreTecDebug;
import com.ixretec.interpush.utils.other.PhoneInfoHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

/**
 * url指定文件下载器
 *
 */
public class Downloader {
    private static final String TAG = Downloader.class.getSimpleName();
    private DownloadListener listener;
    private Context mContext;
    private String mFileType;

    /**
     * 创建指定URL文件下载器
     *
     * @param context
     * @param mListener 下载监听器
     */
    public Downloader(Context context, DownloadListener mListener) {
        this.listener = mListener;
        mContext = context;
    }

    /**
     * Created in an instance initializer with the no-argument constructor, so it binds to the
     * Looper of the thread that constructs the Downloader. That thread must have a Looper, and
     * listener callbacks run on it.
     */
    private Handler handler;

    {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bundle data = msg.getData();
                // The worker thread fills these same four keys; if listener is null, the result is
                // dropped.
                int flag = data.getInt("flag");
                boolean success = data.getBoolean("success");
                String path = data.getString("path");
                String fileType = data.getString("fileType");
                if (listener != null)
                    listener.onDownloadComplate(success, flag, path, fileType);
            }
        };
    }

    /**
     * 开始下载，返回随机生成的标记ID
     */
    public int startDownload(final String url, final String path) {
        Random random = new Random();
        IxreTecDebug.v(TAG, "startDownload------2");
        // The flag lies between 0 and 196608 and is not checked against earlier flags; callers
        // match it to the flag argument of onDownloadComplate.
        final int flag = random.nextInt(196609);
        new Thread(new Runnable() {
            @Override
            public void run() {
                IxreTecDebug.v(TAG, "startDownload------3" + path);
                boolean result = download(url, path);
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putInt("flag", flag);
                data.putBoolean("success", result);
                data.putString("path", path + mFileType);
                data.putString("fileType", mFileType);
                msg.setData(data);
                handler.sendMessage(msg);
            }
        }).start();
        return flag;
    }

    /**
     * 删除指定文件，或删除指定文件夹及其中的所有文件
     *
     * @param dirPath 文件绝对路径
     * @return boolean 删除成功返回true，否则返回false
     */
    public boolean deleteDirectory(String dirPath) {
        // A plain file is removed directly; only if that fails is the path treated as a directory.
        if (deleteFile(dirPath))
            return true;

        // 如果dir不以文件分隔符结尾，自动添加文件分隔符
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        File dirFile = new File(dirPath);

        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }

        boolean flag = true;

        // 删除文件夹中的所有文件包括子目录
        File[] files = dirFile.listFiles();
        // Children are removed depth first, and the loop stops at the first failure, leaving the
        // folder and the remaining entries in place.
        for (int i = 0; i < files.length; i++) {
            // 删除子文件
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag)
                    break;
            }
            // 删除子目录
            else {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag)
                    break;
            }
        }
        if (flag) {
            return dirFile.delete();
        } else {
            return false;
        }
    }

    private boolean deleteFile(String filpath) {
        File file = new File(filpath);
        if (file.isFile() && file.exists())
            return file.delete();
        return false;
    }

    /**
     * 根据下载文件的类型，判断客户端的文件后缀名
     *
     * @param type
     */
    private void GetFileTypeByContentType(String type) {
        if (type == null)
            mFileType = ".mp4";

        // The match is exact, charset included; every other type, and null, gives ".mp4".
        if ("application/x-mpegURL;charset=UTF-8".equals(type))
            mFileType = ".m3u8";
        else if ("video/mp4".equals(type))
            mFileType = ".mp4";
        else
            mFileType = ".mp4";
    }

    private boolean download(String url, String path) {
        IxreTecDebug.v(TAG, "-------download" + path);
        FileOutputStream fos = null;
        HttpURLConnection conn = null;
        try {
            URL u = new URL(url);
            File file = new File(path);
            File dir = file.getParentFile();
            // The parent folder of path is created if missing, and the download aborts when it
            // cannot be.
            if (!(dir.exists() || dir.mkdirs())) {
                IxreTecDebug.v(TAG, "mkdirs");
                return false;
            }
            conn = (HttpURLConnection) u.openConnection();
            conn.setDoInput(true);
            conn.setConnectTimeout(2000);
            conn.setInstanceFollowRedirects(true);
            conn.setReadTimeout(5000);
            // getContentLength returns -1 when the server sends no length, and then both size
            // checks below pass because 2 * -1 is negative.
            long content = conn.getContentLength();

            if (conn != null)
                GetFileTypeByContentType(conn.getContentType());

            IxreTecDebug.v(TAG, "url---:" + url);
            final String fileName = path + mFileType;
            long mem_UNUSED = PhoneInfoHandler.getmem_UNUSED(mContext);
            IxreTecDebug.v(TAG, "download:mem_UNUSED:" + mem_UNUSED);
            IxreTecDebug.v(TAG, "download:content:" + content);
            // Both the memory figure and the free space under the cache root must be at least
            // twice the announced length. E.g. a 10 MB body needs 20 MB of each.
            if (mem_UNUSED < 2 * content) {
                IxreTecDebug.v(TAG, "download:mem_UNUSED1:" + mem_UNUSED);
                return false;
            }

            long availableSize = PhoneInfoHandler.getAvailableSize(FileHandler.getFinalRootDir(mContext));
            if (availableSize < 2 * content) {
                IxreTecDebug.v(TAG, "download:availableSize1:" + availableSize);
                return false;
            }

            InputStream input = conn.getInputStream();
            byte[] buf = new byte[1024];

            fos = new FileOutputStream(fileName);
            int i;
            // The body is copied in 1024-byte chunks until end of stream; true is returned only
            // after it is fully written and flushed.
            while ((i = input.read(buf)) != -1) {
                fos.write(buf, 0, i);
            }
            fos.flush();
            return true;
        } catch (Exception e) {
            IxreTecDebug.e(TAG, e.getMessage(), e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    IxreTecDebug.e(TAG, e.getMessage(), e);
                }
            }
            if (conn != null) conn.disconnect();
        }
        return false;
    }

    public interface DownloadListener {
        /**
         * 下载完成时的回调
         *
         * @param success
         * @param flag
         * @param path
         * @param fileType
         */
        public void onDownloadComplate(boolean success, int flag, String path, String fileType);
    }
}
