// Stands for MagicIndicator's ViewPagerHelper: binds a MagicIndicator to a ViewPager so the tab strip follows every page change.
package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.selvanex.teldedex.xyui.magicindicator.MagicIndicator;

public final class ViewPagerHelper {
    private ViewPagerHelper() {
    }

    public static void bind(final MagicIndicator indicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }
        });
    }

    /** Also adds listener to the pager after the indicator's own listener. */
    public static void bind(MagicIndicator indicator, ViewPager viewPager, ViewPager.OnPageChangeListener listener) {
        bind(indicator, viewPager);
        viewPager.addOnPageChangeListener(listener);
    }
}
