/*
 * Opens the crop detail screen for one CropRate when its info button is clicked. The crop's id,
 * title and image go as extras under the keys "id", "title" and "image", and the screen is started
 * from the adapter's context.
 */
package app.rates.adapter;

import android.content.Intent;
import android.view.View;

import app.rates.model.CropRate;

import kisan.helper.mandibhaw.CropInfoActivity;

public class CropInfoClickListener implements View.OnClickListener {

    public final CropRate rate;
    public final RatesAdapter adapter;

    public CropInfoClickListener(RatesAdapter ratesAdapter, CropRate cropRate) {
        this.adapter = ratesAdapter;
        this.rate = cropRate;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, CropInfoActivity.class);
        intent.putExtra("id", rate.cropId);
        intent.putExtra("title", rate.title);
        intent.putExtra("image", rate.image);
        adapter.context.startActivity(intent);
    }
}
