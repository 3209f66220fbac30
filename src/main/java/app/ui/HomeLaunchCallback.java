/*
 * Ignores the response text and moves from the main screen to the home screen, reaching the main
 * activity through the launch task. Home is started with a scale-up animation from rootView.
 */
package app.ui;

import android.content.Intent;

import app.feed.StringCallback;
import androidx.core.app.ActivityOptionsCompat;

import kisan.helper.mandibhaw.HomeActivity;
import kisan.helper.mandibhaw.MainActivity;

public class HomeLaunchCallback implements StringCallback {

    private final MainActivity.LaunchTask owner;

    public HomeLaunchCallback(MainActivity.LaunchTask owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {

        owner.mainActivity.startActivity(
                new Intent(
                        owner.mainActivity.getApplicationContext(),
                        HomeActivity.class
                ),
                ActivityOptionsCompat.makeScaleUpAnimation(
                        owner.mainActivity.rootView,
                        0,
                        560,
                        1080,
                        1100
                ).toBundle()
        );

        // Finishing after startActivity means back from home does not return to this launch
        // screen.
        owner.mainActivity.finish();

    }

}
