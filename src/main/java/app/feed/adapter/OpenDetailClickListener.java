/*
 * Opens the detail screen for a tapped text-background post. The click stores the post in a static
 * field of OpenPostFragment and builds that fragment with a PostUpdateListener for the same holder
 * and list position, so an edited post can be written back. It then swaps the fragment into the
 * activity's content view, with animations, on the back stack.
 */
package app.feed.adapter;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import kisan.helper.mandibhaw.R;

import app.feed2.OpenPostFragment;
import app.model2.FeedItem;

public class OpenDetailClickListener implements View.OnClickListener {
    public final TextBackgroundPostViewHolder holder;
    public final FeedItem post;
    public final FragmentManager fragmentManager;
    public final int position;

    public OpenDetailClickListener(TextBackgroundPostViewHolder holder, FeedItem post, FragmentManager fragmentManager, int position) {
        this.holder = holder;
        this.post = post;
        this.fragmentManager = fragmentManager;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The post reaches the fragment through a static field, not the bundle, so it must be set
        // before the fragment is shown; a later click overwrites it.
        OpenPostFragment.currentPost = post;
        Fragment fragment = new OpenPostFragment(new PostUpdateListener(holder, position));
        // show the post screen over the activity content, animated and on the back stack
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.in_from_bottom, R.anim.out_to_top, R.anim.in_from_top, R.anim.out_from_bottom);
        // A null name lets Back pop this transaction and restore the previous content.
        transaction.addToBackStack(null);
        Bundle bundle = new Bundle();
        bundle.putString("connection", "offline");
        fragment.setArguments(bundle);
        transaction.replace(android.R.id.content, fragment);
        transaction.commit();
    }
}
