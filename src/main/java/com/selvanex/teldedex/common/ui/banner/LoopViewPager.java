/*
 * Copies a list of BannerItems and shows each one as a centre-cropped Glide image. When looping,
 * the adapter reports LOOP_FACTOR times as many pages and maps each position back with modulo,
 * starting in the middle. A main-thread Handler reposts autoNext every autoLoopSeconds, and
 * autoNext advances one page while the view is attached and both looping and autoScroll are on.
 * Selections go through getRealCurrentItem to the dots and the outside listener, and a tap hands
 * the item's event to the to-do manager.
 */
package com.selvanex.teldedex.common.ui.banner;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.selvanex.teldedex.router.todoCode.BizAppTodoActionManager;
import com.selvanex.teldedex.router.todoCode.TODOParamModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner pager of the community page: shows its items' pictures, wraps around from the last to
 * the first when looping, moves on by itself every few seconds while autoScroll is on, marks the
 * current page in a row of dots, and runs an item's to-do when it is tapped.
 */
public class LoopViewPager extends ViewPager {

    /** One page: its data. */
    public static class PageItem {
        public Object data;
    }

    /** A picture banner and the to-do it opens. */
    public static class BannerItem extends PageItem {
        public String id;
        public String url;
        public String title;
        public String description;
        /**
         * Zero or less means tapping the banner opens nothing; any other value becomes the to-do
         * code.
         */
        public int eventType;
        public String eventValue;
    }

    public static class OnMyPageChangeListener {
        public void onPageSelected(int position) {
        }
    }

    /**
     * With 3 items and looping on, the pager offers 3000 pages and starts at 1500, leaving about
     * 1500 turns in either direction before an end.
     */
    private static final int LOOP_FACTOR = 1000;

    public boolean autoScroll = true;
    public int displayMode;
    public int pageStyle;
    /**
     * A copy of the caller's list, so later changes to that list show only after setDataList runs
     * again; the adapter and dots read only this copy.
     */
    private final List<BannerItem> items = new ArrayList<>();
    private boolean loop;
    private int autoLoopSeconds;
    private String pageTitle;
    private LinearLayout dotLayout;
    private int dotFocusRes;
    private int dotNormalRes;
    private OnMyPageChangeListener pageChangeListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoNext = new Runnable() {
        @Override
        public void run() {
            // The conditions are checked at each tick instead of stopping the timer, so turning
            // autoScroll back on resumes within one period.
            if (autoScroll && loop && items.size() > 1 && isAttachedToWindow()) {
                setCurrentItem(getCurrentItem() + 1, true);
            }
            scheduleNext();
        }
    };

    public LoopViewPager(Context context) {
        this(context, null);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int real = getRealCurrentItem();
                updateDots(real);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(real);
                }
            }
        });
    }

    public void setmOnMyPageChangeListener(OnMyPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setPageTitle(String title) {
        this.pageTitle = title;
    }

    /** Seconds between automatic page turns; 0 or less turns them off. */
    public void setAutoLoopRate(int seconds) {
        this.autoLoopSeconds = seconds;
        // Restarts the timer so a new rate applies at once rather than after the old delay.
        scheduleNext();
    }

    private void scheduleNext() {
        // Removing first keeps at most one autoNext pending, however often this runs.
        handler.removeCallbacks(autoNext);
        if (autoLoopSeconds > 0) {
            handler.postDelayed(autoNext, autoLoopSeconds * 1000L);
        }
    }

    public int getRealCurrentItem() {
        // Maps the virtual position to an item index: with 3 items, position 1501 gives 1. Without
        // looping the position already is the index, and an empty list gives 0.
        return items.isEmpty() ? 0 : getCurrentItem() % items.size();
    }

    /**
     * Shows the items; with loop the pager wraps around (and turns by itself). active tells
     * whether the page holding the pager is the one on screen.
     */
    public void setDataList(List<? extends BannerItem> dataList, boolean active, boolean loop) {
        items.clear();
        if (dataList != null) {
            items.addAll(dataList);
        }
        // A single item never loops, so one banner is one page with no wrapping and no automatic
        // turns.
        this.loop = loop && items.size() > 1;
        setAdapter(new BannerAdapter());
        if (this.loop) {
            // With 4 items this gives 4000 pages and starts at 2000, which is item 0, so the first
            // banner shows first.
            setCurrentItem(items.size() * LOOP_FACTOR / 2, false);
        }
        // Rebuilds the dots for the new item count from the last resources and layout given, which
        // may still be unset before setDotIndicator is first called.
        setDotIndicator(dotFocusRes, dotNormalRes, dotLayout);
        scheduleNext();
    }

    public void setDotIndicator(int focusRes, int normalRes, LinearLayout layout) {
        this.dotFocusRes = focusRes;
        this.dotNormalRes = normalRes;
        this.dotLayout = layout;
        if (layout != null) {
            layout.removeAllViews();
            for (int i = 0; i < items.size(); i++) {
                ImageView dot = new ImageView(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = lp.rightMargin = 4;
                layout.addView(dot, lp);
            }
        }
        updateDots(getRealCurrentItem());
    }

    private void updateDots(int current) {
        if (dotLayout == null) {
            return;
        }
        for (int i = 0; i < dotLayout.getChildCount(); i++) {
            ((ImageView) dotLayout.getChildAt(i)).setImageResource(i == current ? dotFocusRes : dotNormalRes);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleNext();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoNext);
        super.onDetachedFromWindow();
    }

    private void open(BannerItem item) {
        // Needs an Activity context because the to-do manager is given one; with any other
        // context, or no event type, the tap does nothing.
        if (item.eventType <= 0 || !(getContext() instanceof Activity)) {
            return;
        }
        TODOParamModel todo = new TODOParamModel();
        todo.mTODOCode = item.eventType;
        todo.mJsonParam = item.eventValue;
        BizAppTodoActionManager.getInstance().executeTodo((Activity) getContext(), todo);
    }

    private final class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return loop ? items.size() * LOOP_FACTOR : items.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Modulo turns the virtual position into an item index; this runs only when items is
            // non-empty, since getCount is 0 otherwise.
            final BannerItem item = items.get(position % items.size());
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Uses the page title as the accessibility text when the item has no title of its own.
            image.setContentDescription(TextUtils.isEmpty(item.title) ? pageTitle : item.title);
            if (!TextUtils.isEmpty(item.url)) {
                Glide.with(image).load(item.url).into(image);
            }
            image.setOnClickListener(v -> open(item));
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return image;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
