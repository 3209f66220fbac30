package app.feed.adapter;

import android.content.Context;
import android.view.View;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.feed.AppPrefs;
import app.feed.FeedUtils;
import app.model2.FeedItem;

/**
 * Downloads the item's audio into the download directory under one fixed file name. An earlier
 * file at that path is deleted first, so each download replaces the last.
 */
public class DownloadAudioClickListener implements View.OnClickListener {

    public final HomeScreen screen;
    public final FeedItem item;
    public final Context context;

    public DownloadAudioClickListener(HomeScreen screen, FeedItem item, Context context) {
        this.screen = screen;
        this.item = item;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        File file = new File(c.b.a.a.a_2.h(new StringBuilder(), AppPrefs.downloadPath, "agroindia_audio.mp3"));
        if (file.exists()) {
            file.delete();
        }
        FeedUtils.showProgress(context, false);

        // Downloader setup: timeouts, user agent, client and database helper
        c.d.l.a_2 httpClient = new c.d.l.a_2();
        c.d.m.a_2 holder = c.d.m.a_2.f;
        holder.a = 20000;
        holder.b = 20000;
        holder.c = "PRDownloader";
        holder.d = httpClient;
        holder.e = new c.d.j.c_2();
        c.d.m.b_2.a();

        String url = item.audioUrl;
        String dirPath = AppPrefs.downloadPath;
        c.d.n.d_2 requestBuilder = new c.d.n.d_2(url, dirPath, "agroindia_audio.mp3");
        c.d.n.a_2 request = new c.d.n.a_2(requestBuilder);
        request.m = new AudioDownloadStartListener(screen);
        request.n = new AudioDownloadPauseListener(screen);
        request.k = new AudioDownloadProgressListener(screen);
        request.l = new AudioDownloadListener(screen, context);

        // Request id: hash of the MD5 hex of url, directory and file name
        String requestUrl = request.b;
        String requestDir = request.c_4;
        String requestFile = request.d;
        // The key is url, directory and file name joined by the separator, e.g.
        // "u/d/agroindia_audio.mp3". The same target always yields the same id.
        String key = c.b.a.a.a_2.h(c.b.a.a.a_2.l(requestUrl).append(File.separator).append(requestDir), File.separator, requestFile);
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException", e);
        }
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Masking maps a signed byte to 0..255, so byte -1 becomes "ff" rather than
            // "ffffffff".
            int value = b & 0xff;
            // Pads single hex digits, e.g. 10 becomes "0a". This keeps two characters per byte, 32
            // for the 16-byte digest.
            if (value < 16) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(value));
        }
        // The id is the String hash of the hex text, not the digest bytes.
        request.o = hex.toString().hashCode();

        c.d.m.b_2 queue = c.d.m.b_2.a();
        queue.a.put(request.o, request);
        // The request is registered and marked QUEUED before it is submitted for execution.
        request.q = c.d.h_2.QUEUED;
        request.e = queue.b.incrementAndGet();
        ((c.d.i.b_2) c.d.i.a_2.a().a).a.submit(new c.d.m.c_2(request));
    }
}
