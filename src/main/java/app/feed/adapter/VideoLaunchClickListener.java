/*
 * Opens the full-screen video player for one feed post when its view is tapped. The post is handed
 * over through a static field on the player activity instead of the Intent, and the launch
 * animates by scaling up from a rectangle inside the tapped view.
 */
package app.feed.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

import app.model2.FeedItem;

import kisan.helper.mandibhaw.VideoPlayerActivity;

public class VideoLaunchClickListener implements View.OnClickListener  {

    public final FeedItem post;
    public final Context context;

    public VideoLaunchClickListener(VideoPostViewHolder holder, FeedItem post, Context context) {

        this.post = post;
        this.context = context;
    }

    @Override
    public void onClick(View v) {

        // Set before startActivity so the field already holds this post when the player activity
        // is created.
        VideoPlayerActivity.feedItem = post;
        // FLAG_ACTIVITY_NEW_TASK lets the launch work even when the context is not an Activity.
        // makeScaleUpAnimation takes an offset and a size relative to v: here (0, 560) and 1080 by
        // 1100.
        context.startActivity(new Intent(context, VideoPlayerActivity.class).setFlags(Intent. FLAG_ACTIVITY_NEW_TASK),
                ActivityOptionsCompat.makeScaleUpAnimation(v, 0, 560, 1080, 1100).toBundle());
    }
}
