/*
 * Click listener that passes every click to the UserVideoListView it was built with, which scrolls
 * that list back to its top.
 */
package unnamed;

import android.view.View;

public final class ScrollTopClickListener implements View.OnClickListener {
    final UserVideoListView owner;

    @Override
    public final void onClick(View view) {
        owner.scrollToTop();
    }

    public ScrollTopClickListener(UserVideoListView userVideoListView) {
        owner = userVideoListView;
    }
}
