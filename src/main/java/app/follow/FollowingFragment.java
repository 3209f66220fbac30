/*
 * Screen that lists either the users someone follows or their followers, chosen by the listType
 * argument. The three-argument constructor stores the user id, picture URL and list type in the
 * arguments. onCreateView reads them back, wires the adapter to followList, loads the header
 * picture and posts a request to the matching AppPrefs endpoint. loadList parses the reply into
 * FollowerItem rows appended to followList, which the adapter and FollowResultHandler share.
 */
package app.follow;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.AppUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import app.feed.AppPrefs;
import app.feed.StringCallback;

import java.util.ArrayList;
import java.util.List;

import kisan.helper.mandibhaw.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FollowingFragment extends Fragment {

    public String userId, profilePicUrl;
    public TextView titleView;
    public CircleImageView profileImage;
    public LinearLayout emptyLayout, shimmerProgress;
    public RecyclerView recyclerView;
    public String listType;
    public FollowingAdapter adapter;
    public Activity activity;
    public List<FollowerItem> followList = new ArrayList<>();


    /**
     * Used when Android recreates the fragment. requireArguments() in onCreateView throws if no
     * arguments were set, so any instance made this way needs setArguments before it is shown.
     */
    public FollowingFragment() {
    }

    public FollowingFragment(String userId,String profilePicUrl,String listType) {
        this.userId = userId;
        this.profilePicUrl=profilePicUrl;
        this.listType = listType;

        Log.d("parame--",this.userId+" "+this.profilePicUrl+" "+this.listType);
        // Kept in the arguments too, which Android hands back when it makes the fragment again.
        Bundle args = new Bundle();
        // The array order is user id, picture URL, list type; onCreateView reads the values back
        // by index 0, 1 and 2.
        args.putStringArray("list", new String[]{userId, profilePicUrl, listType});
        setArguments(args);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root=inflater.inflate(R.layout.fragment_following,container,false);
        // The fields are reloaded from the arguments so a recreated fragment, whose fields start
        // out null, gets the same values.
        String[] args = requireArguments().getStringArray("list");
        userId = args[0];
        profilePicUrl = args[1];
        listType = args[2];

        // activity is set before the adapter and loadList use it as their Context.
        activity=getActivity();
        root.findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });

        titleView=root.findViewById(R.id.title_tv);
        shimmerProgress=root.findViewById(R.id.shimmer_progress);
        profileImage=root.findViewById(R.id.user_dp);
        emptyLayout=root.findViewById(R.id.empty_lay);
        recyclerView=root.findViewById(R.id.recyclerView);
        // The adapter gets followList itself, so rows that loadList appends show up once the
        // adapter is notified.
        adapter=new FollowingAdapter(followList,activity, new FollowActionHandler());
        recyclerView.setAdapter(adapter);





        try{

            RequestCreator request = Picasso.get().load(profilePicUrl);
            request.placeholder(R.drawable.ic_profile);
            request.into(profileImage, null);


        }catch (Exception e){
            e.printStackTrace();
        }

        // Any listType other than "following" loads the followers list.
        if (listType.equals("following")) {
            loadList(AppPrefs.FOLLOW_LIST);
            titleView.setText(getString(R.string.following));

        } else {
            loadList(AppPrefs.FOLLOWERS_LIST);
            titleView.setText(getString(R.string.followers));
        }

        return  root;
    }

    /**
     * The request body carries the profile owner's id and the signed-in user's id as my_fb_id.
     */
    public final void loadList(String url) {
        JSONObject json = new JSONObject();
        try {
            json.put(AppPrefs.KEY_USER_ID, userId);
            json.put("my_fb_id", AppPrefs.getPref(AppPrefs.KEY_USER_ID, activity));
            json.put(AppPrefs.KEY_TYPE, "following");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        AppUtils.postJson(activity, url, json, new StringCallback() {
            @Override
            public void onResponse(String response) {
                // The loading placeholder is hidden on every reply, before the code is checked.
                shimmerProgress.setVisibility(View.GONE);
                try {
                    JSONObject object = new JSONObject(response);

                    // optString gives "" when code is missing, which falls to the else branch. For
                    // "200", msg holds the array of users; otherwise msg is shown as toast text.
                    String code = object.optString("code");

                    if (code.equals("200")) {
                        JSONArray jsonArray = object.getJSONArray("msg");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject entry = jsonArray.optJSONObject(i);
                            FollowerItem followerItem = new FollowerItem();
                            followerItem.fbId = entry.optString("fb_id");
                            followerItem.name = entry.optString("name");
                            followerItem.locality = entry.optString("locality");

                            followerItem.profilePicUrl = entry.optString("profile_pic");
                            // Each entry's status is nested as follow_Status.follow, e.g.
                            // {"follow_Status":{"follow":"1"}} gives "1".
                            JSONObject followStatusJson = entry.optJSONObject("follow_Status");
                            followerItem.followStatus = followStatusJson.optString("follow");
                            followList.add(followerItem);
                            adapter.notifyItemRangeChanged(i, 1);

                        }

                        // One full refresh after the loop covers every appended row; the empty
                        // view is shown only when followList ends up with no rows.
                        adapter.notifyDataSetChanged();

                        if (followList.isEmpty()) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                        }

                    } else {
                        Toast.makeText(activity, "" + object.optString("msg"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // If the reply is not JSON or msg is not an array, the trace is printed and
                    // the list and empty view stay as they were.
                    e.printStackTrace();

                }

            }
        });
    }

    // Gives the adapter's click listeners access to this fragment.
    public class FollowActionHandler implements FollowingAdapter.FollowActionListener {
        public FollowingFragment getFragment() {
            return FollowingFragment.this;
        }
    }

}
