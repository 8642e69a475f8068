/*
 * Serves a caller-supplied list of fragments to a ViewPager by position, with optional page
 * titles.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import androidx.fragment.app.FragmentManager;

public final class FeedFragmentPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    /**
     * Only the reference is stored, so changes the owner makes to this list change what getItem
     * and getCount return.
     */
    public ArrayList<Fragment> fragments;
    private List<String> titles;

    public FeedFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public final Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // In range, the id is the fragment's hashCode, so an id follows the fragment object rather
        // than its slot. Other positions fall back to the superclass id.
        if (this.fragments != null && this.fragments.size() > position) {
            return this.fragments.get(position).hashCode();
        }
        return super.getItemId(position);
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        if (this.titles != null && position < this.titles.size()) {
            return this.titles.get(position);
        }
        return super.getPageTitle(position);
    }

    @Override
    public final int getCount() {
        return this.fragments.size();
    }
}
