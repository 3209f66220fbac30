/*
 * Binds a list of products to rows showing title, first image, price and description. The list is
 * the same object ProductsFragment owns, so ProductsLoadCallback fills it and calls
 * notifyDataSetChanged here. A tap on a row opens the detail screen through ProductClickListener.
 * That listener uses this adapter's fragmentManager and categoryName.
 */
package app.ui.product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.FragmentManager;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import kisan.helper.mandibhaw.R;

import org.json.JSONArray;
import org.json.JSONException;

public class ProductsAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * The initial empty list is replaced by the constructor argument, so the adapter works on the
     * caller's list.
     */
    public List<Product> products = new ArrayList<>();
    /**
     * The manager in which ProductClickListener runs the detail transaction.
     */
    public FragmentManager fragmentManager;
    /**
     * The category name given by ProductsFragment, passed on as the detail category.
     */
    public String categoryName;

    public ProductsAdapter(Context context, List<Product> products, FragmentManager fragmentManager, String categoryName) {
        this.context = context;
        this.products = products;
        this.fragmentManager = fragmentManager;
        this.categoryName = categoryName;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder() only creates ProductViewHolder.
        ProductViewHolder holder = (ProductViewHolder) viewHolder;
        // position is always below getItemCount(), since RecyclerView binds only positions it
        // knows of.
        Product product = products.get(position);

        holder.nameView.setText(product.title);
        // A product without images shows none, not the picture of a product that the row showed
        // before.
        Picasso.get().cancelRequest(holder.imageView);
        holder.imageView.setImageDrawable(null);
        // "[]" skips parsing and leaves the image cleared. Other non-array text throws and shows
        // an error.
        if(!product.images.equals("[]")){

            List<String> imageUrls = new ArrayList<>();
            try {
                JSONArray arr = new JSONArray(product.images);
                    for (int i = 0; i < arr.length(); i++)
                    {
                        imageUrls.add(arr.getString(i));
                    }

                // Only the first URL is loaded, if there is one, with the placeholder drawable
                // showing until it arrives.
                if (!imageUrls.isEmpty()) {
                    // Loads images.get(0), the first URL. For ["x.jpg","y.jpg"], only x.jpg is
                    // shown in the list.
                    RequestCreator requestCreator = Picasso.get().load(imageUrls.get(0));
                    requestCreator.placeholder(R.drawable.loading_placehold);
                    requestCreator.into(holder.imageView, null);
                }

                } catch (JSONException e) {
                    // Shown on each bind of a row whose images fail to parse, and the image stays
                    // empty.
                    StringUtil.showError(e, StringUtil.newBuilder(""), context, Toast.LENGTH_SHORT);
                }


        }
        // Same format as the detail screen: rupee_symbol, a space, then the raw price.
        holder.priceView.setText(context.getString(R.string.rupee_symbol) + " " + product.price);
        holder.descView.setText(product.description);

        // A new listener on each bind, so a recycled row opens the product now bound to it and not
        // the earlier one.
        holder.itemView.setOnClickListener(new ProductClickListener(ProductsAdapter.this, product));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached; RecyclerView adds the view
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_products, parent, false);
        return new ProductViewHolder(view);
    }

    /**
     * Looks up the four row views once per created row, so binding only sets their contents.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView priceView;
        public TextView descView;
        public ImageView imageView;

        public ProductViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name_tv);
            priceView = itemView.findViewById(R.id.price_tv);
            descView = itemView.findViewById(R.id.desc_tv);
            imageView = itemView.findViewById(R.id.image_view);

        }
    }

}
