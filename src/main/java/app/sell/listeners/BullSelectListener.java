package app.sell.listeners;

import android.view.View;

import kisan.helper.mandibhaw.R;
import kisan.helper.mandibhaw.Sell.AnimalSellActivity;

public class BullSelectListener implements View.OnClickListener {
    public final AnimalSellActivity animalSellActivity;

    public BullSelectListener(AnimalSellActivity activity) {
        this.animalSellActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // Passes the localized bull label with the fixed key "bull"; the field here is
        // animalSellActivity, not activity.
        AnimalSellActivity.startAnimalSell(animalSellActivity, animalSellActivity.getString(R.string.bull), "bull");
    }
}
