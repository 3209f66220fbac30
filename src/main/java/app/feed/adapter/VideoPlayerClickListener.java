/*
 * Starts VideoPlayerActivity for a tapped related video. The post is handed over through the
 * activity's static feedItem field, which must be set before the start call.
 */
package app.feed.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

import kisan.helper.mandibhaw.VideoPlayerActivity;

import app.model2.FeedItem;

public class VideoPlayerClickListener implements View.OnClickListener {
    public final FeedItem post;
    public final Context context;

    public VideoPlayerClickListener(RelatedVideoViewHolder holder, FeedItem post, Context context) {
        this.post = post;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        VideoPlayerActivity.feedItem = post;
        // NEW_TASK lets the start work from a non-activity context; the scale-up begins at offset
        // (0, 560) from the tapped view with an initial 1080 by 1100 pixel area.
        context.startActivity(new Intent(context, VideoPlayerActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK), ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 560, 1080, 1100).toBundle());
    }
}
