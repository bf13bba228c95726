/*
 * Runs IxreTecHttpManager's string, object and stream requests against an AdServer on a free local
 * port that answers with REPLY. A Recorder notes which listener methods fire and on which thread.
 * setUp builds the server and gets the http manager from a fresh IxreTecManager; tearDown destroys
 * the manager and stops the server, so the static SDK state is cleared between tests. Most
 * requests finish on a worker, so tests poll with TestSupport.until rather than asserting at once.
 */
package com.ixretec.interpush.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import adserver.AdServer;
import android.app.Activity;
import android.os.Looper;

import com.ixretec.interpush.TestSupport;
import com.ixretec.interpush.utils.IxreTecManager;
import com.ixretec.interpush.utils.IxreTecStreamManager;

import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** IxreTecHttpManager's requests against a server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class IxreTecHttpManagerTest {
    /**
     * An object request parses this reply into a Reply whose StatusID is "0", which the Recorder
     * records as "object 0".
     */
    private static final String REPLY = "{\"StatusID\":\"0\"}";
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AdServer server;
    private IxreTecHttpManager http;

    /** Records each event with the thread that it came on. */
    static class Recorder implements IxreTecHttpLoadListenString, IxreTecHttpLoadListenStream, IxreTecHttpLoadListenObject {
        /**
         * Worker threads add events while the test thread reads them, hence a copy-on-write list
         * and a volatile thread field.
         */
        final List<String> events = new CopyOnWriteArrayList<>();
        volatile Thread thread;

        /**
         * The thread is written before the event is added, so once a test sees an event, the
         * thread that delivered it is visible too.
         */
        private void add(String event) {
            thread = Thread.currentThread();
            events.add(event);
        }

        @Override
        public void starting() {
            add("starting");
        }

        @Override
        public void loadDeafalt(String info) {
            add("failed " + info);
        }

        @Override
        public void loaded(String jsonStr) {
            add(jsonStr);
        }

        @Override
        public void loaded(InputStream in) {
            // The stream is read into text with is2string, so its contents can be compared with
            // REPLY.
            add("stream " + IxreTecStreamManager.is2string(in, null));
        }

        @Override
        public void loaded(Object o) {
            // The cast holds only because every object request in these tests passes Reply.class.
            add("object " + ((Reply) o).StatusID);
        }

        boolean has(String event) {
            return events.contains(event);
        }
    }

    /**
     * The field name matches the JSON key StatusID, so the object request fills it from the reply.
     */
    public static class Reply {
        String StatusID;
    }

    @Before
    public void setUp() throws Exception {
        File reply = folder.newFile("reply.json");
        Files.writeString(reply.toPath(), REPLY);
        server = new AdServer(reply, 0);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        http = IxreTecManager.getManager(activity, "key-5").getManager().getHttpManager();
    }

    @After
    public void tearDown() {
        IxreTecManager.destory();
        server.stop();
    }

    @Test
    public void requestsReachTheirListenersOnTheRightThread() throws Exception {
        Thread main = Looper.getMainLooper().getThread();
        Recorder post = new Recorder();
        // The list is still empty straight after the call, so stringPost returns before doing any
        // work. starting comes first, and the listener runs on the main looper thread.
        http.stringPost(server.url(), Collections.singletonMap("cmd", "server.show"), post);
        assertTrue(post.events.isEmpty());
        TestSupport.until(() -> post.has(REPLY));
        assertEquals("starting", post.events.get(0));
        assertEquals("server.show", server.forms.get(0).get("cmd"));
        assertEquals(main, post.thread);

        Recorder object = new Recorder();
        // The query map arrives at the server as the same key and value, "a b" space included.
        http.object(server.url() + "reply.json", Collections.singletonMap("q", "a b"), object, Reply.class);
        TestSupport.until(() -> object.has("object 0"));
        assertEquals(Collections.singletonMap("q", "a b"), server.forms.get(1));

        Recorder stream = new Recorder();
        http.streamPost(server.url(), stream);
        TestSupport.until(() -> stream.has("stream " + REPLY));

        Recorder delayed = new Recorder();
        long start = System.currentTimeMillis();
        // The 300 ms delay is honoured: the reply comes no sooner than 300 ms after the call, and
        // not on the main thread.
        http.stringAsyn(server.url() + "reply.json", null, delayed, new IxreTecHttpCallback(), 300);
        TestSupport.until(() -> delayed.has(REPLY));
        assertTrue(System.currentTimeMillis() - start >= 300);
        assertTrue(delayed.thread != main);

        Recorder caller = new Recorder();
        // The two-argument stringAsyn delivers on the calling thread before it returns, so the
        // event is already there after join.
        Thread thread = new Thread(() -> http.stringAsyn(server.url() + "reply.json", caller));
        thread.start();
        thread.join();
        assertTrue(caller.has(REPLY));
        assertEquals(thread, caller.thread);

        Recorder runnable = new Recorder();
        // stringPostAsynRunnable only builds the request. Nothing is sent until run() is called,
        // and run() delivers on the thread that calls it.
        IxreTecHttp request = http.stringPostAsynRunnable(server.url(), null, runnable);
        assertTrue(runnable.events.isEmpty());
        request.run();
        assertTrue(runnable.has(REPLY));
    }

    @Test
    public void aRefusedConnectionOrAnErrorStatusReachesLoadDeafalt() throws Exception {
        Recorder missing = new Recorder();
        http.string(server.url() + "missing.json", missing);
        // An error status reaches loadDeafalt as "HTTP 404".
        TestSupport.until(() -> missing.has("failed HTTP 404"));

        int port;
        // Opening and closing a socket on port 0 leaves a port with no listener, so the connection
        // is refused. That failure reaches loadDeafalt as the exception's text.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Recorder refused = new Recorder();
        http.objectPost("http://127.0.0.1:" + port + "/", refused, Reply.class);
        TestSupport.until(() -> refused.events.stream().anyMatch(e -> e.startsWith("failed java.net.ConnectException")));
    }
}
