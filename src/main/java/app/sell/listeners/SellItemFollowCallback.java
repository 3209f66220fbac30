/*
 * Follow reply handler for SellItemFragment that rebuilds the fragment's views through
 * populateViews() on every reply.
 */
package app.sell.listeners;

import app.feed.StringCallback;

public class SellItemFollowCallback implements StringCallback {
    public final SellItemFragment owner;

    public SellItemFollowCallback(SellItemFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onResponse(String response) {
        // Any response, whatever its text, rebuilds the fragment's views.
        owner.populateViews();
    }
}
