/*
 * Handles a tap on a tab title by throttling repeat taps, closing the recent panel so the pager is
 * visible again, and switching the pager to that title's index.
 */
package unnamed;

import android.view.View;

final class TitleClickListener implements View.OnClickListener {
    final TitleAdapter adapter;
    final int index;

    TitleClickListener(TitleAdapter titleAdapter, int index) {
        this.adapter = titleAdapter;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        EditorViewAnimations.preventDoubleClick(view);
        adapter.fragment.hideRecentFragment();
        adapter.fragment.viewPager.setCurrentItem(index);
    }
}
