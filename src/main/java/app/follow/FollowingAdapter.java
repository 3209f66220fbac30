/*
 * RecyclerView adapter that shows one row per FollowerItem: avatar, name, locality and a follow
 * button. Binding reads the shared items list, hides the button on the signed-in user's own row
 * and labels it from followStatus. It then attaches a FollowClickListener and a
 * ProfileClickListener that carry this adapter back to the caller. The list object is the one
 * passed in, so a caller that changes it must notify the adapter.
 */
package app.follow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import app.feed.AppPrefs;

import java.util.ArrayList;
import java.util.List;

import kisan.helper.mandibhaw.R;

public class FollowingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<FollowerItem> items = new ArrayList<>();
    public Context context;
    /**
     * Held so FollowClickListener can cast it back to the fragment's handler; the interface itself
     * declares no methods.
     */
    public FollowActionListener clickListener;

    public FollowingAdapter(List<FollowerItem> items, Context context, FollowActionListener clickListener) {
        this.items = items;
        this.context = context;
        this.clickListener = clickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_following, parent, false);

        return new FollowerViewHolder(v);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FollowerViewHolder follower=(FollowerViewHolder)holder;
        FollowerItem item = items.get(position);

        follower.nameView.setText(item.name);
        follower.localityView.setText(item.locality);

        // Image-loading errors are printed and skipped so the rest of the row still binds;
        // ic_profile shows until the picture arrives.
        try {

            RequestCreator request = Picasso.get().load(item.profilePicUrl);
            request.placeholder(R.drawable.ic_profile);
            request.into(follower.avatarView, null);
        }catch (Exception e){
            e.printStackTrace();
        }


        // Comparing against the stored user id hides the button on the signed-in user's own row.
        // Views are recycled, so the else branch is needed to show the button again on other rows.
        if(item.fbId.equals(AppPrefs.getPref(AppPrefs.KEY_USER_ID,context))){
            follower.followButton.setVisibility(View.GONE);
        } else {
            follower.followButton.setVisibility(View.VISIBLE);
        }

        // Only "0" gets the follow label; any other status, e.g. "1", gets the following label.
        if (item.followStatus.equals("0")) {
            follower.followButton.setText(context.getString(R.string.follow));
        } else {
            follower.followButton.setText(context.getString(R.string.following));
        }


        // Listeners are rebuilt on every bind so they capture the current position and item of
        // this recycled holder.
        follower.followButton.setOnClickListener(new FollowClickListener(this, position, item));
        follower.itemView.setOnClickListener(new ProfileClickListener(this,item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class FollowerViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatarView;

        public TextView followButton,nameView, localityView;

        public FollowerViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.user_name);
            localityView = itemView.findViewById(R.id.locality_tv);
            followButton = itemView.findViewById(R.id.follow_btn);
            avatarView = itemView.findViewById(R.id.user_dp);
        }
    }


    public interface FollowActionListener {
    }
}
