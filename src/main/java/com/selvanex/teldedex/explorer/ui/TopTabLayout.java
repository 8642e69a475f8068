/*
 * Two-tab segmented switch kept in step with a ViewPager in both directions. Tapping a tab
 * restyles both tabs and moves the pager, once one is attached. setupWithViewPager reads the
 * pager's current page and titles and adds a page-change listener so swipes restyle the tabs too.
 * Only positions 0 and 1 are handled; any other position leaves the styling unchanged.
 */
package com.selvanex.teldedex.explorer.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.selvanex.teldedex.xyui.RoundedTextView;

import unnamed.DimenUtils;
import androidx.viewpager.widget.PagerAdapter;

public class TopTabLayout extends LinearLayout {
    /**
     * Default width of each tab in pixels; setupWithViewPager only ever widens tabs beyond it,
     * never narrows them.
     */
    private static final int tabWidth = DimenUtils.dpToPx(76);
    /**
     * Extra pixels added to a measured title width, so a title that exactly fills tabWidth still
     * triggers widening.
     */
    private static final int tabPadding = DimenUtils.dpToPx(5);
    private RoundedTextView firstTab;
    private RoundedTextView secondTab;
    /**
     * Null until setupWithViewPager runs, so tab clicks before then only change styling.
     */
    private ViewPager viewPager;

    public TopTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        firstTab = createTab();
        // The two tabs get mirrored corner radii, so together the pair forms one rounded outline.
        firstTab.setCornerRadii(DimenUtils.dpToPx(4), 0, 0, DimenUtils.dpToPx(4));
        secondTab = createTab();
        secondTab.setCornerRadii(0, DimenUtils.dpToPx(4), DimenUtils.dpToPx(4), 0);
        // Both tabs start at the same fixed width and 29dp height; setupWithViewPager may later
        // replace the width in these LayoutParams.
        addView(firstTab, new LinearLayout.LayoutParams(tabWidth, DimenUtils.dpToPx(29)));
        addView(secondTab, new LinearLayout.LayoutParams(tabWidth, DimenUtils.dpToPx(29)));

        firstTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tab is restyled before the pager moves, and the pager's own onPageSelected
                // callback then restyles it again to the same state.
                setTabSelected(0);
                if (viewPager != null) {
                    viewPager.setCurrentItem(0);
                }
            }
        });

        secondTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setTabSelected(1);
                if (viewPager != null) {
                    viewPager.setCurrentItem(1);
                }
            }
        });

    }

    /**
     * Shared look for both tabs: a 1dp white outline and centred 14sp text, with the fill and text
     * colour set later by the focus helpers.
     */
    private RoundedTextView createTab() {
        RoundedTextView textView = new RoundedTextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setStrokeColor(Color.WHITE);
        textView.setStrokeWidth(DimenUtils.dpToPx(1));
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    /**
     * A selected tab is filled white with black text, the inverse of the unselected style.
     */
    private void setFocusTab(RoundedTextView focus) {
        focus.setTextColor(Color.BLACK);
        focus.setSolidColor(Color.WHITE);
    }

    private void setUnFocusTab(RoundedTextView unfocus) {
        unfocus.setTextColor(Color.WHITE);
        unfocus.setSolidColor(Color.TRANSPARENT);
    }

    /**
     * Always restyles both tabs together so exactly one looks selected; positions other than 0 and
     * 1 are ignored.
     */
    public void setTabSelected(int position) {
        if (position == 0) {
            setFocusTab(firstTab);
            setUnFocusTab(secondTab);
        } else if (position == 1) {
            setFocusTab(secondTab);
            setUnFocusTab(firstTab);
        }
    }

    public void setupWithViewPager(final ViewPager viewpage) {
        // The highlight is synced to the pager's current page before the pager is stored, so a
        // current item of 2 or more leaves no tab highlighted.
        setTabSelected(viewpage.getCurrentItem());
        this.viewPager = viewpage;
        PagerAdapter adapter = viewpage.getAdapter();
        // Titles and widths are applied only for an adapter with exactly two pages whose titles
        // are both non-null; otherwise the tabs keep empty text.
        if (adapter != null && adapter.getCount() == 2) {
            CharSequence tabTitle1 = adapter.getPageTitle(0);
            CharSequence tabTitle2 = adapter.getPageTitle(1);
            if (tabTitle1 != null && tabTitle2 != null) {
                TextPaint textPaint = firstTab.getPaint();
                // Both tabs are sized to the widest of tabWidth and each padded title. For
                // example, with tabWidth 152px and padding 10px, titles measuring 60px and 180px
                // give 70, then max(70,152)=152, then max(152,190)=190, so both tabs become 190px
                // wide.
                float tabTitle1_len = textPaint.measureText(tabTitle1.toString()) + tabPadding;
                int tabRealWidth = tabWidth;
                float firstTabW = Math.max(tabTitle1_len, tabRealWidth);
                float secondTabW = Math.max(firstTabW, textPaint.measureText(tabTitle2.toString()) + tabPadding);
                // When neither padded title exceeds tabWidth the LayoutParams are left alone and
                // no relayout is requested.
                if (secondTabW > tabRealWidth) {
                    firstTab.getLayoutParams().width = (int) secondTabW;
                    firstTab.requestLayout();
                    secondTab.getLayoutParams().width = (int) secondTabW;
                    secondTab.requestLayout();
                }
                firstTab.setText(tabTitle1);
                secondTab.setText(tabTitle2);
            }
        }
        viewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int firstVisiblePage, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int selectedPage) {
                // Pages beyond the two tabs are ignored here rather than passed to setTabSelected.
                if (selectedPage >= 0 && selectedPage < 2) {
                    setTabSelected(selectedPage);
                }
            }

            @Override
            public void onPageScrollStateChanged(int scrollState) {

            }
        });
    }
}
