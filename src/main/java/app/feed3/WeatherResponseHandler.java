/*
 * Turns the weather reply into WeatherItems for AgroInfoFragment. It logs the raw reply, and only
 * on code "200" does it copy eight string fields from each msg entry. It then appends the items to
 * fragment.weatherItems and sets a fresh WeatherAdapter on weatherList. Unlike the other three
 * handlers, it leaves shimmerProgress and mainLayout alone.
 */
package app.feed3;

import android.util.Log;

import app.adapter.WeatherAdapter;

import app.feed.StringCallback;

import app.model2.WeatherItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherResponseHandler implements StringCallback {
    
	public final AgroInfoFragment fragment;
    
    public WeatherResponseHandler(AgroInfoFragment fragment) {
    	this.fragment = fragment;
	}

	@Override
	public void onResponse(String result) {
		// The user has left the screen before the reply came.
		if (fragment.getActivity() == null) return;
		// Logs the full raw reply before the code check, so failed replies are logged too.
		Log.d("get_array", result);
        
        try
        {
            JSONObject object = new JSONObject(result);
            String responseCode = object.optString("code");
            List<WeatherItem> newItems = new ArrayList<WeatherItem>();
            if (responseCode.equals("200"))
            {
                // A missing or non-array msg throws here and is only printed.
                JSONArray msg = object.getJSONArray("msg");
                for (int i = 0; i < msg.length(); i++)
                {
                    JSONObject obj = msg.optJSONObject(i);
                    WeatherItem weatherItem = new WeatherItem();

                    // Every value is kept as the string the server sent, with no number
                    // conversion, and a missing key gives "". The server keys desc, w_speed and
                    // w_deg map to description, windSpeed and windDeg.
                    weatherItem.feelsLike =(obj.optString("feels_like"));
                    weatherItem.pressure =(obj.optString("pressure"));
                    weatherItem.humidity = obj.optString("humidity");
                    weatherItem.description =(obj.optString("desc"));
                    weatherItem.icon =(obj.optString("icon"));
                    weatherItem.windSpeed =(obj.optString("w_speed"));
                    weatherItem.windDeg =(obj.optString("w_deg"));
                    weatherItem.date =(obj.optString("date"));
                    newItems.add(weatherItem);
                }
                
                fragment.weatherItems.addAll(newItems);
                // The adapter is rebuilt over the whole accumulated weather list.
                fragment.weatherList.setAdapter(new WeatherAdapter(fragment.weatherItems,fragment.context,fragment.getParentFragmentManager()));
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
		
	}

}
