package com.downloader;

import android.content.Context;

import com.downloader.request.DownloadRequestBuilder;

/**
 * Stand-in for PRDownloader (com.downloader), which no registry serves: downloads a URL into a
 * file of a directory. Only the members the app calls: initialize and download.
 */
public class PRDownloader {

    private PRDownloader() {
    }

    /**
     * The library's default settings, which the stand-in always uses: 20 s read and connect
     * timeouts, user agent "PRDownloader", no resume database. Nothing to set up.
     */
    public static void initialize(Context context) {
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}
