/*
 * Connects ClickableViewPager's click callback to the post detail view. On a pager tap it writes
 * the post into the static OpenPostFragment.currentPost. It then calls
 * PostAdapter.PostViewHolder.showOfflineFragment with the holder, the fragment manager and the
 * bind-time position.
 */
package app.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.model2.FeedItem;
import app.feed2.OpenPostFragment;
import kisan.helper.mandibhaw.View.ClickableViewPager;

// Handler for clicks on the swipe-able image area
public class PostPagerClickListener implements ClickableViewPager.ClickListener {

    /**
     * Opens the full post when the image pager of a feed row is tapped.
     */
    public final PostAdapter.PostViewHolder holder;
    public final FeedItem item;
    /**
     * This manager is passed through to showOfflineFragment; the listener does not use it itself.
     */
    public final FragmentManager fragmentManager;
    public final int position;

    public PostPagerClickListener(PostAdapter.PostViewHolder holder, FeedItem item, FragmentManager fragmentManager, int position) {
        this.holder = holder; // Bind to the row
        this.item = item; // Keep the post data
        this.fragmentManager = fragmentManager; // Keep the manager for navigation
        this.position = position; // Remember the position
    }

    @Override
    public void onViewPagerClick(ViewPager viewPager) {
        // Set before the fragment is shown, so anything reading currentPost during that call
        // already sees this post.
        OpenPostFragment.currentPost = item; // Update the current post
        // currentPost is a single static field, so each pager tap overwrites the previous post and
        // the opened view sees the last one tapped.
        PostAdapter.PostViewHolder.showOfflineFragment(holder, fragmentManager, position); // Open the full post view
    }
}
