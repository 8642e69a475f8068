/*
 * Pager adapter whose pages are the given theme fragments, in list order.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import java.util.List;

public final class ThemePagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    private List<ThemeDetailFragment> fragments;

    public ThemePagerAdapter(androidx.fragment.app.FragmentManager fragmentManager, List<ThemeDetailFragment> list) {
        super(fragmentManager);
        fragments = list;
    }

    @Override
    public final int getCount() {
        return fragments.size();
    }

    @Override
    public final Fragment getItem(int i) {
        // No copy is made, so the page count and order follow the list passed to the constructor.
        return fragments.get(i);
    }
}
