package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Pages are GiphyCategoryFragment instances, created lazily and cached in the host's fragments
 * array by position.
 */
public final class TabPagerAdapter extends BaseFragmentPagerAdapter {
    final GiphyTabFragment fragment;

    @Override
    public final int getCount() {
        // The page count equals the number of tab types, which is also the length of the fragments
        // array.
        return GiphyTabFragment.getTitleTypes(this.fragment).size();
    }

    @Override
    public final Fragment getItem(int position) {
        GiphyCategoryFragment[] frag = GiphyTabFragment.getFragments(this.fragment);
        Intrinsics.checkNotNull(frag);
        // The host's fragments array must already exist; onCreate creates it before the view and
        // this adapter.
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
            // The type is stored as a boxed Integer; the child reads it back with getInt("type",
            // 0).
            args.putSerializable("type", Integer.valueOf(category));
            args.putBoolean("isFromSearchAct", fromSearchAct);
            args.putBoolean("isFromCollage", from);
            Unit unit = Unit.INSTANCE;
            categoryFragment.setArguments(args);
            // Cached so the same instance is returned for this position on later calls.
            fragments[position] = categoryFragment;
            GiphyCategoryFragment[] updated = GiphyTabFragment.getFragments(this.fragment);
            Intrinsics.checkNotNull(updated);
            childFragment = updated[position];
            Intrinsics.checkNotNull(childFragment);
        }

        return childFragment;
    }

    TabPagerAdapter(FragmentManager fm, GiphyTabFragment fragment) {
        super(fm);
        this.fragment = fragment;
    }
}
