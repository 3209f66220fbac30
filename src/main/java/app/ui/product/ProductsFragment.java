/*
 * One tab listing the products of a category. It restores slug and name from its arguments and
 * builds an adapter over its own products list. After emptying that list, it posts the user id and
 * category slug to PRODUCTS_URL. ProductsLoadCallback then hides the shimmer and fills the list,
 * or shows the empty layout.
 */
package app.ui.product;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.AppUtils;

import app.feed.AppPrefs;

import java.util.ArrayList;
import java.util.List;

import kisan.helper.mandibhaw.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductsFragment extends Fragment {

    public String slug;
    public String name;
    public Context context;
    public RecyclerView recyclerView;
    public ProductsAdapter adapter;
    /**
     * Shared by reference with the adapter. Only ProductsLoadCallback adds to it.
     */
    public List<Product> products = new ArrayList<>();
    public LinearLayout shimmerLayout;
    public LinearLayout emptyLayout;

    /**
     * slug selects the products. name becomes the adapter's category name and then the category
     * text on the detail screen.
     */
    public ProductsFragment() {
    }

    /**
     * slug selects the products on the server; name is only shown.
     */
    public ProductsFragment(String slug, String name) {
        this.slug = slug;
        this.name = name;
        // Kept in the arguments too, which Android hands back when it makes the fragment again.
        Bundle args = new Bundle();
        // The order slug, name is what onCreateView reads back as indexes 0 and 1.
        args.putStringArray("category", new String[]{slug, name});
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_products, container, false);
        String[] category = requireArguments().getStringArray("category");
        slug = category[0];
        name = category[1];

        context = getContext();
        shimmerLayout = view.findViewById(R.id.shimmer_progress);
        emptyLayout = view.findViewById(R.id.empty_lay);
        recyclerView = view.findViewById(R.id.recyclerView);
        // The parent manager is the one that holds this fragment, so ProductClickListener's
        // replace runs there.
        adapter = new ProductsAdapter(context, products, getParentFragmentManager(), name);
        recyclerView.setAdapter(adapter);

        // The list is a fragment field and outlives the view. onCreateView can run again, for
        // example after returning from the detail screen. Without this, the reload would add every
        // product a second time.
        products.clear();
        adapter.notifyDataSetChanged();

        JSONObject params = new JSONObject();

        try {
            params.put(AppPrefs.KEY_USER_ID, AppPrefs.getPref(AppPrefs.KEY_USER_ID, context));
            // The slug, not the display name, is sent as the category.
            params.put(AppPrefs.KEY_CATEGORY, this.slug);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sent on every view creation, so each return to this tab fetches the list again.
        AppUtils.postJson(context, AppPrefs.PRODUCTS_URL, params, new ProductsLoadCallback(ProductsFragment.this));

        return view;
    }

}
