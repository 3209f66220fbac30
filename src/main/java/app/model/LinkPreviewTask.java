/*
 * Builds a LinkPreview for a URL in three stages. execute hands the work to a shared cached thread
 * pool; preview downloads the page and scrapes its meta, title and img tags with regular
 * expressions; the outcome is then posted back through a main-looper Handler. All instances share
 * the static pool and patterns, and only the callback and Handler belong to one task.
 */
package app.model;

import android.os.Handler;
import android.os.Looper;
import android.text.Html;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fetches a web page on a worker thread and reads its preview from the page's meta tags. The
 * callback runs on the main thread: onSuccess with first = the site (og:site_name, else the host),
 * second = og:image, third = the title (og:title, else the page title), fourth = the page's first
 * image as a fallback; or onError with what failed.
 */
public class LinkPreviewTask {

    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();
    private static final Pattern META = Pattern.compile("<meta\\s[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern TITLE = Pattern.compile("<title[^>]*>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern IMG = Pattern.compile("<img\\s[^>]*>", Pattern.CASE_INSENSITIVE);

    public final LinkPreviewCallback callback;
    private final Handler main = new Handler(Looper.getMainLooper());

    public LinkPreviewTask(LinkPreviewCallback callback) {
        this.callback = callback;
    }

    public void execute(final String url) {
        WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final LinkPreview data = preview(url);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(data);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
            }
        });
    }

    static LinkPreview preview(String url) throws IOException {
        URL page = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) page.openConnection();
        // Both timeouts are 15 seconds, so a stalled server ends in onError rather than holding a
        // worker.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android)");
        String html;
        try {
            int code = connection.getResponseCode();
            // Any status outside 200 to 299 fails. For example, 404 gives the message "HTTP 404
            // for" followed by the URL.
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            // Read after the response, so this is the URL the connection ended at after any
            // redirects it followed. Relative links below resolve against it.
            page = connection.getURL();
            html = read(connection.getInputStream(), charset(connection.getContentType()));
        } finally {
            connection.disconnect();
        }

        Map<String, String> meta = new HashMap<>();
        Matcher tags = META.matcher(html);
        while (tags.find()) {
            // property is tried first, then name, so og: tags and plainly named tags share one map
            // keyed in lower case.
            String key = attribute(tags.group(), "property");
            if (key == null) {
                key = attribute(tags.group(), "name");
            }
            String content = attribute(tags.group(), "content");
            // The first tag for a key wins and later duplicates are ignored. Tags lacking a key or
            // content are skipped.
            if (key != null && content != null && !meta.containsKey(key.toLowerCase())) {
                meta.put(key.toLowerCase(), content);
            }
        }

        LinkPreview data = new LinkPreview();
        data.siteName = meta.containsKey("og:site_name") ? text(meta.get("og:site_name")) : page.getHost();
        // Resolved against the page URL, so img/a.png on page /news/x.html becomes /news/img/a.png
        // on the same host. A malformed value throws and fails the whole preview.
        data.imageUrl = meta.containsKey("og:image") ? new URL(page, meta.get("og:image")).toString() : "";
        if (meta.containsKey("og:title")) {
            data.title = text(meta.get("og:title"));
        } else {
            Matcher title = TITLE.matcher(html);
            data.title = title.find() ? text(title.group(1)) : "";
        }
        // Only the first img with a non-empty src counts. Without one, firstImageUrl stays empty.
        Matcher images = IMG.matcher(html);
        while (images.find()) {
            String src = attribute(images.group(), "src");
            if (src != null && !src.isEmpty()) {
                data.firstImageUrl = new URL(page, src).toString();
                break;
            }
        }
        return data;
    }

    private static String attribute(String tag, String name) {
        // The leading \s stops names such as data-content from matching content. Only quoted
        // values are found: group 2 holds a double-quoted value, group 3 a single-quoted one.
        Matcher m = Pattern.compile("\\s" + name + "\\s*=\\s*(\"([^\"]*)\"|'([^']*)')", Pattern.CASE_INSENSITIVE).matcher(tag);
        if (!m.find()) {
            return null;
        }
        return m.group(2) != null ? m.group(2) : m.group(3);
    }

    private static String text(String html) {
        // Decodes entities and drops tags, so "Fish &amp; Chips " becomes "Fish & Chips".
        return Html.fromHtml(html).toString().trim();
    }

    private static String charset(String contentType) {
        if (contentType != null) {
            // Only the Content-Type header is read: "text/html; charset=ISO-8859-1" gives
            // ISO-8859-1. A quoted, unsupported or missing charset falls back to UTF-8.
            Matcher m = Pattern.compile("charset=([\\w-]+)", Pattern.CASE_INSENSITIVE).matcher(contentType);
            if (m.find() && Charset.isSupported(m.group(1))) {
                return m.group(1);
            }
        }
        return "UTF-8";
    }

    private static String read(InputStream in, String charset) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString(charset);
        } finally {
            in.close();
        }
    }
}
