package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for PRDownloader's DownloadRequest (com.downloader.request), which no registry serves.
 * start() GETs the url on a worker thread into dirPath/fileName (replacing it) and calls the
 * listeners on the main thread: start, progress after each chunk, then complete or error.
 */
public class DownloadRequest {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    private static final AtomicInteger IDS = new AtomicInteger();

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnPauseListener onPauseListener;
    private OnProgressListener onProgressListener;

    DownloadRequest(DownloadRequestBuilder builder) {
        this.url = builder.url;
        this.dirPath = builder.dirPath;
        this.fileName = builder.fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        this.onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        this.onPauseListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        this.onProgressListener = listener;
        return this;
    }

    /**
     * Queues the download and returns its id.
     */
    public int start(final OnDownloadListener listener) {
        EXECUTOR.submit(() -> run(listener));
        // A running count here; the library derives the id from url, dirPath and fileName, so
        // repeating a request gives the same id.
        return IDS.incrementAndGet();
    }

    private void run(final OnDownloadListener listener) {
        if (onStartOrResumeListener != null) {
            main.post(onStartOrResumeListener::onStartOrResume);
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setReadTimeout(20000);
            connection.setConnectTimeout(20000);
            connection.setRequestProperty("User-Agent", "PRDownloader");
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                // Carries nothing here, while the library's Error tells a server error from a
                // connection error.
                final Error error = new Error();
                main.post(() -> listener.onError(error));
                return;
            }
            final long total = connection.getContentLengthLong();
            File dir = new File(dirPath);
            dir.mkdirs();
            long read = 0;
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(new File(dir, fileName))) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    read += n;
                    if (onProgressListener != null) {
                        final Progress progress = new Progress(read, total);
                        main.post(() -> onProgressListener.onProgress(progress));
                    }
                }
            }
            main.post(listener::onDownloadComplete);
        } catch (Exception e) {
            final Error error = new Error();
            main.post(() -> listener.onError(error));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
