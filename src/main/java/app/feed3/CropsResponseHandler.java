/*
 * Turns the crops reply into CropItems for AgroInfoFragment. It first reveals the main layout,
 * then parses the JSON. Only when code is "200" does it copy id, title and image from each msg
 * entry, append the items to fragment.cropItems and set a fresh CropAdapter on cropsList. A
 * JSONException is printed and leaves the list and adapter as they were.
 */
package app.feed3;

import android.view.View;

import app.adapter.CropAdapter;

import app.feed.StringCallback;

import app.model2.CropItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the crops response into CropItems and appends them to fragment.cropItems.
 */
public class CropsResponseHandler implements StringCallback {
	
	public final AgroInfoFragment fragment;
    
    public CropsResponseHandler(AgroInfoFragment fragment) {
    	this.fragment = fragment;
	}

	@Override
	public void onResponse(String result) {
		// The user has left the screen before the reply came.
		if (fragment.getActivity() == null) return;
		// This happens before the code check, so even a failed or non-200 reply ends the shimmer.
		fragment.shimmerProgress.setVisibility(View.GONE);
		fragment.mainLayout.setVisibility(View.VISIBLE);
		
		try
        {
            JSONObject object = new JSONObject(result);
            String responseCode = object.optString("code");
            List<CropItem> newItems = new ArrayList<CropItem>();
            // Any other code, including a missing one (optString gives ""), skips the list update.
            if (responseCode.equals("200"))
            {
                // A missing or non-array msg throws here, so cropItems stays as it was.
                JSONArray msg = object.getJSONArray("msg");
                for (int i = 0; i < msg.length(); i++)
                {
                    JSONObject obj = msg.optJSONObject(i);
                    CropItem crop = new CropItem();

                    crop.id = obj.optString("id");
                    crop.title = obj.optString("title");
                    crop.imageUrl = obj.optString("image");
                    newItems.add(crop);
                }
                
                fragment.cropItems.addAll(newItems);
                // A new adapter is built over the whole accumulated list on each successful reply.
                fragment.cropsList.setAdapter(new CropAdapter(fragment.cropItems,fragment.context,fragment.getParentFragmentManager()));
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
		
	}

}
