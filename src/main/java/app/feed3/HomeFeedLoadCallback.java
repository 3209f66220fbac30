/*
 * Puts a loaded home feed on screen: it hides the shimmer, publishes the list and a new adapter
 * through HomeFeedFragment's static fields, then attaches that adapter to feedRecycler.
 */
package app.feed3;

import android.view.View;

import app.adapter.PostAdapter;

import app.feed.ListCallback;

import java.util.ArrayList;

public class HomeFeedLoadCallback implements ListCallback {

	public final HomeFeedFragment owner;
	
	@Override
	public void onListLoaded(ArrayList posts) {
		
		// The user has left the screen before the reply came.
		if (owner.getActivity() == null) return;
		owner.shimmerProgress.setVisibility(View.GONE);
        
		// These are static fields, so the last loaded list and its adapter are shared by every
		// HomeFeedFragment.
		HomeFeedFragment.posts = posts;
		// The adapter is rebuilt on every load, with a HomeFeedActionListener, so row taps reach
		// this owner fragment.
		HomeFeedFragment.adapter =  
				new PostAdapter(posts, owner.getContext(), owner.getParentFragmentManager(), new HomeFeedActionListener(owner));
		owner.feedRecycler.setAdapter(HomeFeedFragment.adapter);
	}

	public HomeFeedLoadCallback(HomeFeedFragment owner) {
		this.owner = owner;
	}

}
