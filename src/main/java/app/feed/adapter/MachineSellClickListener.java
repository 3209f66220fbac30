/*
 * Opens a SellItemFragment for the row's item when clicked. It publishes the item through the
 * static SellItemFragment.currentItem, builds the fragment with a MachineSellReplaceCallback bound
 * to this row's position, and replaces the activity content with it on the back stack. When the
 * fragment reports an updated post, that callback writes it back into the home feed list.
 */
package app.feed.adapter;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import kisan.helper.mandibhaw.R;
import app.model2.FeedItem;
import app.sell.listeners.SellItemFragment;

public class MachineSellClickListener implements View.OnClickListener {

    public final FeedItem item;
    public final FragmentManager fragmentManager;
    public final int position;
    public final MachineSellViewHolder holder;

    public MachineSellClickListener(MachineSellViewHolder holder, FeedItem item, FragmentManager fragmentManager, int position) {
        this.holder = holder;
        this.item = item;
        this.fragmentManager = fragmentManager;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // This is set before the fragment is built. Being static, it holds only the latest item
        // opened.
        SellItemFragment.currentItem = item;
        // The callback receives the holder and position fixed when this listener was created, not
        // the row's current position.
        Fragment fragment = new SellItemFragment(true, new MachineSellReplaceCallback(holder, position));
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The four animations are enter, exit, pop-enter and pop-exit in that order; the last two
        // play when Back pops this transaction.
        transaction.setCustomAnimations(R.anim.in_from_bottom, R.anim.out_to_top, R.anim.in_from_top, R.anim.out_from_bottom);
        transaction.addToBackStack(null);
        Bundle bundle = new Bundle();
        // Marks this opening as the offline connection path.
        bundle.putString("connection", "offline");
        fragment.setArguments(bundle);
        // android.R.id.content is the activity's root content container.
        transaction.replace(android.R.id.content, fragment);
        // commit() schedules the transaction to run later on the main thread rather than executing
        // it at once.
        transaction.commit();
    }
}
