/*
 * Turns the schemes reply into AgroSchemeItems for AgroInfoFragment. It reveals the main layout,
 * and only on code "200" does it map each msg entry's name, image and content onto a new item. It
 * then appends the items to fragment.schemeItems and sets a fresh AgroSchemeAdapter on
 * schemesList. Parse errors are printed and change nothing.
 */
package app.feed3;

import android.view.View;

import app.adapter.AgroSchemeAdapter;

import app.feed.StringCallback;

import app.model2.AgroSchemeItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the schemes response into AgroSchemeItems and appends them to fragment.schemeItems.
 */
public class SchemesResponseHandler implements StringCallback {

	/**
	 * The fragment whose public views and lists this handler writes into.
	 */
	public final AgroInfoFragment fragment;
    
    public SchemesResponseHandler(AgroInfoFragment fragment) {
    	this.fragment = fragment;
	}

	@Override
	public void onResponse(String result) {
		// The user has left the screen before the reply came.
		if (fragment.getActivity() == null) return;
		// Done before parsing, so the layout is shown even when the reply is not usable.
		fragment.shimmerProgress.setVisibility(View.GONE);
		fragment.mainLayout.setVisibility(View.VISIBLE);
		
		try
        {
            JSONObject object = new JSONObject(result);
            String responseCode = object.optString("code");
            List<AgroSchemeItem> newItems = new ArrayList<AgroSchemeItem>();
            if (responseCode.equals("200"))
            {
                // If msg is missing or not an array, this throws, and schemeItems keeps its
                // earlier contents.
                JSONArray msg = object.getJSONArray("msg");
                for (int i = 0; i < msg.length(); i++)
                {
                    JSONObject obj = msg.optJSONObject(i);
                    AgroSchemeItem scheme = new AgroSchemeItem();

                    // The server's "name" field becomes the item title.
                    scheme.title = obj.optString("name");
                    // Missing fields become "".
                    scheme.imageUrl = obj.optString("image");
                    scheme.content = obj.optString("content");
                    newItems.add(scheme);
                }
                
                fragment.schemeItems.addAll(newItems);
                // The adapter is rebuilt over all accumulated scheme items, not only the new ones.
                fragment.schemesList.setAdapter(new AgroSchemeAdapter(fragment.schemeItems,fragment.context,fragment.getParentFragmentManager()));
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
		
	}

}
