package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.feed.AppPrefs;
import app.feed2.OpenPostFragment;
import app.model2.SliderItem;
import app.model2.TagItem;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

import kisan.helper.mandibhaw.Fragments.OpenTagsActivity;
import kisan.helper.mandibhaw.R;
import kisan.helper.mandibhaw.WebActivity;

public class BannerSliderAdapter extends PagerAdapter {
    public LayoutInflater inflater; // Inflates the slide layouts
    public Context context;
    public FragmentManager fragmentManager; // Needed to open the post when the user clicks the banner.

    /**
     * Replaced by the constructor's list; a null list makes getCount throw.
     */
    public List<SliderItem> banners = new ArrayList<>(); // The slides shown in the pager
    public BannerSliderAdapter(Context context, List<SliderItem> banners, FragmentManager fragmentManager) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.banners = banners;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public int getCount() { return banners.size(); } // Number of slides

    @Override
    public boolean isViewFromObject(View view, Object o) { return view == o; } // Checks if the view is the slide we created.

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // With a null root the layout's root params are dropped; addView below gives the slide the
        // container's defaults.
        View itemView = inflater.inflate(R.layout.item_slider_lay, null); // Inflate the layout of a single slide.
        // Get the data for the current slide: image, title, link
        final SliderItem banner = banners.get(position);

        ImageView imageView = itemView.findViewById(R.id.image_view);

        RequestCreator creator = Picasso.get().load(banner.imageUrl);
        creator.placeholder(R.drawable.img_placeholder); // Show a placeholder while the image loads.
        creator.into(imageView, null);


        TextView titleView = itemView.findViewById(R.id.title_tv);
        TextView descView = itemView.findViewById(R.id.desc_tv);

        titleView.setText(banner.title); // Slide title
        descView.setText(banner.description); // Details below the title

        // A pager adapter must add the view to the container itself before returning its key.
        container.addView(itemView);// Place this slide into the pager.

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The slide's type picks the action: its item id opens a post or a tag, its url a
                // page. An unknown type does nothing.
                if (banner.type.equals(AppPrefs.ACTION_POST)) { // Route by the slide's action type: open the post with this id
                    // Replaces the activity's root content view and goes on the back stack, so
                    // Back returns to the slider.
                    Fragment openPostFragment = new OpenPostFragment(new BannerPostUpdateCallback(BannerSliderAdapter.this));
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    ft.setCustomAnimations(R.anim.in_from_bottom, R.anim.out_to_top, R.anim.in_from_top, R.anim.out_from_bottom);
                    ft.addToBackStack(null);
                    Bundle args = new Bundle();
                    args.putString("connection", "online");
                    args.putString("id", banner.itemId);
                    openPostFragment.setArguments(args);
                    ft.replace(android.R.id.content,openPostFragment);
                    ft.commit();
                } else if (banner.type.equals(AppPrefs.ACTION_TAGS)) { // Open the tag list
                    // The tag id and title go through the shared static tagInfo, not Intent
                    // extras, so they are written before the activity starts.
                    TagItem tagInfo = OpenTagsActivity.tagInfo;
                    tagInfo.id = banner.itemId;
                    tagInfo.title = context.getString(R.string.app_name);
                    Intent sliderTags = new Intent(context, OpenTagsActivity.class);
                    // The new screen scales up from a 1080 by 1100 rectangle starting at (0, 560)
                    // inside the tapped slide.
                    context.startActivity(sliderTags,ActivityOptionsCompat.makeScaleUpAnimation(view,0,560, 1080, 1100).toBundle());
                } else if (banner.type.equals(AppPrefs.ACTION_LINK)) {
                    // Exact prefix match: only https Play Store app URLs open externally, and any
                    // other URL goes to WebActivity.
                    if (banner.url.startsWith("https://play.google.com/store/apps/")) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(banner.url))); // Play Store links open externally
                    } else {
                        Intent sliderLink = new Intent(context, WebActivity.class);
                        sliderLink.putExtra("url", banner.url);
                        context.startActivity(sliderLink,
                                   ActivityOptionsCompat.makeScaleUpAnimation(view,0,560, 1080, 1100).toBundle());
                    }

                }
            }
        });

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object); // Remove the slide from the pager.
    }
}
