/*
 * Stacks a 44 dp tab indicator over an XYViewPager in a FrameLayout and keeps the two in step. A
 * page change highlights its tab, and a tab tap moves the pager. ViewPager reports onPageSelected
 * when setCurrentItem changes the page, so a tap also ends up highlighting the tab.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.selvanex.teldedex.common.ui.XYViewPager;

public class TabPagerLayout extends FrameLayout implements ViewPager.OnPageChangeListener,
        TabPagerIndicator.OnTabItemClickListener {
    protected TabPagerIndicator tabLayout;
    protected RelativeLayout tabContainer;
    protected XYViewPager viewPager;

    public TabPagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // the pager under a row of tabs
        viewPager = new XYViewPager(context);
        LayoutParams pagerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The top margin equals the tab bar height so that pages start below it; changing one
        // height needs the other changed too.
        pagerParams.topMargin = DimenUtils.dpToPx(context, 44);
        addView(viewPager, pagerParams);
        tabContainer = new RelativeLayout(context);
        tabLayout = new TabPagerIndicator(context, null);
        tabContainer.addView(tabLayout, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(context, 44)));
        // Added after the pager, so the tab row is drawn on top of it.
        addView(tabContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        viewPager.addOnPageChangeListener(this);
        tabLayout.setOnTabItemClickListener(this);
    }

    public void setCanScroll(boolean canScroll) {
        viewPager.setCanScroll(canScroll);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        tabLayout.selectTab(position);
    }

    @Override
    public final void onTabItemClick(int index) {
        viewPager.setCurrentItem(index);
    }

    /**
     * Returns 0 until the layout has been measured and laid out.
     */
    public int getTabHeight() {
        return tabContainer.getHeight();
    }
}
