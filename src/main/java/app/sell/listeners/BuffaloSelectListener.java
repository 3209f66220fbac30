/*
 * Click handler for the buffalo choice: the clicked view is ignored, and the stored activity
 * supplies the buffalo string and is passed with the key "buffalo" to startAnimalSell.
 */
package app.sell.listeners;

import android.view.View;

import kisan.helper.mandibhaw.R;
import kisan.helper.mandibhaw.Sell.AnimalSellActivity;

public class BuffaloSelectListener implements View.OnClickListener {

    public final AnimalSellActivity activity;

    public BuffaloSelectListener(AnimalSellActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AnimalSellActivity.startAnimalSell(activity, activity.getString(R.string.buffalo), "buffalo");
    }
}
