/*
 * Serves the product tabs from two parallel lists that ProductsListCallback fills. Entry i of
 * titles names entry i of fragments. Both must be filled before the adapter is set on the pager.
 */
package app.ui.product;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentStatePagerAdapter{

    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Uses the same position as getItem, so this relies on both lists being kept the same
        // length.
        return this.titles.get(position);
    }
}
