package app.feed3;

import android.view.View;

import app.adapter.AgroBusinessAdapter;

import app.feed.FeedUtils;
import app.feed.StringCallback;

import app.model2.SchemeItem;

import java.util.ArrayList;
import java.util.List;

import kisan.helper.mandibhaw.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the business response into SchemeItems and appends them to fragment.businessItems.
 */
public class BusinessResponseHandler implements StringCallback {

	public final AgroInfoFragment fragment;
    
    public BusinessResponseHandler(AgroInfoFragment fragment) {
    	this.fragment = fragment;
	}

	@Override
	public void onResponse(String result) {
		// The user has left the screen before the reply came.
		if (fragment.getActivity() == null) return;
		// Hidden before parsing, so the layout is shown whether or not the response is usable; one
		// that does not parse shows an error toast.
		fragment.shimmerProgress.setVisibility(View.GONE);
		fragment.mainLayout.setVisibility(View.VISIBLE);
		
		try
        {
            JSONObject object = new JSONObject(result);
            String responseCode = object.optString("code");
            List<SchemeItem> newItems = new ArrayList<SchemeItem>();
            // A code sent as number or string 200 both pass, because optString returns "200". Any
            // other value leaves the list untouched.
            if (responseCode.equals("200"))
            {
                // A missing or non-array msg throws, so the catch prints it and nothing is added.
                JSONArray msg = object.getJSONArray("msg");
                for (int i = 0; i < msg.length(); i++)
                {
                    JSONObject obj = msg.optJSONObject(i);
                    SchemeItem business = new SchemeItem();

                    business.title = obj.optString("name");
                    business.description = obj.optString("description");
                    // Absent fields are stored as "".
                    business.imageUrl = obj.optString("image");
                    business.content = obj.optString("content");
                    newItems.add(business);
                }
                
                fragment.businessItems.addAll(newItems);
                // Each response replaces the adapter with one over everything collected so far.
                fragment.businessList.setAdapter(new AgroBusinessAdapter(fragment.businessItems,fragment.context,fragment.getParentFragmentManager()));
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            FeedUtils.showToast(fragment.context, fragment.context.getString(R.string.error));
        }
		
	}

}
