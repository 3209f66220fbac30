/*
 * Parses a JSON rates response into CropRate items and shows them in the rates screen's list. The
 * loading shimmer is hidden first, whatever the outcome. On code "200" the "msg" array is mapped
 * field by field into items, which are appended to the activity's shared rates list, and a new
 * RatesAdapter is bound to the recycler over that list.
 */
package app.rates;

import android.view.View;

import app.feed.StringCallback;
import app.rates.adapter.RatesAdapter;
import app.rates.model.CropRate;

import java.util.ArrayList;
import java.util.List;

import kisan.helper.mandibhaw.MarketRate.ShowRatesActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RatesResponseHandler implements StringCallback {

    public final ShowRatesActivity activity;

    public RatesResponseHandler(ShowRatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {

        activity.shimmerProgress.setVisibility(View.GONE);

        try {
            JSONObject object = new JSONObject(response);
            String code = object.optString("code");
            List<CropRate> rates = new ArrayList<>();

            // check the code
            if (code.equals("200")) {
                // A missing or non-array "msg" throws JSONException, which is caught below, so
                // nothing is added and the adapter stays as it was.
                JSONArray array = object.getJSONArray("msg");

                for (int i = 0; i < array.length(); i++) {
                    JSONObject entry = array.optJSONObject(i);

                    CropRate rate = new CropRate();
                    rate.title = entry.optString("title");
                    rate.image = entry.optString("image");
                    rate.cropId = entry.optString("crop_id");
                    rate.minimum = entry.optString("minimum");
                    rate.maximum = entry.optString("maximum");
                    rate.date = entry.optString("date_added");

                    rates.add(rate);
                }

                // Rows are appended, not replaced, so a second response adds to earlier ones, and
                // the empty check below looks at the whole list.
                activity.rates.addAll(rates);

                if (activity.rates.isEmpty()) {
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.emptyLayout.setVisibility(View.GONE);
                }

                activity.adapter = new RatesAdapter(activity.context, activity.rates, activity.getSupportFragmentManager());
                activity.ratesRecycler.setAdapter(activity.adapter);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
