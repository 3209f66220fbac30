/*
 * Shows one tag's screen: a title and circular image taken from the static tagInfo, and a two-tab
 * pager of TagFeedFragment pages. tagInfo is shared state that the caller fills before starting
 * the activity, as Notification.showNotification does for title and id. onCreate reads no intent
 * extras. The back button finishes with a custom exit animation, and every onStop raises
 * AppPrefs.refreshNeeded.
 */
package kisan.helper.mandibhaw.Fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import app.model2.TagItem;
import app.feed.AppPrefs;
import app.feed2.TagFeedFragment;

import kisan.helper.mandibhaw.R;

public class OpenTagsActivity extends AppCompatActivity {

    public TextView titleView;
    public CircleImageView tagImage;
    public TabLayout tabLayout;
    public ViewPager viewPager;

    /**
     * One instance is shared by every launch. Values written before a start stay until the next
     * write, so any field a caller leaves unset keeps its older value.
     */
    public static TagItem tagInfo = new TagItem();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_tags);

        tagImage = findViewById(R.id.tag_img);
        titleView = findViewById(R.id.title_tv);
        titleView.setText(tagInfo.title);
        // An exception while building or starting the image load is only printed, so the pager and
        // back button below are still set up.
        try {
            RequestCreator request = Picasso.get().load(tagInfo.imageUrl);
            request.placeholder(R.drawable.loading_placehold);
            // With a null callback, nothing is told when the load succeeds or fails. The
            // placeholder shows while the load runs.
            request.into(tagImage,null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new OpenTagsPagerAdapter(getSupportFragmentManager()));
        // Called after setAdapter so the tabs are built from the adapter's count and getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenTagsActivity.this.finish();
                // Runs after finish() so these two animations replace the default exit transition.
                overridePendingTransition(android.R.anim.fade_out, R.anim.out_from_bottom);
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Raised on each stop, whether the screen is closed or only covered. This class never
        // clears it.
        AppPrefs.refreshNeeded = true;
    }

    public class OpenTagsPagerAdapter extends FragmentPagerAdapter {

        public OpenTagsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        // page count
        @Override
        public int getCount() {
            // Must match the cases in getPageTitle and getItem (0 = posts, 1 = questions). Adding a
            // tab means changing all three methods.
            return 2;
        }

        // tab title
        @Override
        public CharSequence getPageTitle(int position) {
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
        public Fragment getItem(int position) {
            // Each call makes a new fragment. The pager's fragment manager keeps the pages it has
            // made, so getItem runs only when a position has no fragment yet.
            switch (position) {
                case 0:
                    return new TagFeedFragment("post");
                case 1:
                    return new TagFeedFragment("question");
                default:
                    return null;
            }
        }
    }
}
