package app.feed.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

import app.model2.FeedItem;
import kisan.helper.mandibhaw.VideoPlayerActivity;
import kisan.helper.mandibhaw.WebActivity;

public class ExternalLinkClickListener implements View.OnClickListener {

    public final FeedItem item;
    public final Context context;

    public ExternalLinkClickListener(LinkPostViewHolder holder, FeedItem item, Context context) {
        this.item = item;
        this.context = context;
    }

    /**
     * link must be non-null. Matching is by substring, so a URL with either host text anywhere,
     * even in its query, opens the in-app player.
     */
    @Override
    public void onClick(View view) {
        // YouTube links open in the in-app player, everything else in the web view
        if(item.link.contains("youtube.com") || item.link.contains("youtu.be")
        ) {
            // This is a static handoff to the player, so it holds only the most recently opened
            // item.
            VideoPlayerActivity.feedItem = item;
            // NEW_TASK lets this start even from a non-Activity context.
            context.startActivity(new Intent(context, VideoPlayerActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 560, 1080, 1100).toBundle());

        } else {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("url", item.link);
            context.startActivity(intent);
        }

    }
}
