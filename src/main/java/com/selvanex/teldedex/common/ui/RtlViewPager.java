package com.selvanex.teldedex.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that, once enableRtl is called and the layout is right to left, pages from right to
 * left: the pager is mirrored and so is each page, so their content reads normally.
 */
public class RtlViewPager extends ViewPager {
    private boolean rtl;

    public RtlViewPager(Context context) {
        super(context);
    }

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enableRtl() {
        rtl = getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        setScaleX(rtl ? -1f : 1f);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setScaleX(getScaleX());
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (rtl) {
            child.setScaleX(-1f);
        }
    }
}
