/*
 * Shows media items as a horizontally scrolling row of fixed-width seat views, and lets the user
 * reorder them by dragging after a long press. KitTimeLine owns an ItemManager that keeps the
 * models in display order and maps each model to its view; the host view's measure, layout and
 * size callbacks forward to it, and it places the views in slots starting at paddingStart. A long
 * press draws the item's image into a bitmap, animates a ScreenShotView from the item to the
 * finger and switches the touch mode to Sort. From then on handleTouchEvent routes each move and
 * the release to ItemManager.handleDrag. Each move hit-tests the slots to mark a drop target, and
 * the release reports the pair through ClipListener.onItemExchange; the delete button and a tap
 * also go to that listener.
 */
package com.bradalio.gallery.widget.kit.supertimeline.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.bradalio.gallery.model.MediaModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import unnamed.BaseHorizontalTimeline;
import unnamed.KitTimelineBitmapCache;
import unnamed.TimelineDisplayUtils;
import unnamed.MagnetSnapHelper;
import unnamed.ScreenShotView;
import unnamed.StickerBridge;
import unnamed.ThumbnailCallbacks;
import unnamed.TimelineSeatView;
import unnamed.TouchState;
import unnamed.TypefaceProvider;
import unnamed.SizeConfig;

public class KitTimeLine extends BaseHorizontalTimeline {

    protected ItemManager itemManager;

    protected int itemHeight = (int) TimelineDisplayUtils.dpToPx(getContext(), 58);
    //时间轴缩放比例
    protected float pixelsPerUnit = 1500f / (TimelineDisplayUtils.dpToPx(getContext(), 58));

    //paddingStart 布局首位空余的距离
    protected float paddingStart = TimelineDisplayUtils.dpToPx(getContext(), 15);
    //itemSpacing 每项的间距
    protected float itemSpacing = TimelineDisplayUtils.dpToPx(getContext(), 0);

    protected TypefaceProvider typefaceProvider;

    protected Typeface typeface = Typeface.DEFAULT;

    /**
     * autoScrollRunnable compares these two values; lastScrollValue of -1 together with
     * pendingScrollValue of 0 is the reset state it returns to.
     */
    private long pendingScrollValue = 0, lastScrollValue = -1;
    protected ClipListener clipListener;
    protected StickerBridge progressListener;
    protected MediaModel selectBean;
    protected KitTimelineBitmapCache rulerHelper;
    protected ThumbnailCallbacks thumbnailManager;
    private MagnetSnapHelper scroller = new MagnetSnapHelper(getContext());
    private SizeConfig zoomHelper;

    /**
     * Last finger position in view coordinates, written on each drag move and on each frame of the
     * lift animation.
     */
    private float touchX, touchY;

    public KitTimeLine(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Java runs field initializers such as pixelsPerUnit and scroller right after super(), so
        // they are ready here. The same scale goes to SizeConfig, and later to the drag preview
        // and to each item view through setScale.
        scroller.scale = pixelsPerUnit;
        zoomHelper = new SizeConfig(getContext(), pixelsPerUnit);

        thumbnailManager = new ThumbnailCallbacks();

        rulerHelper = new KitTimelineBitmapCache(getContext());

        typefaceProvider = new TypefaceProvider() {
            @Override
            public Typeface getTypeface() {
                return typeface;
            }
        };
        // Must stay after zoomHelper is created: the ItemManager constructor reads
        // zoomHelper.timeUnit.
        itemManager = new ItemManager();
    }

    @Override
    public int getScrollRange() {
        // Total content width minus visible width. getChildTotalWidth never returns less than
        // getWidth(), so this is 0 when the items fit. Content 1500 wide in a view 1080 wide gives
        // 420.
        return Math.max(0, getChildTotalWidth() - getWidth());
    }

    public MediaModel getSelectBean() {
        return selectBean;
    }


    public ThumbnailCallbacks getThumbnailManager() {
        return thumbnailManager;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        itemManager.layoutItems();
    }

    public ArrayList<MediaModel> getListBean() {
        // Returns a copy, so a caller can iterate or change it without touching the manager's
        // order.
        return itemManager == null ? null : new ArrayList<>(itemManager.models);
    }

    public final MediaModel getBean(int position) {
        // Any position past the last index gives null instead of an exception.
        if (itemManager == null || itemManager.models == null || itemManager.models.size() - 1 < position)
            return null;
        return itemManager.models.get(position);
    }

    public final void addItems(List<MediaModel> models) {
        itemManager.addItems(models);
    }

    public final void scrollToModel(MediaModel model) {
        itemManager.scrollToModel(model);
    }

    @Override
    public final boolean handleTouchEvent(MotionEvent event) {
        // Only Sort mode, which a long press enters, passes events to the drag handler. Every
        // event is reported as consumed, whatever the mode.
        switch (touchState.mode) {
            case Sort: {
                itemManager.handleDrag(event);
                break;
            }
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each item and the drag preview get this view's own specs; layoutItems then sets their
        // bounds from itemWidth and the views' hope sizes.
        itemManager.measureItems(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public int getChildTotalWidth() {
        // Content width is the padding at both ends, plus the gaps between items, plus the item
        // widths, and is at least the view width. At density 1 with three items: 30 + 0 + 210 =
        // 240, so a view 360 wide reports 360.
        int width = 0;
        width = (int) (width + paddingStart * 2f); //气泡距离两头的间隙
        width = (int) (width + itemSpacing * (itemManager.models.size() - 1));//气泡之间的间隙
        width += itemManager.models.size() * itemManager.itemWidth; //气泡的宽度
        Log.e("SuperTimeLine", "onLayout: " + width + "/" + getWidth());
        return width >= getWidth() ? width : getWidth();
    }

    public final void scrollToCenter(MediaModel model) {
        TimelineSeatView targetView = itemManager.itemViews.get(model);
        if (targetView == null) {
            return;
        }

        // Scroll x that puts the item's centre in the middle of the view. With view x 500, view
        // width 360 and item width 70 this is 500 - 145 = 355. It goes to scrollToX unclamped,
        // while scrollToModel clamps and animates.
        int x = (int) (targetView.getX() - (getWidth() - targetView.getWidth()) / 2);
        scrollToX(x);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Items made before the first layout may have read a width of 0 in initItem; this gives
        // every existing item the real width.
        itemManager.setParentWidth(getWidth());
    }


    @Override
    public final void updateItemPositions() {
        super.updateItemPositions();
        // Gives each item its on-screen x, that is its content x minus the current scroll; models
        // with no view are skipped.
        for (MediaModel model : itemManager.models) {
            TimelineSeatView view = itemManager.itemViews.get(model);
            if (view != null) {
                view.setOffset(view.getX() - getScrollX(), -1L);
            }
        }
    }

    @Override
    public void setTouchBlock(TouchState.TouchMode touchBlock) {
        super.setTouchBlock(touchBlock);
    }

    public void setClipListener(ClipListener listener) {
        this.clipListener = listener;
    }

    public void setProgressListener(StickerBridge listener) {
        this.progressListener = listener;
    }

    public void setTypeFace(Typeface typeface) {
        this.typeface = typeface;
    }


    @Override
    public final void autoScroll(boolean isLeft) {

        //isLeft 传递是否是左边滑动
        Log.e("SuperTimeLine", "beAutoScroll:isLeft=" + isLeft + ",getScrollX=" + getScrollX());

        // Each call shifts the scroll a fixed 10 pixels toward the given side, so scrollX 300
        // becomes 290 when isLeft is true.
        float moveX = isLeft ? -10 : 10;
        float xLocation = getScrollX() + moveX;
        int x = (int) xLocation;

        scrollToX(x);
        Log.e("SuperTimeLine", "beAutoScroll:isLeft=" + isLeft + ",x=" + x + ",getScrollX=" + getScrollX());
        // replay a move at the current touch point so the drag follows the scroll
        long uptimeMillis = SystemClock.uptimeMillis();
        MotionEvent fakeMotion = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_MOVE, currentTouchX, currentTouchY, 0);
        // In Sort mode the synthetic move repositions the preview at currentTouchX plus the new
        // scroll and runs the drop hit test again; in any other mode it is ignored. The event is
        // recycled once handled.
        handleTouchEvent(fakeMotion);
        fakeMotion.recycle();
    }

    /**
     * Reposts itself every 100 ms while pendingScrollValue keeps changing. When two checks see the
     * same value it stops reposting, and if a progress listener is set it resets both values.
     */
    Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (lastScrollValue == pendingScrollValue) {
                if (progressListener != null) {
                    lastScrollValue = -1;
                    pendingScrollValue = 0;
                }
            } else {
                lastScrollValue = pendingScrollValue;
                KitTimeLine.this.postDelayed(autoScrollRunnable, 100);
            }
        }
    };

    /**
     * getSystemService can return null when there is no vibrator service, so every use is guarded.
     */
    Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);

    /**
     * Applies each model again to its existing view through setMedia. No views are recreated, and
     * models without a view are skipped.
     */
    public final void rebindAll() {
        List<MediaModel> models = getListBean();
        if (models == null) return;
        for (MediaModel model : models) {
            bindItem(model);
        }
    }

    private void bindItem(MediaModel templateInfo) {
        TimelineSeatView view = itemManager.itemViews.get(templateInfo);
        if (view != null) {
            view.setMedia(templateInfo);
        }
    }

    // every item except the given one gets updateVisibility(false, animate)
    private void hideOtherItems(TimelineSeatView current, boolean animate) {
        if (itemManager == null || itemManager.itemViews == null || current == null) {
            return;
        }
        for (TimelineSeatView view : itemManager.itemViews.values()) {
            if (view != current) {
                view.updateVisibility(false, animate);
            }
        }
    }

    /**
     * Holds the display order (models), the view for each model and the one shared drag preview.
     * Both layoutItems and the drag hit test compute slot bounds from the index in models, so the
     * two formulas must stay identical.
     */
    final class ItemManager {
        MediaModel dragModel;
        /**
         * dragging is read only by layoutItems, to decide whether the preview gets a real size;
         * dragModel becomes the first argument of onItemExchange.
         */
        boolean dragging;
        /**
         * Set while the finger is over a slot during a drag; cleared at the start of each move and
         * after release.
         */
        private MediaModel replaceModel;
        ValueAnimator liftAnimator;
        ValueAnimator dropAnimator;
        ScreenShotView screenShotView;
        float startX, startY, targetX, targetY;

        /**
         * Top of every item slot, and also the top edge of the drop hit area.
         */
        int itemTop = (int) TimelineDisplayUtils.dpToPx(getContext(), 53);
        float itemWidth = TimelineDisplayUtils.dpToPx(getContext(), 70);

        LinkedList<MediaModel> models = new LinkedList<>();
        /**
         * Keyed by the model itself, so lookups depend on MediaModel equality. Adding a model
         * equal to one already present puts it twice in models but keeps only the newer view here.
         */
        HashMap<MediaModel, TimelineSeatView> itemViews = new HashMap<>();

        ItemManager() {
            screenShotView = new ScreenShotView(getContext(), typefaceProvider);
            screenShotView.setScale(pixelsPerUnit, zoomHelper.timeUnit);
            // The preview is added once, as a child; whenever no drag is active, layoutItems gives
            // it a 0x0 box.
            addView(screenShotView);
        }

        public final void handleDrag(MotionEvent event) {
            switch (touchState.mode) {
                case Sort: {
                    int action = event.getActionMasked();
                    switch (action) {
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL: {
                            // Leaving Sort mode stops handleTouchEvent from routing further events
                            // here.
                            setTouchBlock(TouchState.TouchMode.Null);
                            dragging = false;
                            // Clears the drag and will-replace flags on each item view.
                            for (MediaModel key : models) {
                                TimelineSeatView gridListPopupWindowItemView = itemViews.get(key);
                                if (gridListPopupWindowItemView == null) continue;

                                gridListPopupWindowItemView.setIsDragging(false);
                                gridListPopupWindowItemView.updateVisibility(true, false);
                                hideOtherItems(gridListPopupWindowItemView, false);
                                gridListPopupWindowItemView.setWillReplace(false);
                            }

                            // Only the listener hears about the swap; models is not reordered
                            // here. Dropping back on the dragged item's own slot also leaves that
                            // model in replaceModel.
                            if (replaceModel != null) {
                                if (clipListener != null) {
                                    clipListener.onItemExchange(dragModel, replaceModel);
                                }
                            }
                            replaceModel = null;
                            // Now that dragging is false, the next layoutItems collapses the
                            // preview to 0x0.
                            requestLayout();
                            break;
                        }
                        case MotionEvent.ACTION_MOVE: {
                            touchX = event.getX();
                            touchY = event.getY();
                            // Items are laid out in content space, so the finger x is offset by
                            // the scroll; y is used as is.
                            float adjustX = touchX + getScrollX();
                            float adjustY = touchY;
                            // Centres the preview on the finger. The preview is laid out at 0,0,
                            // so its translation is its content position.
                            screenShotView.setTranslationX(adjustX - screenShotView.getHopeWidth() / 2);
                            screenShotView.setTranslationY(adjustY - screenShotView.getHopeHeight() / 2);

                            // Worked out afresh on each move. When two slots match, as on a shared
                            // edge with zero spacing, the later index wins. At density 1 slots
                            // start at 15 and are 70 wide, so x 100 falls in [85, 155] and picks
                            // index 1.
                            replaceModel = null;
                            for (int i = 0; i < models.size(); i++) {
                                MediaModel model = models.get(i);
                                TimelineSeatView view = itemViews.get(model);
                                if (view == null) continue;
                                float left = (int) (paddingStart + i * itemWidth + i * itemSpacing);
                                int right = (int) (left + itemWidth);
                                if (adjustX >= left && adjustX <= right && adjustY >= itemTop && adjustY <= (view.getHopeHeight() + itemTop)) {
                                    //drop
                                    view.setWillReplace(true);
                                    replaceModel = model;
                                } else {
                                    view.setWillReplace(false);
                                }
                            }
                            break;
                        }
                    }
                    break;
                }

                default:
                    break;
            }
        }

        void measureItems(int widthMeasureSpec, int heightMeasureSpec) {
            for (MediaModel model : models) {
                TimelineSeatView view = itemViews.get(model);
                if (view == null) continue;
                view.measure(widthMeasureSpec, heightMeasureSpec);
            }
            // measure dragging view
            screenShotView.measure(widthMeasureSpec, heightMeasureSpec);
        }

        void setParentWidth(int parentWidth) {
            for (MediaModel model : models) {
                TimelineSeatView view = itemViews.get(model);
                if (view == null) continue;
                view.setParentWidth(parentWidth);
            }
        }

        public final void layoutItems() {
            // Slot i starts at paddingStart + i * (itemWidth + itemSpacing), cut to int, so at
            // density 1 item 2 spans 155 to 225. Each view sets its own height; itemHeight is not
            // used.
            for (int i = 0; i < models.size(); i++) {
                MediaModel model = models.get(i);
                TimelineSeatView view = itemViews.get(model);
                if (view == null) continue;
                float left = (int) (paddingStart + i * itemWidth + i * itemSpacing);
                int right = (int) (left + itemWidth);
                view.layout((int) left, itemTop, right, (int) (itemTop + view.getHopeHeight()));
            }
            // layout dragging view
            if (dragging) {
                screenShotView.layout(0, 0, (int) screenShotView.getHopeWidth(), (int) screenShotView.getHopeHeight());
            } else {
                screenShotView.layout(0, 0, 0, 0);
            }
        }


        /**
         * Clamps the centring position to 0..getScrollRange(), then animates there over 200 ms
         * with the base class overScroller. An item whose centred x is negative, such as the first
         * one, scrolls to 0.
         */
        public final void scrollToModel(MediaModel model) {
            TimelineSeatView view = itemViews.get(model);
            if (view == null) {
                return;
            }
            int x = (int) (view.getX() - (getWidth() - view.getWidth()) / 2);

            // limit scroll range
            x = Math.max(x, 0);
            x = Math.min(x, getScrollRange());
            int dis = x - getScrollX();
            overScroller.startScroll(getScrollX(), 0, dis, 0, 200);
        }

        /**
         * Appends the given models, in their order, after the existing ones; existing items keep
         * their slots.
         */
        public final void addItems(List<MediaModel> models) {
            for (int i = 0; i < models.size(); i++) {
                MediaModel mediaModel = models.get(i);
                // The index within the full list is what the delete callback later reports as the
                // position.
                TimelineSeatView view = new TimelineSeatView(getContext(), mediaModel, this.models.size(), typefaceProvider);
                initItem(view, mediaModel, this.models.size());
                // Adding at size() appends. The view constructor and initItem read
                // this.models.size() before this line, so both get the index before the append,
                // which is 3 when three items already exist.
                this.models.add(this.models.size(), mediaModel);
                itemViews.put(mediaModel, view);
                view.setScale(pixelsPerUnit, zoomHelper.timeUnit);
                addView(view);
            }
        }

        /**
         * position is fixed here, so the delete and tap callbacks report the index the item had
         * when it was added, even if the list changes later.
         */
        private void initItem(TimelineSeatView view, final MediaModel model, final int position) {
            view.setParentWidth(getWidth());
            view.getDeleteBtn().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clipListener != null) {
                        clipListener.onItemClear(model, position);
                    }
                }
            });
            view.setListener(new TimelineSeatView.SeatListener() {
                @Override
                public void onLongPress(MediaModel model) {
                    if (model != null) {
                        // start dragging
                        dragging = true;
                        dragModel = model;
                        // bring to front
                        bringChildToFront(screenShotView);
                        // get bitmap
                        Bitmap sreenShotBmp = Bitmap.createBitmap((int) screenShotView.getHopeWidth(), (int) screenShotView.getHopeHeight(), Bitmap.Config.ARGB_8888);
                        // The bitmap takes the preview's hope size and receives only the item's
                        // round image, not the whole seat view.
                        Canvas canvas = new Canvas(sreenShotBmp);
                        view.getRoundImageView().draw(canvas);

                        view.updateVisibility(true, true);
                        // disable others
                        for (MediaModel key : models) {
                            TimelineSeatView gridListPopupWindowItemView = itemViews.get(key);
                            if (gridListPopupWindowItemView == null) {
                                continue;
                            }
                            gridListPopupWindowItemView.setIsDragging(true);
                            hideOtherItems(gridListPopupWindowItemView, true);
                        }

                        screenShotView.setSreenShotBmp(sreenShotBmp);
                        // set animator init
                        targetX = currentTouchX - screenShotView.getHopeWidth() / 2 + getScrollX();
                        targetY = currentTouchY - screenShotView.getHopeHeight() / 2;
                        // The lift starts from the pressed item's position. The target, set just
                        // above, centres the preview under the finger in content space.
                        startX = view.getX();
                        startY = view.getY();
                        // A running animator is cancelled first, so two animators never drive the
                        // preview's translation at once.
                        if (liftAnimator != null && liftAnimator.isRunning()) {
                            liftAnimator.cancel();
                        }
                        if (dropAnimator != null && dropAnimator.isRunning()) {
                            dropAnimator.cancel();
                        }
                        liftAnimator = ValueAnimator.ofFloat(0, 1);
                        liftAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                // Linear blend from start to target: with startX 85 and targetX
                                // 200, v of 0.5 gives a translation of 142.5.
                                float v = (float) valueAnimator.getAnimatedValue();
                                screenShotView.setTranslationX(startX + (targetX - startX) * v);
                                screenShotView.setTranslationY(startY + (targetY - startY) * v);
                                touchX = currentTouchX;
                                touchY = currentTouchY;
                            }
                        });
                        liftAnimator.setDuration(200);
                        liftAnimator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {

                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                        if (vibrator != null) {
                            vibrator.vibrate(50);
                        }
                        liftAnimator.start();
                        // Sort mode sends the following moves and the release to handleDrag;
                        // requestLayout gives the preview its real size now that dragging is true.
                        setTouchBlock(TouchState.TouchMode.Sort);
                        requestLayout();
                    }
                }

                @Override
                public void onLongPressRelease() {
                    // Reports a release without a drag, using the position captured in initItem.
                    if (clipListener != null) {
                        clipListener.onItemClick(position);
                    }
                }
            });
        }

    }

}
