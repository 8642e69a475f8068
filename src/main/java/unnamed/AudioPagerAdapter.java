/*
 * Serves one fragment per MusicTabInfo tab to a ViewPager, using the tab's name as page title and
 * its index as item id. setItems replaces the list contents and then notifies. Because
 * getItemPosition returns POSITION_NONE, every notify makes the pager drop and re-add all current
 * pages.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public final class AudioPagerAdapter extends FragmentPagerAdapter {

    /**
     * Created once and only changed in place, so the list passed to setItems is copied, not kept.
     */
    private List<MusicTabInfo> items = new ArrayList<>();

    public AudioPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * A position past the end gives null, but a negative position still throws from List.get.
     */
    public MusicTabInfo getItemAt(int position) {
        if (items == null)
            return null;

        if (items.size() <= position)
            return null;

        return items.get(position);
    }

    /**
     * A null argument throws from addAll after the old contents are already cleared.
     */
    public void setItems(List<MusicTabInfo> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
            Fragment fragment = items.get(position).fragment;
        return fragment;
    }

    public boolean isEmpty() {
        return items == null || items.isEmpty();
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
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getName();
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter names its fragments by this id, so a fragment stays tied to its tab
        // index rather than to its position.
        return Integer.valueOf(items.get(position).getIndex());
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
