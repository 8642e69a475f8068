/*
 * Pager adapter over a copy of the given MusicPageInfo list, hosted by the owning fragment's child
 * FragmentManager so the pages live inside that fragment. Each page's fragment is its callback
 * field.
 */
package unnamed;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import androidx.fragment.app.FragmentPagerAdapter;

public final class EffectPagerAdapter extends FragmentPagerAdapter {

    public List<MusicPageInfo> items;

    public EffectPagerAdapter(Fragment fragment, List<MusicPageInfo> itemList) {
        super(fragment.getChildFragmentManager());
        items = new ArrayList<>();
        items.addAll(itemList);
    }

    @Override
    public Fragment getItem(int position) {
        return items.get(position).callback;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // item.position is used as a string resource id: 0 gives an empty title, otherwise the
        // string is loaded through item.context once and stored in item.title.
        MusicPageInfo item = items.get(position);
        if (item.position == 0)
            return "";
        if (TextUtils.isEmpty(item.title))
            item.title = item.context.getString(item.position);

        return item.title;
    }
}
