package app.feed.adapter;

import app.feed.ProfileCallback;
import app.feed3.FeedFragment;
import app.model2.FeedItem;

public class AnimalSellReplaceCallback implements ProfileCallback {
    public final int position;

    public AnimalSellReplaceCallback(AnimalSellViewHolder holder, int position) {
        this.position = position;
    }

    @Override
    public void onProfileLoaded(FeedItem feedItem) {
        // Removing and then inserting at the same index swaps the post in place. List size and
        // order are kept.
        FeedFragment.posts.remove(position);
        FeedFragment.posts.add(position, feedItem);
        FeedFragment.refreshFeed();
    }
}
