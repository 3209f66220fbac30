/*
 * Robolectric tests of the crops screen: a TabLayout over a ViewPager of CropsFragment pages, each
 * loading its crops from StandIn's server, with a search box and a search button on each page.
 * Unlike the other test classes, this one starts AllCropsActivity directly in @Before and never
 * calls StandIn.close. shown() finds the pager's current fragment and waits for its load. titles()
 * reads the loaded crop titles and checks that the list adapter holds the same number.
 */
package kisan.helper.mandibhaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.feed2.CropsFragment;
import app.model2.CropItem;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AllCropsActivityTest {

    private AllCropsActivity activity;

    @BeforeClass
    public static void server() throws Exception {
        StandIn.start();
    }

    @Before
    public void open() {
        StandIn.picasso();
        activity = Robolectric.buildActivity(AllCropsActivity.class).setup().get();
    }

    /** The page the pager shows, once its crops have arrived. */
    private CropsFragment shown() throws Exception {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // instantiateItem is how the test reaches the fragment at the pager's current position.
        CropsFragment page = (CropsFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        // shimmerProgress is null until the fragment's view is created, hence the null check
        // before reading its visibility.
        assertTrue(StandIn.waitFor(() -> page.shimmerProgress != null && page.shimmerProgress.getVisibility() == View.GONE));
        return page;
    }

    private static List<String> titles(CropsFragment page) {
        List<String> titles = new ArrayList<>();
        for (CropItem crop : page.crops) titles.add(crop.title);
        // Comparing with the adapter count makes sure every loaded crop reached the list, not just
        // the data.
        assertEquals(titles.size(), page.cropsList.getAdapter().getItemCount());
        return titles;
    }

    @Test
    public void showsTheCropsOfEachTab() throws Exception {
        assertEquals(Arrays.asList("गेहूं", "धान", "मक्का", "सरसों"), titles(shown()));
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // There are five tabs, and the second one is checked by its label.
        assertEquals(5, tabs.getTabCount());
        // Selecting a tab moves the pager, so the next shown() returns the second tab's page.
        tabs.getTabAt(1).select();
        assertEquals("सब्जियां", tabs.getTabAt(1).getText().toString());
        assertEquals(Arrays.asList("टमाटर", "आलू", "प्याज"), titles(shown()));
    }

    @Test
    public void searchesWithTheKeyboardsSearchAction() throws Exception {
        CropsFragment page = shown();
        page.searchInput.setText(" मक्का ");
        page.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The shimmer is visible right after the search action, so the search starts a new load at
        // once. The padded text still finds exactly one crop.
        assertEquals(View.VISIBLE, page.shimmerProgress.getVisibility());
        assertEquals(Arrays.asList("मक्का"), titles(shown()));
    }

    @Test
    public void theSearchButtonSearchesAndThenClosesTheSearch() throws Exception {
        CropsFragment page = shown();
        // a tap with nothing typed searches nothing, and the next one searches what is typed then
        page.searchButton.performClick();
        page.searchInput.setText("धा");
        page.searchButton.performClick();
        // A partial name finds the matching crop.
        assertEquals(Arrays.asList("धान"), titles(shown()));
        page.searchInput.setText("केला");
        // With a search showing, this tap closes the search instead of searching the new text: the
        // field is cleared and the full list returns.
        page.searchButton.performClick();
        assertEquals("", page.searchInput.getText().toString());
        assertEquals(Arrays.asList("गेहूं", "धान", "मक्का", "सरसों"), titles(shown()));
        page.searchInput.setText("केला");
        // This tap searches again. No crop matches, so both the list and the adapter are empty.
        page.searchButton.performClick();
        assertEquals(0, titles(shown()).size());
    }

    @Test
    public void aTileOpensTheCropsInfo() throws Exception {
        CropsFragment page = shown();
        // Tiles exist only after the list lays out its children. The second tile is the crop whose
        // id extra is "2".
        assertTrue(StandIn.waitFor(() -> page.cropsList.getChildCount() > 0));
        page.cropsList.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropInfoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2", started.getStringExtra("id"));
        // The started intent builds CropInfoActivity, which loads that crop and shows its title.
        CropInfoActivity info = Robolectric.buildActivity(CropInfoActivity.class, started).setup().get();
        assertEquals("धान", ((TextView) info.findViewById(R.id.title_tv)).getText().toString());
    }
}
