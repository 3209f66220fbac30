/*
 * Turns a JSON reply into tag items and shows them in the fragment's tag list. On code "200", each
 * entry of the "msg" array becomes a TagItem holding its id, title and image. All of them are
 * appended to the shared list, and a new adapter over that list is set on the recycler. Any other
 * code, including a missing one, shows the raw reply as a toast.
 */
package app.feed3;

import android.widget.Toast;

import common.util.StringUtil;

import app.adapter.TagsAdapter;
import app.feed.StringCallback;
import app.model2.TagItem;

import java.util.ArrayList;

import kisan.helper.mandibhaw.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TagsLoadCallback
        implements StringCallback {
    public final HomeFeedFragment feed;
    public final ArrayList tags;

    @Override
    public void onResponse(String response) {
        // The user has left the screen before the reply came.
        if (feed.getActivity() == null) return;
        try {
            JSONObject jObj = new JSONObject(response);
            String code = jObj.optString("code");
            ArrayList<TagItem> tagsList = new ArrayList<>();
            if (code.equals("200")) {
                JSONArray msg = jObj.getJSONArray("msg");
                for (int i = 0; i < msg.length(); i++) {
                    JSONObject item = msg.optJSONObject(i);
                    TagItem tag = new TagItem();
                    tag.id = item.optString("id");
                    tag.title = item.optString("title");
                    tag.imageUrl = item.optString("image");

                    tagsList.add(tag);
                }
                // Appends rather than replaces, so a second reply adds its tags after the ones
                // already in the list.
                tags.addAll(tagsList);
                TagsAdapter tagsAdapter = new TagsAdapter(tags, feed.getActivity(), R.layout.item_tags, feed.getParentFragmentManager());
                feed.tagsRecycler.setAdapter(tagsAdapter);
            } else {
                Toast.makeText(feed.getContext(), ""+response, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A reply that isn't JSON, or lacks the msg array, ends here with an error toast.
            StringUtil.showError(e, StringUtil.newBuilder(""), feed.getContext(), Toast.LENGTH_SHORT);
        }
    }

    public TagsLoadCallback(HomeFeedFragment feed, ArrayList tags) {
        this.feed = feed;
        this.tags = tags;
    }
}
