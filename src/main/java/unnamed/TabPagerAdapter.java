/*
 * Supplies pages and titles to a view pager in one of two modes, chosen by which constructor built
 * it. The public constructor serves a supplied fragment list with string-resource titles. The
 * package constructor reads the page count, categories and cached pages from a GiphyTabFragment
 * through its static accessors.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * titleResIds must be index-aligned with fragments and at least as long. Built for a GiphyTabFragment,
 * the pages are GiphyCategoryFragment instances, created lazily and cached in the host's fragments
 * array by position.
 */
public final class TabPagerAdapter extends FragmentPagerAdapter {
    public Context context;
    private List<BasePickerFragment> fragments = new ArrayList<>();
    private List<Integer> titleResIds = new ArrayList<>();
    /**
     * Null in list mode; each method checks it first to choose its mode.
     */
    final GiphyTabFragment fragment;

    public TabPagerAdapter(Context context, List<Integer> titleResIds, FragmentManager fragmentManager, List<BasePickerFragment> fragments) {
        super(fragmentManager);
        this.context = context;
        this.titleResIds = titleResIds;
        this.fragments = fragments;
        this.fragment = null;
    }

    /**
     * Leaves context null and both lists empty; since fragment is non-null, every method takes the
     * GiphyTabFragment branch and never reads them.
     */
    TabPagerAdapter(FragmentManager fm, GiphyTabFragment fragment) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public final int getCount() {
        if (this.fragment != null) {
            // The page count equals the number of title types held by the host fragment.
            return GiphyTabFragment.getTitleTypes(this.fragment).size();
        }
        return this.fragments.size();
    }

    @Override
    public final Fragment getItem(int i) {
        if (this.fragment != null) {
            return getGiphyItem(i);
        }
        // In list mode an index past the list returns null instead of throwing.
        if (i < this.fragments.size()) {
            return this.fragments.get(i);
        }
        return null;
    }

    @Override
    public final CharSequence getPageTitle(int i) {
        if (this.fragment != null) {
            // In GiphyTabFragment mode the title comes from the PagerAdapter default, which
            // returns null.
            return super.getPageTitle(i);
        }
        return this.context.getString(this.titleResIds.get(i).intValue());
    }

    /**
     * Returns the cached page at this position and creates it on the first request. A new page
     * receives as arguments its category from the title types at the same index and the two origin
     * flags from the host. It is stored in the host's array and read back from it, and
     * Intrinsics.checkNotNull throws if the array or the stored entry is null.
     */
    private Fragment getGiphyItem(int position) {
        GiphyCategoryFragment[] frag = GiphyTabFragment.getFragments(this.fragment);
        Intrinsics.checkNotNull(frag);
        GiphyCategoryFragment childFragment = frag[position];
        if (childFragment == null) {
            GiphyCategoryFragment[] fragments = GiphyTabFragment.getFragments(this.fragment);
            Intrinsics.checkNotNull(fragments);
            GiphyCategoryFragment.Companion companion = GiphyCategoryFragment.Companion;
            int category = ((Number) GiphyTabFragment.getTitleTypes(this.fragment).get(position)).intValue();
            boolean fromSearchAct = GiphyTabFragment.isFromSearchAct(this.fragment);
            boolean from = GiphyTabFragment.isFromCollage(this.fragment);
            GiphyCategoryFragment categoryFragment = new GiphyCategoryFragment();
            Bundle args = new Bundle();
            args.putSerializable("type", Integer.valueOf(category));
            args.putBoolean("isFromSearchAct", fromSearchAct);
            args.putBoolean("isFromCollage", from);
            Unit unit = Unit.INSTANCE;
            categoryFragment.setArguments(args);
            fragments[position] = categoryFragment;
            GiphyCategoryFragment[] updated = GiphyTabFragment.getFragments(this.fragment);
            Intrinsics.checkNotNull(updated);
            childFragment = updated[position];
            Intrinsics.checkNotNull(childFragment);
        }

        return childFragment;
    }
}
