package app.ui;

import android.content.Intent;

import app.model2.FeedItem;
import androidx.core.app.ActivityOptionsCompat;

import kisan.helper.mandibhaw.HomeActivity;
import kisan.helper.mandibhaw.MainActivity;

/**
 * Post callback that ignores the returned post and moves from the main screen to home.
 */
public class MainToHomeNavigator implements app.feed.PostUpdateCallback {

    private final MainActivity activity;

    public MainToHomeNavigator(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPostUpdated(FeedItem item) {
                    // Starts home with a scale-up animation, built from rootView and the values
                    // 0, 560, 1080, 1100.
                    activity.startActivity(
                                    new Intent(
                                            activity.getApplicationContext(),
                                            HomeActivity.class
                                    ),
                                    ActivityOptionsCompat.makeScaleUpAnimation(
                                            activity.rootView,
                                            0,
                                            560,
                                            1080,
                                            1100
                                    ).toBundle()
                            );

                            // Finished after starting home, so pressing back from home does not
                            // return here.
                            activity.finish();
    }

}
