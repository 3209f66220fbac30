package app.feed.adapter;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.model2.FeedItem;
import app.sell.listeners.SellItemFragment;

public class OrderPageClickListener implements View.OnClickListener {
    public final SellPostViewHolder screen;
    public final FeedItem item;
    public final FragmentManager page;
    public final int index;

    public OrderPageClickListener(SellPostViewHolder screen, FeedItem item, FragmentManager page, int index) {
        this.screen = screen;
        this.item = item;
        this.page = page;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // Set before showCommentFragment runs so the opened view reads this item. It is a static
        // field, so the latest click wins.
        SellItemFragment.currentItem = item;
        SellPostViewHolder.showCommentFragment(screen, page, index);
    }
}
