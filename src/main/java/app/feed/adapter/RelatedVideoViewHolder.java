/*
 * Shows one related-video row. The constructor finds the title, name, time and image views once,
 * and bindVideo fills the three texts from the FeedItem before any image work. The image view can
 * then be targeted twice: once by a LinkPreviewTask whose onSuccess loads result.imageUrl when the
 * link names a YouTube host, and once by Picasso loads from the post's images JSON array. Picasso
 * cancels an earlier request on the same ImageView when a new one starts, so the request started
 * last decides which picture stays.
 */
package app.feed.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import kisan.helper.mandibhaw.R;

import org.json.JSONArray;
import org.json.JSONException;

import app.feed.FeedUtils;
import app.model.LinkPreviewTask;
import app.model.LinkPreviewCallback;
import app.model.LinkPreview;
import app.model2.FeedItem;
import common.util.StringUtil;

/**
 * Holder for a related video: title, author, age and one preview image.
 */
public class RelatedVideoViewHolder extends RecyclerView.ViewHolder {
    public TextView titleText, nameText, timeText;
    public ImageView imageView;

    /**
     * Each lookup runs once per holder. An id missing from the row layout leaves its field null,
     * and that shows up only when bindVideo writes to the field.
     */
    public RelatedVideoViewHolder(View v) {
        super(v);
        titleText = v.findViewById(R.id.title_tv);
        nameText = v.findViewById(R.id.name_tv);
        timeText = v.findViewById(R.id.time_tv);
        imageView = v.findViewById(R.id.image_view);
    }

    /**
     * The texts are set first, so they appear even when the images string fails to parse or no
     * preview arrives.
     */
    public void bindVideo(FeedItem post, Context context) {
        titleText.setText(post.title);
        nameText.setText(post.userName);
        timeText.setText(FeedUtils.timeAgo(post.time));

        // A link preview is fetched only for links that contain a YouTube host. Its imageUrl is
        // loaded as the thumbnail.
        if (post.link.contains("youtube.com") || post.link.contains("youtu.be"))
            new LinkPreviewTask(new LinkPreviewCallback() {
                @Override
                public void onSuccess(LinkPreview result) {
                    RequestCreator creator = Picasso.get().load(result.imageUrl);
                    creator.placeholder(R.drawable.img_placeholder);
                    creator.into(imageView, null);
                }

                @Override
                public void onError(java.lang.Exception e) {

                }
            }).execute(post.link);

        // Images from post.images go into the same imageView as the YouTube thumbnail.
        if (!post.images.equals("[]")) {
            try {
                JSONArray jsonArray = new JSONArray(post.images);

                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        RequestCreator creator = Picasso.get().load(jsonArray.getString(0));
                        creator.placeholder(R.drawable.img_placeholder);
                        creator.into(imageView, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } catch (JSONException e) {
                // Only the outer parse failure is reported to the user; a failure on a single
                // entry inside the loop is only printed.
                StringUtil.showError(e, StringUtil.newBuilder(""), context, Toast.LENGTH_SHORT);
            }
        }
    }
}
