/*
 * Checks IxreTecDebug. Nothing reaches logcat while debug is off; in debug mode each line goes to
 * the tag ixretec with its message cut to 300 characters, and with saving on, the whole message is
 * also written to an hourly file under the SD root. It also checks that IxreTecExceptionHandler
 * installs itself as the default handler, logs the crash and passes it to the handler it replaced.
 * The debug flag, the save flag and the default handler are all static, so tearDown resets all
 * three.
 */
package com.ixretec.interpush.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.ixretec.interpush.TestSupport;
import com.ixretec.interpush.utils.file.FileHandler;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Log levels, the cut logcat line, the hourly log file and the crash handler. */
@RunWith(RobolectricTestRunner.class)
public class IxreTecDebugTest {
    /**
     * Captured when the test instance is built, before any test replaces the default handler, so
     * tearDown can put it back.
     */
    private final Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void tearDown() {
        IxreTecDebug.setDebug(false);
        IxreTecDebug.setSave(false);
        Thread.setDefaultUncaughtExceptionHandler(before);
    }

    /**
     * Builds the path of the current hour's file, named yyyy_MM_dd_HH.log, and returns "" until
     * that file exists.
     */
    private static String saved() throws Exception {
        File log = new File(FileHandler.getSDRootDIR() + "/ixretec/log/",
                new SimpleDateFormat("yyyy_MM_dd_HH", Locale.getDefault()).format(new Date()) + ".log");
        return log.exists() ? new String(Files.readAllBytes(log.toPath()), "utf-8") : "";
    }

    @Test
    public void debugModeLogsCutLinesAndSavesWholeOnes() throws Exception {
        IxreTecDebug.e("quiet", "not logged");
        assertTrue(ShadowLog.getLogsForTag("ixretec").isEmpty());

        IxreTecDebug.setDebug(true);
        IxreTecDebug.setSave(true);
        // A new char array is all '\0', so the replace gives 400 'x' characters.
        String longMsg = new String(new char[400]).replace('\0', 'x');
        IxreTecDebug.w("tag", longMsg);
        IxreTecDebug.v("tag", "short");
        ShadowLog.LogItem cut = ShadowLog.getLogsForTag("ixretec").get(0);
        assertEquals(Log.WARN, cut.type);
        // The logcat line carries the class and message prefixes, with the message cut to its
        // first 300 characters.
        assertEquals("[class] : tag , [msg] : " + longMsg.substring(0, 300), cut.msg);
        assertEquals("[class] : tag , [msg] : short", ShadowLog.getLogsForTag("ixretec").get(1).msg);
        // The file is written asynchronously, so the test polls; a read that throws counts as not
        // written yet. Saved lines hold the whole message and end in \r\n.
        TestSupport.until(() -> {
            try {
                return saved().contains("TAG:tag msg:short\r\n") && saved().contains("msg:" + longMsg + "\r\n");
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void theCrashHandlerLogsAndHandsOnToTheHandlerBeforeIt() throws Exception {
        final Throwable[] handedOn = new Throwable[1];
        // The earlier handler records the crash and then throws, so the test can see the hand-off
        // without the process ending.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            handedOn[0] = throwable;
            throw new IllegalStateException("stop before the process is killed");
        });
        // Building the handler, even with a null context, makes it the default handler.
        IxreTecExceptionHandler handler = new IxreTecExceptionHandler(null);
        assertSame(handler, Thread.getDefaultUncaughtExceptionHandler());
        IxreTecDebug.setDebug(true);
        RuntimeException crash = new RuntimeException("boom", new IllegalArgumentException("cause"));
        assertThrows(IllegalStateException.class, () -> handler.uncaughtException(Thread.currentThread(), crash));
        assertSame(crash, handedOn[0]);
        String logged = ShadowLog.getLogsForTag("ixretec").get(0).msg;
        assertTrue(logged.contains("java.lang.RuntimeException: boom"));
    }
}
