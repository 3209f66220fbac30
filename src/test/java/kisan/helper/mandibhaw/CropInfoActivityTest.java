package kisan.helper.mandibhaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CropAdapter;
import app.adapter.CropClickListener;
import app.model2.ResourceItem;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CropInfoActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        StandIn.start();
    }

    @Before
    public void picasso() {
        StandIn.picasso();
    }

    /** A crop tile's click, as the crop list wires it, opens the screen for that crop. */
    private CropInfoActivity open(String id, String title) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ResourceItem crop = new ResourceItem();
        crop.id = id;
        crop.title = title;
        crop.link = StandIn.server.base + "images/" + id + ".png";
        CropAdapter adapter = new CropAdapter(new ArrayList<>(), host, null);
        new CropClickListener(adapter, crop).onClick(new View(host));
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(CropInfoActivity.class, started).setup().get();
    }

    @Test
    public void showsTheCropsEntries() throws Exception {
        CropInfoActivity activity = open("1", "गेहूं");
        assertEquals("गेहूं", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertTrue(StandIn.waitFor(() -> list.getAdapter() != null));
        assertEquals(View.GONE, activity.findViewById(R.id.shimmer_progress).getVisibility());
        assertEquals(View.GONE, activity.emptyLayout.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(new FrameLayout(activity), 0);
        list.getAdapter().bindViewHolder(row, 1);
        assertEquals("सिंचाई", ((TextView) row.itemView.findViewById(R.id.title_tv)).getText().toString());
    }

    @Test
    public void showsTheEmptyLayoutForACropWithoutEntries() throws Exception {
        CropInfoActivity activity = open("5", "गेंदा");
        assertTrue(StandIn.waitFor(() -> activity.emptyLayout.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, activity.shimmerProgress.getVisibility());
        assertEquals(0, activity.items.size());
    }
}
