/*
 * Shows a list of schemes fetched from the URL given in the launching intent, with a search box
 * whose button toggles between search and reset. Every load goes through loadItems, which posts
 * the user id, type and optional search text and appends the parsed results to items, the list the
 * adapter draws. Callers therefore clear items and show the shimmer before each reload. The
 * searching flag records whether a search is active, and the request counter lets only the newest
 * response reach the list.
 */
package kisan.helper.mandibhaw;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SchemeAdapter;
import app.feed.AppPrefs;
import app.feed.FeedUtils;
import app.feed.StringCallback;
import app.model2.SchemeItem;

import app.feed.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllBussinessSchemeActivity extends AppCompatActivity {

    public List<SchemeItem> items = new ArrayList<>();
    public Context context;
    public SchemeAdapter adapter;
    public RecyclerView recyclerView;
    public LinearLayout shimmerProgress;
    public EditText searchEditText;
    public ImageView searchButton;
    public String searchText;
    /**
     * True while a search result is shown. It decides whether the button searches or resets, and
     * the button's icon is swapped to match.
     */
    public boolean searching;
    /** Counts the list requests; only the latest one's answer fills the list. */
    public int requests;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_bussiness_scheme);

        context = this;

        TextView titleView = findViewById(R.id.title_tv);
        titleView.setText(getIntent().getStringExtra("title"));
        shimmerProgress = findViewById(R.id.shimmer_progress);
        searchEditText = findViewById(R.id.search_et);
        searchButton = findViewById(R.id.search_btn);
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new SchemeAdapter(items, context, getSupportFragmentManager());
        recyclerView.setAdapter(adapter);
        loadItems("all", false);

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled, and text that is empty after
                // trimming changes nothing.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchText = v.getText().toString().trim();
                    if (!TextUtils.isEmpty(searchText)) {
                        searching = true;
                        searchButton.setImageDrawable(context.getDrawable(R.drawable.ic_close));
                        // Cleared first because loadItems appends rather than replaces.
                        items.clear();
                        adapter.notifyDataSetChanged();
                        shimmerProgress.setVisibility(View.VISIBLE);
                        FeedUtils.hideKeyboardFromView(searchEditText, context);
                        loadItems("all", true);
                    }
                }
                // Returning false leaves the editor action to the default handling as well.
                return false;
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset path: drops the search, restores the search icon and reloads the full list
                // without a search term.
                if (searching) {
                    searching = false;
                    searchText = "";
                    searchEditText.setText("");
                    searchButton.setImageDrawable(context.getDrawable(R.drawable.ic_search));
                    items.clear();
                    adapter.notifyDataSetChanged();
                    shimmerProgress.setVisibility(View.VISIBLE);
                    loadItems("all", false);
                } else {
                    // Only a search that runs makes the next click a reset. This text is not
                    // trimmed, unlike the keyboard path.
                    FeedUtils.hideKeyboardFromView(searchEditText, context);
                    searchText = searchEditText.getText().toString();
                    if (!TextUtils.isEmpty(searchText)) {
                        searching = true;
                        searchButton.setImageDrawable(context.getDrawable(R.drawable.ic_close));
                        items.clear();
                        adapter.notifyDataSetChanged();
                        shimmerProgress.setVisibility(View.VISIBLE);
                        loadItems("all", true);
                    }
                }
            }
        });

    }

    /**
     * Takes a View so it fits the signature of a layout onClick handler; it just closes the
     * screen.
     */
    public void finish(View v) {
        finish();
    }

    /**
     * type goes into the request as is, and searchQuery decides whether the current searchText is
     * sent. A JSONException while building params is only printed, and the post still goes out.
     */
    public final void loadItems(String type, boolean searchQuery) {
        JSONObject params = new JSONObject();
        try {
            params.put(AppPrefs.KEY_USER_ID, AppPrefs.getPref(AppPrefs.KEY_USER_ID, context));
            params.put(AppPrefs.KEY_TYPE, type);
            if (searchQuery)
                params.put(AppPrefs.KEY_SEARCH, searchText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each call takes the next number. If the first load is request 1 and a search starts
        // before it answers, the search is request 2, so the first answer fails the check below
        // and is dropped.
        final int request = ++requests;
        AppUtils.postJson(context, getIntent().getStringExtra("url"), params, new StringCallback() {
            @Override
            public void onResponse(String response) {
                // An answer to a search or reset made since is not shown.
                if (request != requests) return;
                // The shimmer hides for any current answer, including one with a non-200 code or
                // one that fails to parse.
                shimmerProgress.setVisibility(View.GONE);
                try {
                    JSONObject object = new JSONObject(response);
                    String code = object.optString("code");
                    // Schemes are collected here and added in one step, so if msg is missing or
                    // not an array, the exception is caught and items stays as it was.
                    List<SchemeItem> schemes = new ArrayList<>();
                    if (code.equals("200")) {
                        JSONArray schemeArray = object.getJSONArray("msg");
                        for (int i = 0; i < schemeArray.length(); i++) {
                            SchemeItem scheme = new SchemeItem();
                            JSONObject schemeJson = schemeArray.optJSONObject(i);
                            scheme.title = schemeJson.optString("name");
                            scheme.description = schemeJson.optString("description");
                            scheme.imageUrl = schemeJson.optString("image");
                            scheme.content = schemeJson.optString("content");
                            schemes.add(scheme);
                        }
                        // Appends to whatever items holds. A code other than 200 adds nothing and
                        // leaves the list as it was.
                        items.addAll(schemes);
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
