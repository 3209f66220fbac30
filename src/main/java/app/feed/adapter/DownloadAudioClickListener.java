/*
 * Handles a tap on an audio post by deleting any earlier copy of the clip, showing a loading
 * indicator and downloading the item's file into the media directory under a fixed name, with the
 * view holder passed to each download callback so they can update that row.
 */
package app.feed.adapter;

import android.content.Context;
import android.view.View;

import com.downloader.PRDownloader;

import java.io.File;

import app.feed.AppPrefs;
import app.feed.FeedUtils;
import app.model2.FeedItem;
import common.util.StringUtil;

public class DownloadAudioClickListener implements View.OnClickListener {

    public final AudioPostViewHolder holder;
    public final FeedItem item;
    public final Context context;

    public DownloadAudioClickListener(AudioPostViewHolder holder, FeedItem item, Context context) {
        this.holder = holder;
        this.item = item;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Every tap writes to this same file name, so the previous clip is deleted first and only
        // the latest download stays on disk.
        File file = new File(StringUtil.concat(new StringBuilder(), AppPrefs.MEDIA_DIR, "agroindia_audio.mp3"));
        if (file.exists()) {
            file.delete();
        }
        FeedUtils.showLoading(context, false);

        // Downloader setup: the library's default timeouts, user agent, client and database helper
        PRDownloader.initialize(context);

        // The item's file field is used as the download source.
        PRDownloader.download(item.file, AppPrefs.MEDIA_DIR, "agroindia_audio.mp3").build()
                .setOnStartOrResumeListener(new AudioDownloadStartListener(holder))
                .setOnPauseListener(new AudioDownloadPauseListener(holder))
                .setOnProgressListener(new AudioDownloadProgressListener(holder))
                .start(new AudioDownloadListener(holder, context));
    }
}
