/*
 * Opens the sell-item detail view for a clicked animal-sale row. It first publishes the item
 * through SellItemFragment's static field, then calls AnimalSellViewHolder.showSellItemFragment
 * with the holder and position captured at bind time.
 */
package app.feed.adapter;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.model2.FeedItem;
import app.sell.listeners.SellItemFragment;

public class AnimalSellClickListener implements View.OnClickListener {
    public final AnimalSellViewHolder holder;
    public final FeedItem item;
    public final FragmentManager fragmentManager;
    /**
     * Passed on to the replace callback, which writes the edited post back at this index.
     */
    public final int position;

    public AnimalSellClickListener(AnimalSellViewHolder holder, FeedItem item, FragmentManager fragmentManager, int position) {
        this.holder = holder;
        this.item = item;
        this.fragmentManager = fragmentManager;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Set before showSellItemFragment runs so the opened view reads this item. It is a static
        // field, so the latest click wins.
        SellItemFragment.currentItem = item;
        AnimalSellViewHolder.showSellItemFragment(holder, fragmentManager, position);
    }
}
