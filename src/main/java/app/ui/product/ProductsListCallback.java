/*
 * Builds the category tabs of ProductsActivity from the server's answer. For each entry in "msg"
 * it creates a ProductsFragment from the entry's slug and name, and adds it and its title to the
 * activity's pager adapter. The adapter is attached, and the tabs linked, only after every entry
 * is added.
 */
package app.ui.product;

import kisan.helper.mandibhaw.Product.ProductsActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.feed.StringCallback;

public class ProductsListCallback implements StringCallback {
    public final ProductsActivity activity;

    public ProductsListCallback(ProductsActivity productsActivity) {
        activity = productsActivity;
    }

    @Override
    public void onResponse(String response) {

        try {
            JSONObject obj = new JSONObject(response);

            String code = obj.optString("code");

            // A missing code reads as "" and, like any code other than "200", leaves the pager
            // without an adapter.
            if(code.equals("200")){
                JSONArray arrObj = obj.getJSONArray("msg");

                for (int i = 0; i < arrObj.length(); i++) {

                    JSONObject category = arrObj.optJSONObject(i);

                    TabPagerAdapter pagerAdapter = activity.pagerAdapter;
                    ProductsFragment fragment = new ProductsFragment(category.optString("slug"), category.optString("name"));
                    String title = category.optString("name");
                    // Fragment and title are added as a pair, keeping the two lists the same
                    // length and in the same order.
                    pagerAdapter.fragments.add(fragment);
                    pagerAdapter.titles.add(title);

                }

                // Set once after the loop, so the pager sees the full count. setupWithViewPager
                // then makes one tab per page, titled through getPageTitle.
                activity.viewPager.setAdapter(activity.pagerAdapter);
                activity.tabLayout.setupWithViewPager(activity.viewPager);

            }

        } catch (JSONException e) {

        }
    }
}
