/*
 * Opens OpenTagsActivity for a tapped tag with a scale-up animation. The TagItem is handed over
 * through the static OpenTagsActivity.tagInfo rather than intent extras. While
 * AppPrefs.tagsEnabled is false, a tap does nothing.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

import app.feed.AppPrefs;
import app.model2.TagItem;

import kisan.helper.mandibhaw.Fragments.OpenTagsActivity;

public class TagClickListener implements View.OnClickListener {
    public final TagItem model;
    public final TagsAdapter adapter;

    public TagClickListener(TagsAdapter adapter, TagItem model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        if (AppPrefs.tagsEnabled) {
            // Assigned before startActivity, so the static field already holds this tag when the
            // new screen starts.
            OpenTagsActivity.tagInfo = model;
            Intent intent = new Intent(adapter.context, OpenTagsActivity.class);
            // The new screen grows from a 1080 by 1100 pixel rectangle whose top-left corner sits
            // at (0, 560) relative to the tapped view.
            adapter.context.startActivity(intent,
                    ActivityOptionsCompat
                            .makeScaleUpAnimation(view, 0,
                                    560,
                                    1080,
                                    1100)
                            .toBundle());
        }
    }
}
