/*
 * Shows the posts for one tag. onCreateView reads the tag from the fragment arguments, builds a
 * JSON request from it and stored preferences, and starts the fetch. TagFeedLoadCallback later
 * fills posts and creates the adapter, and the row listeners then edit posts in place by index.
 */
package app.feed2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kisan.helper.mandibhaw.Fragments.OpenTagsActivity;
import kisan.helper.mandibhaw.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.adapter.PostAdapter;
import app.feed.AppPrefs;
import app.feed.FeedUtils;
import app.model2.FeedItem;

/**
 * Lists feed posts for one tag. posts is shared with the click listeners, which replace its
 * entries by index.
 */
public class TagFeedFragment extends Fragment {

    public List<FeedItem> posts;
    /**
     * Hidden once the feed reply arrives.
     */
    public LinearLayout shimmerLayout;
    public PostAdapter adapter;
    public RecyclerView postRecycler;
    public String tag;

    /**
     * Leaves tag null and sets no arguments, so requireArguments in onCreateView throws unless
     * arguments are supplied some other way.
     */
    public TagFeedFragment() {
        posts = new ArrayList<>();
    }

    public TagFeedFragment(String tag) {
        this.tag = tag;
        posts = new ArrayList<>();
        // Kept in the arguments too, which Android hands back when it makes the fragment again.
        Bundle args = new Bundle();
        args.putString(AppPrefs.tagKey, tag);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_open_tags_tab, container, false);
        shimmerLayout = view.findViewById(R.id.shimmer_progress);
        postRecycler = view.findViewById(R.id.post_recycler);

        // The field is overwritten from the arguments on every view creation, so the arguments,
        // not the constructor, decide which tag loads.
        String tag = this.tag = requireArguments().getString(AppPrefs.tagKey);
        // Clears the shared refreshing flag before a new fetch starts.
        AppPrefs.refreshing = false;
        // The request body holds the tag, the tag value from OpenTagsActivity.tagInfo, the user
        // id, the type and the stored location. If a put throws, the error is only printed and the
        // fetch still runs with whatever keys were set.
        JSONObject jo = new JSONObject();
        try {
            jo.put(AppPrefs.tagKey, tag);
            // Reads the static OpenTagsActivity.tagInfo, which must be set before this view is
            // created.
            jo.put(AppPrefs.tagValueKey, OpenTagsActivity.tagInfo.title);
            jo.put(AppPrefs.KEY_USER_ID, AppPrefs.getPref(AppPrefs.KEY_USER_ID, getContext()));
            jo.put(AppPrefs.KEY_TYPE, AppPrefs.typeValue);
            jo.put(AppPrefs.KEY_LATITUDE, AppPrefs.getPref(AppPrefs.KEY_LATITUDE, getContext()));
            jo.put(AppPrefs.KEY_LONGITUDE, AppPrefs.getPref(AppPrefs.KEY_LONGITUDE, getContext()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // TagFeedLoadCallback, bound to this fragment, handles the response.
        FeedUtils.fetchFeeds(getContext(), AppPrefs.TAG_FEED_URL, jo, new TagFeedLoadCallback(this));

        return view;
    }
}
