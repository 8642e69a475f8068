/*
 * Pager adapter over a MusicTabInfo list that it keeps by reference rather than copying, so
 * changes the caller makes to that list appear after notifyDataSetChanged. Since getItemPosition
 * returns POSITION_NONE, every notify recreates all pages.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.List;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public final class TabAudioPagerAdapter extends FragmentPagerAdapter {

    private List<MusicTabInfo> items;

    @Override
    public Fragment getItem(int position) {
        // A null list, a negative position or one past the end gives null instead of throwing,
        // unlike getPageTitle and getItemId, which index the list directly.
        if (items == null || items.size() <= position || position < 0) {
            return null;
        }
        Fragment fragment = items.get(position).fragment;
        return fragment;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        try {
            super.finishUpdate(container);
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return items == null ? 0 : items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getName();
    }

    @Override
    public long getItemId(int position) {
        return Integer.valueOf(items.get(position).getIndex());
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * A protected constructor in a final class can be called only from this package; the list is
     * stored as given and may be null.
     */
    protected TabAudioPagerAdapter(FragmentManager fm, List<MusicTabInfo> items) {
        super(fm);
        this.items = items;
    }
}
