/*
 * Opens the products screen. It creates a TabPagerAdapter and finds the pager and tab views. It
 * then posts the stored user id with category "all" as JSON to AppPrefs.PRODUCTS_URL, giving the
 * response to a ProductsListCallback that receives this activity. This class does not attach the
 * adapter to the pager or tabs itself.
 */
package kisan.helper.mandibhaw.Product;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.feed.AppUtils;

import com.google.android.material.tabs.TabLayout;

import app.ui.product.ProductsListCallback;
import app.ui.product.TabPagerAdapter;
import app.feed.AppPrefs;

import kisan.helper.mandibhaw.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductsActivity extends AppCompatActivity {

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public TabPagerAdapter pagerAdapter;

    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products);

        context = this;

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);

        JSONObject parameters = new JSONObject();
        try {
            parameters.put(AppPrefs.KEY_USER_ID, AppPrefs.getPref(AppPrefs.KEY_USER_ID, context));
            parameters.put(AppPrefs.KEY_CATEGORY, "all");
        } catch (JSONException e) {
            // A JSONException is only printed, and the request is sent anyway.
            e.printStackTrace();
        }
        AppUtils.postJson(context, AppPrefs.PRODUCTS_URL, parameters, new ProductsListCallback(this));
    }

    /**
     * Takes a View so it fits the android:onClick handler signature. It only closes the screen.
     */
    public void finish(View view){
        finish();
    }
}
