/*
 * Spinner listener that copies the chosen machine type into MachineSellActivity.selectedMachine as
 * text.
 */
package app.sell.listeners;

import android.view.View;
import android.widget.AdapterView;

import kisan.helper.mandibhaw.Sell.MachineSellActivity;

public class MachineTypeSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final MachineSellActivity activity;

    public MachineTypeSpinnerListener(MachineSellActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 counts as the prompt entry, so choosing it resets selectedMachine to an empty
        // string instead of storing its text.
        if (position!=0) {
            // Appending "" stores the item's toString() text, so a null item would be saved as
            // "null".
            activity.selectedMachine = parent.getItemAtPosition(position) + "";
        } else {
            activity.selectedMachine = "";
        }
    }

    /**
     * selectedMachine is left untouched when the selection disappears.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
