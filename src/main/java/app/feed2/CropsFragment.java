/*
 * Lists the crops of the type given in the "type" argument and lets the user search them by text.
 * loadCrops posts the user id, the type and, when searching, the query to the crops endpoint. It
 * appends the parsed items to the shared crops list that the adapter renders. Starting a search
 * and resetting both clear the list and show the shimmer before loading. The searching flag makes
 * the search button toggle between running a search and going back to the full list, and a request
 * counter lets only the newest load fill the list.
 */
package app.feed2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CropAdapter;
import app.feed.AppPrefs;
import app.feed.FeedUtils;
import app.feed.StringCallback;
import app.model2.CropItem;

import app.feed.AppUtils;

import java.util.ArrayList;
import java.util.List;

import kisan.helper.mandibhaw.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CropsFragment extends Fragment {
    public CropAdapter cropsAdapter;
    /**
     * Created with the fragment and handed to the adapter; loads append to it, so each path that
     * wants a fresh list clears it first.
     */
    public List<CropItem> crops = new ArrayList<>();
    public Context context;
    public RecyclerView cropsList;
    public LinearLayout shimmerProgress;
    public EditText searchInput;
    public ImageView searchButton;
    /**
     * True while search results are showing; it decides whether a tap on searchButton resets or
     * searches, and the icon follows it (close while true, search while false).
     */
    public boolean searching;
    /** Counts the list requests; only the latest one's answer fills the list. */
    public int requests;
    /**
     * Sent as AppPrefs.KEY_SEARCH only when loadCrops gets search true, so a leftover value is not
     * sent on normal loads.
     */
    public String query;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_crops, container, false);
        context = getContext();
        cropsList = rootView.findViewById(R.id.rv_crops);
        shimmerProgress = rootView.findViewById(R.id.shimmer_progress);
        searchInput = rootView.findViewById(R.id.search_et);
        searchButton = rootView.findViewById(R.id.search_btn);
        cropsAdapter = new CropAdapter(crops, context, getParentFragmentManager());
        cropsList.setAdapter(cropsAdapter);
        // The first load needs no clear because the list starts empty; getArguments() must be
        // non-null with a "type" here and for every later load.
        loadCrops(getArguments().getString("type"), false);
        // The keyboard's search action trims the text and searches only if something is left;
        // returning false lets the editor's default handling still run.
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                query = v.getText().toString().trim();
                if (!TextUtils.isEmpty(query)) {
                    searching = true;
                    searchButton.setImageDrawable(context.getDrawable(R.drawable.ic_close));
                    crops.clear();
                    cropsAdapter.notifyDataSetChanged();
                    shimmerProgress.setVisibility(View.VISIBLE);
                    FeedUtils.hideKeyboardFromView(searchInput, context);
                    loadCrops(getArguments().getString("type"), true);
                }
            }
            return false;
        });
        // A reset empties the query and the field, sets the icon back to search, and reloads the
        // unfiltered list.
        searchButton.setOnClickListener(view -> {
            if (searching) {
                searching = false;
                query = "";
                searchInput.setText("");
                searchButton.setImageDrawable(context.getDrawable(R.drawable.ic_search));
                crops.clear();
                cropsAdapter.notifyDataSetChanged();
                shimmerProgress.setVisibility(View.VISIBLE);
                loadCrops(getArguments().getString("type"), false);
            } else {
                // Only a search that runs makes the next tap a reset.
                FeedUtils.hideKeyboardFromView(searchInput, context);
                // The text is taken untrimmed here, so a query made only of spaces still counts as
                // non-empty.
                query = searchInput.getText().toString();
                if (!TextUtils.isEmpty(query)) {
                    searching = true;
                    searchButton.setImageDrawable(context.getDrawable(R.drawable.ic_close));
                    crops.clear();
                    cropsAdapter.notifyDataSetChanged();
                    shimmerProgress.setVisibility(View.VISIBLE);
                    loadCrops(getArguments().getString("type"), true);
                }
            }
        });
        return rootView;
    }

    /**
     * Appends instead of replacing, so callers that want a fresh list clear crops first, as the
     * search and reset paths do.
     */
    public final void loadCrops(String type, boolean search) {
        JSONObject parameters = new JSONObject();
        try {
            parameters.put(AppPrefs.KEY_USER_ID, AppPrefs.getPref(AppPrefs.KEY_USER_ID, context));
            parameters.put(AppPrefs.KEY_TYPE, type);
            if (search) {
                parameters.put(AppPrefs.KEY_SEARCH, query);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The pre-increment gives each call its own number, which the callback captures; for
        // example, the first load is 1, a search is 2 and a quick reset is 3, so if the search's
        // answer arrives after the reset, 2 != 3 and it is dropped.
        final int request = ++requests;
        AppUtils.postJson(context, AppPrefs.GET_CROPS, parameters, new StringCallback() {
            @Override
            public void onResponse(String response) {
                // An answer to a search or reset made since is not shown.
                if (request != requests) return;
                // The newest answer hides the shimmer whatever its code; a non-200 code leaves the
                // list as it was, which is empty after a search or a reset.
                shimmerProgress.setVisibility(View.GONE);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    List<CropItem> tempList = new ArrayList<>();
                    if (code.equals("200")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("msg");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.optJSONObject(i);
                            CropItem item = new CropItem();
                            item.id = jsonObject.optString("id");
                            item.title = jsonObject.optString("title");
                            item.imageUrl = jsonObject.optString("image");
                            tempList.add(item);
                        }
                        // Items are added only after the whole array has been read, and then the
                        // adapter redraws all rows.
                        crops.addAll(tempList);
                        cropsAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    shimmerProgress.setVisibility(View.GONE);
                }
            }
        });
    }
}
