/*
 * Click handler for the male goat choice: each click passes the stored activity, its goat_m string
 * and the key "goat_m" to AnimalSellActivity.startAnimalSell.
 */
package app.sell.listeners;

import android.view.View;

import kisan.helper.mandibhaw.R;
import kisan.helper.mandibhaw.Sell.AnimalSellActivity;

public class GoatMaleSelectListener implements View.OnClickListener {

    public final AnimalSellActivity activity;

    public GoatMaleSelectListener(AnimalSellActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AnimalSellActivity.startAnimalSell(activity, activity.getString(R.string.goat_m), "goat_m");
    }
}
