package app.feed3;

import android.view.View;

import app.adapter.PostAdapter;

import app.feed.ListCallback;

import java.util.ArrayList;

public class CategoryCallback implements ListCallback {

	public final FeedFragment owner;
	
	@Override
	public void onListLoaded(ArrayList posts) {
		
		// The user has left the screen before the reply came.
		if (owner.getActivity() == null) return;
		owner.shimmerProgress.setVisibility(View.GONE);
        
		// These are static fields, so the last loaded list and its adapter are shared by every
		// FeedFragment.
		FeedFragment.posts = posts;
		FeedFragment.adapter =  
				new PostAdapter(posts, owner.getContext(), owner.getParentFragmentManager(), new FeedItemClickHandler(owner));
		owner.feedRecycler.setAdapter(FeedFragment.adapter);
	}

	public CategoryCallback(FeedFragment owner) {
		this.owner = owner;
	}

}
