package kisan.helper.mandibhaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.model.LinkPreviewTask;
import app.model.LinkPreviewCallback;
import app.model.LinkPreview;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A link preview read from a web page that a small local site serves. */
@RunWith(RobolectricTestRunner.class)
public class LinkPreviewTaskTest {

    private static HttpServer site;
    private static String base;

    @BeforeClass
    public static void serve() throws Exception {
        StandIn.start();
        // Port 0 lets the system pick a free port. base is built from the port actually bound once
        // the server has started.
        site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        site.createContext("/", exchange -> {
            // The page mixes attribute orders, quote styles, an &amp; entity and relative image
            // paths, so the task's handling of each is checked.
            byte[] page = ("<html><head><title>खेती की खबर</title>"
                    + "<meta property=\"og:site_name\" content=\"Kheti News\">"
                    + "<meta content=\"/images/og.png\" property=\"og:image\">"
                    + "<meta property='og:title' content='गेहूं के भाव &amp; मौसम'></head>"
                    + "<body><img src=\"images/first.png\"></body></html>").getBytes(StandardCharsets.UTF_8);
            boolean found = exchange.getRequestURI().getPath().equals("/news/wheat.html");
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            // For 404, a length of -1 sends no body, so the stream is only closed.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? page.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (found) out.write(page);
            }
        });
        site.start();
        base = "http://127.0.0.1:" + site.getAddress().getPort();
    }

    @AfterClass
    public static void stop() {
        site.stop(0);
    }

    private static Object preview(String url) throws Exception {
        // One AtomicReference takes either outcome, and non-null shows that a callback has run.
        AtomicReference<Object> result = new AtomicReference<>();
        new LinkPreviewTask(new LinkPreviewCallback() {
            @Override
            public void onSuccess(LinkPreview data) {
                result.set(data);
            }

            @Override
            public void onError(Exception e) {
                result.set(e);
            }
        }).execute(url);
        assertTrue(StandIn.waitFor(() -> result.get() != null));
        return result.get();
    }

    @Test
    public void readsSiteImageTitleAndFallbackImage() throws Exception {
        LinkPreview data = (LinkPreview) preview(base + "/news/wheat.html");
        assertEquals("Kheti News", data.siteName);
        // A path starting with / resolves against the host, while images/first.png resolves
        // against the page's /news/ folder. The title's &amp; comes back as &.
        assertEquals(base + "/images/og.png", data.imageUrl);
        assertEquals("गेहूं के भाव & मौसम", data.title);
        assertEquals(base + "/news/images/first.png", data.firstImageUrl);
    }

    @Test
    public void aMissingPageIsAnError() throws Exception {
        // The 404 must reach onError as an IOException.
        assertTrue(preview(base + "/news/none.html") instanceof java.io.IOException);
    }
}
