/*
 * Renders a horizontally scrolling, pinch-zoomable timeline whose inner layer classes place clip,
 * music, sticker and progress views and handle the drags that the current touch mode routes to
 * them. Time and pixels convert through zoom. A bean starting at time t is laid out at t / zoom +
 * width / 2 plus its view offset, and the scroll position times zoom gives currentTime, so the
 * time under the horizontal center is the current time. ClipLayer.updateClipTimes sums the clip
 * durations into setClipMaxTime, which resets the zoom limits, re-clamps zoom through setZoom and
 * refreshes the other layers. The shared sortProgress, from 0 to 1, blends clips between their
 * time positions and compact sort slots; while it is not 0, music and sticker views collapse to
 * empty rectangles.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import java.util.HashMap;
import java.util.LinkedList;

public class TimelineTypes extends BaseScrollTimeLine {

  /**
   * Its time value is handed to every layer's onTimeChanged together with zoom, and
   * ProgressLayer.getCurrentTime returns it; setZoom passes each accepted zoom to it.
   */
  private ZoomCalculator zoomCalculator;
  /**
   * Time per pixel: dividing a time by zoom gives its pixel distance from time zero. setZoom keeps
   * zoom inside [minZoom, maxZoom].
   */
  protected float zoom, minZoom, maxZoom;
  /**
   * Always set together with clipMaxTime in setClipMaxTime; music and sticker drags clamp their
   * ends to it and the seats use it as total progress.
   */
  protected long totalDuration;
  /**
   * Sum of all clip durations; getChildTotalWidth turns it into scrollable width, and updateTime
   * snaps currentTime to it at the right end of the scroll range.
   */
  protected long clipMaxTime;

  protected CenterIndicatorLayer centerIndicator;
  protected Typeface typeface;
  protected KeyframeBarLayer keyframeBarLayer;
  protected KeyframeType keyframeType;
  protected ProgressLayer progressLayer;
  protected ClipLayer clipLayer;
  protected MusicLayer musicLayer;
  protected StickerLayer stickerLayer;
  protected int timelineTop;

  /**
   * 0 means normal layout and 1 means full sort layout. The settle animator in finishSort drives
   * it back from 1 to 0, and slot reordering only happens while it equals 1.
   */
  protected float sortProgress;
  /**
   * Pixel width of one clip slot while sorting; the touch offset is divided by it to pick a slot,
   * and it fixes minZoom as 50 / slotWidth.
   */
  protected float slotWidth;
  protected int itemHeight;
  /**
   * X of the previous touch event. Layers subtract it from the current x to give magnetSnap the
   * drag direction and distance.
   */
  private float lastX;
  protected TrackType trackType;
  protected ControlBar controlBar;
  private float touchX, touchY;
  protected long currentTime;
  protected MagnetSnapHelper magnetSnap;
  /**
   * Vertical thresholds for a clip sort drag: above topBound the center indicator keeps scale 1,
   * and at or below sortBoundary it reaches 1.3 and the enter animator runs. sortDistance scales
   * how far the finger moves the dragged clip's target.
   */
  protected int topBound, sortBoundary, sortDistance;
  protected TimePopListener timePopListener;
  protected StickerBridge stickerBridge;
  protected MusicBridge musicBridge;
  /**
   * Scroll endpoints, in pixels, that the settle animator interpolates between after a sort ends.
   */
  protected long sortTargetTime, sortStartTime;
  protected TimelineConfig config;
  protected ClipCallback clipCallback;
  protected ProgressListener progressListener;
  protected TimelineListener timelineListener;

  /**
   * Sends the event to the layer owning the current touch mode; other modes are ignored. The event
   * is always reported as consumed.
   */
  @Override
  protected final boolean handleTouch(MotionEvent event) {
    switch (touchState.mode) {
      case Sort: {
        clipLayer.handleTouch(event);
        break;
      }
      case MusicLeft:
      case MusicRight:
      case MusicCenter: {
        musicLayer.handleTouch(event);
        break;
      }
      case StickerLeft:
      case StickerRight:
      case StickerCenter: {
        stickerLayer.handleTouch(event);
      }
    }
    // Recorded only after the layer has run, so while a layer handles an event lastX still holds
    // the previous event's x.
    lastX = event.getX();
    return true;
  }

  /**
   * Derives currentTime from the scroll position. At the right end, rounding can leave it short:
   * with width 1080, clipMaxTime 10000 and zoom 3, the content is 4413 px wide, so the max scroll
   * is 3333 and 3333 * 3 = 9999, which is raised to 10000.
   */
  @Override
  protected final void updateTime() {
    super.updateTime();
    currentTime = (long) ((getScrollX() * zoom));
    if (getScrollX() == getChildTotalWidth() - getWidth()) {
      if (clipMaxTime > currentTime) {
        currentTime = clipMaxTime;
      }
    }
    // The snap helper tracks the current time. While a drag is in progress, its candidate points
    // are rebuilt every scroll as the markers plus the current time, so a drag can snap to the
    // moving playhead.
    MagnetSnapHelper msh = magnetSnap;
    long startOffset = currentTime;
    msh.timestamp = startOffset;
    if (msh.dragging) {
      msh.points.clear();
      msh.points.addAll(msh.markers);
      msh.points.add(startOffset);
    }
    TouchState.TouchMode sortMode = TouchState.TouchMode.Sort;
  }

  /**
   * Screen x of the sticker container's origin: the view center plus the container offset, minus
   * the scroll distance.
   */
  public float getStickerScrollViewXOffset() {
    return stickerLayer.timeline.getWidth() / 2 + stickerLayer.container.getOffsetX()
        - stickerLayer.timeline.getScrollX();
  }

  /**
   * The progress view starts at the view center plus its offset and takes its desired size. Each
   * layer then places its own views, and music, clips and stickers read sortProgress and trackType
   * to decide which views get a real rectangle.
   */
  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    progressLayer.progressView.layout(
        progressLayer.timeline.getWidth() / 2 + progressLayer.progressView.getXOffset(), 0,
        (int) (progressLayer.timeline.getWidth() / 2 + progressLayer.progressView.getXOffset()
            + progressLayer.progressView.getHopeWidth()),
        (int) progressLayer.progressView.getHopeHeight());
    musicLayer.layoutTracks();
    clipLayer.layout();
    stickerLayer.layoutBean();
  }

  /**
   * Measures every child with the timeline's own specs. Label views are measured only for clips
   * that have a link, matching the clips that get a label in ClipLayer.layout.
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    ClipLayer clipLayer = this.clipLayer;
    for (OldTimelineClipBean clip : clipLayer.clips) {
      ClipView view = clipLayer.clipViews.get(clip);
      if (view != null) {
        view.measure(widthMeasureSpec, heightMeasureSpec);
      }
      if (clip.getLink() != null) {
        ListenableImageView label = clipLayer.labelViews.get(clip);
        if (label != null) {
          label.measure(widthMeasureSpec, heightMeasureSpec);
        }
      }
    }
    clipLayer.addButton.measure(widthMeasureSpec, heightMeasureSpec);
    MusicLayer musicLayer = this.musicLayer;
    for (TimelineMusicBean bean : musicLayer.beans) {
      MusicViewGroup view = musicLayer.musicViews.get(bean);
      if (view != null) {
        view.measure(widthMeasureSpec, heightMeasureSpec);
      }
    }
    musicLayer.toggleSeat.measure(widthMeasureSpec, heightMeasureSpec);
    musicLayer.textSeatA.measure(widthMeasureSpec, heightMeasureSpec);
    musicLayer.textSeatB.measure(widthMeasureSpec, heightMeasureSpec);
    musicLayer.muteAllSeat.measure(widthMeasureSpec, heightMeasureSpec);
    musicLayer.recordSeat.measure(widthMeasureSpec, heightMeasureSpec);
    progressLayer.progressView.measure(widthMeasureSpec, heightMeasureSpec);
    stickerLayer.container.measure(widthMeasureSpec, heightMeasureSpec);
  }

  /**
   * Passes the new timeline width to the clip, add-button, sticker, music seat and progress views
   * that take a parent width.
   */
  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    ClipLayer clipLayer = this.clipLayer;
    for (OldTimelineClipBean clip : clipLayer.clips) {
      ClipView view = clipLayer.clipViews.get(clip);
      if (view != null) {
        view.setParentWidth(clipLayer.timeline.getWidth());
      }
    }
    clipLayer.addButton.setParentWidth(clipLayer.timeline.getWidth());
    stickerLayer.container.setParentWidth(stickerLayer.timeline.getWidth());
    MusicLayer musicLayer = this.musicLayer;
    for (TimelineMusicBean bean : musicLayer.beans) {
      MusicViewGroup view = musicLayer.musicViews.get(bean);
      if (view != null) {
        view.setParentWidth(musicLayer.timeline.getWidth());
      }
    }
    musicLayer.toggleSeat.setParentWidth(musicLayer.timeline.getWidth());
    musicLayer.textSeatA.setParentWidth(musicLayer.timeline.getWidth());
    musicLayer.textSeatB.setParentWidth(musicLayer.timeline.getWidth());
    progressLayer.progressView.setParentWidth(progressLayer.timeline.getWidth());
  }

  /**
   * Runs only when clipMaxTime or totalDuration differs from time; both are then set to it.
   * maxZoom shows the whole duration across one screen, but never less than 20000: with a 1080 px
   * screen, 60000 gives about 55.6 per pixel and 8000 gives about 18.5. minZoom is 50 per slot,
   * for example 0.5 with 100 px slots.
   */
  public void setClipMaxTime(long time) {
    if (totalDuration != time || clipMaxTime != time) {
      clipMaxTime = time;
      totalDuration = time;
      maxZoom = (time <= 20000L ? 20000.0F : time * 1.0F) / TimelineDisplayUtils.getScreenWidth(getContext());
      minZoom = 50.0F / slotWidth;
      // Re-clamps the current zoom into the new limits; setZoom returns early if the clamped value
      // is unchanged.
      setZoom(zoom);
      musicLayer.refreshProgress();
      progressLayer.refreshProgress();
      stickerLayer.refreshProgress();
      if (timePopListener != null) {
        boolean mustHighLight = timePopListener.shouldHighlight();
        controlBar.setIsTotalRed(mustHighLight);
      }
    }
  }

  /**
   * Clamps the request to [minZoom, maxZoom] and returns if the result equals the current zoom, so
   * repeated calls cause no relayout. Otherwise every layer and the snap helper get the new zoom.
   * The view then scrolls to keep currentTime centered: at time 6000, going from zoom 10 to 20
   * moves the scroll from 600 to 300 px.
   */
  protected void setZoom(float zoom) {
    if (zoom < minZoom) {
      zoom = minZoom;
    } else if (zoom > maxZoom) {
      zoom = maxZoom;
    }
    if (this.zoom == zoom) return;
    this.zoom = zoom;
    zoomCalculator.setZoom(zoom);
    clipLayer.onZoomChanged();
    musicLayer.onZoomChanged();
    progressLayer.onZoomChanged();
    stickerLayer.onZoomChanged();
    magnetSnap.scale = this.zoom;
    scrollToProgress((int) (currentTime / zoom));
    requestLayout();
  }

  /**
   * Scales zoom by the ratio of the new to the previous pinch span. A span going from 200 to 220
   * multiplies zoom by 1.1 before setZoom clamps it.
   */
  @Override
  protected final void onScaleChanged(double span, double lastSpan) {
    long oldProgress = progressLayer.getCurrentTime();
    float zoom = (float) (this.zoom * (span / lastSpan));
    setZoom(zoom);
    long newProgress = progressLayer.getCurrentTime();
    if (progressListener != null && oldProgress != newProgress) {
      progressLayer.getCurrentTime();
    }
  }

  /**
   * After the base refresh, every layer reports its views' screen-relative x and the current time,
   * and the control bar shows current and total time.
   */
  @Override
  protected final void refreshAll() {
    super.refreshAll();
    clipLayer.updateScroll();
    musicLayer.updateScroll();
    progressLayer.updateScroll();
    stickerLayer.updateScroll();
    controlBar.setTimes(currentTime, totalDuration);
  }

  @Override
  protected final boolean isStickerMode() {
    return trackType == TrackType.Sticker;
  }

  /**
   * The center indicator is painted below the child views and the keyframe bar above them.
   */
  @Override
  protected void dispatchDraw(Canvas canvas) {
    centerIndicator.draw(canvas);
    super.dispatchDraw(canvas);
    keyframeBarLayer.draw(canvas);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
  }

  /**
   * Never negative, so content narrower than the view cannot scroll.
   */
  @Override
  protected int getScrollRange() {
    return Math.max(0, getChildTotalWidth() - getWidth());
  }

  /**
   * One view width plus the clip span in pixels. The extra width lets both time zero and
   * clipMaxTime reach the center, since positions start at width / 2. A negative clipMaxTime
   * counts as 0.
   */
  @Override
  protected int getChildTotalWidth() {
    return (int) (getWidth() + (clipMaxTime > 0 ? clipMaxTime : 0L) / zoom);
  }

  /**
   * The clip gap is shown only in Clip state. Leaving Clip for any other state hides it, entering
   * Clip from any state shows it, and moves between non-Clip states leave it as it is. The state
   * is stored before the control bar is told and a relayout is requested.
   */
  public void setState(TrackType state) {
    if (trackType == state) return;
    switch (trackType) {
      case Clip: {
        switch (state) {
          case Sticker:
          case Music:
          case Music_Record: {
            clipLayer.setShowGap(false);
            break;
          }
        }
        break;
      }
      case Music: {
        switch (state) {
          case Clip: {
            clipLayer.setShowGap(true);
            break;
          }
        }
        break;
      }
      case Sticker: {
        switch (state) {
          case Clip: {
            clipLayer.setShowGap(true);
            break;
          }
        }
        break;
      }
      case Music_Record: {
        switch (state) {
          case Clip: {
            clipLayer.setShowGap(true);
            break;
          }
        }
        break;
      }
    }
    trackType = state;
    controlBar.setState(state);
    requestLayout();
  }

  /**
   * Resets lastX to the base class's blockX, so the first snap delta of the new block is measured
   * from that point.
   */
  @Override
  protected void setTouchBlock(TouchState.TouchMode block) {
    super.setTouchBlock(block);
    lastX = blockX;
  }

  public void setTypeFace(Typeface typeface) {
    this.typeface = typeface;
  }

  /**
   * Keeps three orderings of clip beans. clips is the full order, with the optional head and tail
   * clips at its ends. sortedClips holds the movable clips between them. tempClips holds the
   * pending order during a sort drag. Views and link labels are looked up per bean in the two
   * maps, so a bean without a view is skipped everywhere.
   */
  final class ClipLayer {
    private ValueAnimator settleAnimator, dropAnimator;
    /**
     * Whether it is 0 decides which of the enter and exit animators a sort move starts. Its value
     * blends the dragged clip from following the finger toward its compact sort target.
     */
    private float pressProgress;
    private ValueAnimator enterAnimator, exitAnimator;
    private ValueAnimator reorderAnimator;
    /**
     * Side length of the square link label that is centered on the boundary between two clips.
     */
    int gap;
    int top, labelTop;
    LinkedList<OldTimelineClipBean> clips = new LinkedList<>();
    LinkedList<OldTimelineClipBean> sortedClips = new LinkedList<>();
    LinkedList<OldTimelineClipBean> tempClips = new LinkedList<>();
    OldTimelineClipBean draggingClip;
    int sortIndex;
    AddClipButton addButton;
    HashMap<OldTimelineClipBean, ClipView> clipViews = new HashMap<>();
    HashMap<OldTimelineClipBean, ListenableImageView> labelViews = new HashMap<>();
    TimelineTypes timeline = TimelineTypes.this;
    OldTimelineClipBean headClip, tailClip;
    ClipListener listener;

    /**
     * Acts only in Sort mode. A move scales the center indicator, toggles the enter or exit
     * animator, may reorder the pending clip order, updates the two edge flags and moves the
     * dragged view. Up or cancel ends the sort through finishSort.
     */
    public final void handleTouch(MotionEvent event) {
      switch (timeline.touchState.mode) {
        case Sort:
          switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
              touchX = event.getX();
              touchY = event.getY();
              // Scale grows linearly from 1 at topBound to 1.3 at sortBoundary: with bounds 100
              // and 300, touchY 200 gives f = 0.5 and scale 1.15.
              if (touchY < topBound) {
                centerIndicator.setScale(1);
              } else if (touchY < sortBoundary) {
                float f = (touchY - topBound) * 1F / (sortBoundary - topBound);
                centerIndicator.setScale(1F + f * 0.3F);
              } else {
                centerIndicator.setScale(1.3F);
              }
              // Crossing below the boundary starts the enter animator once and moving back above
              // starts the exit animator. The opposite animator is cancelled first so the two
              // never run together.
              if (touchY >= sortBoundary && pressProgress == 0) {
                exitAnimator.cancel();
                if (!enterAnimator.isRunning()) {
                  enterAnimator.start();
                }
              }
              if (touchY < sortBoundary && pressProgress != 0) {
                enterAnimator.cancel();
                if (!exitAnimator.isRunning()) {
                  exitAnimator.start();
                }
              }
              // Slot under the finger, counted from the view center in content coordinates. With
              // 120 px slots and an offset of 300 px, the result is 2.5, so slot 2. Negative
              // offsets give 0 and large ones the last slot.
              if (sortProgress == 1) {
                float offset = (touchX + getScrollX() - getWidth() / 2) / slotWidth;
                int index = offset < 0 ? 0 : (int) offset;
                if (index > sortedClips.size() - 1) index = sortedClips.size() - 1;
                if (sortIndex < sortedClips.size() && sortIndex != index) {
                  // A fixed clip's slot cannot be taken, so the pending order stays as it is, but
                  // the reorder animation still restarts.
                  if (sortedClips.get(index).linkType != OldTimelineClipBean.ClipType.FIXED) {
                    sortIndex = index;
                    tempClips.clear();
                    tempClips.addAll(sortedClips);
                    // Removing the dragged clip and inserting it at the slot gives the moved
                    // order: dragging B of [A, B, C, D] to slot 3 gives [A, C, D, B].
                    tempClips.remove(draggingClip);
                    tempClips.add(index, draggingClip);
                  }
                  reorderAnimator.cancel();
                  reorderAnimator.start();
                }
              }
              if (timeline.touchState.mode == TouchState.TouchMode.Sort) {
                // With one clip or none, both flags are simply set. With more, sortActive is set
                // when the first clip's view starts at least 1/8 of the width into the screen.
                // musicActive is set when the last clip's slot ends at least one slot before 7/8
                // of the width.
                if (sortedClips.size() <= 1) {
                  timeline.touchState.musicActive = true;
                  timeline.touchState.sortActive = true;
                } else {
                  timeline.touchState.musicActive = false;
                  timeline.touchState.sortActive = false;
                  OldTimelineClipBean clipA = sortedClips.getFirst();
                  OldTimelineClipBean clipB = sortedClips.getLast();
                  // The dragged clip is skipped so that the edge checks use the nearest clip that
                  // stays in the row.
                  if (clipA == draggingClip && sortedClips.size() > 1) {
                    clipA = sortedClips.get(1);
                  }
                  if (clipB == draggingClip && sortedClips.size() > 1) {
                    clipB = sortedClips.get(sortedClips.size() - 2);
                  }
                  ClipView viewA = clipViews.get(clipA);
                  ClipView viewB = clipViews.get(clipB);
                  if (viewA != null && viewA.getX() - timeline.getScrollX() >= (timeline.getWidth() * 1F / 8)) {
                    timeline.touchState.sortActive = true;
                  }
                  if (viewB != null && viewB.getX() - timeline.getScrollX()
                      + timeline.slotWidth <= timeline.getWidth() * 7F / 8 - timeline.slotWidth) {
                    timeline.touchState.musicActive = true;
                  }
                }
              }
              // tX and tY put the view's center under the finger, raised by two thirds of its sort
              // height. tXEnd and tYEnd map the finger into a sortDistance-sized region around the
              // view center and the timeline row: a finger at the right edge targets sortDistance
              // / 2 right of center. pressProgress blends between the two targets.
              if (draggingClip != null) {
                ClipView viewDragging = clipViews.get(draggingClip);
                if (viewDragging != null) {
                  float sortH = viewDragging.getSortHeight();
                  float offsetYUnit = sortH * 2F / 3;
                  float tX = touchX - viewDragging.getLeft() - viewDragging.getSortWidth() / 2F + getScrollX();
                  float tY = touchY - viewDragging.getTop() - sortH / 2F - offsetYUnit;
                  float tXEnd = getWidth() / 2 + (touchX / getWidth() - 0.5F) * sortDistance - viewDragging.getLeft()
                      - viewDragging.getSortWidth() / 2F + getScrollX();
                  float tYEnd = timelineTop + itemHeight / 2 + (touchY - timelineTop) / getHeight() * sortDistance
                      - viewDragging.getTop() - sortH / 2F;
                  tX += pressProgress * (tXEnd - tX);
                  tY += pressProgress * (tYEnd - tY);
                  viewDragging.setTranslationX(tX);
                  viewDragging.setTranslationY(tY);
                }
              }
              break;
            }
            // A sort counts as changed only when a time pop listener exists and pressProgress is
            // not 0; every other release ends it unchanged.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
              if (timeline.timePopListener != null) {
                if (pressProgress != 0) {
                  timeline.clipLayer.finishSort(true);
                  break;
                }
              }
              timeline.clipLayer.finishSort(false);
            }
          }
          break;
      }
    }

    /**
     * Gives every clip view and the add button the new zoom and the calculator's time so they can
     * resize.
     */
    public final void onZoomChanged() {
      for (OldTimelineClipBean clip : clips) {
        ClipView view = clipViews.get(clip);
        if (view != null) {
          view.onTimeChanged(timeline.zoom, timeline.zoomCalculator.time);
        }
      }
      addButton.onTimeChanged(timeline.zoom, timeline.zoomCalculator.time);
    }

    /**
     * Commits the pending order and rebuilds clip times and stacking. It then clears each view's
     * drag transform and starts a 200 ms animation back to the normal layout.
     */
    private void finishSort(boolean hasChange) {
      timeline.setTouchBlock(TouchState.TouchMode.Null);
      reorderAnimator.cancel();
      int oldIndex = sortedClips.indexOf(draggingClip);
      int newIndex = tempClips.indexOf(draggingClip);
      // sortedClips is replaced wholesale by tempClips, so tempClips must hold every movable clip
      // by now.
      sortedClips.clear();
      sortedClips.addAll(tempClips);
      // Times must be rebuilt before restacking and before the settle animation, because both the
      // layout and the scroll target read the new startTime values.
      updateClipTimes();
      bringViewsToFront();
      for (OldTimelineClipBean clip : sortedClips) {
        ClipView view = clipViews.get(clip);
        if (view != null) {
          view.setTranslationX(0);
          view.setTranslationY(0);
          view.setScaleX(1);
          view.setScaleY(1);
        }
      }
      if (settleAnimator != null && settleAnimator.isRunning()) {
        settleAnimator.cancel();
      }
      if (dropAnimator != null && dropAnimator.isRunning()) {
        dropAnimator.cancel();
      }
      // When the changed order puts the dragged clip last and there is no tail clip, the scroll
      // target becomes the pixel where that last clip starts. For durations 3000, 2000 and 4000 at
      // zoom 10, the first two sum to 5000, so the target is 500 px.
      if (hasChange) {
        if (sortedClips.size() > 1 && draggingClip == sortedClips.getLast()) {
          if (tailClip == null) {
            long startTime = 0;
            int i = 0;
            for (int c = clips.size() - 1; i < c; i++) {
              OldTimelineClipBean clip = clips.get(i);
              clip.index = i;
              clip.startTime = startTime;
              startTime += clip.getDuration();
            }
            long clipTime = (long) (startTime / timeline.zoom);
            timeline.sortTargetTime = clipTime;
          }
        }
      }
      // sortProgress runs from 1 down to 0 while the scroll moves linearly from sortStartTime to
      // sortTargetTime. A relayout is requested on every frame because the clip positions are
      // interpolated by sortProgress.
      settleAnimator = ValueAnimator.ofFloat(0, 1F);
      settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public final void onAnimationUpdate(ValueAnimator animation) {
          float f = (float) animation.getAnimatedValue();
          sortProgress = 1 - f;
          timeline.controlBar.setSortingValue(sortProgress);
          for (OldTimelineClipBean clip : sortedClips) {
            ClipView clipView = clipViews.get(clip);
            if (clipView != null) {
              clipView.setSortAnimF(sortProgress);
            }
          }
          timeline.progressLayer.progressView.setSortAnimF(sortProgress);
          timeline.scrollToProgress((int) (timeline.sortStartTime + f * (timeline.sortTargetTime - timeline.sortStartTime)));
          timeline.requestLayout();
        }
      });
      settleAnimator.setDuration(200);
      settleAnimator.addListener(new Animator.AnimatorListener() {
        @Override
        public final void onAnimationStart(Animator animation) {

        }

        // Android also calls onAnimationEnd after a cancel, so a settle that finishSort cancels
        // still clears the dragged clip.
        @Override
        public final void onAnimationEnd(Animator animation) {
          draggingClip = null;
        }

        @Override
        public final void onAnimationCancel(Animator animation) {

        }

        @Override
        public final void onAnimationRepeat(Animator animation) {

        }
      });
      settleAnimator.start();
    }

    /**
     * Rebuilds the full clip order, recomputes the links between neighbours, and assigns each clip
     * its index and start time. The resulting total is passed to setClipMaxTime.
     */
    private void updateClipTimes() {
      clips.clear();
      if (headClip != null) {
        clips.add(headClip);
      }
      clips.addAll(sortedClips);
      if (tailClip != null) {
        clips.add(tailClip);
      }
      for (int i = 0; i < clips.size(); i++) {
        OldTimelineClipBean clip = clips.get(i);
        // A linked clip sets the previous clip's linkNext to its own link and leaves its linkPrev
        // as it was. Any other clip takes the previous clip's link as linkPrev; the first clip
        // gets null.
        clip.linkNext = null;
        ClipLink clipLink = null;
        if (i > 0) {
          OldTimelineClipBean lastClip = clips.get(i - 1);
          if (clip.linkType == OldTimelineClipBean.ClipType.LINKED) {
            // a linked clip keeps its previous link
            lastClip.linkNext = clip.link;
            continue;
          } else {
            clipLink = lastClip.link;
          }
        }
        clip.linkPrev = clipLink;
      }
      // Start times are running sums: durations 3000, 2000 and 4000 give starts 0, 3000 and 5000
      // and a total of 9000.
      final int size = clips.size();
      long totalTime = 0;
      for (int i = 0; i < size; i++) {
        OldTimelineClipBean clip = clips.get(i);
        clip.index = i;
        clip.startTime = totalTime;
        totalTime += clip.getDuration();
      }
      timeline.setClipMaxTime(totalTime);
      timeline.requestLayout();
    }

    /**
     * All clip views are raised first in clip order, then all labels, so every label ends up above
     * every clip view.
     */
    private void bringViewsToFront() {
      for (OldTimelineClipBean clip : clips) {
        ClipView view = clipViews.get(clip);
        if (view != null) {
          timeline.bringChildToFront(view);
          view.updateLayout();
          view.invalidate();
        }
      }
      for (OldTimelineClipBean clip : clips) {
        ListenableImageView label = labelViews.get(clip);
        if (label != null) {
          timeline.bringChildToFront(label);
        }
      }
    }

    /**
     * Each clip view gets its screen-relative x and the current time.
     */
    public final void updateScroll() {
      for (OldTimelineClipBean clip : clips) {
        ClipView view = clipViews.get(clip);
        if (view != null) {
          view.onProgressChanged(view.getX() - timeline.getScrollX(), timeline.currentTime);
        }
      }
    }

    /**
     * Updates the gap flag on every clip view, including the head and tail clips.
     */
    public final void setShowGap(boolean showGap) {
      for (int i = 0; i < clips.size(); i++) {
        OldTimelineClipBean clip = clips.get(i);
        ClipView view = clipViews.get(clip);
        if (view != null) {
          view.setShowGap(showGap);
        }
      }
    }

    /**
     * While sorting, each movable clip's left and right edges are interpolated between their time
     * position and their sort slot. Head, tail, labels and the add button get empty rectangles.
     * Otherwise clips sit at their start times, labels straddle clip boundaries in Clip mode, and
     * the add button follows the last clip.
     */
    public final void layout() {
      if (timeline.sortProgress != 0) {
        for (int i = 0; i < clips.size(); i++) {
          OldTimelineClipBean clip = clips.get(i);
          ClipView view = clipViews.get(clip);
          if (view != null) {
            if (sortedClips.contains(clip)) {
              int startStablePos = (int) (clip.startTime / timeline.zoom) + view.getXOffset() + timeline.getWidth() / 2;
              int endStablePos = ((int) (startStablePos + view.getHopeWidth()));
              // The slot comes from the clip's index in clips, which includes a head clip if there
              // is one. Example: start 5000 at zoom 10 gives 500 px and slot 2 with 100 px
              // thumbnails gives 200 px, so sortProgress 0.5 puts the left edge at 350 px plus
              // offsets.
              int startSortPos = (int) (i * view.getThumbnailSize() + view.getXOffset() + timeline.getWidth() / 2);
              int endSortPos = (int) (startSortPos + view.getSortWidth());
              int startFinalPos = (int) (startStablePos + timeline.sortProgress * (startSortPos - startStablePos));
              int endFinalPos = (int) (endStablePos + timeline.sortProgress * (endSortPos - endStablePos));
              int top = this.top + view.getYOffset();
              int bottom = (int) (view.getHopeHeight() + this.top + view.getYOffset());
              view.layout(startFinalPos, top, endFinalPos, bottom);
            } else {
              // Clips outside sortedClips, meaning the head and tail, are hidden while sorting.
              view.layout(0, 0, 0, 0);
            }
            if (clip.getLink() != null) {
              ListenableImageView label = labelViews.get(clip);
              if (label != null) {
                label.layout(0, 0, 0, 0);
              }
            }
          }
        }
        addButton.layout(0, 0, 0, 0);
      } else {
        for (OldTimelineClipBean clip : clips) {
          ClipView view = clipViews.get(clip);
          if (view != null) {
            int startPos = (int) (clip.startTime / timeline.zoom) + view.getXOffset() + timeline.getWidth() / 2;
            int endPos = ((int) (startPos + view.getHopeWidth()));
            int top = this.top + view.getYOffset();
            int bottom = (int) (view.getHopeHeight() + this.top + view.getYOffset());
            view.layout(startPos, top, endPos, bottom);
            if (clip.getLink() != null) {
              ListenableImageView label = labelViews.get(clip);
              if (label != null) {
                // The label is placed from the view's right edge just laid out above it, so the
                // view must be laid out first. The last clip, by the index updateClipTimes
                // assigned, gets no label because no clip follows it.
                if (timeline.trackType != TrackType.Clip) {
                  label.layout(0, 0, 0, 0);
                } else {
                  if (clip.index == clips.size() - 1) {
                    label.layout(0, 0, 0, 0);
                  } else {
                    int startLabelPos = view.getRight() + view.getXOffset() - gap / 2;
                    int labelTop = this.labelTop + view.getYOffset();
                    int endLabelPos = view.getRight() + view.getXOffset() + gap / 2;
                    int labelBottom = this.labelTop + gap + view.getYOffset();
                    label.layout(startLabelPos, labelTop, endLabelPos, labelBottom);
                  }
                }
              }
            }
          }
        }
        // The add button is shown only in Clip mode, with no tail clip and at least one movable
        // clip, starting at the pixel where the clips end.
        if (timeline.trackType != TrackType.Clip || tailClip != null) {
          addButton.layout(0, 0, 0, 0);
        } else if (sortedClips.size() > 0) {
          int addLeft = (int) (timeline.clipMaxTime / timeline.zoom + addButton.getXOffset()
              + timeline.getWidth() / 2);
          int addTop = top;
          int addRight = (int) (timeline.clipMaxTime / timeline.zoom + addButton.getXOffset()
              + timeline.getWidth() / 2 + addButton.getHopeWidth());
          int addBottom = (int) (top + addButton.getHopeHeight());
          addButton.layout(addLeft, addTop, addRight, addBottom);
        } else {
          addButton.layout(0, 0, 0, 0);
        }
      }
    }
  }

  /**
   * Draws a rounded bar at the horizontal center whose height depends on the keyframe level. It is
   * not drawn while sorting.
   */
  final class KeyframeBarLayer {
    int type;
    float barWidth, top;
    float heightFirst, heightSecond, heightThird;
    RectF bounds = new RectF();
    TimelineTypes timeline = TimelineTypes.this;
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    final void draw(Canvas canvas) {
      // scrollX is added because the canvas is in scrolled content coordinates, so this keeps the
      // bar fixed at the center of the screen.
      bounds.left = timeline.getWidth() / 2 + timeline.getScrollX() - barWidth / 2;
      bounds.top = top;
      bounds.right = timeline.getWidth() / 2 + timeline.getScrollX() + barWidth / 2;
      // A type matching none of the three levels leaves bottom at its previous value.
      if (type == KeyframeType.Level.FIRST) {
        bounds.bottom = bounds.top + heightFirst;
      } else if (type == KeyframeType.Level.SECOND) {
        bounds.bottom = bounds.top + heightSecond;
      } else if (type == KeyframeType.Level.THIRD) {
        bounds.bottom = bounds.top + heightThird;
      }
      if (timeline.sortProgress == 0) {
        canvas.drawRoundRect(bounds, barWidth / 2, barWidth / 2, paint);
      }
    }
  }

  /**
   * Draws an oval and an icon at the bottom center, faded in with sortProgress, as the drop target
   * of a clip sort drag.
   */
  final class CenterIndicatorLayer {
    int ovalWidth, ovalHeight;
    RectF bounds = new RectF();
    TimelineTypes timeline;
    Bitmap icon;
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Matrix matrix = new Matrix();
    float scale = 1F;

    /**
     * Invalidates only when the scale actually changes, since a sort move calls this on every
     * event.
     */
    public final void setScale(float scale) {
      if (scale != this.scale) {
        this.scale = scale;
        timeline.invalidate();
      }
    }

    final void draw(Canvas canvas) {
      // Nothing is drawn outside sorting; at sortProgress 0.5 the alpha is 127.
      if (timeline.sortProgress == 0) return;
      paint.setAlpha((int) (255 * timeline.sortProgress));
      bounds.left = ((timeline.getWidth() - ovalWidth * scale) / 2 + timeline.getScrollX());
      // The oval extends as far below the bottom edge as above it, so only its upper half shows.
      bounds.top = timeline.getHeight() - ovalHeight * scale;
      bounds.right = ((timeline.getWidth() + ovalWidth * scale) / 2 + timeline.getScrollX());
      bounds.bottom = timeline.getHeight() + ovalHeight * scale;
      canvas.drawOval(bounds, paint);
      matrix.reset();
      // The icon is centered horizontally and placed midway between the oval's top and the view's
      // bottom, then scaled about that same point so it grows in place.
      matrix.postTranslate((timeline.getWidth() - icon.getWidth()) / 2 + timeline.getScrollX(),
          (timeline.getHeight() + bounds.top) / 2 - icon.getHeight() / 2);
      matrix.postScale(scale, scale, timeline.getWidth() / 2 + timeline.getScrollX(),
          (timeline.getHeight() + bounds.top) / 2);
      canvas.drawBitmap(icon, matrix, paint);
    }
  }

  /**
   * Places the three music rows and their seat views, tracks which row is busy at the current
   * time, and handles moving a music bean or dragging either of its edges.
   */
  final class MusicLayer {
    TimelineTypes timeline = TimelineTypes.this;
    LinkedList<TimelineMusicBean> beans = new LinkedList<>();
    HashMap<TimelineMusicBean, MusicViewGroup> musicViews = new HashMap<>();
    ToggleSeatView toggleSeat;
    TextSeatView textSeatA, textSeatB;
    MuteAllSeatView muteAllSeat;
    TextImageSeatView recordSeat;
    /**
     * Decides whether the record seat gets a rectangle in Music mode.
     */
    boolean showRecord;
    int row1Top, row2Top, row3Top, row4Top, recordTop;
    /**
     * Gap between the view center and the right edge of the mute-all and record seats, which sit
     * left of time zero.
     */
    int endOffset;

    /**
     * Left and right edge drags go to dragLeft and dragRight. A center drag moves the whole bean,
     * and without a bean or a music bridge the touch block is cleared.
     */
    public final void handleTouch(MotionEvent event) {
      switch (timeline.touchState.mode) {
        case MusicLeft:
          dragLeft(event);
          break;
        case MusicRight:
          dragRight(event);
          return;
        case MusicCenter:
          if (dragBean != null && timeline.musicBridge != null) {
            // A pressTime of -1 marks a drag with no anchor yet; the first event records the time
            // under the finger and the bean's start.
            if (pressTime == -1) {
              pressTime =
                  (long) ((event.getX() - timeline.getWidth() / 2 + timeline.getScrollX()) * timeline.zoom);
              pressStart = dragBean.startTime;
            }
            long time =
                (long) ((event.getX() - timeline.getWidth() / 2 + timeline.getScrollX()) * timeline.zoom);
            // The start moves by the finger's time delta: anchored at 5000 with start 2000, a
            // finger at 6500 gives 3500. After snapping on either edge, the start is clamped so
            // the bean stays within [0, totalDuration].
            long nt = pressStart + (time - pressTime);
            long newTime =
                timeline.magnetSnap.getSnappedPositionInRange(event.getX() - lastX, nt, nt + dragBean.duration,
                    dragBean.startTime, dragBean.startTime + dragBean.duration);
            if (newTime < 0) newTime = 0;
            if (newTime + dragBean.duration > timeline.totalDuration) {
              newTime = timeline.totalDuration - dragBean.duration;
            }
            boolean hasOverlap = false;
            for (TimelineMusicBean bean : beans) {
              if (bean == dragBean) continue;
              // Two beans in the same row overlap when the later start is before the earlier end.
              // For example, [1000, 3000) and [3000, 5000) only touch and do not overlap.
              if (bean.row == dragBean.row) {
                if (Math.max(bean.startTime, newTime) < Math.min(bean.startTime + bean.duration, dragBean.duration
                    + newTime)) {
                  hasOverlap = true;
                }
              }
            }
            MusicViewGroup view = musicViews.get(dragBean);
            if (view != null) {
              view.setDisable(hasOverlap);
              switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE: {
                  if (dragBean.startTime == newTime) break;
                  int phase = DragPhase.MOVE;
                  int side = MusicBridge.DragSide.CENTER;
                  break;
                }
                // On release, an overlapping drop restores the start recorded at the anchor and
                // slides the view from its current x back to that start over 150 ms.
                // MusicSlideBackListener re-enables the view when the slide ends.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                  timeline.magnetSnap.reset();
                  timeline.setTouchBlock(TouchState.TouchMode.Null);
                  view.setDragging(false);
                  if (hasOverlap) {
                    float oldX = view.getX();
                    view.getY();
                    dragBean.startTime = pressStart;
                    int phase = DragPhase.END;
                    int side = MusicBridge.DragSide.CENTER;
                    float newX =
                        (int) (dragBean.startTime / timeline.zoom + timeline.getWidth() / 2
                            + view.getXOffset());
                    TranslateAnimation animation =
                        new TranslateAnimation(0, newX - oldX, 0, 0);
                    animation.setDuration(150);
                    animation.setAnimationListener(new MusicSlideBackListener(this, view));
                    view.startAnimation(animation);
                  } else {
                    int phase = DragPhase.END;
                    int side = MusicBridge.DragSide.CENTER;
                  }
              }
            }
          } else {
            timeline.setTouchBlock(TouchState.TouchMode.Null);
          }
      }
    }

    /**
     * Only the three row seats and the bean views get the new zoom; the mute-all and record seats
     * are not resized by zoom.
     */
    public final void onZoomChanged() {
      toggleSeat.onTimeChanged(timeline.zoom, timeline.zoomCalculator.time);
      textSeatA.onTimeChanged(timeline.zoom, timeline.zoomCalculator.time);
      textSeatB.onTimeChanged(timeline.zoom, timeline.zoomCalculator.time);
      for (TimelineMusicBean bean : beans) {
        MusicViewGroup view = musicViews.get(bean);
        if (view != null) {
          view.onTimeChanged(timeline.zoom, timeline.zoomCalculator.time);
        }
      }
    }

    TimelineMusicBean dragBean;
    MusicListener dragListener;
    /**
     * On ACTION_DOWN, the edge drags store here the finger's pixel offset from the dragged edge,
     * so the edge does not jump to the finger.
     */
    float scale;

    /**
     * Moves the left edge while the right edge stays fixed. With start 2000 and duration 3000, a
     * snapped time of 1500 gives duration 3500, and a time past 5000 is clamped to 5000, giving
     * duration 0.
     */
    final private void dragLeft(MotionEvent event) {
      long time;
      if (timeline.musicBridge != null && dragBean != null) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
          scale = event.getX() - timeline.getWidth() / 2 + timeline.getScrollX() - dragBean.startTime
              / timeline.zoom;
        }
        // Time under the finger after removing the offset stored on ACTION_DOWN; the snap helper
        // may then pull it toward a snap point.
        time = (long) ((event.getX() - scale - timeline.getWidth() / 2 + timeline.getScrollX()) * timeline.zoom);
        time = timeline.magnetSnap.getSnappedPosition(event.getX() - lastX, time, dragBean.startTime);
        long endStart = dragBean.startTime + dragBean.duration;
        if (time <= 0L) time = 0L;
        if (time > endStart) time = endStart;
        long newDuration = endStart - time;
        switch (event.getActionMasked()) {
          case MotionEvent.ACTION_DOWN: {
            int phase = DragPhase.START;
            int side = MusicBridge.DragSide.LEFT;
            break;
          }
          case MotionEvent.ACTION_MOVE: {
            if (dragBean.startTime == time && dragBean.duration == newDuration) break;
            int phase = DragPhase.MOVE;
            int side = MusicBridge.DragSide.LEFT;
            break;
          }
          case MotionEvent.ACTION_CANCEL:
          case MotionEvent.ACTION_UP: {
            timeline.magnetSnap.reset();
            int phase = DragPhase.END;
            int side = MusicBridge.DragSide.LEFT;
            timeline.setTouchBlock(TouchState.TouchMode.Null);
          }
        }
      } else {
        timeline.setTouchBlock(TouchState.TouchMode.Null);
      }
    }

    /**
     * Moves the right edge from a fixed start. The end is capped at totalDuration and the duration
     * never goes below 0: start 2000 with a time of 7000 and total 6000 gives duration 4000.
     */
    final private void dragRight(MotionEvent event) {
      long time;
      if (timeline.musicBridge != null && dragBean != null) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
          scale = event.getX() - timeline.getWidth() / 2 + timeline.getScrollX() - (dragBean.startTime + dragBean.duration)
              / timeline.zoom;
        }
        time = (long) ((event.getX() - scale - timeline.getWidth() / 2 + timeline.getScrollX()) * timeline.zoom);
        time = timeline.magnetSnap.getSnappedPosition(event.getX() - lastX, time, dragBean.startTime + dragBean.duration);
        long begin = dragBean.startTime;
        long endTime = time > timeline.totalDuration ? timeline.totalDuration : time;
        long newDuration = endTime - begin;
        if (newDuration < 0) newDuration = 0;
        switch (event.getActionMasked()) {
          case MotionEvent.ACTION_DOWN: {
            int phase = DragPhase.START;
            int side = MusicBridge.DragSide.RIGHT;
            break;
          }
          case MotionEvent.ACTION_MOVE: {
            if (newDuration == dragBean.duration) break;
            int phase = DragPhase.MOVE;
            int side = MusicBridge.DragSide.RIGHT;
            break;
          }
          case MotionEvent.ACTION_CANCEL:
          case MotionEvent.ACTION_UP: {
            timeline.magnetSnap.reset();
            int phase = DragPhase.END;
            int side = MusicBridge.DragSide.RIGHT;
            timeline.setTouchBlock(TouchState.TouchMode.Null);
          }
        }
      } else {
        timeline.setTouchBlock(TouchState.TouchMode.Null);
      }
    }

    /**
     * Anchor of a center drag; pressTime -1 means none has been recorded yet.
     */
    long pressTime, pressStart;

    /**
     * A seat is disabled while a bean in its row strictly spans the current time. toggleSeat is
     * tied to the first row, textSeatA to the second and textSeatB to the third; a bean starting
     * or ending exactly at the current time does not count.
     */
    public final void updateScroll() {
      boolean musicA = false, musicB = false, musicC = false;
      for (TimelineMusicBean bean : beans) {
        MusicViewGroup view = musicViews.get(bean);
        if (view != null) {
          view.onProgressChanged(view.getX() - timeline.getScrollX(), timeline.currentTime);
        }
        if (bean.startTime < timeline.currentTime && bean.startTime + bean.duration > timeline.currentTime) {
          if (bean.row == TimelineMusicBean.MusicKind.FIRST) {
            musicA = true;
          } else if (bean.row == TimelineMusicBean.MusicKind.SECOND) {
            musicB = true;
          } else if (bean.row == TimelineMusicBean.MusicKind.THIRD) {
            musicC = true;
          }
        }
      }
      toggleSeat.setDisable(musicA);
      toggleSeat.onProgressChanged(toggleSeat.getX() - timeline.getScrollX(), timeline.currentTime);
      textSeatA.setDisable(musicB);
      textSeatA.onProgressChanged(textSeatA.getX() - timeline.getScrollX(), timeline.currentTime);
      textSeatB.setDisable(musicC);
      textSeatB.onProgressChanged(textSeatB.getX() - timeline.getScrollX(), timeline.currentTime);
    }

    /**
     * Gives the row seats and every bean view the new total duration, then requests a relayout.
     */
    public final void refreshProgress() {
      toggleSeat.setTotalProgress(timeline.totalDuration);
      toggleSeat.updateLayout();
      textSeatA.setTotalProgress(timeline.totalDuration);
      textSeatA.updateLayout();
      textSeatB.setTotalProgress(timeline.totalDuration);
      textSeatB.updateLayout();
      for (TimelineMusicBean bean : beans) {
        MusicViewGroup view = musicViews.get(bean);
        if (view != null) {
          view.setTotalProgress(timeline.totalDuration);
        }
      }
      timeline.requestLayout();
    }

    /**
     * Everything collapses while sorting. Music mode shows all rows and seats. Music_Record shows
     * only second-row beans, drawn on the first row's top. Any other mode hides everything.
     */
    public final void layoutTracks() {
      if (timeline.sortProgress != 0) {
        toggleSeat.layout(0, 0, 0, 0);
        textSeatA.layout(0, 0, 0, 0);
        textSeatB.layout(0, 0, 0, 0);
        muteAllSeat.layout(0, 0, 0, 0);
        recordSeat.layout(0, 0, 0, 0);
        for (TimelineMusicBean bean : beans) {
          MusicViewGroup view = musicViews.get(bean);
          if (view != null) {
            view.layout(0, 0, 0, 0);
          }
        }
      } else {
        if (timeline.trackType == TrackType.Music) {
          // Row seats start at the view center, which is time zero when the scroll is 0.
          final int startLeftPos = timeline.getWidth() / 2;
          final int endLeftPos1 = (int) (startLeftPos + toggleSeat.getHopeWidth());
          final int endLeftPos2 = (int) (startLeftPos + textSeatA.getHopeWidth());
          final int endLeftPos3 = (int) (startLeftPos + textSeatB.getHopeWidth());
          toggleSeat.layout(startLeftPos, row1Top, endLeftPos1, (int) (row1Top + toggleSeat.getHopeHeight()));
          textSeatA.layout(startLeftPos, row2Top, endLeftPos2, (int) (row2Top + textSeatA.getHopeHeight()));
          textSeatB.layout(startLeftPos, row3Top, endLeftPos3, (int) (row3Top + textSeatB.getHopeHeight()));
          muteAllSeat.layout((int) (timeline.getWidth() / 2 - endOffset - muteAllSeat.getHopeWidth()), row4Top,
              timeline.getWidth() / 2 - endOffset, (int) (row4Top + muteAllSeat.getHopeHeight()));
          if (showRecord) {
            // The record seat reuses the mute-all seat's size and horizontal position, only at
            // recordTop.
            recordSeat.layout((int) (timeline.getWidth() / 2 - endOffset - muteAllSeat.getHopeWidth()), recordTop,
                timeline.getWidth() / 2 - endOffset, (int) (recordTop + muteAllSeat.getHopeHeight()));
          } else {
            recordSeat.layout(0, 0, 0, 0);
          }
          for (TimelineMusicBean bean : beans) {
            MusicViewGroup view = musicViews.get(bean);
            if (view != null) {
              int top;
              if (bean.row == TimelineMusicBean.MusicKind.FIRST) {
                top = row1Top + view.getYOffset();
              } else if (bean.row == TimelineMusicBean.MusicKind.SECOND) {
                top = row2Top + view.getYOffset();
              } else if (bean.row == TimelineMusicBean.MusicKind.THIRD) {
                top = row3Top + view.getYOffset();
              } else {
                // A bean of an unknown row is laid out from the top of the view.
                top = 0;
              }
              int left = (int) (bean.startTime / timeline.zoom) + timeline.getWidth() / 2 + view.getXOffset();
              int right = (int) (view.getHopeWidth() + bean.startTime / timeline.zoom + timeline.getWidth() / 2
                  + view.getXOffset());
              int bottom = (int) (top + view.getHopeHeight());
              view.layout(left, top, right, bottom);
            }
          }
        } else if (timeline.trackType == TrackType.Music_Record) {
          toggleSeat.layout(0, 0, 0, 0);
          textSeatA.layout(0, 0, 0, 0);
          textSeatB.layout(0, 0, 0, 0);
          muteAllSeat.layout(0, 0, 0, 0);
          recordSeat.layout(0, 0, 0, 0);
          for (TimelineMusicBean bean : beans) {
            MusicViewGroup view = musicViews.get(bean);
            if (view != null) {
              if (bean.row == TimelineMusicBean.MusicKind.SECOND) {
                int top = row1Top + view.getYOffset();
                int left = (int) (bean.startTime / timeline.zoom) + timeline.getWidth() / 2 + view.getXOffset();
                int right = (int) (view.getHopeWidth() + bean.startTime / timeline.zoom + timeline.getWidth() / 2
                    + view.getXOffset());
                int bottom = (int) (top + view.getHopeHeight());
                view.layout(left, top, right, bottom);
              } else {
                view.layout(0, 0, 0, 0);
              }
            }
          }
        } else {
          toggleSeat.layout(0, 0, 0, 0);
          textSeatA.layout(0, 0, 0, 0);
          textSeatB.layout(0, 0, 0, 0);
          muteAllSeat.layout(0, 0, 0, 0);
          recordSeat.layout(0, 0, 0, 0);
          for (TimelineMusicBean bean : beans) {
            MusicViewGroup view = musicViews.get(bean);
            if (view != null) {
              view.layout(0, 0, 0, 0);
            }
          }
        }
      }
    }
  }

  public enum TrackType {
    Clip, Sticker, Music, Music_Record
  }

  /**
   * Thin wrapper that keeps the progress view in step with zoom, scroll and total duration.
   */
  final class ProgressLayer {
    TimelineTypes timeline = TimelineTypes.this;
    ProgressView progressView;

    /**
     * Returns the zoom calculator's time rather than currentTime.
     */
    public final long getCurrentTime() {
      return timeline.zoomCalculator.time;
    }

    public final void onZoomChanged() {
      progressView.onTimeChanged(timeline.zoom, timeline.zoomCalculator.time);
    }

    public final void updateScroll() {
      progressView.onProgressChanged(progressView.getX() - timeline.getScrollX(), timeline.currentTime);
    }

    public final void refreshProgress() {
      progressView.setTotalProgress(timeline.totalDuration);
      progressView.updateLayout();
      timeline.requestLayout();
    }
  }

  /**
   * Moves a sticker bean across rows and time, or drags either of its edges, inside the sticker
   * container, and lays out the container in Sticker mode.
   */
  final class StickerLayer {
    StickerContainer container;
    private StickerBean bean;
    /**
     * Start time and row saved at the start of a center drag, restored if the drop overlaps
     * another bean.
     */
    long startTime;
    int startRow;
    int top;
    /**
     * Finger offset in pixels from the dragged edge, stored on ACTION_DOWN.
     */
    float dragOffset;
    /**
     * -1 until the first event of a center drag records the time under the finger.
     */
    long dragStart;
    /**
     * Bounds that both edge drags clamp the dragged edge to.
     */
    private long minStart, maxEnd;
    TimelineTypes timeline = TimelineTypes.this;

    /**
     * Edge and center drags act only for the seven sticker bean classes listed; any other bean is
     * ignored.
     */
    public final void handleTouch(MotionEvent event) {
      switch (timeline.touchState.mode) {
        case StickerLeft:
          if (bean instanceof StickerTextBean || bean instanceof StickerImageBean
              || bean instanceof StickerVideoBean || bean instanceof StickerDoodleBean ||
              bean instanceof StickerEffectBean || bean instanceof StickerSubtitleBean ||
              bean instanceof StickerAudioBean) {
            dragLeft(event);
          }
          break;
        case StickerRight:
          if (bean instanceof StickerTextBean || bean instanceof StickerImageBean
              || bean instanceof StickerVideoBean || bean instanceof StickerDoodleBean ||
              bean instanceof StickerEffectBean || bean instanceof StickerSubtitleBean ||
              bean instanceof StickerAudioBean) {
            dragRight(event);
          }
          return;
        case StickerCenter:
          if (bean instanceof StickerImageBean || bean instanceof StickerVideoBean || bean instanceof StickerDoodleBean ||
              bean instanceof StickerEffectBean || bean instanceof StickerSubtitleBean || bean instanceof StickerAudioBean
              || bean instanceof StickerTextBean) {
            if (bean != null && timeline.stickerBridge != null) {
              if (dragStart == -1) {
                dragStart =
                    (long) ((event.getX() - timeline.getWidth() / 2 + timeline.getScrollX()) * timeline.zoom);
                startTime = bean.startTime;
                startRow = bean.row;
              }
              long time =
                  (long) ((event.getX() - timeline.getWidth() / 2 + timeline.getScrollX()) * timeline.zoom);
              int newRow;
              // The target row comes from the finger's y inside the scrolled container. With
              // rowHeight 40 and rowSpacing 10, each slice is 50 and the divider is 70. So dragTop
              // 100 gives row 1, 130 gives row 2, and anything up to 70 gives row 0.
              float dragTop = event.getY() - top + container.getScrollY();
              int rowHeight = container.rowHeight;
              float sliceWidth = container.rowSpacing + rowHeight;
              float topDivider = rowHeight / 2.0F + sliceWidth;
              if (dragTop > topDivider) {
                newRow = (int) (Math.floor((dragTop - topDivider) / sliceWidth) + 1);
              } else {
                newRow = 0;
              }
              // The start moves by the finger's time delta, then is snapped on either edge and
              // clamped so the bean stays within [0, totalDuration].
              long nt = startTime + (time - dragStart);
              long newTime =
                  timeline.magnetSnap.getSnappedPositionInRange(event.getX() - lastX, nt, nt + bean.duration,
                      bean.startTime, bean.startTime + bean.duration);
              if (newTime < 0) newTime = 0;
              if (newTime + bean.duration > timeline.totalDuration) {
                newTime = timeline.totalDuration - bean.duration;
              }
              // Overlap uses the same rule as music: same row, and the later start is before the
              // earlier end.
              boolean hasOverlap = false;
              for (StickerBean stickerBean : container.getPopBeans()) {
                if (stickerBean == bean) continue;
                if (stickerBean.row == newRow) {
                  if (Math.max(stickerBean.startTime, newTime) < Math.min(stickerBean.startTime + stickerBean.duration,
                      bean.duration + newTime)) {
                    hasOverlap = true;
                  }
                }
              }
              StickerBean targetBean;
              targetBean = bean;
              StickerView view = container.views.get(targetBean);
              if (view != null) {
                final StickerView stickerView = view;
                view.setDisable(hasOverlap);
                switch (event.getActionMasked()) {
                  case MotionEvent.ACTION_MOVE: {
                    if (bean.startTime == newTime && bean.row == newRow) break;
                    int phase = DragPhase.MOVE;
                    int side = StickerBridge.DragSide.CENTER;
                    break;
                  }
                  case MotionEvent.ACTION_CANCEL:
                  case MotionEvent.ACTION_UP:
                    timeline.magnetSnap.reset();
                    timeline.setTouchBlock(TouchState.TouchMode.Null);
                    view.setDragging(false);
                    // An overlapping drop restores the saved start and row and slides the view to
                    // the container's position for them over 150 ms.
                    if (hasOverlap) {
                      float oldX = view.getX();
                      float oldY = view.getY();
                      bean.startTime = startTime;
                      bean.row = startRow;
                      int phase = DragPhase.END;
                      int side = StickerBridge.DragSide.CENTER;
                      int newX = container.getBeanX(bean);
                      int newY = container.getBeanY(bean);
                      TranslateAnimation animation =
                          new TranslateAnimation(0, newX - oldX, 0, newY - oldY);
                      animation.setDuration(150);
                      animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public final void onAnimationStart(Animation animation) {

                        }

                        // Re-enables the view and relayouts the container so it settles at the
                        // restored position once the animation is removed.
                        @Override
                        public final void onAnimationEnd(Animation animation) {
                          stickerView.setDisable(false);
                          container.requestLayout();
                          stickerView.clearAnimation();
                          stickerView.post(new Runnable() {
                            @Override
                            public void run() {
                            }
                          });
                        }

                        @Override
                        public final void onAnimationRepeat(Animation animation) {

                        }
                      });
                      view.startAnimation(animation);
                    } else {
                      int phase = DragPhase.END;
                      int side = StickerBridge.DragSide.CENTER;
                    }
                }
              }
            } else {
              timeline.setTouchBlock(TouchState.TouchMode.Null);
            }
          }
      }
    }

    /**
     * Only the container gets the new zoom; it resizes its own sticker views.
     */
    public final void onZoomChanged() {
      container.onTimeChanged(timeline.zoom, timeline.zoomCalculator.time);
    }

    /**
     * Moves the left edge within [minStart, maxEnd] while the end stays fixed. With start 2000 and
     * duration 3000, a time of 1500 gives duration 3500.
     */
    final private void dragLeft(MotionEvent event) {
      long time;
      if (bean != null && timeline.stickerBridge != null) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
          dragOffset = event.getX() - timeline.getWidth() / 2 + timeline.getScrollX() - bean.startTime
              / timeline.zoom;
        }
        time = (long) ((event.getX() - dragOffset - timeline.getWidth() / 2 + timeline.getScrollX()) * timeline.zoom);
        time = timeline.magnetSnap.getSnappedPosition(event.getX() - lastX, time, bean.startTime);
        if (time <= minStart) time = minStart;
        if (time >= maxEnd) time = maxEnd;
        long newDuration = bean.startTime + bean.duration - time;
        switch (event.getActionMasked()) {
          case MotionEvent.ACTION_DOWN: {
            int phase = DragPhase.START;
            int side = StickerBridge.DragSide.LEFT;
            break;
          }
          case MotionEvent.ACTION_MOVE: {
            if (bean.startTime == time && bean.duration == newDuration) break;
            int phase = DragPhase.MOVE;
            int side = StickerBridge.DragSide.LEFT;
            break;
          }
          case MotionEvent.ACTION_CANCEL:
          case MotionEvent.ACTION_UP: {
            timeline.magnetSnap.reset();
            int phase = DragPhase.END;
            int side = StickerBridge.DragSide.LEFT;
            timeline.setTouchBlock(TouchState.TouchMode.Null);
          }
        }
      } else {
        timeline.setTouchBlock(TouchState.TouchMode.Null);
      }
    }

    /**
     * Moves the right edge with the end clamped to [minStart, maxEnd]. With start 2000 and maxEnd
     * 6000, a time of 7000 gives duration 4000.
     */
    final private void dragRight(MotionEvent event) {
      long time;
      if (bean != null && timeline.stickerBridge != null) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
          dragOffset = event.getX() - timeline.getWidth() / 2 + timeline.getScrollX() - (bean.startTime + bean.duration)
              / timeline.zoom;
        }
        time = (long) ((event.getX() - dragOffset - timeline.getWidth() / 2 + timeline.getScrollX()) * timeline.zoom);
        time = timeline.magnetSnap.getSnappedPosition(event.getX() - lastX, time, bean.startTime + bean.duration);
        long begin = bean.startTime;
        if (time <= minStart) time = minStart;
        long endTime = time >= maxEnd ? maxEnd : time;
        long newDuration = endTime - begin;
        switch (event.getActionMasked()) {
          case MotionEvent.ACTION_DOWN: {
            int phase = DragPhase.START;
            int side = StickerBridge.DragSide.RIGHT;
            break;
          }
          case MotionEvent.ACTION_MOVE: {
            if (bean.duration == newDuration) break;
            int phase = DragPhase.MOVE;
            int side = StickerBridge.DragSide.RIGHT;
            break;
          }
          case MotionEvent.ACTION_CANCEL:
          case MotionEvent.ACTION_UP: {
            timeline.magnetSnap.reset();
            int phase = DragPhase.END;
            int side = StickerBridge.DragSide.RIGHT;
            timeline.setTouchBlock(TouchState.TouchMode.Null);
          }
        }
      } else {
        timeline.setTouchBlock(TouchState.TouchMode.Null);
      }
    }

    /**
     * Gives the container its screen-relative x and the current time.
     */
    public final void updateScroll() {
      container.onProgressChanged(container.getX() - timeline.getScrollX(), timeline.currentTime);
    }

    public final void refreshProgress() {
      container.setTotalProgress(timeline.totalDuration);
      container.updateLayout();
      timeline.requestLayout();
    }

    /**
     * The container gets a real rectangle only in Sticker mode with no sort in progress; otherwise
     * it is laid out empty.
     */
    public final void layoutBean() {
      if (timeline.sortProgress == 0 && timeline.trackType == TrackType.Sticker) {
        container.layout(timeline.getWidth() / 2 + container.getOffsetX(), top,
            (int) (timeline.getWidth() / 2 + container.getOffsetX() + container.getHopeWidth()),
            (int) (top + container.getHopeHeight()));
      } else {
        container.layout(0, 0, 0, 0);
      }
    }
  }

}
