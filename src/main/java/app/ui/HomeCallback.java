package app.ui;

import kisan.helper.mandibhaw.HomeActivity;

public class HomeCallback implements c.i.a.d_2 {

    /**
     * Public so that tasks such as DelayedDialogTask can reach the activity through
     * owner.activity.
     */
    public final HomeActivity activity;

    public HomeCallback(HomeActivity activity) {
        this.activity = activity;
    }

}
