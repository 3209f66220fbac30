/*
 * Spinner listener that copies the chosen age entry's text into the public age field of the
 * AnimalSellActivity it was built with.
 */
package app.sell.listeners;

import android.view.View;
import android.widget.AdapterView;

import kisan.helper.mandibhaw.Sell.AnimalSellActivity;

public class AnimalAgeSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final AnimalSellActivity activity;

    public AnimalAgeSpinnerListener(AnimalSellActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 counts as the prompt entry and resets age to an empty string; any other entry
        // is stored as text.
        if (position!=0) {
            // Joining with an empty string stores the item's toString() text, so a null item would
            // be stored as the text "null".
            activity.age = parent.getItemAtPosition(position) + "";
        } else {
            activity.age = "";
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
