/*
 * View pager whose horizontal scrolling can be switched off. scrollEnabled starts false, so
 * canScrollHorizontally reports false in both directions until setCanScroll(true) is called.
 */
package unnamed;

import com.selvanex.teldedex.common.ui.RtlViewPager;

public class ToggleViewPager extends RtlViewPager {
    private boolean scrollEnabled;

    @Override
    public boolean canScrollHorizontally(int i) {
        if (!scrollEnabled) {
            return false;
        }
        return super.canScrollHorizontally(i);
    }

    public void setCanScroll(boolean z) {
        scrollEnabled = z;
    }

    protected ToggleViewPager() {
        super(null);
    }
}
