/*
 * Static helpers that convert between input streams, byte arrays, strings and files. is2string
 * reads the whole stream through is2byte before decoding it. string2is encodes to bytes and wraps
 * them with byte2is, and both fall back to UTF-8 when no encoding is given. is2byte and is2file
 * close the stream they are given, so callers must not reuse it.
 */
package com.ixretec.interpush.utils;

import com.ixretec.interpush.utils.other.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class IxreTecStreamManager {
    private static final String UTF8 = "UTF-8";
    private static final String TAG = IxreTecStreamManager.class.getName();

    public static byte[] is2byte(InputStream is) {
        byte[] result = null;
        // A null stream gives null. A read error is logged and also gives null, and the stream is
        // closed either way.
        if (is == null) return result;
        ByteArrayOutputStream outputStream = null;
        try {
            outputStream = new ByteArrayOutputStream();
            byte[] buff = new byte[1024];
            int len = 0;
            while ((len = is.read(buff)) != -1) {
                outputStream.write(buff, 0, len);
            }
            outputStream.flush();
            result = outputStream.toByteArray();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static String is2string(InputStream is, String encoding) {
        String data = null;
        try {
            if (StringUtils.isEmpty(encoding))
                encoding = UTF8;
            // If is2byte returned null, the String constructor throws; this is logged and the
            // method returns null.
            data = new String(is2byte(is), encoding);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public static InputStream byte2is(byte[] buff) {
        return new ByteArrayInputStream(buff);
    }

    public static InputStream string2is(String data, String encoding) {
        InputStream is = null;
        try {
            // An empty or null string yields a null stream, not an empty one.
            if (!StringUtils.isEmpty(data)) {
                if (StringUtils.isEmpty(encoding)) encoding = UTF8;
                is = byte2is(data.getBytes(encoding));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return is;
    }

    public static boolean is2file(InputStream is, File target) {
        boolean result = false;
        FileOutputStream fos = null;
        try {
            File parent = target.getParentFile();
            // getParentFile is null for a bare file name, and the throw that follows is caught,
            // logged and reported as false.
            if (!parent.exists()) parent.mkdirs();
            // An existing target is removed first, so the copy replaces the file instead of adding
            // to it.
            if (target.exists()) target.delete();
            fos = new FileOutputStream(target);
            byte[] buffer = new byte[1024 * 1024];
            int len = 0;
            // Copies in 1 MB chunks and stops at end of stream or on a zero-length read.
            while ((len = is.read(buffer)) > 0) {
                fos.write(buffer, 0, len);
            }
            // True only once the whole copy has been written without an exception.
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
