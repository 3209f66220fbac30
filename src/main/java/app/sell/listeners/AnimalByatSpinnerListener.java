/*
 * Spinner listener that writes the chosen entry's text to the byat field of the AnimalSellActivity
 * given at construction.
 */
package app.sell.listeners;

import android.view.View;
import android.widget.AdapterView;

import kisan.helper.mandibhaw.Sell.AnimalSellActivity;

public class AnimalByatSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final AnimalSellActivity activity;

    public AnimalByatSpinnerListener(AnimalSellActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 counts as the prompt entry and resets byat to an empty string; any other
        // entry is stored as text.
        if (position!=0) {
            // The + "" turns the selected item into its toString() text, so a null item would
            // become the text "null".
            activity.byat = parent.getItemAtPosition(position) + "";
        } else {
            activity.byat = "";
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
