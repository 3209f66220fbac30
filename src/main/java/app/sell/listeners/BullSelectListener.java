/*
 * Click handler for the bull choice; it ignores the clicked view and uses the stored activity both
 * for the string lookup and as the first argument of the static startAnimalSell call.
 */
package app.sell.listeners;

import android.view.View;

import kisan.helper.mandibhaw.R;
import kisan.helper.mandibhaw.Sell.AnimalSellActivity;

public class BullSelectListener implements View.OnClickListener {
    public final AnimalSellActivity activity;

    public BullSelectListener(AnimalSellActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Passes the localized bull label with the fixed key "bull".
        AnimalSellActivity.startAnimalSell(activity, activity.getString(R.string.bull), "bull");
    }
}
