/*
 * Robolectric tests of the home screen's agro info page, run against the server that StandIn
 * starts once per class. StandIn.picasso runs before each test and StandIn.close after it. Each
 * test opens the page through StandIn.homePage with the bottom bar item. StandIn.waitFor returns
 * whether its condition came true, and the test asserts on that result.
 */
package kisan.helper.mandibhaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import app.feed3.AgroInfoFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AgroInfoFragmentTest {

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
    public void fillsItsListsAndItsButtonsOpenTheFullLists() throws Exception {
        // The coordinates go into the mandi_bhaw preferences before the page opens, so the page
        // loads for them and shows the place name checked below.
        RuntimeEnvironment.getApplication().getSharedPreferences("mandi_bhaw", Context.MODE_PRIVATE).edit()
                .putString("latitude", "26.9124").putString("longitude", "75.7873").commit();
        AgroInfoFragment page = StandIn.homePage(R.id.bar_agro, AgroInfoFragment.class);
        HomeActivity home = (HomeActivity) page.requireActivity();
        // All four lists must be non-empty before the counts are compared. Otherwise an empty list
        // and an empty adapter would match and the check would pass without testing anything.
        assertTrue(StandIn.waitFor(() -> !page.weatherItems.isEmpty() && !page.cropItems.isEmpty()
                && !page.businessItems.isEmpty() && !page.schemeItems.isEmpty()));
        assertEquals("जयपुर", page.locationText.getText().toString());
        assertEquals(page.weatherItems.size(), page.weatherList.getAdapter().getItemCount());
        assertEquals(page.cropItems.size(), page.cropsList.getAdapter().getItemCount());
        assertEquals(page.businessItems.size(), page.businessList.getAdapter().getItemCount());
        assertEquals(page.schemeItems.size(), page.schemesList.getAdapter().getItemCount());

        // getNextStartedActivity takes the started intents in order, so each check must follow its
        // own click.
        page.openCropsButton.performClick();
        assertEquals(AllCropsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        page.allBusinessButton.performClick();
        Intent business = shadowOf(home).getNextStartedActivity();
        assertEquals(AllBussinessSchemeActivity.class.getName(), business.getComponent().getClassName());
        assertEquals(home.getString(R.string.agro_bussiness), business.getStringExtra("title"));
        // The full list gets a URL built on StandIn.server.base, so the next screen fetches the
        // data itself instead of receiving it in the intent.
        assertEquals(StandIn.server.base + "business", business.getStringExtra("url"));
        page.allSchemesButton.performClick();
        Intent schemes = shadowOf(home).getNextStartedActivity();
        assertEquals(home.getString(R.string.agro_schemes), schemes.getStringExtra("title"));
        assertEquals(StandIn.server.base + "schemes", schemes.getStringExtra("url"));
    }

    @Test
    public void aSmallSchemePictureShowsOnItsCard() throws Throwable {
        // The picture belongs to the first scheme in the server's data, which is why the card
        // checked is row 0.
        StandIn.withSmallPicture(StandIn.server.data.getJSONArray("schemes").getJSONObject(0), () -> {
            AgroInfoFragment page = StandIn.homePage(R.id.bar_agro, AgroInfoFragment.class);
            assertTrue(StandIn.waitFor(() -> !page.schemeItems.isEmpty()));
            // The check of the image view is shared with CropInfoActivityTest.
            CropInfoActivityTest.pictureIn(StandIn.row(page.schemesList, 0).findViewById(R.id.image_view));
        });
    }
}
