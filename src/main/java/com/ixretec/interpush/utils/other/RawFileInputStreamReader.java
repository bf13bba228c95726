/*
 * Opens a named entry inside the app's own installed APK as a stream whose close also closes the
 * archive. It returns null whenever opening fails.
 */
package com.ixretec.interpush.utils.other;

import android.content.Context;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class RawFileInputStreamReader {

    public static InputStream readRawFile(Context context, String rawName) {
        InputStream zin = null;
        ZipFile zip = null;
        try {
            zip = new ZipFile(context.getApplicationInfo().publicSourceDir);
            ZipEntry entry = zip.getEntry(rawName);
            // The anonymous stream below needs an effectively final reference, and zip cannot be
            // captured because it is assigned twice.
            final ZipFile archive = zip;
            // closing the returned stream also closes the archive
            zin = new FilterInputStream(zip.getInputStream(entry)) {
                @Override
                public void close() throws IOException {
                    super.close();
                    archive.close();
                }
            };
        } catch (Exception e) {
            // Any failure, including a name with no matching entry, leaves zin null, so the caller
            // gets null rather than an exception.
            e.printStackTrace();
        } finally {
            // closing the zip also closes the returned entry stream, so only close it on failure
            if(zip != null && zin == null) {
                try {
                    zip.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return zin;
    }

}
