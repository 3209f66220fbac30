package app.ui;

import android.view.View;

import c.f.a.b.a0;
import c.f.a.b.h1.c0;
import c.f.a.b.j1.h_2;
import c.f.a.b.n0;
import c.f.a.b.q0;
import c.f.a.b.x0;

import kisan.helper.mandibhaw.VideoPlayerActivity;

/**
 * Player event listener. Only state changes delivered to f are acted on; every other event is
 * ignored.
 */
public class VideoPlayerStateListener implements q0.a_2 {

    private final VideoPlayerActivity activity;

    public VideoPlayerStateListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void p(a0 error) {

    }

    @Override
    public void B(c0 trackGroups, h_2 trackSelections) {

    }

    @Override
    public void e(int reason) {

    }

    @Override
    public void E(boolean isLoading) {

    }

    @Override
    public void G(n0 playWhenReady) {

    }

    @Override
    public void K(boolean isLoading) {

    }

    @Override
    public void c() {

    }

    /**
     * Shows the progress bar while buffering and hides it once ready. Any other state leaves both
     * views as they are.
     */
    @Override
    public void f(boolean playWhenReady, int playbackState) {

        // 2 = buffering, 3 = ready
        if (playbackState == 2) {

            activity.progressBar.setVisibility(View.VISIBLE);
            activity.playerView.m(activity.playerView.l());

        } else if (playbackState == 3) {

            activity.progressBar.setVisibility(View.GONE);
            activity.playerView.h();

        }

    }

    @Override
    public void g(boolean isLoading) {

    }

    @Override
    public void h(int reason) {

    }

    @Override
    public void n(x0 timeline, Object manifest, int reason) {

    }

    @Override
    public void o(int reason) {

    }

    @Override
    public void t(x0 timeline, int reason) {

    }

}
