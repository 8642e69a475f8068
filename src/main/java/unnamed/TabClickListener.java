/*
 * The click listener for one tab view. It keeps the tab's position and, on click, writes that
 * index to the title bar's view model with setSelectedTab.
 */
package unnamed;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
    final int index;
    final EeyefulTitleBar titleBar;

    @Override
    public final void onClick(View view) {
        EeyefulTitleBar.getEeyefulViewModelOf(this.titleBar).setSelectedTab(this.index);
    }

    TabClickListener(int i, EeyefulTitleBar eeyefulTitleBar) {
        this.index = i;
        this.titleBar = eeyefulTitleBar;
    }
}
