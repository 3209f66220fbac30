package com.vincent.videocompressor;

import android.os.Handler;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the video compressor library's VideoCompress (com.vincent.videocompressor), which
 * no registry serves. It does not re-encode: it copies the source video to the destination on a
 * worker thread and reports to the listener on the main thread as the library does (onStart,
 * onProgress in percent, then onSuccess, or onFail when the copy fails).
 */
public class VideoCompress {

    public interface CompressListener {
        void onStart();

        void onSuccess();

        void onFail();

        void onProgress(float percent);
    }

    /**
     * Returns nothing here, while the library returns its task so the caller can cancel the
     * compression.
     */
    public static void compressVideoMedium(final String srcPath, final String destPath, final CompressListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        listener.onStart();
        new Thread(() -> {
            try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(destPath)) {
                final float total = Math.max(1, in.available());
                long done = 0;
                byte[] buffer = new byte[64 * 1024];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    final float percent = Math.min(100f, 100f * done / total);
                    main.post(() -> listener.onProgress(percent));
                }
                main.post(listener::onSuccess);
            } catch (IOException | RuntimeException e) {
                main.post(listener::onFail);
            }
        }).start();
    }
}
