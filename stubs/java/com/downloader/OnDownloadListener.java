package com.downloader;

/**
 * Stand-in for PRDownloader's OnDownloadListener (com.downloader), which no registry serves: told
 * once whether the file was written or the download failed.
 */
public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
