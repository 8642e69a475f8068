/*
 * Gives a view pager the fragment already held by each TemplateTab in the public tabs list, in
 * list order.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public final class TemplateTabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    public List<TemplateTab> tabs = new ArrayList();

    @Override
    public int getCount() {
        return this.tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        return this.tabs.get(position).fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // -2 is POSITION_NONE, so on notifyDataSetChanged every page is treated as removed and
        // rebuilt.
        return -2;
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter uses this id to tag and find a stored fragment, so each group code
        // must be numeric and unique; a non-numeric code throws NumberFormatException.
        return Long.valueOf(this.tabs.get(position).packageInfo.strGroupCode).longValue();
    }

    public TemplateTabPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        try {
            // A NullPointerException from committing pending fragment changes is printed and
            // swallowed rather than crashing the pager.
            super.finishUpdate(container);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
