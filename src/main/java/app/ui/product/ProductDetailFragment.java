/*
 * Shows one product in full. The product comes from the static currentProduct and the category
 * from the arguments. Text views show the title, price, description and weight. The images JSON
 * text feeds a swipeable pager, and the HTML content goes into a WebView. The buy button asks for
 * confirmation. Then, if the session flag is set, it posts the user id and product id and hands
 * the answer to BuyResponseCallback. That callback reads hostActivity, which onCreateView sets
 * before any button can be pressed.
 */
package app.ui.product;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.adapter.ImagePagerAdapter;
import app.feed.AppPrefs;
import app.feed.FeedUtils;

import app.feed.AppUtils;

import common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import kisan.helper.mandibhaw.R;
import kisan.helper.mandibhaw.View.ClickableViewPager;
import kisan.helper.mandibhaw.ZoomImageActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public class ProductDetailFragment extends Fragment {

    /**
     * Set in onCreateView and used by the click handlers and by BuyResponseCallback for dialogs,
     * toasts and strings.
     */
    public Activity hostActivity;
    public TextView nameView;
    public TextView priceView;
    public TextView descView;
    public TextView weightView;
    public TextView categoryView;
    public WebView detailWebView;
    public ClickableViewPager imagePager;
    public ScrollingPagerIndicator pagerIndicator;
    /**
     * Stays null when the product's images text is "[]", in which case the pager gets no adapter.
     */
    public List<String> imageUrls;
    public String categoryName;
    /**
     * Static hand-off filled by ProductClickListener just before this fragment is shown. It starts
     * as a fresh Product, so the field itself is not null before the first click.
     */
    public static Product currentProduct = new Product();


    /**
     * Android calls this no-argument constructor when it recreates the fragment, which leaves
     * categoryName unset until onCreateView reads the arguments.
     */
    public ProductDetailFragment() {
    }

    public ProductDetailFragment(String category) {
        this.categoryName = category;
        // Kept in the arguments too, which Android hands back when it makes the fragment again.
        Bundle args = new Bundle();
        args.putString("category", category);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_product_detail, container, false);
        // Read from the arguments, not from the field, so a recreated fragment still shows its
        // category.
        categoryName = requireArguments().getString("category");

        hostActivity = getActivity();
        pagerIndicator = view.findViewById(R.id.indicator);
        imagePager = view.findViewById(R.id.imgPager);

        nameView = view.findViewById(R.id.name_tv);
        priceView = view.findViewById(R.id.price_tv);
        descView = view.findViewById(R.id.desc_tv);
        weightView = view.findViewById(R.id.weight_tv);
        categoryView = view.findViewById(R.id.category_tv);
        detailWebView = view.findViewById(R.id.webView);

        imagePager.setOnViewPagerClickListener(new ClickableViewPager.ClickListener() {
            @Override
            public void onViewPagerClick(ViewPager viewpager) {
                // The cast holds because imageUrls is only ever created as an ArrayList below.
                startActivity(new Intent(hostActivity, ZoomImageActivity.class).putStringArrayListExtra("list", (ArrayList<String>) imageUrls), null);
            }
        });

        // Only the exact text "[]" skips parsing. For example, ["a.jpg","b.jpg"] gives a two-page
        // pager. Any other non-array text, such as "", throws and goes to the catch below.
        if(!ProductDetailFragment.currentProduct.images.equals("[]")){

            imageUrls = new ArrayList<>();
            try {
                JSONArray arr = new JSONArray(ProductDetailFragment.currentProduct.images);
                for (int i = 0; i < arr.length(); i++)
                {
                    imageUrls.add(arr.getString(i));
                }

            } catch (JSONException e) {
                // After an error the adapter is still set below, with any URLs added before the
                // failure.
                StringUtil.showError(e, StringUtil.newBuilder(""), getContext(), Toast.LENGTH_SHORT);
            }

            imagePager.setAdapter(new ImagePagerAdapter(getContext(), imageUrls, AppPrefs.PRODUCT_IMAGE_SOURCE));
            pagerIndicator.attachToPager(imagePager);
        }

        nameView.setText(ProductDetailFragment.currentProduct.title);
        // Shows the rupee_symbol string, a space, then the price text as received from the server.
        priceView.setText(hostActivity.getString(R.string.rupee_symbol) + " " + ProductDetailFragment.currentProduct.price);
        descView.setText(ProductDetailFragment.currentProduct.description);
        // Shows the fixed label, then weight, a space and unit. A weight of "5" with a unit of
        // "kg" ends in "5 kg".
        weightView.setText(StringUtil.newBuilder("\u0935\u091c\u0928 ").append(ProductDetailFragment.currentProduct.weight).append(" ").append(ProductDetailFragment.currentProduct.unit).toString());
        categoryView.setText(categoryName);
        // The product content is rendered as HTML and decoded as UTF-8; with a base URL it is read
        // as it is, so a '%' or '#' in it stays text.
        detailWebView.loadDataWithBaseURL(null, ProductDetailFragment.currentProduct.content, "text/html", "UTF-8", null);

        view.findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the activity's back handling, like the system back key, so the back
                // stack entry added when the product was opened is used.
                getActivity().onBackPressed();
            }
        });

        view.findViewById(R.id.buy_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirmation dialog with a title, a message, yes and not-now labels, and one
                // listener for each button. Only the yes listener starts a purchase.
                FeedUtils.showAlertDialog(hostActivity,
                    "\u0938\u0924\u094d\u092f\u093e\u092a\u093f\u0924 \u0915\u0930\u0947\u0902",
                    "\u0915\u094d\u092f\u093e \u0906\u092a \u0907\u0938\u0938\u0947 \u0916\u0930\u0940\u0926\u0928\u093e \u091a\u093e\u0939\u0924\u093e \u0939\u0947 ?",
                    (hostActivity.getString(R.string.yes)),
                    (hostActivity.getString(R.string.not_now)),
                    new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialog, int which) {
                          dialog.dismiss();
                          // When the session flag is false, the dialog just closes and nothing is
                          // sent.
                          if(FeedUtils.readSessionFlag(hostActivity)) {

                              // This indicator is hidden by BuyResponseCallback.onResponse.
                              FeedUtils.showLoading(hostActivity, false);

                              JSONObject params = new JSONObject();

                              // On a JSONException the request is still sent, with whichever keys
                              // were put before it.
                              try {
                                  params.put(AppPrefs.KEY_USER_ID, AppPrefs.getPref(AppPrefs.KEY_USER_ID, hostActivity));
                                  params.put(AppPrefs.KEY_PRODUCT_ID, ProductDetailFragment.currentProduct.id);
                              } catch (JSONException e) {
                                  e.printStackTrace();
                              }

                              // The callback gets this fragment so it can reach hostActivity when
                              // the answer arrives.
                              AppUtils.postJson(hostActivity, AppPrefs.URL_BUY_PRODUCT, params, new BuyResponseCallback(ProductDetailFragment.this));

                          }
                      }
                  }, new DialogInterface.OnClickListener() {
                              @Override
                              public void onClick(DialogInterface dialog, int which) {
                                  dialog.dismiss();

                              }
                });

            }
        });

        return view;
    }

}
