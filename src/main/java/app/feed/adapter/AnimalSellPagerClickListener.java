/*
 * Tap handler for a row's image pager. It opens the same sell-item detail view as the row click by
 * publishing the item through SellItemFragment.currentItem and then delegating to
 * AnimalSellViewHolder.showSellItemFragment.
 */
package app.feed.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.model2.FeedItem;
import app.sell.listeners.SellItemFragment;
import kisan.helper.mandibhaw.View.ClickableViewPager;

/**
 * It implements ClickableViewPager's own listener, so it receives the whole ViewPager rather than
 * a single page view.
 */
public class AnimalSellPagerClickListener implements ClickableViewPager.ClickListener {
    public final AnimalSellViewHolder holder;
    public final FeedItem item;
    public final FragmentManager fragmentManager;
    /**
     * Captured at bind time and handed to the replace callback, which writes the edited post back
     * at this index.
     */
    public final int position;

    public AnimalSellPagerClickListener(AnimalSellViewHolder holder, FeedItem item, FragmentManager fragmentManager, int position) {
        this.holder = holder;
        this.item = item;
        this.fragmentManager = fragmentManager;
        this.position = position;
    }

    @Override
    public void onViewPagerClick(ViewPager v) {
        // Set before showSellItemFragment runs so the opened view reads this item. It is a static
        // field, so the most recent pager tap wins.
        SellItemFragment.currentItem = item;
        AnimalSellViewHolder.showSellItemFragment(holder, fragmentManager, position);
    }
}
