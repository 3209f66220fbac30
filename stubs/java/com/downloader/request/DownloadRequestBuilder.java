package com.downloader.request;

/**
 * Stand-in for PRDownloader's DownloadRequestBuilder (com.downloader.request), which no registry
 * serves: holds the url, directory and file name until build().
 */
public class DownloadRequestBuilder {
    final String url;
    final String dirPath;
    final String fileName;

    public DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    /**
     * Lacks the library builder's timeout, header and priority setters.
     */
    public DownloadRequest build() {
        return new DownloadRequest(this);
    }
}
