/*
 * Click handler that shows the not_available string as a toast through FeedUtils.showToast, using
 * the stored activity's application context, whatever view was clicked.
 */
package app.sell.listeners;

import android.view.View;

import app.feed.FeedUtils;
import kisan.helper.mandibhaw.R;
import kisan.helper.mandibhaw.Sell.AnimalSellActivity;

public class NotAvailableClickListener implements View.OnClickListener {

    public final AnimalSellActivity activity;

    public NotAvailableClickListener(AnimalSellActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FeedUtils.showToast(activity.getApplicationContext(), activity.getString(R.string.not_available));
    }
}
