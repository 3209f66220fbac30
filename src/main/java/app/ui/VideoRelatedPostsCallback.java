/*
 * Receives the related posts for the video screen, hides the shimmer placeholder and binds a new
 * PostAdapter over the list to moreItemsRecycler. The list arrives as a raw ArrayList, so its
 * element type is not checked here.
 */
package app.ui;

import android.view.View;

import app.adapter.PostAdapter;
import app.feed.ListCallback;

import java.util.ArrayList;

import kisan.helper.mandibhaw.VideoPlayerActivity;

public class VideoRelatedPostsCallback implements ListCallback {

    private final VideoPlayerActivity activity;

    public VideoRelatedPostsCallback(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onListLoaded(ArrayList list) {

        // The placeholder is hidden before the list is shown.
        activity.shimmerProgress.setVisibility(View.GONE);
        // relatedItems keeps the list passed in, and the adapter is given that same list.
        activity.relatedItems = list;

        // Any post action in this list finishes the activity, through VideoRelatedActionListener.
        activity.moreAdapter = new PostAdapter(
                list,
                activity.getApplicationContext(),
                activity.fragmentManager,
                new VideoRelatedActionListener(activity)
        );

        // A fresh adapter is set on every load, replacing any earlier one; it was built with the
        // application context, not the activity.
        activity.moreItemsRecycler.setAdapter(activity.moreAdapter);

    }

}
