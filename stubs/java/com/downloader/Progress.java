package com.downloader;

/**
 * Stand-in for PRDownloader's Progress (com.downloader), which no registry serves: bytes read so
 * far and the length the server gave (-1 when it gave none).
 */
public class Progress {
    public long currentBytes;
    public long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
