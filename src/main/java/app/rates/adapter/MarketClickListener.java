/*
 * Opens the rates screen for a clicked market with a scale-up transition from the clicked view. It
 * passes the market's id, lat and lon, plus the name as it is currently shown in the row.
 */
package app.rates.adapter;

import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

import app.rates.model.MarketItem;

import kisan.helper.mandibhaw.MarketRate.ShowRatesActivity;

public class MarketClickListener implements View.OnClickListener {
    public final MarketItem market;
    public final MarketAdapter.MarketViewHolder holder;
    public final MarketAdapter adapter;

    public MarketClickListener(MarketAdapter adapter, MarketItem item, MarketAdapter.MarketViewHolder holder) {
        this.adapter = adapter;
        this.market = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The name comes from the displayed text rather than a model field, so the extra carries
        // the geocoded locality plus the market suffix.
        String name = holder.nameView.getText().toString().trim();
        Intent intent = new Intent(adapter.context, ShowRatesActivity.class);
        intent.putExtra("id", market.id);
        intent.putExtra("name", name);
        intent.putExtra("lat", market.lat);
        intent.putExtra("lon", market.lon);
        adapter.context.startActivity(intent, ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 560, 1080, 1100).toBundle());
    }
}
