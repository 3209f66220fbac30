/*
 * Shows crops in five swipeable tabs, each a CropsFragment told which category to load through a
 * "type" argument. The pager adapter builds the fragment for a position, and the tab layout takes
 * each tab's label from getPageTitle. Both switches must therefore list categories in the same
 * order: position 0 is type "crop" under the any_crops label, through position 4, type "dal".
 */
package kisan.helper.mandibhaw;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.feed2.CropsFragment;

import com.google.android.material.tabs.TabLayout;

public class AllCropsActivity extends AppCompatActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_crops);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        // With five pages and a limit of five, every page falls within range of the current one.
        // All five are built at start and kept, rather than destroyed when they go off screen.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(new CropPagerAdapter(getSupportFragmentManager(), 5));
        tabLayout.setupWithViewPager(viewPager);
    }

    public void finish(View v) {
        finish();
    }

    /**
     * Inner rather than static, so getPageTitle can call the activity's getString. count is set to
     * 5 by onCreate and must not exceed the five positions the switches handle.
     */
    public class CropPagerAdapter extends FragmentStatePagerAdapter {
        public int count;

        public CropPagerAdapter(FragmentManager fragmentManager, int count) {
            super(fragmentManager);
            this.count = count;
        }

        @Override
        public int getCount() {
            return this.count;
        }

        /**
         * Each call returns a new fragment whose only argument is the category string, sent
         * exactly as written, for example "fruits" or "flowers_and_herbs".
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    CropsFragment cropsFragment = new CropsFragment();
                    Bundle cropsArgs = new Bundle();
                    cropsArgs.putString("type", "crop");
                    cropsFragment.setArguments(cropsArgs);
                    return cropsFragment;
                case 1:
                    CropsFragment vegetableFragment = new CropsFragment();
                    Bundle vegetableArgs = new Bundle();
                    vegetableArgs.putString("type", "vegetable");
                    vegetableFragment.setArguments(vegetableArgs);
                    return vegetableFragment;
                case 2:
                    CropsFragment fruitFragment = new CropsFragment();
                    Bundle fruitArgs = new Bundle();
                    fruitArgs.putString("type", "fruits");
                    fruitFragment.setArguments(fruitArgs);
                    return fruitFragment;
                case 3:
                    CropsFragment herbFragment = new CropsFragment();
                    Bundle herbArgs = new Bundle();
                    herbArgs.putString("type", "flowers_and_herbs");
                    herbFragment.setArguments(herbArgs);
                    return herbFragment;
                case 4:
                    CropsFragment dalFragment = new CropsFragment();
                    Bundle dalArgs = new Bundle();
                    dalArgs.putString("type", "dal");
                    dalFragment.setArguments(dalArgs);
                    return dalFragment;
            }
            // Reached only for positions outside 0 to 4.
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.any_crops);
                case 1:
                    return getString(R.string.vegetable);
                case 2:
                    return getString(R.string.fruits);
                case 3:
                    return getString(R.string.flowers_and_herbs);
                case 4:
                    return getString(R.string.dal);
            }
            return null;
        }
    }
}
