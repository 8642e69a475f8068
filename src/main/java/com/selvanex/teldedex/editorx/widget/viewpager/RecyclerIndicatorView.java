/*
 * Shows one tab per page of a PagerIndicator.Adapter in a horizontal RecyclerView and keeps the
 * tabs in step with a pager. The pager's scroll callbacks and setCurrentItem update the selected
 * index, the page being scrolled from and the scroll fraction, and each of these updates ends in
 * refreshTabs. refreshTabs marks only the selected tab as selected and passes each bound tab and
 * its selection weight to the transformer. TabAdapter wraps each tab view from the outer adapter
 * in a frame whose click selects that position and tells the select listener.
 */
package com.selvanex.teldedex.editorx.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.PagerIndicator;

/**
 * A horizontal tab strip (one view per page) kept in step with a pager: a tap selects the tab, the
 * transition listener styles each tab by how selected it is (0..1) while pages scroll.
 */
public class RecyclerIndicatorView extends RecyclerView implements PagerIndicator {
    private PagerIndicator.Adapter tabs;
    private OnItemSelectListener selectListener;
    private PageTransformer transition;
    /**
     * Both start at -1, so the first setCurrentItem(0) counts as a change and no tab is selected
     * before it.
     */
    private int selected = -1;
    private int preSelected = -1;
    /**
     * With scrollOffset, the page the pager is scrolling from and how far (0 to 1) it has moved
     * toward the next one; an offset of 0 makes selection fall back to the selected index.
     */
    private int scrollPosition;
    private float scrollOffset;
    private boolean itemClickable = true;

    public RecyclerIndicatorView(Context context) {
        this(context, null);
    }

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Without an item animator, rebinding a tab shows the new state at once instead of
        // animating it.
        setItemAnimator(null);
    }

    public void setOnTransitionListener(PageTransformer transformer) {
        this.transition = transformer;
        // Restyles the tabs already on screen right away; tabs bound later get styled in
        // onBindViewHolder.
        refreshTabs();
    }

    @Override
    public int getPreSelectItem() {
        return preSelected;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Once the pager is idle (state 0), the offset is cleared so tabs are styled only by
        // whether they are selected.
        if (state == 0) {
            scrollOffset = 0f;
            refreshTabs();
        }
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        scrollPosition = position;
        scrollOffset = offset;
        refreshTabs();
    }

    @Override
    public void setAdapter(PagerIndicator.Adapter adapter) {
        this.tabs = adapter;
        super.setAdapter(new TabAdapter());
    }

    @Override
    public void setCurrentItem(int item) {
        // A repeated call for the same item does nothing, so preSelected keeps the page before it.
        if (item == selected) {
            return;
        }
        preSelected = selected;
        selected = item;
        scrollPosition = item;
        scrollOffset = 0f;
        // A negative item clears the selection without scrolling the strip.
        if (item >= 0) {
            smoothScrollToPosition(item);
        }
        refreshTabs();
    }

    @Override
    public void setItemClickable(boolean clickable) {
        this.itemClickable = clickable;
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.selectListener = listener;
    }

    /** How selected the tab at position is: 1 for the current page, less while paging away. */
    private float selection(int position) {
        // Example: scrollPosition 2 and offset 0.25 give tab 2 a weight of 0.75, tab 3 a weight of
        // 0.25 and every other tab 0.
        if (scrollOffset == 0f) {
            return position == selected ? 1f : 0f;
        }
        if (position == scrollPosition) {
            return 1f - scrollOffset;
        }
        if (position == scrollPosition + 1) {
            return scrollOffset;
        }
        return 0f;
    }

    private void refreshTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = getChildAdapterPosition(child);
            // A child being added or removed can have no adapter position yet; it is skipped and
            // styled when bound.
            if (position != NO_POSITION) {
                child.setSelected(position == selected);
                if (transition != null) {
                    transition.transformPage(child, selection(position));
                }
            }
        }
    }

    private final class TabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new android.widget.FrameLayout(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewGroup frame = (ViewGroup) holder.itemView;
            // The frame's current child is offered to the outer adapter for reuse; the frame is
            // only emptied and refilled when a different view comes back.
            View old = frame.getChildCount() > 0 ? frame.getChildAt(0) : null;
            View tab = tabs.getView(position, old, frame);
            if (tab != old) {
                frame.removeAllViews();
                frame.addView(tab);
            }
            frame.setOnClickListener(v -> {
                // The position is read at click time, because the bound position can be out of
                // date after the list changes.
                int at = holder.getAdapterPosition();
                if (!itemClickable || at == NO_POSITION) {
                    return;
                }
                setCurrentItem(at);
                if (selectListener != null) {
                    selectListener.onItemSelected(at);
                }
            });
            frame.setSelected(position == selected);
            if (transition != null) {
                transition.transformPage(frame, selection(position));
            }
        }

        @Override
        public int getItemCount() {
            return tabs == null ? 0 : tabs.getCount();
        }
    }
}
