package app.ui;

import c.m.a.f.a_2;
import c.m.a.f.b_2;
import c.m.a.f.h_2;
import c.m.a.f.i_2;
import c.m.a.f.l_2;

import kisan.helper.mandibhaw.VideoPlayerActivity;

public class VideoPlaybackReadyListener implements l_2 {

    private final VideoPlayerActivity activity;

    public VideoPlaybackReadyListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(i_2 videoView) {
        // videoView = c.m.a.f.h_2
        a_2 callback = new a_2() {
            @Override
            public void a() {
                // Like the outer cast, this requires the view to be an h_2; any other type throws
                // ClassCastException.
                final h_2 view = (h_2) videoView;
                String videoUrl = activity.videoUrl;
                b_2 loadTask = new b_2(view, videoUrl, 0.0F);
                // The load task goes through view.e instead of running inline, with 0.0F as its
                // third argument.
                view.e.post(loadTask);
            }
        };

        ((h_2) videoView).a(callback);
    }

}
