/*
 * Parses the show-post response into the static OpenPostFragment.currentPost and calls
 * fragment.bindPost. After hiding the loading indicator it requires code 200. For each entry of
 * the msg array it then copies user fields from user_info, post fields from the entry itself,
 * counts from count and a TagItem list from tags, calling bindPost after each entry. A link
 * containing http also starts a LinkPreviewTask whose callbacks later write linkTitle and
 * linkImage into the same currentPost. A JSONException from parsing shows its message in a toast.
 */
package app.feed2;

import static app.feed2.OpenPostFragment.currentPost;

import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.feed.FeedUtils;
import app.feed.StringCallback;
import app.model.LinkPreviewTask;
import app.model.LinkPreviewCallback;
import app.model.LinkPreview;
import app.model2.TagItem;

/**
 * Fills the shared currentPost from the show-post response, then binds it.
 */
public class OpenPostLoadCallback implements StringCallback {
    /**
     * Used for its context in toasts and for bindPost after each entry.
     */
    public final OpenPostFragment fragment;

    public OpenPostLoadCallback(OpenPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        JSONObject jsonObject;
        JSONArray jsonArray;
        try {
            Log.d("resss===", response);
            // The loading indicator is hidden before parsing, so it closes on bad JSON and non-200
            // codes too.
            FeedUtils.hideLoading();
            // new JSONObject throws JSONException when the text is not a JSON object, and control
            // then jumps to the toast at the end.
            jsonObject = new JSONObject(response);
            // optString turns a numeric 200 into "200", so both forms pass. Any other code shows
            // the raw response and leaves currentPost unchanged.
            if (!jsonObject.optString("code").equals("200")) {
                Toast.makeText(fragment.context, "" + response, Toast.LENGTH_SHORT).show();
                return;
            }

            // getJSONArray throws when msg is missing or is not an array, which also ends in that
            // toast.
            jsonArray = jsonObject.getJSONArray("msg");
            // Each entry overwrites the same currentPost and rebinds. With several entries, the
            // last one stays on screen.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject postObj = jsonArray.optJSONObject(i);
                // user_info, count and tags are expected in every entry. These opt lookups return
                // null when a key is missing.
                JSONObject userObj = postObj.optJSONObject("user_info");
                JSONObject countObj = postObj.optJSONObject("count");
                // optString gives a default string for a missing key, so absent fields never
                // become null.
                currentPost.userId = userObj.optString("fb_id");
                currentPost.userName = userObj.optString("name");
                currentPost.userImage = userObj.optString("profile_pic");
                currentPost.userBio = userObj.optString("bio");
                currentPost.number = userObj.optString("number");
                currentPost.locality = userObj.optString("locality");
                currentPost.id = postObj.optString("id");
                currentPost.followStatus = postObj.optString("followed");
                currentPost.liked = postObj.optString("liked");
                currentPost.bookmarkStatus = postObj.optString("bookmarkd");
                currentPost.title = postObj.optString("title");
                currentPost.description = postObj.optString("description");
                // images is kept as raw JSON text; it is not parsed here.
                currentPost.images = postObj.optString("images");
                currentPost.file = postObj.optString("file");
                currentPost.textBackground = postObj.optString("txt_bg");
                currentPost.time = postObj.optString("date_added");
                currentPost.type = postObj.optString("type");
                currentPost.status = postObj.optString("status");
                currentPost.link = postObj.optString("link");
                // The preview loads asynchronously. Its results land in currentPost after bindPost
                // may already have run, and nothing here rebinds.
                if (postObj.optString("link").contains("http"))
                    new LinkPreviewTask(new LinkPreviewCallback() {
                        @Override
                        public void onSuccess(LinkPreview resultData) {
                            currentPost.linkTitle = resultData.title;
                            currentPost.linkImage = resultData.imageUrl;
                        }

                        @Override
                        public void onError(Exception e) {
                            currentPost.linkTitle = e.getMessage();
                            // "not" marks a failed preview image, and the error message takes the
                            // preview text's place.
                            currentPost.linkImage = "not";
                        }
                    }).execute(postObj.optString("link"));
                // Counts are kept as strings. OpenPostCommentCountCallback later replaces
                // commentCount with its own response.
                currentPost.likeCount = countObj.optString("like_count");
                currentPost.commentCount = countObj.optString("comment_count");
                currentPost.price = postObj.optString("price");
                currentPost.distance = postObj.optString("distance");
                currentPost.latitude = postObj.optString("latitude");
                currentPost.longitude = postObj.optString("longitude");
                // A new list per entry keeps tags from an earlier entry out of this one.
                List<TagItem> tagList = new ArrayList<>();
                JSONArray tagsArray = postObj.optJSONArray("tags");
                for (int t = 0; t < tagsArray.length(); t++) {
                    JSONObject tagObj = tagsArray.optJSONObject(t);
                    TagItem tag = new TagItem();
                    tag.id = tagObj.optString("id");
                    tag.title = tagObj.optString("title");
                    tag.imageUrl = tagObj.optString("image");
                    tagList.add(tag);
                }
                try {
                    currentPost.tags = tagList;
                } catch (Exception e) {
                    Log.d("errrorresp--", e.getMessage());
                }

                // bindPost runs only inside the loop, so an empty msg array hides the loading
                // indicator but never calls bindPost.
                fragment.bindPost();
            }
        } catch (JSONException e) {
            // Concatenation turns a null exception message into the text null instead of passing
            // null to makeText.
            Toast.makeText(fragment.context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
