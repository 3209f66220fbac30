package com.downloader;

/**
 * Stand-in for PRDownloader's Error (com.downloader), which no registry serves: handed to
 * OnDownloadListener.onError when the server answers other than 2xx or the file cannot be read or
 * written. The app reads nothing from it.
 */
public class Error {
}
