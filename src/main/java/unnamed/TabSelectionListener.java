/*
 * Forwards a tab index from the title bar to the tab fragment's pager; nothing happens while the
 * pager has not been created.
 */
package unnamed;

import com.bradalio.widgetlib.viewpager.NoScrollViewPager;

public final class TabSelectionListener implements TabChangeCallback {

    final GiphyTabFragment fragment;

    TabSelectionListener(GiphyTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTabChanged(int selectIndex) {
        NoScrollViewPager pager = GiphyTabFragment.getViewPager(this.fragment);
        if (pager != null) {
            pager.setCurrentItem(selectIndex);
        }
    }
}
