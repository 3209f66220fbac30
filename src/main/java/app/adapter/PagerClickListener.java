package app.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.model2.FeedItem;
import app.feed2.OpenPostFragment;
import kisan.helper.mandibhaw.View.ClickableViewPager;

// Handler for clicks on the swipe-able image area
public class PagerClickListener implements ClickableViewPager.ClickListener {

    /**
     * Opens the full post when the image pager of a feed row is tapped.
     */
    public final PostAdapter.PostViewHolder owner;
    public final FeedItem item;
    public final FragmentManager fragmentManager;
    public final int position;

    public PagerClickListener(PostAdapter.PostViewHolder holder, FeedItem i, FragmentManager fm, int pos) {
        owner = holder; // Bind to the row
        item = i; // Keep the post data
        fragmentManager = fm; // Keep the manager for navigation
        position = pos; // Remember the position
    }

    @Override
    public void onViewPagerClick(ViewPager viewPager) {
        // Set before the fragment is shown, so anything reading currentPost during that call
        // already sees this post.
        OpenPostFragment.currentPost = item; // Update the current post
        PostAdapter.PostViewHolder.showOfflineFragment(owner, fragmentManager, position); // Open the full post view
    }
}
