/*
 * Feeds a ViewPager with one page per image URL, each page an inflated image layout that Picasso
 * fills from its URL. The page count follows the size of the list handed in, which is held by
 * reference and not copied. Each page's view is also its key: instantiateItem adds and returns it,
 * and destroyItem removes it again.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.feed.AppPrefs;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import kisan.helper.mandibhaw.R;

public class ImagePagerAdapter extends PagerAdapter {
    public List<String> imgUrls = new ArrayList<>();
    public String type;
    public LayoutInflater inflater;

    public ImagePagerAdapter(Context context, List<String> images, String pageType) {
        inflater = LayoutInflater.from(context);
        imgUrls = images;
        type = pageType;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager)container).removeView((View) object);
    }

    @Override
    public int getCount() {
        return imgUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page's key object is its own view, the one instantiateItem returns.
        return view==object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent; the addView call below is what attaches it to the pager.
        View imageLayout = inflater.inflate(R.layout.item_img_lay, null);

        String imageUrl = imgUrls.get(position);

        ImageView imageView = imageLayout.findViewById(R.id.image_view);

        try {
            // The post image source gets the static placeholder and every other type gets the
            // animated one; type must be non-null, since equals is called on it.
            if (type.equals(AppPrefs.POST_IMAGE_SOURCE))
                Picasso.get().load(imageUrl).placeholder(R.drawable.img_placeholder).into(imageView, null);
            else
                Picasso.get().load(imageUrl).placeholder(R.drawable.img_placeholder_anim).into(imageView, null);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        container.addView(imageLayout);

        return imageLayout;
    }
}
