/*
 * Click handler for the cow choice: each click passes the stored activity, its cow string and the
 * key "cow" to AnimalSellActivity.startAnimalSell.
 */
package app.sell.listeners;

import android.view.View;

import kisan.helper.mandibhaw.R;
import kisan.helper.mandibhaw.Sell.AnimalSellActivity;

public class CowSelectListener implements View.OnClickListener {

    public final AnimalSellActivity activity;

    public CowSelectListener(AnimalSellActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AnimalSellActivity.startAnimalSell(activity, activity.getString(R.string.cow), "cow");
    }
}
