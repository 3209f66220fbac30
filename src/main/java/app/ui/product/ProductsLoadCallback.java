/*
 * Turns the product list answer into Product objects for a ProductsFragment. The shimmer is hidden
 * first on every answer. On code "200" each "msg" entry becomes a Product, the whole batch is
 * appended to the fragment's list and the adapter is notified once. A non-200 code, a parse
 * failure or a list still empty at the end shows the empty layout.
 */
package app.ui.product;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.feed.StringCallback;

public class ProductsLoadCallback implements StringCallback {
    public final ProductsFragment fragment;

    public ProductsLoadCallback(ProductsFragment productsFragment) {
        this.fragment = productsFragment;
    }

    @Override
    public void onResponse(String response) {

        fragment.shimmerLayout.setVisibility(View.GONE);

        try {
            JSONObject obj = new JSONObject(response);

            String code = obj.optString("code");

            // Collected locally and added in one step. A "msg" that is missing or not an array
            // throws before anything is added.
            List<Product> loadedProducts = new ArrayList<>();

            if(code.equals("200")){
                JSONArray arrObj = obj.getJSONArray("msg");

                for (int i = 0; i < arrObj.length(); i++) {

                    JSONObject productJson = arrObj.optJSONObject(i);

                    Product product = new Product();
                    product.id = productJson.optString("id");
                    product.title = productJson.optString("title");
                    product.description = productJson.optString("description");
                    product.content = productJson.optString("content");
                    // Kept as raw JSON array text. The adapter and the detail screen each parse it
                    // themselves.
                    product.images = productJson.optString("images");
                    product.price = productJson.optString("price");
                    product.weight = productJson.optString("weight");
                    // The unit is read from the key "unite".
                    product.unit = productJson.optString("unite");

                    loadedProducts.add(product);
                }

                fragment.products.addAll(loadedProducts);
                fragment.adapter.notifyDataSetChanged();
                //Notify displays changes


            }else{

                fragment.emptyLayout.setVisibility(View.VISIBLE);
                //Display no records found layout
            }

        } catch (JSONException e) {

            fragment.emptyLayout.setVisibility(View.VISIBLE);
        }

        // Also covers a "200" answer with no products, such as {"code":"200","msg":[]}.
        if (fragment.products.isEmpty()) {
            fragment.emptyLayout.setVisibility(View.VISIBLE);
            //Still if the list is empty, display error
        }
    }
}
