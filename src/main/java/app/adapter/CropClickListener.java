/*
 * Built anew on each bind by CropAdapter, it starts CropInfoActivity from the adapter's context,
 * carrying the bound crop's fields.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import app.model2.CropItem;

import kisan.helper.mandibhaw.CropInfoActivity;

/**
 * Opens crop details with the crop's id, title and image (link) as extras.
 */
public class CropClickListener implements View.OnClickListener {
    /**
     * Fixed at bind time, so a recycled tile gets a new listener instead of changing this one.
     */
    public final CropItem item;
    public final CropAdapter adapter;

    public CropClickListener(CropAdapter adapter, CropItem model) {
        this.adapter = adapter;
        this.item = model;
    }

    @Override
    public void onClick(View v) {
        Intent intent =
                new Intent(adapter.context, CropInfoActivity.class);
        intent.putExtra("id", item.id);
        intent.putExtra("title", item.title);
        // The image extra holds imageUrl, the same link the tile loaded.
        intent.putExtra("image", item.imageUrl);
        adapter.context.startActivity(intent);
    }
}
