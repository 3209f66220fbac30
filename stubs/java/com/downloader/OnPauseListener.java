package com.downloader;

/**
 * Stand-in for PRDownloader's OnPauseListener (com.downloader), which no registry serves: told
 * when a download pauses. The stand-in never pauses a download.
 */
public interface OnPauseListener {
    void onPause();
}
