/*
 * Tests Downloader against a local AdServer, the path helpers of FileHandler, the stream
 * conversions of IxreTecStreamManager, and the asset copy done by the manager's flush. Before
 * downloading, the test gives free memory and storage stats for the download root fixed shadow
 * values. It then waits on the listener with TestSupport.until, because results come back
 * asynchronously.
 */
package com.ixretec.interpush.utils.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adserver.AdServer;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.ixretec.interpush.TestSupport;
import com.ixretec.interpush.utils.IxreTecManager;
import com.ixretec.interpush.utils.IxreTecStreamManager;
import com.ixretec.interpush.utils.other.RawFileInputStreamReader;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** File download, files and streams. */
@RunWith(RobolectricTestRunner.class)
public class FilesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void downloaderFetchesAUrlToAFileAndTellsItsListener() throws Exception {
        File served = folder.newFile("clip.bin");
        Files.write(served.toPath(), new byte[] {1, 2, 3, 4});
        // Port 0 lets the system choose a free port, and server.url() then reports the real one.
        AdServer server = new AdServer(served, 0);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Memory and storage for FileHandler's root directory get fixed values, so the download
        // does not depend on the host machine.
        memory.availMem = 1 << 20;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        ShadowStatFs.registerStats(FileHandler.getFinalRootDir(context), 100, 100, 100);
        final List<Object[]> done = new ArrayList<>();
        Downloader downloader = new Downloader(context,
                (success, flag, path, fileType) -> done.add(new Object[] {success, flag, path}));
        try {
            String target = new File(folder.getRoot(), "down/clip").getPath();
            // startDownload returns a flag that the listener echoes back, which ties each callback
            // to its request.
            int flag = downloader.startDownload(server.url() + "clip.bin", target);
            TestSupport.until(() -> done.size() == 1);
            assertEquals(true, done.get(0)[0]);
            assertEquals(flag, done.get(0)[1]);
            // The test reads the listener's path rather than target, so it holds whatever path
            // Downloader chose for the file.
            assertArrayEquals(new byte[] {1, 2, 3, 4}, Files.readAllBytes(new File((String) done.get(0)[2]).toPath()));

            // The server answers an absent file with 404 and an empty body, and Downloader must
            // report that as success false, even though the target is reused.
            downloader.startDownload(server.url() + "missing.bin", target);
            TestSupport.until(() -> done.size() == 2);
            assertEquals(false, done.get(1)[0]);
        } finally {
            server.stop();
        }

        File dir = folder.newFolder("tree");
        new File(dir, "sub").mkdirs();
        Files.write(new File(dir, "sub/a.txt").toPath(), new byte[] {1});
        // deleteDirectory removes nested folders and files and returns true. A second call on the
        // now absent path returns false.
        assertTrue(downloader.deleteDirectory(dir.getPath()));
        assertFalse(dir.exists());
        assertFalse(downloader.deleteDirectory(dir.getPath()));
    }

    @Test
    public void fileHandlerAndStreams() throws Exception {
        assertEquals("apk", FileHandler.getFileExtensionName("http://127.0.0.1/a/game.apk"));
        // A name with no dot, or one ending in a dot, gives a single space rather than an empty
        // string.
        assertEquals(" ", FileHandler.getFileExtensionName("noext"));
        assertEquals(" ", FileHandler.getFileExtensionName("trailing."));
        assertTrue(new File(FileHandler.getFinalRootDir(context)).isDirectory());

        assertEquals("text", IxreTecStreamManager.is2string(IxreTecStreamManager.string2is("text", null), ""));
        // An empty string gives null instead of an empty stream, and is2string turns a null stream
        // into null.
        assertNull(IxreTecStreamManager.string2is("", null));
        assertNull(IxreTecStreamManager.is2string(null, null));
        File target = new File(folder.getRoot(), "new/dir/out.txt");
        // is2file creates the missing parent folders new and dir before writing.
        assertTrue(IxreTecStreamManager.is2file(IxreTecStreamManager.string2is("saved", null), target));
        assertEquals("saved", IxreTecStreamManager.is2string(new FileInputStream(target), null));
        // A relative file with no parent folder makes is2file return false.
        assertFalse(IxreTecStreamManager.is2file(IxreTecStreamManager.string2is("x", null), new File("no-parent")));

        // readRawFile reads by name and returns null for a name that is not there, instead of
        // throwing.
        assertTrue(IxreTecStreamManager.is2byte(RawFileInputStreamReader.readRawFile(context, "AndroidManifest.xml")).length > 0);
        assertNull(RawFileInputStreamReader.readRawFile(context, "absent.txt"));
    }

    @Test
    public void flushCopiesTheAssetApks() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // destory runs right after flush and the copy is checked later, so flush must finish
        // copying before it returns.
        IxreTecManager.getManager(activity, "key-12").getManager().flush();
        IxreTecManager.destory();
        File copy = new File(activity.getFilesDir(), "game.apk");
        // game.apk lands in the files directory with its content unchanged, and no notes.txt
        // appears there.
        assertEquals("a packaged game", IxreTecStreamManager.is2string(new FileInputStream(copy), null));
        assertFalse(new File(activity.getFilesDir(), "notes.txt").exists());
    }
}
