/*
 * Turns a grid into a drag-to-reorder view. A touch going down installs a long-press handler. That
 * handler snapshots the pressed cell into a floating window overlay and hides the real cell. While
 * the finger moves, the overlay follows it, the grid scrolls when the finger is near its top or
 * bottom third, and neighbouring cells slide one slot at a time with translate animations; only
 * when the last slide ends is the adapter told to move the item. On release or cancel the overlay
 * is removed and the real cell animates from the finger's spot back into its slot. Positions,
 * touch offsets and cell spacing are shared fields, and the spacing is measured on the first drag.
 */
package com.selvanex.teldedex.gallery.storyboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import java.lang.ref.WeakReference;

import com.selvanex.teldedex.xygallery.R;

import unnamed.DimenUtils;
import unnamed.ItemEventListener;
import unnamed.StoryBoardGridAdapter;
import unnamed.StoryBoardClipAdapter;

//继承自GridView，实现drag、drop功能
public class ClipDragGridView extends GridView {

    private ImageView dragView = null;  //拖动item的插入
    private View dragItemView = null;
    private Vibrator vibrator; //振动器服务
    private WindowManager windowManager = null;//windowManager
    private WindowManager.LayoutParams dragLayoutParams = null;//item镜像的布局参数

    private int dragSpanX = 1;
    private int dragSpanY = 1;

    /**
     * Set to the target once the adapter has moved the item, so each later move is counted from
     * where the item now sits.
     */
    int originPosition; //拖动项开始时在列表中的位置
    int targetPosition; //拖动频繁的最后一个位置索引
    private int dragPosition; //正在拖动的项的位置

    /**
     * Message codes handled by DragHandler; each one only clears the animating flag.
     */
    private static final int MSG_ANIMATION_BACK = 4097;
    private static final int MSG_ANIMATION_FORWARD = 4098;

    /*
     * 在拖动项ItemView上，手指按住的位置坐标。
     * 该坐标是相对于ItemView的左上角的偏移。
     */
    private int touchOffsetX;
    private int touchOffsetY;
    /**
     * Set to 4 on the first drag; the row of a position is position / columnCount.
     */
    private int columnCount;

    private int topScrollBound; //向上滚动的边界
    private int bottomScrollBound;  //向下滚动的边界
    private int scrollSpeed; //滚动的速度

    //按下时屏幕坐标与控件内坐标之差
    private int rawTouchOffsetX;
    private int rawTouchOffsetY;
    /**
     * Neighbour cell being shifted in the current move step; on release its value is also copied
     * into dragPosition.
     */
    private int nextPosition;
    /**
     * String form of the last slide animation started in a move step; only the end of that
     * animation commits the move to the adapter.
     */
    String animationTag;
    private Context context;
    private int itemWidth;
    private int itemHeight;
    /**
     * While true, move events only reposition the overlay and scroll; no new reorder is worked
     * out.
     */
    boolean animating = false;
    private boolean pendingDrop = false; //动画过程中是否能drop
    private boolean layoutMeasured = false; //是否测量了列式布局
    /**
     * When locked, onTouchEvent falls back to plain grid handling; onInterceptTouchEvent skips
     * recording the down point only when the grid is also drag-disabled.
     */
    boolean locked = false;//GridView 是否被锁定
    boolean dragEnabled = true;
    ItemEventListener dragListener;
    private boolean dropAtEndAllowed = true;//允许拖动到最后一位的标志
    /**
     * Screen distances between adjacent columns and adjacent rows, measured once from the first
     * cells; they stay 0 if those cells are not laid out.
     */
    private int horizontalStep = 0;
    private int verticalStep = 0;
    private int gridOriginX = 0;
    private int gridOriginY = 0;
    /**
     * Touch-down point in grid coordinates and on screen, captured in onInterceptTouchEvent and
     * read later by startDrag, because the long-press callback gets no event.
     */
    private int downX;
    private int downY;
    private int downRawX;
    private int downRawY;
    /**
     * Set at long press only when a listener exists, and updated after each finished move.
     */
    int lastDragPosition = -1;
    /**
     * When true, the adapter's last cell cannot start a drag on long press.
     */
    boolean hasAddItem = false;


    public ClipDragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        if (!isInEditMode()) {
            vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
        }
        if (!isInEditMode()) {
            // Display services are skipped in layout-editor preview, so itemWidth stays 0 there.
            WindowManager windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
            Display defd = windowManager.getDefaultDisplay();
            // Quarter of the screen width less a 13dp margin, halved; e.g. a 1080px screen at 3x
            // density gives (1080 - 39) / 4 / 2 = 130.
            itemWidth = (defd.getWidth() - DimenUtils.dpToPx(this.context, 13)) / 4 / 2;
            itemHeight = itemWidth;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public final void setLock(boolean islock) {
        this.locked = islock;
    }

    public final void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public final void setDragListener(ItemEventListener listener) {
        this.dragListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When the grid is both locked and drag-disabled, the touch is passed straight to
        // GridView.
        if (locked && !dragEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = x;
            downY = y;
            downRawX = (int) ev.getRawX();
            downRawY = (int) ev.getRawY();

            if (dragEnabled) {
                // A new long-press listener is installed on every down while dragging is enabled;
                // it only runs if the press lasts long enough.
                setOnItemLongClickListener(new OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                        //如果item不能拖动
                        if (!dragEnabled || (hasAddItem && (parent.getAdapter().getCount() - 1 == position))) {
                            return false;
                        }
                        view.findViewById(R.id.img_delete).setVisibility(GONE);

                        ListAdapter adapter = ClipDragGridView.this.getAdapter();
                        // For the clip adapter, the dragged cell shows its number and focus marks,
                        // and the adapter enters selection mode until release.
                        if (adapter instanceof StoryBoardClipAdapter) {
                            view.findViewById(R.id.text_num).setVisibility(VISIBLE);
                            view.findViewById(R.id.img_focus).setVisibility(VISIBLE);
                            ((StoryBoardClipAdapter) adapter).setSelectionMode(true);
                        }

                        if (dragListener != null) {
                            lastDragPosition = position;
                        }
                        // startDrag always returns false, so the long press is not reported as
                        // consumed.
                        return startDrag(position);
                    }
                });
                return super.onInterceptTouchEvent(ev);
            }
        }
        return super.onInterceptTouchEvent(ev);
    }


    /*
     * onTouchEvent在三种情况下会发生：
     * 1、按下ItemView中的View，会触发ACTION_DOWN
     * 2、松开ItemView中的View，会触发ACTION_UP（若之前没有startDrag()）
     * 3、在拖动ItemView的情况下，会有一系列ACTION_MOVE事件，最后是ACTION_UP
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no overlay or drag position, or with the grid locked or drag-disabled, the event
        // gets normal grid handling.
        if (dragView == null || dragPosition == INVALID_POSITION || locked || !dragEnabled) {

            return super.onTouchEvent(ev);
        }

        int x = (int) ev.getX();
        int y = (int) ev.getY();
        int rawX = (int) ev.getRawX();
        int rawY = (int) ev.getRawY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                //父VeiwGroup中如果对touch事件进行拦截，在此子ChildView接收到MOVE事件后会接着触发CANCEL事件
                if (dragView != null) {
                    dragLayoutParams.alpha = 0.8f;
                    // The overlay's screen x is the finger's grid x minus the grab offset, plus
                    // the grid-to-screen shift; e.g. x=150, touchOffsetX=30, rawTouchOffsetX=20
                    // gives 140.
                    dragLayoutParams.x = x - touchOffsetX + rawTouchOffsetX;
                    int yTemp = y - touchOffsetY;
                    // The overlay is not allowed above the grid's top edge on screen: a zero or
                    // negative local top is pinned to rawTouchOffsetY.
                    if (yTemp > 0) {
                        yTemp += rawTouchOffsetY;
                    } else {
                        yTemp = rawTouchOffsetY;
                    }

                    dragLayoutParams.y = yTemp;
                    windowManager.updateViewLayout(dragView, dragLayoutParams);
                }

                //scrollgrid
                if (y < topScrollBound) {
                    scrollSpeed = -((topScrollBound - y) + 1) / 10;
                } else if (y > bottomScrollBound) {
                    scrollSpeed = ((y - bottomScrollBound) + 1) / 10;
                } else {
                    scrollSpeed = 0;
                }
                getChildAt(dragPosition - getFirstVisiblePosition());
                smoothScrollBy(scrollSpeed, 0);

                if (!animating) {
                    //当前拖到的位置
                    int posforScroller = pointToPosition(x, y);
                    // When dropAtEndAllowed is false, a reorder is worked out only when the finger
                    // is over a cell other than the last one.
                    if (dropAtEndAllowed || ((posforScroller != getCount() - 1) && (posforScroller != INVALID_POSITION))) {
                        //如果拖动距离过远
                        if (posforScroller == INVALID_POSITION || posforScroller == dragPosition) {
                            if (getLastVisiblePosition() >= 2) {
                                ViewGroup lastChild = (ViewGroup) getChildAt(getLastVisiblePosition() - getFirstVisiblePosition());
                                int[] location = new int[2];
                                lastChild.getLocationInWindow(location);
                                // If the item started on a row above the last visible row, being
                                // below the last cell's top is enough. On the same row, the finger
                                // must be more than two item widths lower.
                                if (((originPosition / columnCount) < (getLastVisiblePosition() / columnCount) && rawY > location[1])
                                        || ((originPosition / columnCount) == (getLastVisiblePosition() / columnCount) && (rawY > location[1] + itemWidth * 2))) {
                                    targetPosition = getLastVisiblePosition();
                                    posforScroller = getLastVisiblePosition();
                                }
                            }

                        } else {
                            targetPosition = posforScroller;
                        }

                        // Each move step is computed fresh from originPosition, because the slides
                        // of earlier steps have already been committed.
                        if (dragPosition != originPosition) {
                            dragPosition = originPosition;
                        }
                        //移动的位差
                        int diff_count = targetPosition - dragPosition;
                        if (dragPosition != originPosition && dragPosition == targetPosition) {
                            diff_count = 0;
                        }

                        if (diff_count != 0) {
                            int abs_diff = Math.abs(diff_count);

                            for (int i = 0; i < abs_diff; i++) {
                                int start_position = dragPosition;
                                int step;
                                int stepY;
                                if (diff_count > 0) {
                                    nextPosition = (start_position + 1);

                                    // Moving forward, a neighbour in the same row slides one
                                    // column left. One on the next row jumps to the last column of
                                    // the row above: (columnCount-1) steps right and one row up.
                                    if (isSameRow(start_position, nextPosition)) {
                                        step = -horizontalStep;
                                    } else {
                                        step = (columnCount - 1) * horizontalStep;
                                    }

                                    if (isSameRow(start_position, nextPosition)) {
                                        stepY = 0;
                                    } else {
                                        stepY = -verticalStep;
                                    }
                                } else {
                                    // Moving backward mirrors this: one column right, or wrap down
                                    // to the first column of the next row.
                                    nextPosition = (start_position - 1);

                                    if (isSameRow(start_position, nextPosition)) {
                                        step = horizontalStep;
                                    } else {
                                        step = -(columnCount - 1) * horizontalStep;
                                    }

                                    if (isSameRow(start_position, nextPosition)) {
                                        stepY = 0;
                                    } else {
                                        stepY = verticalStep;
                                    }
                                }

                                // If a neighbour is off screen, the step stops here; dragPosition
                                // has moved part way but is reset from originPosition on the next
                                // move.
                                ViewGroup bview = (ViewGroup) getChildAt(nextPosition - getFirstVisiblePosition());
                                if (bview == null) {
                                    return true;
                                }

                                TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, step,
                                        Animation.RELATIVE_TO_SELF,
                                        0f, Animation.ABSOLUTE, stepY
                                );
                                animation.setInterpolator(new AccelerateDecelerateInterpolator());
                                // Fill-after keeps each shifted cell drawn in its new slot until
                                // the adapter refresh lays the grid out again.
                                animation.setFillAfter(true);
                                animation.setDuration(200);
                                bview.startAnimation(animation);

                                dragPosition = nextPosition;
                                // Only the animation that reaches the target is remembered, so
                                // only its end commits the move.
                                if (dragPosition == targetPosition) {
                                    animationTag = animation.toString();
                                }


                                final StoryBoardGridAdapter adapter = (StoryBoardGridAdapter) getAdapter();
                                animation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                        // Any slide starting blocks new reorders until the tagged
                                        // last slide ends.
                                        animating = true;
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        // The adapter moves the item once per move step, and
                                        // origin becomes the target so later steps start from the
                                        // new place.
                                        if (animation.toString().equalsIgnoreCase(animationTag)) {
                                            adapter.moveItem(originPosition, targetPosition);
                                            lastDragPosition = targetPosition;
                                            originPosition = targetPosition;
                                            animating = false;
                                        }
                                    }

                                });
                            }
                        } else {
                            return true;
                        }
                    }
                } else {
                    return true;
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                int stopXoffset;
                int stopYoffset;


                // Removes the overlay and resets the adapter's state before the real cell is shown
                // again.
                clearDragView();

                dragItemView = getChildAt(dragPosition - getFirstVisiblePosition());

                // If the cell has scrolled off screen there is nothing to animate, so the adapter
                // just shows all cells and refreshes.
                if (dragItemView == null) {
                    StoryBoardGridAdapter adapter = (StoryBoardGridAdapter) getAdapter();
                    adapter.setKeepVisible(true);
                    adapter.notifyDataSetChanged();
                } else {
                    dragItemView.setVisibility(View.VISIBLE);
                    int[] location = new int[2];
                    dragItemView.getLocationOnScreen(location);
                    // Start offset of the drop animation: the overlay's last screen spot minus the
                    // cell's screen spot, so the cell appears to fly from the finger into its
                    // slot.
                    stopXoffset = x - touchOffsetX + rawTouchOffsetX - location[0];
                    stopYoffset = y - touchOffsetY + rawTouchOffsetY - location[1];
                    TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, stopXoffset, Animation.RELATIVE_TO_SELF,
                            0, Animation.ABSOLUTE, stopYoffset,
                            Animation.RELATIVE_TO_SELF, 0
                    );
                    animation.setInterpolator(new AccelerateDecelerateInterpolator());
                    animation.setFillAfter(true);
                    animation.setDuration(200);
                    dragItemView.startAnimation(animation);

                    dragPosition = nextPosition;

                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // After the drop animation the adapter shows all cells again and
                            // redraws.
                            StoryBoardGridAdapter adapter = (StoryBoardGridAdapter) getAdapter();
                            adapter.setKeepVisible(true);
                            adapter.notifyDataSetChanged();
                        }
                    });
                }

                // Leaves the selection mode entered at long press.
                ListAdapter adapter = getAdapter();
                if (adapter instanceof StoryBoardClipAdapter) {
                    ((StoryBoardClipAdapter) adapter).setSelectionMode(false);
                }
                break;

        }
        return super.onTouchEvent(ev);
    }

    /**
     * Measures the grid on first use, records the grab offsets, copies the pressed cell into a
     * bitmap and shows it in a window overlay above it, then hides the real cell and vibrates. It
     * returns false on every path, including when the position is invalid, the cell is off screen
     * or the bitmap copy fails.
     */
    final Boolean startDrag(int position) {
        int x = downX;
        int y = downY;

        // Measured once per view: scroll bounds at one third and two thirds of the height, and
        // step sizes from cell 0 against cell 1 (columns) and cell 4 (rows).
        if (!layoutMeasured) {
            layoutMeasured = true;
            topScrollBound = getHeight() / 3;
            bottomScrollBound = (getHeight() * 2) / 3;
            int one_step[] = new int[2];
            int one_step_down[] = new int[2];
            int firstPostion[] = new int[2];
            columnCount = 4;
            ViewGroup firstChild = (ViewGroup) getChildAt(0);
            ViewGroup firstRow2 = (ViewGroup) getChildAt(0 + 1);
            ViewGroup secondChild = (ViewGroup) getChildAt(0 + columnCount);

            if (firstChild != null) {
                firstChild.getLocationOnScreen(firstPostion);
                gridOriginX = firstPostion[0];
                gridOriginY = firstPostion[1];

                if (firstRow2 != null) {
                    firstRow2.getLocationOnScreen(one_step);
                    horizontalStep = Math.abs(one_step[0] - firstPostion[0]);
                    if (secondChild != null) {
                        secondChild.getLocationOnScreen(one_step_down);
                        verticalStep = Math.abs(one_step_down[1] - firstPostion[1]);
                    }
                }
            } else {
                // With no cells laid out, the grid's own screen corner becomes the origin.
                int[] loc = new int[2];
                this.getLocationOnScreen(loc);
                gridOriginX = loc[0];
                gridOriginY = loc[1];
            }

        }


        targetPosition = position;
        dragPosition = targetPosition;
        originPosition = targetPosition;

        if (dragPosition == INVALID_POSITION) {
            return false;
        }


        // Children are indexed from the first visible position, so a cell scrolled out of view
        // yields null and the drag is refused.
        ViewGroup dragChild = (ViewGroup) getChildAt(targetPosition - getFirstVisiblePosition());

        if (dragChild != null) {
            // e.g. a down at x=150 on a cell whose left is 120 gives touchOffsetX=30; a raw x of
            // 170 gives rawTouchOffsetX=20.
            touchOffsetX = x - dragChild.getLeft();
            touchOffsetY = y - dragChild.getTop();
            rawTouchOffsetX = downRawX - x;
            rawTouchOffsetY = downRawY - y;

            dragChild.setFocusable(false);
            dragItemView = dragChild;
        } else {
            return false;
        }

        dragChild.destroyDrawingCache();
        dragChild.setDrawingCacheEnabled(true);
        Bitmap dragBitmap = dragChild.getDrawingCache(true);
        // A missing cache is rebuilt after laying the cell out at its unconstrained size.
        if (dragBitmap == null) {
            dragChild.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            dragChild.layout(0, 0, dragChild.getMeasuredWidth(), dragChild.getMeasuredHeight());
            dragChild.buildDrawingCache();
            dragBitmap = dragChild.getDrawingCache();
        }
        Bitmap watch_dog_bitmap = null;
        try {
            // A failing copy aborts the drag before any overlay is added.
            watch_dog_bitmap = Bitmap.createBitmap(dragBitmap);
        } catch (Exception e) {
            return false;
        }
        if (watch_dog_bitmap == null) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(watch_dog_bitmap, 0, 0, watch_dog_bitmap.getWidth(), watch_dog_bitmap.getHeight());
        int bitmapWidth = dragChild.getWidth();
        int bitmapHeight = dragChild.getHeight();
        int centerX = (bitmapWidth / 2);
        int centerY = (bitmapHeight / 2);
        Matrix matrix = new Matrix();
        matrix.setTranslate(centerX, centerY);
        matrix.postScale(1, 1);
        Bitmap resultBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        // Drops any earlier overlay so only one floating copy exists at a time.
        clearDragView();

        dragLayoutParams = new WindowManager.LayoutParams();
        dragLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        dragLayoutParams.x = x - touchOffsetX + rawTouchOffsetX;
        dragLayoutParams.y = y - touchOffsetY + rawTouchOffsetY;

        dragLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dragLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;

        // The overlay neither takes focus nor receives touches, so move and up events keep
        // reaching this grid.
        dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        dragLayoutParams.windowAnimations = 0;
        dragLayoutParams.alpha = 0.8f;
        dragLayoutParams.format = PixelFormat.TRANSLUCENT;

        ImageView iv = new ImageView(getContext());

        iv.setImageBitmap(resultBitmap);

        //添加
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(iv, dragLayoutParams);
        dragView = iv;
        StoryBoardGridAdapter adapter = (StoryBoardGridAdapter) getAdapter();
        // The adapter is told not to keep all cells visible, and the real cell is hidden so only
        // the overlay shows.
        adapter.setKeepVisible(false);
        dragChild.setVisibility(View.INVISIBLE);
        animating = false;

        if (vibrator != null) {
            vibrator.vibrate(100);
        }

        return false;
    }


    /**
     * Removes the overlay when one exists, and always resets the adapter state when an adapter is
     * set.
     */
    private void clearDragView() {
        if (dragView != null) {
            windowManager.removeView(dragView);
            dragView = null;
        }

        StoryBoardGridAdapter adapter = (StoryBoardGridAdapter) getAdapter();
        if (adapter != null) {
            adapter.resetState();
        }
    }

    /**
     * Two positions share a row when their integer division by columnCount is equal; e.g. with 4
     * columns, 3 and 4 are on different rows.
     */
    private boolean isSameRow(int pos1, int pos2) {
        return (pos1 / columnCount) == (pos2 / columnCount);
    }

    /**
     * Holds the view only weakly, so a queued message does not keep it alive; both known messages
     * just clear the animating flag.
     */
    static final class DragHandler extends Handler {
        private WeakReference<ClipDragGridView> viewRef;

        public DragHandler(ClipDragGridView view) {
            viewRef = new WeakReference<ClipDragGridView>(view);
        }

        @Override
        public final void handleMessage(Message msg) {
            ClipDragGridView view = viewRef.get();
            if (view == null) {
                return;
            }

            switch (msg.what) {
                case MSG_ANIMATION_BACK:
                    view.animating = false;
                    break;
                case MSG_ANIMATION_FORWARD:
                    view.animating = false;
                    break;
            }
        }

    }

    private Handler handler = new DragHandler(this);
    boolean dragging = false;

}
