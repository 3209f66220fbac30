/*
 * Robolectric tests of the full business and scheme lists reached from the agro page's "all"
 * buttons, run against StandIn's server. The open helper goes through the home screen instead of
 * starting the activity directly, so the title and url extras come from the page's own buttons.
 * Every check waits for the shimmer to hide, which marks the end of a load. The tests cover row
 * content, opening WebActivity from a row, and searching by keyboard and by button.
 */
package kisan.helper.mandibhaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.feed3.AgroInfoFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AllBussinessSchemeActivityTest {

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

    /** The home screen's agro page, and a tap on its "all" button of the businesses or the schemes. */
    private AllBussinessSchemeActivity open(boolean schemes) throws Exception {
        AgroInfoFragment page = StandIn.homePage(R.id.bar_agro, AgroInfoFragment.class);
        (schemes ? page.allSchemesButton : page.allBusinessButton).performClick();
        // StandIn.next returns the activity started from the home activity by the click above.
        AllBussinessSchemeActivity activity = StandIn.next(page.requireActivity(), AllBussinessSchemeActivity.class);
        // Until the shimmer hides, the list has not loaded and items would still be empty.
        assertTrue(StandIn.waitFor(() -> activity.shimmerProgress.getVisibility() == View.GONE));
        return activity;
    }

    @Test
    public void aSearchMadeBeforeTheListCameShowsOnlyWhatItFinds() throws Exception {
        AgroInfoFragment page = StandIn.homePage(R.id.bar_agro, AgroInfoFragment.class);
        // Waiting for the page's own lists first keeps their requests out of the way of the timing
        // tested below.
        assertTrue(StandIn.waitFor(() -> !page.cropItems.isEmpty()));
        AllBussinessSchemeActivity activity;
        // The lock on StandIn.server is held while the list is opened and the search is typed and
        // tapped. The test relies on this to make the search before the full list's answer
        // arrives.
        synchronized (StandIn.server) {
            page.allBusinessButton.performClick();
            activity = StandIn.next(page.requireActivity(), AllBussinessSchemeActivity.class);
            activity.searchEditText.setText("पालन");
            activity.searchButton.performClick();
        }
        // The test waits for the shimmer to hide and also for StandIn.server.busy to reach 0. This
        // stops the full list's answer from landing after the check and replacing the search
        // result.
        assertTrue(StandIn.waitFor(() -> activity.shimmerProgress.getVisibility() == View.GONE && StandIn.server.busy.get() == 0));
        // Idling the main looper runs any UI work still posted before items is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Three businesses match the search, while the unfiltered list has four.
        assertEquals(3, activity.items.size());
    }

    private View row(AllBussinessSchemeActivity activity, int position) {
        return StandIn.row(activity.findViewById(R.id.recyclerView), position);
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheBusinessesAndARowOpensItsPage() throws Exception {
        AllBussinessSchemeActivity activity = open(false);
        // The title comes from the extra that the business button put on the intent.
        assertEquals("कृषि व्यवसाय", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(4, activity.recyclerView.getAdapter().getItemCount());
        View row = row(activity, 1);
        assertEquals("मुर्गी पालन", text(row, R.id.name_tv));
        assertEquals("कम लागत में अंडे और मांस का व्यवसाय", text(row, R.id.desc_tv));
        // Row 1 shows its description but row 2 hides its description view, so the adapter sets
        // visibility for each item.
        assertEquals(View.GONE, row(activity, 2).findViewById(R.id.desc_tv).getVisibility());

        row.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
        // The url extra is empty; the page is given as HTML in the content extra instead, with the
        // item's name as its heading.
        assertEquals("", started.getStringExtra("url"));
        assertEquals("मुर्गी पालन", started.getStringExtra("title"));
        assertTrue(started.getStringExtra("content").contains("<h3>मुर्गी पालन</h3>"));
    }

    @Test
    public void searchesWithTheKeyboardAndTheButtonClosesTheSearch() throws Exception {
        AllBussinessSchemeActivity activity = open(true);
        // The scheme list starts with three items.
        assertEquals(3, activity.items.size());

        // The surrounding spaces are typed on purpose. The single match below shows they do not
        // stop the search.
        activity.searchEditText.setText(" बीमा ");
        activity.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The button switches to the close icon as soon as the search starts, before its load
        // ends.
        assertEquals(R.drawable.ic_close, shadowOf(activity.searchButton.getDrawable()).getCreatedFromResId());
        assertTrue(StandIn.waitFor(() -> activity.shimmerProgress.getVisibility() == View.GONE));
        assertEquals(1, activity.items.size());
        assertEquals("प्रधानमंत्री फसल बीमा योजना", text(row(activity, 0), R.id.name_tv));

        // While the close icon shows, a tap clears the text, restores the search icon and reloads
        // the full list.
        activity.searchButton.performClick();
        assertEquals("", activity.searchEditText.getText().toString());
        assertEquals(R.drawable.ic_search, shadowOf(activity.searchButton.getDrawable()).getCreatedFromResId());
        assertTrue(StandIn.waitFor(() -> activity.shimmerProgress.getVisibility() == View.GONE));
        assertEquals(3, activity.items.size());
    }

    @Test
    public void theSearchButtonSearchesTheTypedText() throws Exception {
        AllBussinessSchemeActivity activity = open(false);
        // a tap with nothing typed searches nothing, and the next one searches what is typed then
        activity.searchButton.performClick();
        activity.searchEditText.setText("पालन");
        activity.searchButton.performClick();
        assertTrue(StandIn.waitFor(() -> activity.shimmerProgress.getVisibility() == View.GONE));
        // The same three businesses match as in the test where the search races the list.
        assertEquals(3, activity.items.size());
    }
}
