/*
 * Shows markets near the saved location as a paged, searchable list. When a latitude is saved, it
 * loads page one and wires the search bar. Otherwise it shows a location prompt, whose button asks
 * for permission and starts a tracker that saves coordinates and address for the next tap. Every
 * page request goes through loadMarkets, whose answer appends items to the shared markets list and
 * hands off to AdapterSetupTask on the UI thread. The scroll listener and both search listeners
 * share page, query, searching and the request counters, so a new search or reset empties the list
 * and older answers are dropped.
 */
package app.feed3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.AppPrefs;
import app.feed.BooleanCallback;
import app.feed.CoordinateListener;
import app.feed.FeedUtils;
import app.feed.LocationTracker;
import app.feed.StringCallback;
import app.rates.adapter.MarketAdapter;
import app.rates.model.MarketItem;

import app.feed.AppUtils;

import java.util.ArrayList;
import java.util.List;

import kisan.helper.mandibhaw.R;
import kisan.helper.mandibhaw.WebActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketFragment extends Fragment {

    /**
     * Page number sent with each request; the scroll listener raises it before asking for more,
     * and the search listeners set it back to 1.
     */
    public int page = 1;
    /**
     * True while a search query is active; it decides whether the search button starts a search or
     * resets to the unfiltered list.
     */
    public boolean searching = false;
    /**
     * Counts the markets requests and the answers used: only the latest request's answer fills the
     * list, and the next page is asked for only once it has come.
     */
    public int requests, answered;
    /**
     * Same list object the adapter is built over, so clearing or appending here changes what is
     * shown once the adapter is notified; pages pile up until a search or reset clears it.
     */
    public List<MarketItem> markets = new ArrayList<>();
    /**
     * Search text sent with every page request, including pages fetched by scrolling, so later
     * pages are filtered like the first.
     */
    public String query = "";

    public Activity activity;
    public TextView villageName;
    public LinearLayout shimmerProgress,emptyLayout;
    public RecyclerView marketList;
    public EditText searchEditText;
    public ImageView feedbackButton;
    /**
     * Asks for the next page when the last item is fully visible and no request is waiting for its
     * answer.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Example: with requests at 3 and answered at 2, the third request is still waiting,
            // so further scroll events ask for nothing until it answers.
            if (answered == requests && isListAtEnd(MarketFragment.this, recyclerView)) {
                // Raised before the call because loadMarkets reads this field when it builds the
                // request.
                page++;
                loadMarkets(query);
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

        }
    };
    public ImageView searchButton;
    public LocationTracker locationTracker;
    public MarketAdapter marketAdapter;
    public RelativeLayout mainLayout;
    public RelativeLayout locationLayout;
    public TextView locationButton;

    // True when the last item of the list is completely visible
    public static boolean isListAtEnd(MarketFragment fragment, RecyclerView recyclerView) {
        // The scroll listener is added only after setAdapter in AdapterSetupTask, so the adapter
        // is set when this runs from onScrolled.
        int totalItemCount = recyclerView.getAdapter().getItemCount();
        boolean atEnd = false;

        // An empty list is never at its end, so no next page is requested while nothing is shown.
        if (totalItemCount != 0) {
            // Needs a LinearLayoutManager; any other layout manager makes this cast throw
            // ClassCastException.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // No completely visible child gives -1, and -1 never counts as the end.
            int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
            // Example: with 20 items the end is reached only when position 19 is fully visible;
            // position 18 is not enough.
            if (lastVisibleItemPosition != -1 && lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1) {
                atEnd = true;
            }
        }

        return atEnd;
    }

    /**
     * Used by the permission callback, which retries whatever the permission result was.
     */
    public static void retryLocation(MarketFragment fragment) {
        fragment.startLocationTracking();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_market, container, false);
        activity = getActivity();

        villageName = v.findViewById(R.id.village_name);
        searchEditText = v.findViewById(R.id.search_et);
        searchButton = v.findViewById(R.id.search_btn);
        marketList = v.findViewById(R.id.recycler_markets);
        shimmerProgress = v.findViewById(R.id.shimmer_progress);
        emptyLayout = v.findViewById(R.id.empty_lay);
        mainLayout = v.findViewById(R.id.main_layout);
        locationLayout = v.findViewById(R.id.location_lay);
        locationButton = v.findViewById(R.id.location_btn);

        feedbackButton = v.findViewById(R.id.feedback_btn);

        feedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "https://app.example/feedback.php";
                // Opens the feedback page inside WebActivity, which gets the page's URL under the
                // "url" extra.
                Intent webpage = new Intent(activity, WebActivity.class).putExtra("url", url);
                startActivity(webpage, null);
            }
        });

        // A saved latitude means a location is known: show the list, load the first page and wire
        // the search bar; otherwise show only the location prompt.
        if (!AppPrefs.getPref(AppPrefs.KEY_LATITUDE, activity).equals("")) {
            locationLayout.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);
            loadMarkets(query);
            setupSearchBar();
        } else {
            locationLayout.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.GONE);
        }

        locationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the saved latitude again at tap time, so coordinates saved by the tracker
                // since the screen opened let the list load now.
                if (!AppPrefs.getPref(AppPrefs.KEY_LATITUDE, getContext()).equals("")) {
                    locationLayout.setVisibility(View.GONE);
                    mainLayout.setVisibility(View.VISIBLE);
                    loadMarkets(query);
                    setupSearchBar();
                } else {
                    // Without a location the tap asks for permissions, and the callback starts
                    // tracking whatever status it gets; the screen stays on the prompt until the
                    // next tap.
                    FeedUtils.requestLocationPermission(activity, FeedUtils.locationPermissions, new BooleanCallback() {
                        @Override
                        public void onResult(boolean status) {
                            retryLocation(MarketFragment.this);
                        }
                    });
                }
            }
        });
        return v;
    }

    public final void setupSearchBar() {
        // The label is the address looked up from the saved coordinates, followed by fixed Hindi
        // text.
        villageName.setText(FeedUtils.getAddress(
                activity, true,
                AppPrefs.getPref(AppPrefs.KEY_LATITUDE, activity),
                AppPrefs.getPref(AppPrefs.KEY_LONGITUDE, activity)) +
                " की नज़दीक मंडिया");
        // Both listeners share this fragment's fields and call
        // marketAdapter.notifyDataSetChanged(), so they rely on the adapter that the first answer
        // creates.
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchButton.setOnClickListener(new SearchToggleListener(this));
    }

    public final void startLocationTracking() {
        // The tracker only saves latitude, longitude and the looked-up address to preferences; it
        // does not switch the screen or load markets.
        locationTracker = new LocationTracker(activity, new CoordinateListener() {
            @Override
            public void onCoordinates(double latitude, double longitude) {
                AppPrefs.putString(activity, AppPrefs.KEY_LATITUDE, String.valueOf(latitude));
                AppPrefs.putString(activity, AppPrefs.KEY_LONGITUDE, String.valueOf(longitude));
                AppPrefs.putString(activity, AppPrefs.KEY_ADDRESS, FeedUtils.getAddress(activity, false, latitude + "", longitude + ""));
            }
        });

        // The tracker starts once enableLocation reports back, whatever status it reports.
        FeedUtils.enableLocation(activity, new BooleanCallback() {
            @Override
            public void onResult(boolean status) {
                locationTracker.start();
            }
        });
    }

    public final void loadMarkets(String query) {
        // A JSONException while filling the parameters is only printed, and the request is still
        // sent with whatever fields were set.
        JSONObject parameters = new JSONObject();
        try {
            parameters.put(AppPrefs.KEY_USER_ID, AppPrefs.getPref(AppPrefs.KEY_USER_ID, activity));
            parameters.put(AppPrefs.KEY_LATITUDE, AppPrefs.getPref(AppPrefs.KEY_LATITUDE, activity));
            parameters.put(AppPrefs.KEY_LONGITUDE, AppPrefs.getPref(AppPrefs.KEY_LONGITUDE, activity));
            parameters.put(AppPrefs.KEY_APP_TYPE, AppPrefs.APP_TYPE);
            parameters.put(AppPrefs.KEY_SEARCH, query);
            // The page field, not an argument, decides which page the server returns.
            parameters.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Numbers this request; the callback compares it with requests so that only the latest one
        // counts.
        final int request = ++requests;
        AppUtils.postJson(activity, AppPrefs.URL_MARKETS, parameters, new StringCallback() {
            @Override
            public void onResponse(String response) {
                // An answer to a search or reset made since is not shown, nor one that comes after
                // the user has left the screen.
                if (request != requests || getActivity() == null) return;
                // Marked as answered before parsing, so an error code or a malformed body still
                // lets scrolling ask for the next page.
                answered = request;
                shimmerProgress.setVisibility(View.GONE);
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    String resultCode = jsonResponse.optString("code");

                    List<MarketItem> fetchedMarkets = new ArrayList<>();

                    // Only code 200 changes the list; any other code leaves the list and the
                    // adapter as they were, with the shimmer already hidden.
                    if (resultCode.equals("200")) {
                        // A missing or non-array msg throws here and is caught below, which leaves
                        // the list unchanged.
                        JSONArray marketArray = jsonResponse.getJSONArray("msg");

                        for (int i = 0; i < marketArray.length(); i++) {
                            JSONObject jsonItem = marketArray.optJSONObject(i);
                            MarketItem marketItem = new MarketItem();

                            marketItem.id = jsonItem.optString("id");
                            marketItem.name = jsonItem.optString("name");
                            marketItem.lat = jsonItem.optString("latitude");
                            marketItem.lon = jsonItem.optString("longitude");
                            marketItem.distance = jsonItem.optString("distance");

                            fetchedMarkets.add(marketItem);
                        }

                        // Appends rather than replaces: page 2 adds to page 1's items, and only
                        // the search listeners clear the list.
                        markets.addAll(fetchedMarkets);
                        //show empty layout
                        if(markets.isEmpty()){
                            emptyLayout.setVisibility(View.VISIBLE);
                        }else{
                            emptyLayout.setVisibility(View.GONE);
                        }

                        // AdapterSetupTask builds the adapter on the first answer and only
                        // notifies it after that.
                        getActivity().runOnUiThread(new AdapterSetupTask(MarketFragment.this));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2 starts tracking; any other result is ignored.
        if (requestCode == 2) startLocationTracking();
    }
}
