/*
 * Fills a TagFeedFragment once its feed request returns, building a new PostAdapter wired to
 * TagFeedActionListener for the loaded items.
 */
package app.feed2;

import android.view.View;

import java.util.ArrayList;

import app.adapter.PostAdapter;
import app.feed.ListCallback;

/**
 * Hides the shimmer placeholder. The loaded items replace both the stored posts list and the
 * adapter.
 */
public class TagFeedLoadCallback implements ListCallback {
  public final TagFeedFragment owner;

  public TagFeedLoadCallback(TagFeedFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onListLoaded(ArrayList  feedItems) {
    // The user has left the screen before the reply came.
    if (owner.getActivity() == null) return;
    owner.shimmerLayout.setVisibility(View.GONE);
    // posts and the new adapter get the same list object, and the row listeners edit posts before
    // calling notifyDataSetChanged on this adapter.
    owner.posts = feedItems;
    owner.adapter = new PostAdapter(feedItems, owner.getContext(), owner.getParentFragmentManager(), new TagFeedActionListener(owner));
    owner.postRecycler.setAdapter(owner.adapter);

  }
}
