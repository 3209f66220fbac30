package com.downloader;

/**
 * Stand-in for PRDownloader's OnProgressListener (com.downloader), which no registry serves: told
 * the bytes read so far after each chunk.
 */
public interface OnProgressListener {
    void onProgress(Progress progress);
}
