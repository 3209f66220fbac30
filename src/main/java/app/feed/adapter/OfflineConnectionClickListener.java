package app.feed.adapter;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import kisan.helper.mandibhaw.R;
import app.model2.FeedItem;
import app.sell.listeners.SellItemFragment;

public class OfflineConnectionClickListener implements View.OnClickListener {

    public final FeedItem item;
    public final FragmentManager activity;
    public final int position;
    public final DetailScreen adapter;

    public OfflineConnectionClickListener(DetailScreen adapter, FeedItem item, FragmentManager activity, int position) {
        this.adapter = adapter;
        this.item = item;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // This is set before the fragment is built. Being static, it holds only the latest item
        // opened.
        SellItemFragment.currentItem = item;
        DetailScreen adapter = this.adapter;
        FragmentManager activity = this.activity;
        int position = this.position;
        // The callback receives the holder and position fixed when this listener was created, not
        // the row's current position.
        Fragment fragment = new SellItemFragment(true, new DetailItemReplaceCallback(adapter, position));
        FragmentTransaction transaction = activity.beginTransaction();
        transaction.setCustomAnimations(R.anim.in_from_bottom, R.anim.out_to_top, R.anim.in_from_top, R.anim.out_from_bottom);
        transaction.addToBackStack(null);
        Bundle bundle = new Bundle();
        // Marks this opening as the offline connection path.
        bundle.putString("connection", "offline");
        fragment.setArguments(bundle);
        // android.R.id.content is the activity's root content container.
        transaction.replace(android.R.id.content, fragment);
        transaction.commit();
    }
}
