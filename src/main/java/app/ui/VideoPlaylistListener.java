package app.ui;

import android.view.View;

import app.adapter.PostAdapter;
import app.feed.ListCallback;

import java.util.ArrayList;

import kisan.helper.mandibhaw.VideoPlayerActivity;

public class VideoPlaylistListener implements ListCallback {

    private final VideoPlayerActivity activity;

    public VideoPlaylistListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onListLoaded(ArrayList list) {

        // The placeholder is hidden before the list is shown.
        activity.shimmerProgress.setVisibility(View.GONE);
        // relatedItems keeps the list passed in, and the adapter is given that same list.
        activity.relatedItems = list;

        // Any post action in this list finishes the activity, through VideoBackListener.
        activity.apiHelper = new PostAdapter(
                list,
                activity.getApplicationContext(),
                activity.fragmentManager,
                new VideoBackListener(activity)
        );

        activity.moreItemsRecycler.setAdapter(activity.apiHelper);

    }

}
