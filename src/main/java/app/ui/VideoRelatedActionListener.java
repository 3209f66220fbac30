/*
 * Listener for rows in the video screen's related list; VideoRelatedPostsCallback installs it on
 * the adapter it builds.
 */
package app.ui;

import android.view.View;

import app.adapter.PostAdapter;
import app.model2.FeedItem;

import kisan.helper.mandibhaw.VideoPlayerActivity;

/**
 * Any post action, whatever the position, item or view, closes the video screen.
 */
public class VideoRelatedActionListener implements PostAdapter.OnPostActionListener {

    private final VideoPlayerActivity activity;

    public VideoRelatedActionListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPostAction(
            int position,
            FeedItem feedItem,
            View view
    ) {
        // finish() asks the system to close this activity; the current callback still runs to its
        // end.
        activity.finish();
    }

}
