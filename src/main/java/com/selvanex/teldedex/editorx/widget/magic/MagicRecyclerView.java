/*
 * Shows templates in a horizontal list and keeps a tab indicator in step with it. bindIndicator
 * adds a scroll listener that forwards scroll states to the indicator. On every scroll, and again
 * when scrolling stops, it asks the PagerScrollListener which tab the visible items belong to and
 * selects that tab. setCurrentPosition works the other way: it selects a tab and jumps the list to
 * a given item. Until setPagerScrollListener is called, scrolling only forwards states and never
 * moves the tab.
 */
package com.selvanex.teldedex.editorx.widget.magic;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.xyui.magicindicator.MagicIndicator;

import unnamed.ConsumeTouchListener;
import unnamed.DimenUtils;
import unnamed.EdgeSpacingDecoration;
import unnamed.CommonNavigator;

public class MagicRecyclerView extends RecyclerView {

    private MagicIndicator indicator;
    private PagerScrollListener pagerScrollListener;

    public MagicRecyclerView(Context context, AttributeSet attrs) {

        super(context, attrs);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);
        // Each item gets 6dp of edge spacing, converted to pixels once at construction.
        addItemDecoration(new EdgeSpacingDecoration(DimenUtils.dpToPx(6f)));
        setOnTouchListener(ConsumeTouchListener.INSTANCE);
    }

    public static boolean isDisabled() {
        return false;
    }

    /**
     * Does nothing without an indicator or when its navigator is not a CommonNavigator. Also
     * skips when the navigator already shows groupIndex, so repeated scroll callbacks within one
     * group change nothing.
     */
    private void setIndicatorPosition(int groupIndex) {
        if (indicator == null) {
            return;
        }
        CommonNavigator navigator = indicator.getNavigator();
        if (!(navigator instanceof CommonNavigator)) {
            return;
        }
        if (((CommonNavigator) navigator).getCurrentIndex() != groupIndex) {
            indicator.onPageSelected(groupIndex);
            indicator.onPageScrolled(groupIndex, 0f);
        }
    }

    public final void bindIndicator(MagicIndicator magicIndicator) {
        indicator = magicIndicator;
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // RecyclerView state values 0 (idle), 1 (dragging) and 2 (settling) are passed on
                // unchanged, before any tab change.
                magicIndicator.onPageScrollStateChanged(newState);
                if (newState == SCROLL_STATE_IDLE) {
                    int groupIndex = -1;
                    if (pagerScrollListener != null) {
                        groupIndex = pagerScrollListener.getCurrentPosition();
                    }
                    if (groupIndex != -1) {
                        setIndicatorPosition(groupIndex);
                    }
                }
            }

            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int groupIndex = -1;
                if (pagerScrollListener != null) {
                    groupIndex = pagerScrollListener.getCurrentPosition();
                    // onPositionsScrolled runs on each scroll callback, after the tab index is
                    // read. A -1 index skips only the tab update, not this call.
                    pagerScrollListener.onPositionsScrolled();
                }
                if (groupIndex != -1) {
                    setIndicatorPosition(groupIndex);
                }
            }
        });
    }

    /**
     * groupIndex is a tab index and templateIndex an adapter position; a templateIndex of -1 moves
     * only the tab. An offset of 0 puts the item's start at the list's start edge. The cast relies
     * on the LinearLayoutManager set in the constructor.
     */
    public final void setCurrentPosition(int groupIndex, int templateIndex) {
        Log.d("MagicRecyclerView", "setCurrentPosition groupIndex=" + groupIndex + ",childIndex=" + templateIndex);
        setIndicatorPosition(groupIndex);
        if (templateIndex != -1 && getLayoutManager() != null) {
            ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(templateIndex, 0);
        }
    }

    public void setPagerScrollListener(PagerScrollListener pagerScrollListener) {
        this.pagerScrollListener = pagerScrollListener;
    }

    /**
     * getCurrentPosition returns a tab index, or -1 to leave the tab as it is.
     */
    public interface PagerScrollListener {
        int getCurrentPosition(); // 获取当前可见范围index

        void onPositionsScrolled();
    }
}
