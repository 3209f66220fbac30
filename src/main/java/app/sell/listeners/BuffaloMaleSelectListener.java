/*
 * Click handler for the male buffalo choice: any click calls AnimalSellActivity.startAnimalSell
 * with the stored activity, its buffalo_m string and the key "buffalo_m".
 */
package app.sell.listeners;

import android.view.View;

import kisan.helper.mandibhaw.R;
import kisan.helper.mandibhaw.Sell.AnimalSellActivity;

public class BuffaloMaleSelectListener implements View.OnClickListener {

    public final AnimalSellActivity activity;

    public BuffaloMaleSelectListener(AnimalSellActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AnimalSellActivity.startAnimalSell(activity, activity.getString(R.string.buffalo_m), "buffalo_m");
    }
}
