/*
 * Opens the related-item screen for a tapped feed item, passing the item through a static field
 * and animating the launch.
 */
package app.feed.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

import app.model2.FeedItem;

import kisan.helper.mandibhaw.Sell.OpenRelatedActivity;

public class OpenRelatedClickListener implements View.OnClickListener {
    public final FeedItem item;
    public final Context context;

    public OpenRelatedClickListener(RelatedAnimalViewHolder holder, FeedItem item, Context context) {
        this.item = item;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Set before startActivity so the new screen can read the item.
        OpenRelatedActivity.currentPost = item;
        Intent intent = new Intent(context, OpenRelatedActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The screen scales up from a 1080 by 1100 rectangle at offset 0, 560 from the clicked
        // view.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(view, 0,
                560, 1080, 1100);
        context.startActivity(intent, options.toBundle());
    }
}
