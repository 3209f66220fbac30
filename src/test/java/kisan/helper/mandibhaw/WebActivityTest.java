package kisan.helper.mandibhaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        StandIn.start();
    }

    private WebActivity open(Intent intent) {
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    /** A scheme row's extras: no url, the HTML content and its title. */
    @Test
    public void showsTheGivenContentUnderItsTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", "").putExtra("content", "<p>सूचना</p>").putExtra("title", "योजना");
        WebActivity activity = open(intent);
        assertEquals("योजना", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("<p>सूचना</p>", shadowOf(activity.webView).getLastLoadData().data);
        assertEquals("text/html", shadowOf(activity.webView).getLastLoadData().mimeType);
        LinearLayout banner = activity.findViewById(R.id.banner_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // The SDK's own entries: the provider that starts it, the screen its interstitials open in
        assertNotNull(activity.getPackageManager().resolveContentProvider(activity.getPackageName() + ".AudienceNetworkContentProvider", 0));
        assertNotNull(activity.getPackageManager().resolveActivity(new Intent(activity, AudienceNetworkActivity.class), 0));
    }

    @Test
    public void loadsTheGivenUrl() {
        String url = "https://agro.example/help.html";
        WebActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", url));
        assertEquals(url, shadowOf(activity.webView).getLastLoadedUrl());
    }
}
