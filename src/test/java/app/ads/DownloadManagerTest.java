package app.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    /**
     * A varying byte pattern, so a misplaced, missing or repeated chunk changes the content.
     */
    private static final byte[] BODY = new byte[40000];

    static {
        for (int i = 0; i < BODY.length; i++) {
            BODY[i] = (byte) (i * 31);
        }
    }

    private HttpServer server;
    /**
     * The Range header of each request in order, null when absent. Its size is the number of
     * requests.
     */
    private final List<String> ranges = new ArrayList<>();
    private final List<String> events = new ArrayList<>();
    /** bytes sent before the connection breaks on the first request; 0 = never breaks */
    private volatile int breakAt;
    /**
     * The pause between the two halves lets progress events fire while the download is still
     * running.
     */
    private volatile long pauseMillis;
    /** answers every request 200 with the whole file, as a server without range support */
    private volatile boolean ignoreRange;

    private final DownloadListener listener = new DownloadListener() {
        public void onStart(DownloadTask task) { events.add("start"); }
        public void onPause(DownloadTask task) { events.add("pause"); }
        public void onError(DownloadTask task) { events.add("error@" + task.getLocation()); }
        public void onComplete(DownloadTask task) { events.add("complete@" + task.getLocation()); }
        public void onProgress(DownloadTask task) { events.add("progress"); }
    };

    /**
     * Serves BODY on a free local port. "bytes=N-" is answered 206 from N, and any other request
     * 200 from 0.
     */
    private String serve() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/update.apk", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String range = exchange.getRequestHeaders().getFirst("Range");
                ranges.add(range);
                // All non-digits are dropped, so only the open-ended form is read: "bytes=10000-"
                // gives 10000.
                int from = range == null || ignoreRange ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
                int length = BODY.length - from;
                // -1 declares no body for an empty remainder. Otherwise the exact remaining length
                // is declared.
                exchange.sendResponseHeaders(from == 0 ? 200 : 206, length == 0 ? -1 : length);
                OutputStream out = exchange.getResponseBody();
                // Midpoint of what is left to send. From 0 that is 20000 bytes, then the pause,
                // then the rest.
                int half = from + length / 2;
                try {
                    // breakAt counts bytes from `from`. Closing short of the declared length looks
                    // like a broken connection to the client. breakAt is reset, so only the first
                    // request breaks.
                    if (breakAt > 0) {
                        out.write(BODY, from, breakAt);
                        out.flush();
                        breakAt = 0;
                        exchange.close();
                        return;
                    }
                    out.write(BODY, from, half - from);
                    out.flush();
                    Thread.sleep(pauseMillis);
                    out.write(BODY, half, BODY.length - half);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
                exchange.close();
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/update.apk";
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Polls for up to 10 s of wall time until an event contains last. Each poll advances the main
     * looper 100 ms so posted callbacks run.
     */
    private void enqueueAndWait(Context context, String url, File file, String last) throws Exception {
        DownloadManager.getInstance(context).enqueue(url, file, listener);
        long end = System.currentTimeMillis() + 10000;
        while (!events.toString().contains(last) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            // the device clock runs on (faster) while the download does
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(events.toString(), events.toString().contains(last));
    }

    @Test
    public void downloadsIntoTheFileWithProgressAndCompletion() throws Exception {
        Context context = FreshProcess.start();
        pauseMillis = 1200;
        File file = new File(context.getCacheDir(), "updates/update.apk");
        // The location reported at completion equals the bytes written, 40000.
        enqueueAndWait(context, serve(), file, "complete@" + BODY.length);
        assertEquals("start", events.get(0));
        assertTrue(events.toString(), events.contains("progress"));
        assertArrayEquals(BODY, java.nio.file.Files.readAllBytes(file.toPath()));
    }

    @Test
    public void brokenDownloadResumesFromWhereItStoppedAndStaysComplete() throws Exception {
        Context context = FreshProcess.start();
        File file = new File(context.getCacheDir(), "update.apk");
        String url = serve();
        breakAt = 10000;
        // the broken connection ends the first run at the bytes received
        enqueueAndWait(context, url, file, "@10000");
        // The partial bytes stay on disk for the resume.
        assertEquals(10000, file.length());

        enqueueAndWait(context, url, file, "complete@" + BODY.length);
        // The second request resumes at the length already on disk.
        assertEquals("bytes=10000-", ranges.get(1));
        assertArrayEquals(BODY, java.nio.file.Files.readAllBytes(file.toPath()));

        // enqueued again, the finished file is kept and reported complete without a request
        events.clear();
        enqueueAndWait(context, url, file, "complete@" + BODY.length);
        // Still two requests: the finished file is reported without contacting the server.
        assertEquals(2, ranges.size());
        assertArrayEquals(BODY, java.nio.file.Files.readAllBytes(file.toPath()));
    }

    @Test
    public void resumeFromAServerThatIgnoresTheRangeStartsTheFileAgain() throws Exception {
        Context context = FreshProcess.start();
        File file = new File(context.getCacheDir(), "update.apk");
        String url = serve();
        breakAt = 10000;
        enqueueAndWait(context, url, file, "@10000");
        // The server now returns the whole 40000 bytes with 200. Appending them to the 10000 on
        // disk would give 50000, so an equal file shows it was started over.
        ignoreRange = true;
        enqueueAndWait(context, url, file, "complete@" + BODY.length);
        assertArrayEquals(BODY, java.nio.file.Files.readAllBytes(file.toPath()));
    }
}
