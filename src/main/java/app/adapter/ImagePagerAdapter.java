package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import kisan.helper.mandibhaw.R;

/**
 * Pager with one page per URL. type "post" uses the static placeholder, and any other type the
 * animated one.
 */
public class ImagePagerAdapter extends b.e0.a.a_2 {
    public List<String> imgUrls = new ArrayList<>();
    public String type;
    public LayoutInflater inflater;

    public ImagePagerAdapter(Context context, List<String> images, String page_type) {
        inflater = LayoutInflater.from(context);
        imgUrls = images;
        type = page_type;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        ((ViewPager)container).removeView((View) object);
    }

    @Override
    public int c() {
        return imgUrls.size();
    }

    @Override
    public boolean f(View view, Object object) {
        // A page's key object is its own view, the one e returns.
        return view==object;
    }

    @Override
    public Object e(ViewGroup view, int position) {
        // Inflated without a parent, then added to the container by hand.
        View imageLayout = inflater.inflate(R.layout.item_img_lay, null);

        String imageUrl = imgUrls.get(position);

        ImageView imageView = imageLayout.findViewById(R.id.image_view);

        // A load error, or a null type, is only printed. The page is still added and returned
        // either way.
        try {
            if (type.equals("post"))
                c.n.b.u.d().g(imageUrl).e(R.drawable.img_placeholder).c(imageView, null);
            else
                c.n.b.u.d().g(imageUrl).e(R.drawable.img_placeholder_anim).c(imageView, null);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        view.addView(imageLayout);

        return imageLayout;
    }
}
