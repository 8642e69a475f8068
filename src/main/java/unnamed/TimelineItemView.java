/*
 * A selectable timeline segment drawn as a rounded bar, with a keyframe child view laid over it
 * between two side padding strips. setSelectAnimF sets a selection fraction from 0 to 1. That
 * fraction fades in a background, the side handles and the child, blends the bar color and shrinks
 * its corners. onTouchEvent sends touches in the padding strips to handle callbacks on the
 * listener, and sends other touches out as clicks, sub-segment clicks or long presses. Subclasses
 * add their own views, then call reloadContent and bringSliderToFront.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class TimelineItemView extends AnimatedBaseView implements TimelineBeanSource {

  public static final String TAG = "pgy";
  protected KeyframeView contentView;
  /**
   * 滑条高度
   */
  private float trackHeight = DensityUtils.dpToPx(getContext(), 36);
  /**
   * Scratch rectangle shared by every rounded shape in onDraw; each step sets all four sides
   * before drawing.
   */
  private RectF bounds = new RectF();
  private Rect tmpRect = new Rect();
  private int barWidth = (int) DensityUtils.dpToPx(getContext(), 3);

  private int barHeight = (int) DensityUtils.dpToPx(getContext(), 12);
  /**
   * Width of each side strip holding a handle; the bar, the keyframe child and handle hit-testing
   * are all measured from it.
   */
  protected int horizontalPadding = (int) DensityUtils.dpToPx(getContext(), 20);
  protected int verticalPadding = (int) DensityUtils.dpToPx(getContext(), 2);
  private int backgroundRadius = (int) DensityUtils.dpToPx(getContext(), 6);
  protected int verticalInset = (int) DensityUtils.dpToPx(getContext(), 2);
  private int selectRadius = (int) DensityUtils.dpToPx(getContext(), 4);
  private int handleWidth = (int) DensityUtils.dpToPx(getContext(), 7);
  private int handleHeight = (int) DensityUtils.dpToPx(getContext(), 13);
  private Drawable leftHandle =
      getContext().getDrawable(R.drawable.super_timeline_handle_select_left);
  private Drawable rightHandle =
      getContext().getDrawable(R.drawable.super_timeline_handle_select_right);
  /**
   * 0 when unselected and 1 when fully selected; it scales the alpha of the background, the
   * handles and the keyframe child.
   */
  protected float selectAnimFraction;
  protected EffectPopBean bean;
  /**
   * 记录片段是否在拖动状态
   */
  private boolean dragging = false;
  /**
   * 记录片段是否在禁用状态
   */
  private boolean disabled = false;
  private Paint debugPaint = new Paint();
  private Paint segmentPaint = new Paint();
  private Paint backgroundPaint = new Paint();
  private Paint handlePaint = new Paint();
  private Paint disabledPaint = new Paint();
  private TimelineItemListener listener;

  public final void invalidateContent() {
    this.contentView.invalidate();
  }

  /**
   * Posted on ACTION_DOWN with the long-press timeout; if it runs, it clears tracking so the
   * following ACTION_UP sends no click.
   */
  final class LongPressRunnable implements Runnable {

    float downX;
    float downY;

    @Override
    public final void run() {
      tracking = false;
      if (listener != null) {
        listener.onSegmentLongPress(bean);
      }
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // The selection overlay is skipped while dragging or when the fraction is 0.
    if (!this.dragging && this.selectAnimFraction != 0) {
      backgroundPaint.setAlpha((int) (this.selectAnimFraction * 255));
      bounds.left = 0;
      bounds.top = 0;
      bounds.right = this.getHopeWidth();
      bounds.bottom = this.getHopeHeight();
      canvas.drawRoundRect(bounds, backgroundRadius, backgroundRadius, backgroundPaint);

      if (this.selectAnimFraction != 0) {
        // handleMode 3 draws bars on both sides, 1 draws the left handle drawable with a right
        // bar, and any other value draws a left bar with the right handle drawable.
        if (this.bean.handleMode == 3) {
          drawLeftHandleBar(canvas);
          drawRightHandleBar(canvas);
        } else if (this.bean.handleMode != 1) {
          drawLeftHandleBar(canvas);
          // Mirrors the left drawable: at 3x density (padding 60, handleWidth 21) the left one
          // spans 19 to 40 and this one spans width minus 40 to width minus 19.
          tmpRect.left =
              (int) (this.getHopeWidth() - (horizontalPadding + handleWidth) / 2);
          tmpRect.top =
              (int) ((trackHeight - handleHeight) / 2);
          tmpRect.right = tmpRect.left + handleWidth;
          tmpRect.bottom = tmpRect.top + handleHeight;
          rightHandle.setBounds(tmpRect);
          rightHandle.draw(canvas);
        } else {
          tmpRect.left = (horizontalPadding - handleWidth) / 2;
          tmpRect.top =
              (int) ((trackHeight - handleHeight) / 2);
          tmpRect.right = tmpRect.left + handleWidth;
          tmpRect.bottom = tmpRect.top + handleHeight;
          leftHandle.setBounds(tmpRect);
          leftHandle.draw(canvas);
          drawRightHandleBar(canvas);
        }
      }
    }
    // While dragging the bar takes the full type color; otherwise it is blended toward that color
    // by the selection fraction, and a type with no case keeps the paint's previous color.
    switch (this.bean.type) {
      case Sticker:
      case Gif:
      case Giltch:
        if (this.dragging) {
          segmentPaint.setColor(-12467);
        } else {
          segmentPaint.setColor(ColorBlender.blend(-11779286, -12467, this.selectAnimFraction));
        }
        break;
      case Subtitle:
        if (this.dragging) {
          segmentPaint.setColor(-13918729);
        } else {
          segmentPaint
              .setColor(ColorBlender.blend(-14666685, -13918729, this.selectAnimFraction));
        }
        break;
      case Mosaic:
        if (this.dragging) {
          segmentPaint.setColor(-10896291);
        } else {
          segmentPaint.setColor(ColorBlender.blend(-14731488, -10896291, this.selectAnimFraction));
        }
        break;
      case SpecialSticker:
        if (this.dragging) {
          segmentPaint.setColor(-4305199);
        } else {
          segmentPaint
              .setColor(ColorBlender.blend(-12639676, -4305199, this.selectAnimFraction));
        }
        break;
    }

    bounds.left = horizontalPadding;
    bounds.top = verticalInset;
    bounds.right = this.getHopeWidth() - horizontalPadding;
    bounds.bottom = this.getHopeHeight() - verticalInset;
    float selectRadius;
    if (this.dragging) {
      selectRadius = this.selectRadius;
    } else {
      // For example, a selectRadius of 12 at fraction 0.25 gives 9, and the corners reach 0 when
      // fully selected.
      selectRadius = (1 - this.selectAnimFraction) * this.selectRadius;
    }
    canvas.drawRoundRect(bounds, selectRadius, selectRadius,
        disabled ? disabledPaint : segmentPaint);
  }

  /**
   * isDestroyed is only consulted from API 17, the level that added it; a null or finishing
   * activity counts as gone on any level.
   */
  protected static boolean isActivityGone(Activity activity) {
    if (activity == null || activity.isFinishing()) {
      return true;
    }
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
  }

  private void drawLeftHandleBar(Canvas canvas) {
    handlePaint.setAlpha((int) (this.selectAnimFraction * 255));
    // Centered in the left padding strip; at 3x density (padding 60, barWidth 9) integer division
    // gives x 25 to 34.
    bounds.left = (horizontalPadding - barWidth) / 2;
    bounds.top = (trackHeight - barHeight) / 2;
    bounds.right = (horizontalPadding + barWidth) / 2;
    bounds.bottom =
        (trackHeight + barHeight) / 2;
    canvas.drawRoundRect(bounds, barWidth / 2, barWidth / 2, handlePaint);
  }

  private void drawRightHandleBar(Canvas canvas) {
    handlePaint.setAlpha((int) (this.selectAnimFraction * 255));
    // Same bar mirrored into the right strip, measured back from getHopeWidth.
    bounds.left = this.getHopeWidth() - (horizontalPadding + barWidth) / 2;
    bounds.top = (trackHeight - barHeight) / 2;
    bounds.right = this.getHopeWidth() - (horizontalPadding - barWidth) / 2;
    bounds.bottom =
        (trackHeight + barHeight) / 2;
    canvas.drawRoundRect(bounds, barWidth / 2, barWidth / 2, handlePaint);
  }

  public final EffectChangeInfo findSegmentAt(long position) {
    return contentView.findNearestKeyframe(position);
  }

  /**
   * 长按手势是否在追踪
   */
  private boolean tracking;
  /**
   * Sum of absolute x and y movement since ACTION_DOWN; above 40 pixels the gesture stops counting
   * as a tap or a long press.
   */
  private int movedDistance;
  LongPressRunnable longPressRunnable;
  private float lastX;
  private float lastY;

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    float x = event.getX(), y = event.getY();
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN: {
        float touchX = event.getX();
        // While selected, a down inside either padding strip goes to the handle callbacks instead
        // of the tap logic; the right strip is measured back from templateIssueType.
        if (this.selectAnimFraction != 0 && (touchX <= horizontalPadding || touchX >= this.templateIssueType - horizontalPadding)) {
          // Shifts the event by this view's left and top, so the listener gets coordinates in the
          // parent's space.
          event.offsetLocation(this.getLeft(), this.getTop());
          if (listener != null) {
            if (touchX <= horizontalPadding) {
              listener.onLeftHandleTouch(bean, event);
            } else {
              listener.onRightHandleTouch(bean, event);
            }
          }
          return true;
        }
        tracking = true;
        movedDistance = 0;
        lastX = x;
        lastY = y;
        longPressRunnable.downX = event.getX();
        longPressRunnable.downY = event.getY();
        getHandler().postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
        return true;
      }
      case MotionEvent.ACTION_UP:
        getHandler().removeCallbacks(longPressRunnable);
        // A click is reported only if tracking survived, meaning no long press fired, no second
        // pointer came down and movement stayed within 40 pixels.
        if (tracking) {
          if (listener != null) {
            // While selected, a keyframe found at the touched time turns the tap into a
            // sub-segment click; otherwise the whole segment is clicked.
            if (this.selectAnimFraction != 0) {
              // Maps the touch to a time: x less the padding, times timeScale, plus the start.
              // With padding 60, x 160 and 10 per pixel, that gives startTime + 1000.
              EffectChangeInfo subItem =
                  this.contentView
                      .findNearestKeyframe(
                          (long) ((x + getXOffset()) * this.timeScale) + bean.startTime);
              if (subItem != null) {
                listener.onSubSegmentClick(bean, subItem);
              } else {
                listener.onSegmentClick(bean);
              }
            } else {
              listener.onSegmentClick(bean);
            }
          }
        }
        tracking = false;
        movedDistance = 0;
        return true;
      case MotionEvent.ACTION_CANCEL:
        getHandler().removeCallbacks(longPressRunnable);
        tracking = false;
        movedDistance = 0;
        return true;
      case MotionEvent.ACTION_MOVE: {
        if (tracking) {
          // A second pointer ends tracking, but this move still adds to the distance below.
          if (event.getPointerCount() != 1) {
            tracking = false;
            getHandler().removeCallbacks(longPressRunnable);
          }
          float lastX = this.lastX;
          float lastY = this.lastY;
          this.lastX = x;
          this.lastY = y;
          // Moving from (10, 10) to (40, 25) adds 30 + 15 = 45, already past the limit.
          movedDistance += Math.abs(x - lastX) + Math.abs(y - lastY);
          if (movedDistance > 40) {
            tracking = false;
            getHandler().removeCallbacks(longPressRunnable);
            return true;
          }
        }
        return true;
      }
    }
    // Every action returns true, so this view keeps receiving the rest of the gesture.
    return true;
  }


  public TimelineItemView(Context context, EffectPopBean effectBean,
      TimelineDataSource dataSource) {
    super(context, dataSource);
    debugPaint.setColor(Color.RED);
    segmentPaint.setAntiAlias(true);
    backgroundPaint.setColor(0xFFFFFFFF);
    backgroundPaint.setAntiAlias(true);
    handlePaint.setColor(0xFF333333);
    handlePaint.setAntiAlias(true);
    disabledPaint.setAntiAlias(true);
    disabledPaint.setColor(0xFF808080);
    longPressRunnable = new LongPressRunnable();
    tracking = false;
    movedDistance = 0;
    lastX = -1;
    lastY = -1;
    // Without this a ViewGroup skips its own onDraw.
    this.setWillNotDraw(false);
    this.bean = effectBean;
    // The child starts at the current zoom and at the current selection alpha, which is still 0
    // here.
    contentView = new KeyframeView(this.getContext(), effectBean, this.timeLineContext);
    contentView.onZoomChanged(this.timeScale, this.currentTime);
    contentView.setAlpha(this.selectAnimFraction);
    addView(contentView);
  }

  @Override
  public void onReset() {
    super.onReset();
  }

  public void reloadContent() {

  }

  /**
   * 计算宽度
   *
   * @return float
   */
  @Override
  public final float computeWidth() {
    // With duration 5000, timeScale 10 and padding 60 this gives 500 + 120 = 620.
    return (bean.duration / this.timeScale) + horizontalPadding * 2;
  }

  /**
   * 缩放改变时调用到的方法
   *
   * @param zoom 放大率
   */
  @Override
  public final void onZoomChanged(float zoom, long duration) {
    super.onZoomChanged(zoom, duration);
    contentView.onZoomChanged(zoom, duration);
    invalidate();
  }

  @Override
  public final float computeHeight() {
    return trackHeight;
  }

  public void onDataChanged() {
  }

  protected final void bringSliderToFront() {
    // Subclasses call this after adding their own views, so the keyframe child is drawn above
    // them.
    bringChildToFront(contentView);
  }

  public EffectPopBean getBean() {
    return bean;
  }

  public interface TimelineItemListener {

    void onSegmentClick(EffectPopBean bean);

    void onSegmentLongPress(EffectPopBean bean);

    void onSubSegmentClick(EffectPopBean bean, EffectChangeInfo subSegmentItem);

    void onLeftHandleTouch(EffectPopBean bean, MotionEvent event);

    void onRightHandleTouch(EffectPopBean bean, MotionEvent event);
  }

  /**
   * Adding this to a local x gives a position relative to the keyframe child, as the click
   * handling does.
   */
  public int getXOffset() {
    return -horizontalPadding;
  }

  public int getYOffset() {
    return -verticalPadding;
  }

  /**
   * 布局
   *
   * @param changed 是否改变
   * @param left 左
   * @param top 顶部
   * @param right 右
   * @param bottom 底部
   */
  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    // The child fills the space between the padding strips at full height.
    contentView.layout(horizontalPadding, 0, (int) this.getHopeWidth() - horizontalPadding,
        (int) this.getHopeHeight());
  }

  /**
   * 测量控件宽高
   *
   * @param widthMeasureSpec 宽
   * @param heightMeasureSpec 高
   */
  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // The measured size comes from templateIssueType and hopeHeight whatever the incoming specs
    // say, while the child is measured with those specs unchanged.
    this.setMeasuredDimension((int) this.templateIssueType, (int) this.hopeHeight);
    contentView.measure(widthMeasureSpec, heightMeasureSpec);
  }

  public void setDisable(boolean disable) {
    // Only an actual change touches alpha and redraws; while disabled the bar is drawn with
    // disabledPaint.
    if (disable != this.disabled) {
      this.disabled = disable;
      this.setAlpha(disable ? 0.3F : 1);
      invalidate();
    }
  }

  public void setDragging(boolean dragging) {
    if (dragging != this.dragging) {
      this.dragging = dragging;
      invalidate();
    }
  }

  public void setListener(TimelineItemListener listener) {
    this.listener = listener;
  }

  /**
   * The subclasses shown call this first and then fade their own view.
   */
  @Override
  public void setSelectAnimF(float f) {
    contentView.setAlpha(f);
    this.selectAnimFraction = f;
    contentView.setSelectAnimF(f);
    invalidate();
  }
}
