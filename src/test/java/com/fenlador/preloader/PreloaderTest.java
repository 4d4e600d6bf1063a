/*
 * Tests AbstractPreloadTask against a local MockWebServer over HTTPS. setUp makes a localhost
 * certificate, serves with it, and makes it trusted by HttpsURLConnection's default socket
 * factory. The Task subclass supplies the url and cache dir and records the path handed to
 * onLoadSuccess. One test runs two tasks for one url directly to check the cache miss and the
 * ranged request on a hit; the other queues two tasks through PreloadService and checks that they
 * share one request.
 */
package com.fenlador.preloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import com.fenlador.timeline.Timelines;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The preloader's download-and-cache: a miss downloads the file under the url's hashed name, a hit asks only
 * for the bytes after those on disk.
 */
@RunWith(RobolectricTestRunner.class)
public class PreloaderTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        HeldCertificate localhost = new HeldCertificate.Builder().addSubjectAlternativeName("localhost").build();
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(localhost).build().sslSocketFactory(), false);
        // The default factory is replaced process-wide, so connections opened through
        // HttpsURLConnection accept the self-made certificate.
        HttpsURLConnection.setDefaultSSLSocketFactory(new HandshakeCertificates.Builder()
                .addTrustedCertificate(localhost.certificate()).build().sslSocketFactory());
        // Port 0 picks a free port; binding to localhost matches the certificate's subject
        // alternative name.
        server.start(InetAddress.getByName("localhost"), 0);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static class Task extends AbstractPreloadTask {
        private final String url;
        private final String dir;
        /**
         * Null until onLoadSuccess runs; the tests read it after idling the main looper, or poll
         * until it is set.
         */
        String path;

        Task(String url, String dir) {
            this.url = url;
            this.dir = dir;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public String getCacheDir() {
            return dir;
        }

        @Override
        public void onLoadSuccess(String filePath) {
            path = filePath;
        }
    }

    @Test
    public void missDownloadsTheFileAndHitResumesAfterTheCachedBytes() throws Exception {
        String url = server.url("/gift.svga").toString();
        String dir = CacheUtil.getCacheDirectory(RuntimeEnvironment.getApplication(), "preload");

        server.enqueue(new MockResponse().setBody("hello"));
        Task miss = new Task(url, dir);
        miss.run();
        // Idling the main looper runs anything the task posted there, such as the success
        // callback, before path is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The cached file path is the cache dir joined directly with the url's hashed name.
        assertEquals(dir + CacheUtil.INSTANCE.getHashedName(url), miss.path);
        // The first download sends no RANGE header because nothing is on disk yet.
        assertNull(server.takeRequest().getHeader("RANGE"));

        server.enqueue(new MockResponse().setBody("hello"));
        Task hit = new Task(url, dir);
        hit.run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(miss.path, hit.path);
        // The miss left 5 bytes ("hello") on disk, so the hit asks for bytes=5-, meaning from
        // offset 5 to the end.
        assertEquals("bytes=5-", server.takeRequest().getHeader("RANGE"));
        assertEquals("hello", new String(Files.readAllBytes(new File(hit.path).toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void twoTasksQueuedForOneUrlShareOneDownload() throws Exception {
        String url = server.url("/emoji.svga").toString();
        String dir = CacheUtil.getCacheDirectory(RuntimeEnvironment.getApplication(), "preload");
        // The 300 ms body delay keeps the first download in progress while the second task is
        // queued.
        server.enqueue(new MockResponse().setBody("hello").setBodyDelay(300, TimeUnit.MILLISECONDS));
        // A second response is queued so that a second request, if one were made, would complete
        // and raise the count to 2 rather than wait.
        server.enqueue(new MockResponse().setBody("hello"));
        Task first = new Task(url, dir);
        Task second = new Task(url, dir);
        PreloadService.Companion.getLazyInstance().executeParallel(first);
        PreloadService.Companion.getLazyInstance().executeParallel(second);
        // Polls until both tasks have reported a path.
        Timelines.waitFor(() -> first.path != null && second.path != null ? true : null);
        assertEquals(first.path, second.path);
        assertEquals(1, server.getRequestCount());
        assertEquals("hello", new String(Files.readAllBytes(new File(first.path).toPath()), StandardCharsets.UTF_8));
    }
}
