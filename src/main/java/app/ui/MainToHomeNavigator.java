package app.ui;

import android.content.Intent;

import app.model2.FeedItem;
import b.j.e.b_2;

import kisan.helper.mandibhaw.HomeActivity;
import kisan.helper.mandibhaw.MainActivity;

/**
 * Profile callback that ignores the loaded item and moves from the main screen to home.
 */
public class MainToHomeNavigator implements app.feed.ProfileCallback {

    private final MainActivity activity;

    public MainToHomeNavigator(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProfileLoaded(FeedItem item) {
                    // Starts home with the options from b_2.a, built from rootView and the values
                    // 0, 560, 1080, 1100.
                    activity.startActivity(
                                    new Intent(
                                            activity.getApplicationContext(),
                                            HomeActivity.class
                                    ),
                                    b_2.a(
                                            activity.rootView,
                                            0,
                                            560,
                                            1080,
                                            1100
                                    ).b()
                            );

                            // Finished after starting home, so pressing back from home does not
                            // return here.
                            activity.finish();
    }

}
