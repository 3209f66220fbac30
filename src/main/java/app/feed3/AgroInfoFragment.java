/*
 * Builds the agro info screen. It finds every view first, wires three buttons that open full-list
 * activities, shows an address when a latitude is stored, and posts four JSON requests: weather,
 * crops, business and schemes. Each request gets its own handler, and each handler keeps this
 * fragment. On a reply the handler writes straight into the fragment's public lists and
 * RecyclerViews, so the findViewById calls must run before the requests are posted.
 */
package app.feed3;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.AppPrefs;
import app.feed.FeedUtils;

import app.model2.AgroSchemeItem;
import app.model2.CropItem;
import app.model2.SchemeItem;
import app.model2.WeatherItem;

import app.feed.AppUtils;

import java.util.ArrayList;
import java.util.List;

import kisan.helper.mandibhaw.AllBussinessSchemeActivity;
import kisan.helper.mandibhaw.AllCropsActivity;
import kisan.helper.mandibhaw.R;

import org.json.JSONException;
import org.json.JSONObject;

public class AgroInfoFragment extends Fragment {
	
	/**
	 * Set in onCreateView and read later by the click listeners and by all four response handlers.
	 */
	public Context context;
	public RecyclerView weatherList;
	public RecyclerView cropsList;
	public RecyclerView businessList;
	public RecyclerView schemesList;
	/**
	 * Handlers append to these lists with addAll and never clear them. If this fragment instance
	 * builds its view again, new items land after the old ones.
	 */
	public List<WeatherItem> weatherItems = new ArrayList<>();
	public List<CropItem> cropItems = new ArrayList<>();
	public List<SchemeItem> businessItems = new ArrayList<>();
	public List<AgroSchemeItem> schemeItems = new ArrayList<>();
	public TextView locationText;
	public TextView openCropsButton;
	public TextView allBusinessButton;
	public TextView allSchemesButton;
	/**
	 * The crops, business and schemes handlers hide this and show mainLayout, whichever replies
	 * first. The weather handler does not touch either view.
	 */
	public LinearLayout shimmerProgress;
	public LinearLayout mainLayout;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_agro_info, container, false);
		context = getContext();

		shimmerProgress = layout.findViewById(R.id.shimmer_progress);
		mainLayout = layout.findViewById(R.id.main_lay);
		weatherList = layout.findViewById(R.id.rv_weather);
		cropsList = layout.findViewById(R.id.rv_crops);
		businessList = layout.findViewById(R.id.rv_bussiness);
		schemesList = layout.findViewById(R.id.rv_schemes);
		locationText = layout.findViewById(R.id.location_tv);
		openCropsButton = layout.findViewById(R.id.open_all_crops);
		openCropsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent cropIntent = new Intent(context, AllCropsActivity.class);
				// The null second argument means no launch options bundle is passed.
				startActivity(cropIntent, null);
			}
		});
		allBusinessButton = layout.findViewById(R.id.all_bussiness_btn);
		allBusinessButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent bussIntent = new Intent(context, AllBussinessSchemeActivity.class);
				// The schemes button opens the same activity; only the title and url extras differ
				// between the two buttons.
				bussIntent.putExtra("title", getString(R.string.agro_bussiness));
				// This is the same URL that is posted below to fill the business preview list.
				bussIntent.putExtra("url", AppPrefs.BUSINESS_URL);
				startActivity(bussIntent, null);
			}
		});
		allSchemesButton = layout.findViewById(R.id.all_scheme_btn);
		allSchemesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent schemesIntent = new Intent(context, AllBussinessSchemeActivity.class);
				schemesIntent.putExtra("title", getString(R.string.agro_schemes));
				schemesIntent.putExtra("url", AppPrefs.schemesUrl);
				startActivity(schemesIntent, null);
			}
		});
		
		// set location
		if(!AppPrefs.getPref(AppPrefs.KEY_LATITUDE, getContext()).equals("")) {
			// Runs only when a latitude has been saved; otherwise the text keeps its layout value.
			// Only the latitude is checked, and both stored strings go to getAddress as they are.
			locationText.setText(FeedUtils.getAddress(context, true, AppPrefs.getPref(AppPrefs.KEY_LATITUDE, context), AppPrefs.getPref(AppPrefs.KEY_LONGITUDE, context)));
		}
		
		// get weather data
		JSONObject weatherParams = new JSONObject();
		// put throws only for a null key here. The catch just prints, and the request is still
		// sent with the fields added before the failure.
		try {
			weatherParams.put(AppPrefs.KEY_USER_ID, AppPrefs.getPref(AppPrefs.KEY_USER_ID, context));
			weatherParams.put(AppPrefs.KEY_LATITUDE, AppPrefs.getPref(AppPrefs.KEY_LATITUDE, context));
			weatherParams.put(AppPrefs.KEY_LONGITUDE, AppPrefs.getPref(AppPrefs.KEY_LONGITUDE, context));
			// Of the four requests, only the weather request carries the source pair.
			weatherParams.put(AppPrefs.sourceKey, AppPrefs.sourceValue);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AppUtils.postJson(context, AppPrefs.weatherUrl, weatherParams, new WeatherResponseHandler(this));
		
		// get crops data
		JSONObject cropsParams = new JSONObject();
		try {
			cropsParams.put(AppPrefs.KEY_USER_ID, AppPrefs.getPref(AppPrefs.KEY_USER_ID, context));
			// Crops sends type "all", while the business and schemes requests below send "3" and
			// "2" to their own URLs.
			cropsParams.put(AppPrefs.KEY_TYPE, "all");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AppUtils.postJson(context, AppPrefs.GET_CROPS, cropsParams, new CropsResponseHandler(this));
		
		// get business data
		JSONObject businessParams = new JSONObject();
		try {
			businessParams.put(AppPrefs.KEY_USER_ID, AppPrefs.getPref(AppPrefs.KEY_USER_ID, context));
			businessParams.put(AppPrefs.KEY_TYPE, "3");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AppUtils.postJson(context, AppPrefs.BUSINESS_URL, businessParams, new BusinessResponseHandler(this));
		
		// get schemes data
		JSONObject schemesParams = new JSONObject();
		try {
			schemesParams.put(AppPrefs.KEY_USER_ID, AppPrefs.getPref(AppPrefs.KEY_USER_ID, context));
			schemesParams.put(AppPrefs.KEY_TYPE, "2");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AppUtils.postJson(context, AppPrefs.schemesUrl, schemesParams, new SchemesResponseHandler(this));
		
		// Returned before any reply arrives; the lists fill later as each handler runs.
		return layout;
	}
	
	

}
