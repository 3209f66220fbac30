package kisan.helper.mandibhaw;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.feed.AppPrefs;
import app.feed.FeedUtils;
import app.model2.FeedItem;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareSheetTest {

    @BeforeClass
    public static void server() throws Exception {
        StandIn.start();
    }

    @Before
    public void picasso() {
        StandIn.picasso();
    }

    /** A row's share button opens the share sheet; an animal sale gets the animal wording. */
    @Test
    public void sharingAnAnimalSaleShowsItsCard() throws Exception {
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FeedItem sale = new FeedItem();
        sale.id = "7";
        sale.type = AppPrefs.SELL_ANIMAL_TYPE;
        sale.title = "मुर्रा भैंस";
        sale.images = "[\"" + StandIn.server.base + "images/buffalo.png\"]";
        FeedUtils.openFeedFragment(sale, screen.getSupportFragmentManager());
        StandIn.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("ok") != null);

        Fragment sheet = screen.getSupportFragmentManager().findFragmentByTag("ok");
        assertEquals("यह पशु मंडी भाव पर बीक रहा है ", ((TextView) sheet.getView().findViewById(R.id.item_type)).getText().toString());
        assertEquals("मुर्रा भैंस", ((TextView) sheet.getView().findViewById(R.id.title_tv)).getText().toString());
    }
}
