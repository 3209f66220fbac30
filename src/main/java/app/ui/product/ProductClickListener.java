/*
 * Opens the detail screen for one product row. The product is stored in ProductDetailFragment's
 * static currentProduct. A new detail fragment then replaces the activity's content in an animated
 * transaction that goes on the back stack.
 */
package app.ui.product;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import kisan.helper.mandibhaw.R;

public class ProductClickListener implements View.OnClickListener {
    public final ProductsAdapter adapter;
    public final Product product;

    public ProductClickListener(ProductsAdapter productsAdapter, Product product) {
        this.adapter = productsAdapter;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        // Must come before the transaction, because the detail fragment reads this static in
        // onCreateView, not from its arguments.
        ProductDetailFragment.currentProduct = product;

        // The detail screen shows the category name as the category.
        ProductDetailFragment frag = new ProductDetailFragment(adapter.categoryName);
        FragmentManager fm = adapter.fragmentManager;

        FragmentTransaction trans = fm.beginTransaction();
        // The third and fourth animations play when the entry is popped by back, so the detail
        // screen leaves in reverse.
        trans.setCustomAnimations(R.anim.in_from_bottom, R.anim.out_to_top, R.anim.in_from_top, R.anim.out_from_bottom);
        trans.addToBackStack(null);
        // android.R.id.content is the activity's root content container, so the detail screen
        // covers everything, tabs included.
        trans.replace(android.R.id.content, frag);
        trans.commit(); // Start the animated transition.
    }
}
