package com.downloader;

/**
 * Stand-in for PRDownloader's OnStartOrResumeListener (com.downloader), which no registry serves:
 * told when a download starts.
 */
public interface OnStartOrResumeListener {
    void onStartOrResume();
}
