/*
 * Action listener for related-item rows under a sell item. Share and call both work on the static
 * SellItemFragment.currentItem, so the position and item passed in do not change what is shared or
 * called.
 */
package app.sell.listeners;

import android.os.Build;
import android.view.View;
import android.widget.Toast;

import app.adapter.PostAdapter;
import app.feed.FeedUtils;
import app.model2.FeedItem;

import kisan.helper.mandibhaw.R;

/**
 * Routes actions from related-item rows by the clicked view's id. Ids other than these two are
 * ignored.
 */
public class SellRelatedItemActionListener implements PostAdapter.OnPostActionListener {

    public final SellItemFragment owner;

    public SellRelatedItemActionListener(SellItemFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPostAction(final int position, FeedItem item, View view) {


        // The switch keys on the view's id, so the adapter must hand over the tapped button itself
        // rather than the whole row.
        switch (view.getId()) {
            case R.id.share_btn:

                FeedUtils.openShareSheet(SellItemFragment.currentItem, owner.getParentFragmentManager());
                break;

            case R.id.call_btn:

                // Calls need API 23 or above. Older versions get a toast instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    FeedUtils.makeCall(owner.getActivity(), SellItemFragment.currentItem.number);
                } else
                    Toast.makeText(owner.getContext(), "This version not support", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
