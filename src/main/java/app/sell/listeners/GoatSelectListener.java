/*
 * Click handler for the goat choice: each click passes the stored activity, its goat string and
 * the key "goat" to AnimalSellActivity.startAnimalSell.
 */
package app.sell.listeners;

import android.view.View;

import kisan.helper.mandibhaw.R;
import kisan.helper.mandibhaw.Sell.AnimalSellActivity;

public class GoatSelectListener implements View.OnClickListener {

    public final AnimalSellActivity activity;

    public GoatSelectListener(AnimalSellActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AnimalSellActivity.startAnimalSell(activity, activity.getString(R.string.goat), "goat");
    }
}
