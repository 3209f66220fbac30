package kisan.helper.mandibhaw;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.TagsAdapter;
import app.model2.OptionItem;

import java.util.ArrayList;
import java.util.List;

import kisan.helper.mandibhaw.Fragments.OpenTagsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpenTagsActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        StandIn.start();
    }

    @Before
    public void picasso() {
        StandIn.picasso();
    }

    @After
    public void close() throws Exception {
        StandIn.close();
    }

    @Test
    public void aTappedTagShowsItsPostsAndQuestionsTabs() {
        OptionItem tag = new OptionItem();
        tag.label = "3";
        tag.value = "गेहूं";
        tag.imageUrl = StandIn.server.base + "images/t3.png";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TagsAdapter adapter = new TagsAdapter(new ArrayList<>(List.of(tag)), host, R.layout.item_tags_post, null);
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(host), 0);
        adapter.bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.tags_tv).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();

        OpenTagsActivity activity = StandIn.opened(Robolectric.buildActivity(OpenTagsActivity.class, started)).setup().get();
        assertEquals("गेहूं", activity.titleView.getText().toString());
        assertEquals(2, activity.tabLayout.getTabCount());
        assertEquals("पोस्ट", activity.tabLayout.getTabAt(0).getText().toString());
        assertEquals("सवाल-जवाब", activity.tabLayout.getTabAt(1).getText().toString());
    }
}
