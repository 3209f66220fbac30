/*
 * Follow reply handler for the related screen of a sell item; any reply calls refresh() on the
 * OpenRelatedActivity given at construction.
 */
package app.sell.listeners;

import app.feed.StringCallback;
import kisan.helper.mandibhaw.Sell.OpenRelatedActivity;

public class RelatedFollowCallback implements StringCallback {
    public final OpenRelatedActivity activity;

    public RelatedFollowCallback(OpenRelatedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // The response text is ignored; any answer reloads the related screen.
        activity.refresh();
    }
}
