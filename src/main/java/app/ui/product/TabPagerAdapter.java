package app.ui.product;

import androidx.fragment.app.Fragment;

import b.p.d.r;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends b.p.d.z{

    /**
     * fragments and titles are parallel lists: index i of one must match index i of the other, so
     * always add to both together.
     */
    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();

    public TabPagerAdapter(r fm) {
        super(fm);
    }

    @Override
    public int c() {
        return this.fragments.size();
    }

    @Override
    public Fragment k(int position) {
        return this.fragments.get(position);
    }

    @Override
    public CharSequence d(int position) {
        return this.titles.get(position);
    }
}
