package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * titleResIds must be index-aligned with fragments and at least as long.
 */
public final class TabPagerAdapter extends BaseFragmentPagerAdapter {
    public Context context;
    private List<BasePickerFragment> fragments = new ArrayList<>();
    private List<Integer> titleResIds = new ArrayList<>();

    public TabPagerAdapter(Context context, List<Integer> titleResIds, mq fragmentManager, List<BasePickerFragment> fragments) {
        super(fragmentManager);
        this.context = context;
        this.titleResIds = titleResIds;
        this.fragments = fragments;
    }

    @Override
    public final int getCount() {
        return this.fragments.size();
    }

    @Override
    public final Fragment getItem(int i) {
        // Out-of-range positions return null instead of throwing.
        if (i < this.fragments.size()) {
            return this.fragments.get(i);
        }
        return null;
    }

    @Override
    public final CharSequence getPageTitle(int i) {
        // Throws if titleResIds is shorter than the requested position.
        return this.context.getString(this.titleResIds.get(i).intValue());
    }
}
