/*
 * Lays out a timeline bar with left and right seek buttons and an add button, and passes button
 * clicks on to a TimelineListener. The setters only store the sort value, clip mode and typeface.
 * onLayout reads the sort value and clip mode at the next layout pass, and the timeline's data
 * source reads the typeface. setTimeRange pushes start and end times and their formatted text into
 * the child timeline and redraws it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public final class TimelineControlView extends ViewGroup {

    public interface TimelineListener {

        void onAddClick();

        void onLeftClick();

        void onRightClick();
    }

    protected TimelineView timeline;
    protected ImageView leftBtn;
    protected ImageView rightBtn;
    protected ImageView addBtn;
    private TimelineListener listener;

    protected Typeface typeface = Typeface.DEFAULT;
    protected BaseTimeline.ClipMode clipState = BaseTimeline.ClipMode.Clip;
    protected float sortingValue = 0;

    /**
     * Field initialisers run after super(context), so getContext() already returns the context
     * here; all sizes are converted from dp once at construction.
     */
    private int clipSize = (int) DensityUtils.dpToPx(getContext(), 48);
    private int clipMargin = (int) DensityUtils.dpToPx(getContext(), 7);
    private int clipTop = (int) DensityUtils.dpToPx(getContext(), 49);
    int leftBtnWidth = (int) DensityUtils.dpToPx(getContext(), 32);
    int leftBtnHeight = (int) DensityUtils.dpToPx(getContext(), 16);
    int btnPadding = (int) DensityUtils.dpToPx(getContext(), 8);
    int barHeight = (int) DensityUtils.dpToPx(getContext(), 16);

    /**
     * While true, clicks on all three buttons are dropped.
     */
    private boolean touchBlocked = false;

    public void setTimeRange(long startTime, long endTime) {
        // The end time becomes the total and the start time becomes the current time.
        timeline.totalTime = endTime;
        timeline.currentTime = startTime;
        timeline.currentTimeText = TimeFormatUtils.formatTime(startTime);
        // tenths of a second
        timeline.currentTimeDecimal = "." + startTime % 1000L / 100L;
        timeline.totalTimeText = TimeFormatUtils.formatTime(endTime);
        timeline.invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }


    public TimelineControlView(Context context) {
        super(context);
        addBtn = new ImageView(getContext());
        addBtn.setImageResource(R.drawable.super_timeline_add_n);
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (!touchBlocked && listener != null) {
                    listener.onAddClick();
                }
            }
        });
        addView(addBtn);

        leftBtn = new ImageView(getContext());
        leftBtn.setBackgroundResource(R.drawable.timeline_left);
        leftBtn.setImageResource(R.drawable.super_timeline_time_left_seek);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (!touchBlocked && listener != null) {
                    listener.onLeftClick();
                }
            }
        });
        leftBtn.setPadding(0, 0, btnPadding, 0);
        addView(leftBtn);

        rightBtn = new ImageView(getContext());
        rightBtn.setBackgroundResource(R.drawable.timeline_right);
        rightBtn.setImageResource(R.drawable.super_timeline_time_right_seek);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (!touchBlocked && listener != null) {
                    listener.onRightClick();
                }
            }
        });
        rightBtn.setPadding(btnPadding, 0, 0, 0);
        addView(rightBtn);

        // The typeface field is read on each call, so setTypeFace affects later draws; clip state,
        // clip info and bitmap cache are reported as null.
        timeline = new TimelineView(getContext(), new TimelineDataSource() {
            @Override
            public Typeface getTypeface() {
                return typeface;
            }

            @Override
            public BaseTimeline.ClipMode getClipState() {
                return null;
            }

            @Override
            public ThumbnailHelper getClipInfo() {
                return null;
            }

            @Override
            public ResourceBitmapCache getBitmapCache() {
                return null;
            }
        });
        addView(timeline);
    }

    /**
     * Screen coordinates of the add button's centre; before layout the size is zero and the
     * top-left corner is returned.
     */
    public int[] getAddLocationForGuide() {
        int[] location = new int[2];
        addBtn.getLocationOnScreen(location);
        location[0] += addBtn.getWidth() / 2;
        location[1] += addBtn.getHeight() / 2;
        return new int[]{location[0], location[1]};
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Any non-zero sort value collapses every child to zero size, which hides the whole
        // control.
        if (sortingValue != 0) {
            addBtn.layout(0, 0, 0, 0);
            leftBtn.layout(0, 0, 0, 0);
            rightBtn.layout(0, 0, 0, 0);
            timeline.layout(0, 0, 0, 0);
            return;
        }
        // The add button appears at the right edge, below clipTop, only in Clip mode; in other
        // modes it has zero size.
        if (clipState == BaseTimeline.ClipMode.Clip) {
            addBtn.layout(getWidth() - clipMargin - clipSize, clipTop, getWidth() - clipMargin,
                    clipTop + clipSize);
        } else {
            addBtn.layout(0, 0, 0, 0);
        }

        leftBtn.layout(0, 0, leftBtnWidth, leftBtnHeight);
        // The timeline is added last, so it draws above both buttons where it overlaps them along
        // the top edge.
        rightBtn.layout(getWidth() - leftBtnWidth, 0, getWidth(), leftBtnHeight);
        timeline.layout(0, 0, getWidth(), barHeight);
    }

    public void setIsTotalRed(boolean isTotalRed) {
        timeline.setIsTotalRed(isTotalRed);
    }

    public void setLeftBtnDisable(boolean b) {
        // Disabling only dims the button; its clicks still reach the listener.
        leftBtn.setAlpha(b ? 0.3f : 1.0f);
    }

    public void setListener(TimelineListener listener) {
        this.listener = listener;
    }

    public void setRightBtnDisable(boolean b) {
        rightBtn.setAlpha(b ? 0.3f : 1.0f);
    }

    public void setSortingValue(float value) {
        // Nothing requests a new layout here, so the change shows at the next layout pass.
        sortingValue = value;
    }

    public void setState(BaseTimeline.ClipMode state) {
        clipState = state;
    }

    public void setTouchBlock(boolean b) {
        touchBlocked = b;
    }

    public void setTypeFace(Typeface typeface) {
        this.typeface = typeface;
    }
}
