package kisan.helper.mandibhaw.Fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import b.b.k.i_2;

import com.google.android.material.tabs.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import app.model2.OptionItem;
import app.feed.AppPrefs;
import app.feed2.FeedFragment;

import kisan.helper.mandibhaw.R;

/**
 * Screen for one tag, with a posts tab and a questions tab. The title and picture come from the
 * static tagInfo, not from intent extras.
 */
public class OpenTagsActivity extends i_2 {

    public TextView titleView;
    public CircleImageView tagImage;
    public TabLayout tabLayout;
    public ViewPager viewPager;

    /**
     * Shared and static. Callers must fill value (title) and imageUrl (picture) before starting
     * this activity, and the last values set carry over to later launches.
     */
    public static OptionItem tagInfo = new OptionItem();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_tags);

        tagImage = findViewById(R.id.tag_img);
        titleView = findViewById(R.id.title_tv);
        titleView.setText(tagInfo.value);
        // Failures here are only logged, so a bad image URL never stops the title and tabs from
        // being set up.
        try {
            c.n.b.y request = c.n.b.u.d().g(tagInfo.imageUrl);
            request.e(R.drawable.loading_placehold);
            request.c(tagImage,null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new OpenTagsPagerAdapter(o()));
        tabLayout.setupWithViewPager(viewPager);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenTagsActivity.this.finish();
                overridePendingTransition(android.R.anim.fade_out, R.anim.out_from_bottom);
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Set on every stop, so other screens see refreshNeeded as true after the user leaves
        // here.
        AppPrefs.refreshNeeded = true;
    }

    public class OpenTagsPagerAdapter extends b.p.d.w {

        public OpenTagsPagerAdapter(b.p.d.r fm) {
            super(fm);
        }

        // page count
        @Override
        public int c() {
            // Must match the cases in d and k (0 = posts, 1 = questions). Adding a tab means
            // changing all three methods.
            return 2;
        }

        // tab title
        @Override
        public CharSequence d(int position) {
            switch (position) {
                case 0:
                    return "पोस्ट";
                case 1:
                    return "सवाल-जवाब";
                default:
                    return "";
            }
        }

        // page fragment
        @Override
        public Fragment k(int position) {
            switch (position) {
                case 0:
                    return new FeedFragment("post");
                case 1:
                    return new FeedFragment("question");
                default:
                    return null;
            }
        }
    }
}
