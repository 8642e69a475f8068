// Stands for MagicIndicator's CommonNavigator: a horizontal strip of the adapter's tab views with its indicator drawn over them, kept in step with a pager through MagicIndicator.
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout {
    private HorizontalScrollView scrollView;
    private LinearLayout titleContainer;
    private IPagerIndicator pagerIndicator;
    private CommonNavigatorAdapter adapter;
    private final List<Rect> positions = new ArrayList<>();
    private boolean attached;
    private boolean adjustMode;
    private boolean skimOver;
    private boolean smoothScroll = true;
    private boolean followTouch = true;
    private float scrollPivotX = 0.5f;
    private int leftPadding;
    private int rightPadding;
    private int currentIndex;
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    public CommonNavigator(Context context) {
        super(context);
    }

    /** true: tabs share the width equally and the strip does not scroll. */
    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    /** false: tabs passed over while the pager settles on a far page get no enter/leave calls. */
    public void setSkimOver(boolean skimOver) {
        this.skimOver = skimOver;
    }

    public void setSmoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
    }

    /** true: the strip scrolls along with the pager's drag; false: it scrolls once a page is selected. */
    public void setFollowTouch(boolean followTouch) {
        this.followTouch = followTouch;
    }

    /** Where the selected tab settles, as a fraction of the strip width from its left edge. */
    public void setScrollPivotX(float scrollPivotX) {
        this.scrollPivotX = scrollPivotX;
    }

    public void setLeftPadding(int leftPadding) {
        this.leftPadding = leftPadding;
    }

    public void setRightPadding(int rightPadding) {
        this.rightPadding = rightPadding;
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        if (attached) {
            init();
        }
    }

    /** Called by MagicIndicator.setNavigator: builds the tabs from the adapter. */
    public void onAttachToMagicIndicator() {
        attached = true;
        init();
    }

    private void init() {
        removeAllViews();
        positions.clear();
        titleContainer = null;
        pagerIndicator = null;
        scrollView = null;
        if (adapter == null) {
            return;
        }
        FrameLayout strip = new FrameLayout(getContext());
        titleContainer = new LinearLayout(getContext());
        titleContainer.setPadding(leftPadding, 0, rightPadding, 0);
        strip.addView(titleContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (adjustMode) {
            addView(strip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            scrollView = new HorizontalScrollView(getContext());
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.setFillViewport(true);
            scrollView.addView(strip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            addView(scrollView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        int count = adapter.getCount();
        currentIndex = Math.max(0, Math.min(currentIndex, count - 1));
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(getContext(), i);
            if (!(title instanceof View)) {
                continue;
            }
            LinearLayout.LayoutParams params = adjustMode
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            titleContainer.addView((View) title, params);
            if (i == currentIndex) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
        pagerIndicator = adapter.getIndicator(getContext());
        if (pagerIndicator instanceof View) {
            strip.addView((View) pagerIndicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (titleContainer == null) {
            return;
        }
        positions.clear();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View title = titleContainer.getChildAt(i);
            positions.add(new Rect(title.getLeft(), title.getTop(), title.getRight(), title.getBottom()));
        }
        if (pagerIndicator != null) {
            pagerIndicator.onPositionDataProvide(positions);
            pagerIndicator.onPageScrolled(currentIndex, 0f);
        }
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            scrollToTab(currentIndex, 0f, false);
        }
    }

    private void scrollToTab(int index, float offset, boolean smooth) {
        if (scrollView == null || positions.isEmpty() || index < 0) {
            return;
        }
        Rect current = positions.get(Math.min(index, positions.size() - 1));
        Rect next = positions.get(Math.min(index + 1, positions.size() - 1));
        float center = current.centerX() + (next.centerX() - current.centerX()) * offset;
        int x = (int) (center - scrollView.getWidth() * scrollPivotX);
        if (smooth) {
            scrollView.smoothScrollTo(x, 0);
        } else {
            scrollView.scrollTo(x, 0);
        }
    }

    private IPagerTitleView titleAt(int index) {
        View child = titleContainer == null ? null : titleContainer.getChildAt(index);
        return child instanceof IPagerTitleView ? (IPagerTitleView) child : null;
    }

    public void onPageScrolled(int position, float positionOffset) {
        if (titleContainer == null) {
            return;
        }
        if (pagerIndicator != null) {
            pagerIndicator.onPageScrolled(position, positionOffset);
        }
        if (followTouch) {
            scrollToTab(position, positionOffset, false);
        }
        int count = titleContainer.getChildCount();
        if (positionOffset <= 0f || position + 1 >= count) {
            return;
        }
        if (!skimOver && scrollState == ViewPager.SCROLL_STATE_SETTLING && position != currentIndex && position + 1 != currentIndex) {
            return;
        }
        IPagerTitleView left = titleAt(position);
        IPagerTitleView right = titleAt(position + 1);
        if (left == null || right == null) {
            return;
        }
        if (position == currentIndex) {
            left.onLeave(position, count, positionOffset, true);
            right.onEnter(position + 1, count, positionOffset, true);
        } else {
            right.onLeave(position + 1, count, 1f - positionOffset, false);
            left.onEnter(position, count, 1f - positionOffset, false);
        }
    }

    public void onPageSelected(int position) {
        if (titleContainer == null || position < 0 || position >= titleContainer.getChildCount()) {
            return;
        }
        int count = titleContainer.getChildCount();
        int previous = currentIndex;
        currentIndex = position;
        if (previous != position) {
            IPagerTitleView old = titleAt(previous);
            if (old != null) {
                old.onDeselected(previous, count);
            }
            IPagerTitleView selected = titleAt(position);
            if (selected != null) {
                selected.onSelected(position, count);
            }
        }
        if (pagerIndicator != null) {
            pagerIndicator.onPageSelected(position);
        }
        if (!followTouch) {
            scrollToTab(position, 0f, smoothScroll);
        }
    }

    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if (pagerIndicator != null) {
            pagerIndicator.onPageScrollStateChanged(state);
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public IPagerTitleView getPagerTitleView(int index) {
        return titleAt(index);
    }

    public LinearLayout getTitleContainer() {
        return titleContainer;
    }

    public IPagerIndicator getPagerIndicator() {
        return pagerIndicator;
    }
}
