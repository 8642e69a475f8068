/*
 * Pager adapter over a copy of the given MusicTabPage list, hosted by the owning fragment's child
 * FragmentManager, returning each page's stored fragment.
 */
package unnamed;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import androidx.fragment.app.FragmentPagerAdapter;

public final class FxPagerAdapter extends FragmentPagerAdapter {

    public List<MusicTabPage> items;

    public FxPagerAdapter(Fragment fragment, List<MusicTabPage> itemList) {
        super(fragment.getChildFragmentManager());
        items = new ArrayList<>();
        items.addAll(itemList);
    }

    @Override
    public Fragment getItem(int position) {
        return items.get(position).fragment;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        MusicTabPage item = items.get(position);
        // A titleResId of 0 means no title; otherwise the resource string is loaded once and
        // cached in item.title, so a title set beforehand wins.
        if (item.titleResId == 0)
            return "";
        if (TextUtils.isEmpty(item.title))
            item.title = item.context.getString(item.titleResId);

        return item.title;
    }
}
