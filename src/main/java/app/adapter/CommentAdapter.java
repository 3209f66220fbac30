/*
 * Binds CommentItem entries into rows inflated from item_comment, each showing the author's name
 * with the comment's age, an avatar and the message. Each row gets a CommentClickListener built
 * from its holder, the shared CommentListener, its position and its item. The list is the caller's
 * ArrayList, kept by reference and not copied.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.FeedUtils;
import app.model2.CommentItem;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import kisan.helper.mandibhaw.R;

/**
 * Lists comments: each row shows the author's name and avatar, the message and its age from
 * timeAgo.
 */
public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the caller's own list, so items the caller adds show up once the adapter is
     * notified.
     */
    public ArrayList<CommentItem> comments;
    public Context context;
    /**
     * Passed unchanged into every CommentClickListener; the interface itself declares no methods.
     */
    public CommentListener listener;

    public CommentAdapter(Context context, ArrayList<CommentItem> comments, CommentListener listener) {
        this.context = context;
        this.listener = listener;
        this.comments = comments;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommentViewHolder viewHolder = (CommentViewHolder) holder;
        CommentItem item = comments.get(position);
        // Name and age are joined by a star with a space on each side, giving "<name> ★ <timeAgo
        // result>".
        viewHolder.nameView
                .setText(item.userName +
                        " \u2605 " + FeedUtils.timeAgo(item.time));

        try {
            // The avatar is scaled to 50 by 50 pixels, with the profile icon shown until it
            // arrives. An exception while starting the load is ignored, so the message still
            // binds.
            Picasso.get()
                    .load(item.userImage)
                    .resize(50, 50)
                    .placeholder(context.getResources()
                            .getDrawable(R.drawable.ic_profile))
                    .into(viewHolder.avatarView);
        } catch (Exception ignored) {
        }

        viewHolder.messageView.setText(item.message);
        viewHolder
                .itemView
                .setOnClickListener(new CommentClickListener(viewHolder, listener, position, item));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With no parent, the XML root's layout params are dropped. The next line puts back
        // match-parent width and wrap-content height so rows span the list.
        View view = LayoutInflater.from(context).inflate(R.layout.item_comment, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CommentViewHolder(view);
    }

    public interface CommentListener {
    }

    /**
     * Views are looked up once per created holder, not on every bind.
     */
    public class CommentViewHolder extends
            RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView avatarView;
        public TextView messageView;

        public CommentViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.username);
            avatarView = itemView.findViewById(R.id.user_pic);
            messageView = itemView.findViewById(R.id.message);
        }
    }
}
