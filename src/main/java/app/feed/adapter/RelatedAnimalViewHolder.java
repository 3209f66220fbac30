/*
 * Fills one related-animal list row from a FeedItem. The constructor caches the author, text,
 * image and control views; bind loads the author avatar with Picasso, sets name, bio, title,
 * description, relative time and locality text, and loads the first URL of the images JSON array
 * into postImage. The call, share and user click listeners in this package take this holder type
 * when built.
 */
package app.feed.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import app.feed.FeedUtils;
import app.model2.FeedItem;

import kisan.helper.mandibhaw.R;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Row for a user post with a single image. All data is set in bind().
 */
public class RelatedAnimalViewHolder extends RecyclerView.ViewHolder {

    public CircleImageView userImage;
    /**
     * callText and shareText are declared as TextView, so the views behind call_btn and share_btn
     * must be a TextView or a subclass such as Button for the cast to succeed.
     */
    public TextView userName, userBio, titleText, descText,
            localityText, timeText, callText, shareText;
    public RelativeLayout userLayout;
    public ImageView postImage;

    public RelatedAnimalViewHolder(View itemView) {
        super(itemView);
        userLayout = itemView.findViewById(R.id.user_lay);
        userImage = itemView.findViewById(R.id.user_dp);
        userName = itemView.findViewById(R.id.user_name);
        userBio = itemView.findViewById(R.id.user_bio);
        titleText = itemView.findViewById(R.id.title_tv);
        descText = itemView.findViewById(R.id.desc_tv);
        postImage = itemView.findViewById(R.id.image_view);
        localityText = itemView.findViewById(R.id.locality_tv);
        timeText = itemView.findViewById(R.id.time_tv);
        ImageButton moreButton = itemView.findViewById(R.id.more_btn);
        callText = itemView.findViewById(R.id.call_btn);
        shareText = itemView.findViewById(R.id.share_btn);
    }

    /**
     * Fills every view from item. An image-loader exception is swallowed, so the text fields are
     * still set.
     */
    public void bind(FeedItem item, Context context) {
        try {
            Picasso imageLoader = Picasso.get();
            RequestCreator load = imageLoader.load(item.userImage);
            // The avatar gets the ic_profile placeholder while loading; the post image below gets
            // none.
            load.placeholder(R.drawable.ic_profile);
            load.into(userImage, null);
        } catch (Exception e) {
            // image loading errors are ignored
        }

        userName.setText(item.userName);
        userBio.setText(item.userBio);
        // An empty bio falls back to the app description string.
        if (item.userBio.isEmpty())
            userBio.setText(context.getString(R.string.app_desc));
        titleText.setText(item.title);
        descText.setText(item.description);
        timeText.setText(FeedUtils.timeAgo(item.time));
        // Address then distance in brackets, e.g. address "X" and distance "2 km" give "X (2 km)".
        localityText.setText(FeedUtils.getAddress(context,false,item.latitude,item.longitude) + " (" +item.distance + ")");

        // Only the exact text "[]" is skipped. Any other value is parsed as a JSON array, and only
        // its first entry is shown.
        if(!item.images.equals("[]")){
            // Every array entry is copied into imgList before index 0 is used, e.g. ["a","b"]
            // collects both but loads only a.
            ArrayList<String> imgList = new ArrayList<>();
            try {
                JSONArray arr = new JSONArray(item.images);
                for (int i=0; i<arr.length(); i++) {
                    imgList.add(arr.getString(i));
                }
                // The load runs inside the try, so a parse error skips it and postImage keeps
                // whatever it already showed.
                Picasso.get().load(imgList.get(0)).into(postImage, null);
            } catch (JSONException e) {
                // The "" + prefix turns a null message into the text "null" instead of passing
                // null.
                Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
