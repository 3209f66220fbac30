package app.feed.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.model2.FeedItem;
import app.sell.listeners.SellItemFragment;
import kisan.helper.mandibhaw.View.ClickableViewPager;

public class OrderPageTouchListener implements ClickableViewPager.ClickListener {
    public final SellPostViewHolder screen;
    public final FeedItem item;
    public final FragmentManager page;
    public final int index;

    public OrderPageTouchListener(SellPostViewHolder screen, FeedItem item, FragmentManager page, int index) {
        this.screen = screen;
        this.item = item;
        this.page = page;
        this.index = index;
    }

    @Override
    public void onViewPagerClick(ViewPager v) {
        // Set before showCommentFragment runs so the opened view reads this item. It is a static
        // field, so the most recent pager tap wins.
        SellItemFragment.currentItem = item;
        SellPostViewHolder.showCommentFragment(screen, page, index);
    }
}
