/*
 * Binds NearbyUser entries into rows with a round avatar, a name, a bio line and a follow button.
 * The bio line starts with an address from FeedUtils.getAddress for the user's coordinates. The
 * follow button gets a NearbyUserFollowClickListener with the holder and item. The avatar gets a
 * NearbyUserProfileClickListener with the position and item. Both also receive this adapter, which
 * holds the NearbyUserListener.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.FeedUtils;
import app.model2.NearbyUser;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import kisan.helper.mandibhaw.R;

public class NearbyUsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor replaces this with the caller's list, so both share one list object.
     */
    public List<NearbyUser> users = new ArrayList<>();
    /**
     * Null until the constructor sets it; both inflation and the address lookup during bind depend
     * on it.
     */
    public Context context = null;
    public NearbyUserListener listener;

    public NearbyUsersAdapter(List<NearbyUser> nearbyUsers,
                              Context context, NearbyUserListener listener) {
        this.users = nearbyUsers;
        this.context = context;
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        NearbyUserViewHolder viewHolder = (NearbyUserViewHolder) holder;
        NearbyUser item = users.get(position);

        // A failure to start the avatar load is only logged, so name, bio and listeners still
        // bind.
        try {
            Picasso.get()
                    .load(item.profilePic)
                    .placeholder(R.drawable.ic_profile)
                    .into(viewHolder.avatarView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        viewHolder.nameView
                .setText(item.name);
        // The address is looked up again on every bind from the item's latitude and longitude,
        // then joined to the bio by one space, as "<address> <bio>".
        viewHolder.bioView.setText(FeedUtils.getAddress(
                context, true, item.latitude, item.longitude
        ) +
                " " + item.bio);
        // The follow listener is tied to this row's holder, while the avatar listener below gets
        // the adapter position instead.
        viewHolder
                .followButton
                .setOnClickListener(new NearbyUserFollowClickListener(NearbyUsersAdapter.this, viewHolder, item));
        viewHolder
                .avatarView
                .setOnClickListener(new NearbyUserProfileClickListener(NearbyUsersAdapter.this, position, item));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the XML root's layout params are
        // kept.
        View view = LayoutInflater.from(context).inflate(R.layout.item_nearby_users, parent, false);
        return new NearbyUserViewHolder(view);
    }

    /**
     * Made by the screen that shows the list. NearbyUserProfileClickListener opens a tapped user's profile
     * from that screen.
     */
    public interface NearbyUserListener {
        Activity getActivity();
    }

    /**
     * follow_btn is a TextView used as a button; all four views are found once per holder.
     */
    public class NearbyUserViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView avatarView;
        public TextView followButton;
        public TextView nameView;
        public TextView bioView;

        public NearbyUserViewHolder(View view) {
            super(view);
            avatarView = view.findViewById(R.id.user_dp);
            nameView = view.findViewById(R.id.user_name);
            bioView = view.findViewById(R.id.user_bio);
            followButton = view.findViewById(R.id.follow_btn);

        }
    }
}
