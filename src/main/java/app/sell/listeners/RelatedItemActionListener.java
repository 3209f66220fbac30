/*
 * Routes taps on a related post's views by view id. The call and share actions use the static
 * OpenRelatedActivity.currentPost rather than the tapped item; the call button and the user layout
 * both end by opening the profile, while the other cases return first.
 */
package app.sell.listeners;

import android.os.Build;
import android.view.View;
import android.widget.Toast;

import app.adapter.PostAdapter;
import app.feed.FeedUtils;
import app.model2.FeedItem;
import kisan.helper.mandibhaw.R;
import kisan.helper.mandibhaw.Sell.OpenRelatedActivity;

public class RelatedItemActionListener implements PostAdapter.OnPostActionListener {
    public final OpenRelatedActivity activity;

    public RelatedItemActionListener(OpenRelatedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPostAction(int position, FeedItem item, View view) {
        switch (view.getId()) {
            case R.id.call_btn:
                // Calling needs API level 23 (M) or later; older devices get a toast instead, and
                // both paths still go on to open the profile.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    FeedUtils.makeCall(activity, OpenRelatedActivity.currentPost.number);
                } else {
                    Toast.makeText(activity.getApplicationContext(), "This version not support", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.more_btn:
                activity.showMoreMenu(view);
                return;
            case R.id.share_btn:
                FeedUtils.openShareSheet(OpenRelatedActivity.currentPost, activity.getSupportFragmentManager());
                return;
            case R.id.user_lay:
                break;
            // Any other view id is ignored.
            default:
                return;
        }
        // reached after the call button and the user layout
        activity.openProfile(view);
    }
}
