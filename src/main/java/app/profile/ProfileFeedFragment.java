/*
 * Shows one tab of a profile's feed: the tab type picks one of ProfileActivity's static lists,
 * which becomes posts and backs a PostAdapter whose clicks go through FeedActionListener. Because
 * posts refers to that shared list, edits made through the listener and callbacks change the
 * activity's list too.
 */
package app.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.adapter.PostAdapter;
import app.feed.AppPrefs;
import app.model2.FeedItem;
import kisan.helper.mandibhaw.Account.ProfileActivity;
import kisan.helper.mandibhaw.R;

public class ProfileFeedFragment extends Fragment {
    public RecyclerView feedRecycler;
    public List<FeedItem> posts=new ArrayList<>();
    public PostAdapter feedAdapter;

    public String tabType;
    public LinearLayout emptyLayout;

    public ProfileFeedFragment() {
    }

    public ProfileFeedFragment(String type) {
        tabType=type;
        // Kept in the arguments too, which Android hands back when it makes the fragment again.
        Bundle args = new Bundle();
        args.putString(AppPrefs.KEY_TYPE, type);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_profile_tab, container, false);
        feedRecycler = root.findViewById(R.id.feed_recycler);
        emptyLayout = root.findViewById(R.id.empty_lay);
        // Read from the arguments rather than the field, because the no-argument constructor
        // leaves the field unset. A type matching none of the cases keeps the fragment's own empty
        // list.
        tabType = requireArguments().getString(AppPrefs.KEY_TYPE);

        if (tabType.equals(AppPrefs.TYPE_POST))
            posts = ProfileActivity.myPosts;
        else if (tabType.equals(AppPrefs.TYPE_QUESTION))
            posts = ProfileActivity.myQuestions;
        else if (tabType.equals(AppPrefs.MY_SELL_ANIMAL))
            posts = ProfileActivity.mySellAnimals;
        else if (tabType.equals(AppPrefs.MY_SELL_MACHINE))
            posts = ProfileActivity.mySellMachines;
        else if (tabType.equals(AppPrefs.LIKED_POSTS))
            posts = ProfileActivity.myLikedPosts;
        else if (tabType.equals(AppPrefs.SAVED_POSTS))
            posts = ProfileActivity.mySavedPosts;

        feedAdapter = new PostAdapter(posts, getContext(), getParentFragmentManager(), new FeedActionListener(this));
        feedRecycler.setAdapter(feedAdapter);
        // The empty view is shown only if the list is empty when the view is created; later
        // changes to the list do not toggle it here.
        if (posts.size()==0)
            emptyLayout.setVisibility(View.VISIBLE);
        return root;
    }
}
