/*
 * Shows the crop rates of one market. onCreate reads the market id, name and coordinates from
 * intent extras, adds a banner ad, wires the three buttons and shows the shimmer view. It then
 * posts the stored user id with the market id as JSON to AppPrefs.RATES_URL. The response goes to
 * a RatesResponseHandler given this activity; this class itself never fills rates, adapter or the
 * recycler. Both the back button and a back press ask AdManager for the same "RatesActivity"
 * interstitial.
 */
package kisan.helper.mandibhaw.MarketRate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.AppUtils;

import app.feed.AdManager;
import app.feed.AppPrefs;
import app.rates.RatesResponseHandler;
import app.rates.adapter.RatesAdapter;
import app.rates.model.CropRate;

import java.util.ArrayList;
import java.util.List;

import kisan.helper.mandibhaw.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowRatesActivity extends AppCompatActivity {

    public Context context;
    public TextView titleView;
    public AdManager adManager;
    public LinearLayout bannerContainer;

    /**
     * Starts empty and is never added to or read in this class.
     */
    public List<CropRate> rates = new ArrayList<>();
    public RecyclerView ratesRecycler;
    public LinearLayout shimmerProgress, emptyLayout;

    public RatesAdapter adapter;

    public String marketId;
    public String latitude;
    public String longitude;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Requested after super.onBackPressed, which has already begun finishing the screen.
        adManager.showInterstitial("RatesActivity");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_rates);

        context = this;

        adManager = new AdManager(this);
        bannerContainer = findViewById(R.id.banner_container);
        // The banner view is created and placed at once, whatever the AD_MODE.
        bannerContainer.addView(adManager.createBannerAd());
        // The interstitial is preloaded only when AD_MODE is not 2. The back button and back press
        // still call showInterstitial in every mode.
        if(AppPrefs.AD_MODE !=2){
            adManager.loadInterstitial(false);
        }

        // Missing extras come back as null. A null marketId is dropped from the JSON by
        // parameters.put below rather than sent.
        marketId = getIntent().getStringExtra("id");
        latitude = getIntent().getStringExtra("lat");
        longitude = getIntent().getStringExtra("lon");

        titleView = findViewById(R.id.title_tv);
        titleView.setText(getIntent().getStringExtra("name"));

        ratesRecycler = findViewById(R.id.recycler_markets);
        shimmerProgress = findViewById(R.id.shimmer_progress);
        emptyLayout = findViewById(R.id.empty_lay);

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adManager.showInterstitial("RatesActivity");
                finish();
            }
        });
        findViewById(R.id.whatsapp_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.maps_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For lat 26.9, lon 75.8 and name "X", the query becomes "loc:26.9,75.8 (X)". The
                // name is read again from the intent, not from titleView.
                String map = "http://maps.google.com/maps?q=loc:" + latitude + "," + longitude + " (" + getIntent().getStringExtra("name") + ")";
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(map));
                // ACTION_VIEW lets the system pick an app that handles the maps address.
                startActivity(intent);
            }
        });

        // Shown before the request. Nothing in this class hides it again.
        shimmerProgress.setVisibility(View.VISIBLE);
        JSONObject parameters = new JSONObject();
        // A JSONException here is only printed. The request is still sent with whatever keys were
        // added.
        try {
            parameters.put(AppPrefs.KEY_USER_ID, AppPrefs.getPref(AppPrefs.KEY_USER_ID, context));
            parameters.put("market_id", marketId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is the two-key object above, and the handler receives the activity itself, not
        // a view.
        AppUtils.postJson(context, AppPrefs.RATES_URL, parameters, new RatesResponseHandler(this));

    }

}
