/*
 * Parses a JSON reply into crop info items and shows them, or else shows the empty layout. The
 * shimmer placeholder is hidden first in every case. On code "200", each entry of the "msg" array
 * becomes a CropInfoItem with its title and content. The batch is then appended to the activity's
 * shared items list, and a new adapter over that list is set on the recycler view.
 */
package app.ui;

import android.view.View;

import app.adapter.CropInfoAdapter;
import app.feed.StringCallback;
import app.model2.CropInfoItem;

import java.util.ArrayList;

import kisan.helper.mandibhaw.CropInfoActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CropInfoResponseHandler implements StringCallback {

    private final CropInfoActivity activity;

    public CropInfoResponseHandler(CropInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {

        activity.shimmerProgress.setVisibility(View.GONE);

        try {

            JSONObject json = new JSONObject(response);
            String code = json.optString("code");
            ArrayList<CropInfoItem> list = new ArrayList<>();

            if (code.equals("200")) {

                JSONArray itemArray = json.getJSONArray("msg");

                for (int i = 0; i < itemArray.length(); i++) {

                    CropInfoItem item = new CropInfoItem();
                    JSONObject entry = itemArray.optJSONObject(i);

                    item.title = entry.optString("title");
                    item.content = entry.optString("content");

                    list.add(item);

                }

                // Items are appended to the existing list rather than replacing it, so items from
                // earlier replies stay in the adapter.
                activity.items.addAll(list);

                CropInfoAdapter adapter = new CropInfoAdapter(
                        activity.items,
                        activity.context,
                        activity.getSupportFragmentManager()
                );

                activity.recyclerView.setAdapter(adapter);

            } else {
                activity.emptyLayout.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            activity.emptyLayout.setVisibility(View.VISIBLE);
        }

        // Covers a "200" reply whose "msg" array was empty, which neither branch above flags, so
        // the user still sees the empty layout.
        if (activity.items.isEmpty()) {
            activity.emptyLayout.setVisibility(View.VISIBLE);
        }

    }

}
