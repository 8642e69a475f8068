/*
 * Serves a fixed list of sticker fragments as ViewPager pages. Page i is the list's element i, and
 * the list is kept by reference, not copied.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.Fragment;

import java.util.List;

public final class StickerListPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
   private List<StickerListFragment> fragments;

  public StickerListPagerAdapter(FragmentManager fm,
      List<StickerListFragment> list) {
    super(fm);
    fragments = list;
  }

  @Override
  public final int getCount() {
    return fragments.size();
  }

  @Override
  public final Fragment getItem(int i) {
    return fragments.get(i);
  }
}
