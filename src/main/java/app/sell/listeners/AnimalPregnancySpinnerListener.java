/*
 * Spinner listener that keeps AnimalSellActivity.pregnancyStatus in step with the chosen entry,
 * stored as text.
 */
package app.sell.listeners;

import android.view.View;
import android.widget.AdapterView;

import kisan.helper.mandibhaw.Sell.AnimalSellActivity;

public class AnimalPregnancySpinnerListener implements AdapterView.OnItemSelectedListener {

    public final AnimalSellActivity activity;

    public AnimalPregnancySpinnerListener(AnimalSellActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Position 0 is treated as the prompt entry, so choosing it clears pregnancyStatus to an
        // empty string instead of storing its text.
        if (position!=0) {
            // Appending "" stores the item's toString() text, so a null item would be saved as
            // "null".
            activity.pregnancyStatus = parent.getItemAtPosition(position) + "";
        } else {
            activity.pregnancyStatus = "";
        }
    }

    /**
     * Leaves pregnancyStatus as it was when the list loses its selection.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
