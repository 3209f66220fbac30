/*
 * Called with the loaded video feed. After the activity check, it swaps the shimmer placeholder
 * for the list by wrapping the items in a PostAdapter and attaching it to the fragment's feedList.
 */
package app.feed3;

import android.view.View;

import app.adapter.PostAdapter;
import app.feed.ListCallback;

import java.util.ArrayList;

/**
 * Shows the loaded feed. It stores the list and adapter in VideoFeedFragment's static fields,
 * which the click listeners and result callbacks then edit in place.
 */
public class VideoFeedLoadCallback implements ListCallback {
    public final VideoFeedFragment videoFragment;

    public VideoFeedLoadCallback(VideoFeedFragment fragment) {
        this.videoFragment = fragment;
    }

    @Override
    public void onListLoaded(ArrayList feedItems) {
        // The user has left the screen before the reply came.
        if (videoFragment.getActivity() == null) return;
        videoFragment.shimmerProgress.setVisibility(View.GONE);
        // A later load replaces both static fields, so callbacks still pending from older rows
        // then edit the new list.
        VideoFeedFragment.feedItems = feedItems;
        VideoFeedFragment.feedAdapter = new PostAdapter(feedItems, videoFragment.getContext(), videoFragment.getParentFragmentManager(), new VideoFeedActionListener(videoFragment));
        videoFragment.feedList.setAdapter(VideoFeedFragment.feedAdapter);
    }
}
