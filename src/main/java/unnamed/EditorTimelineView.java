/*
 * Exposes the editing timeline to the rest of the editor through small interfaces built over the
 * state that BaseTimeline holds; most are created on first request and then cached. Clip and music
 * APIs are cached in clipState and effectPanel, while the zoom, progress and selection APIs are
 * cached in this view and act on its pixelScale, scroll position and currentProgress. Animated
 * zooms to an effect or clip, and smooth seeks, each run a 200 ms decelerating ValueAnimator that
 * replaces any earlier one of the same kind and hold isZoomAnimating true until 20 ms after it
 * ends. Listeners and the control view are injected through setters; setFloatView must run before
 * setTouchBlock or the button setters are used.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.Log;
import android.view.animation.DecelerateInterpolator;

/**
 * Scroll offsets are time divided by pixelScale, so pixelScale is time units per pixel: with
 * pixelScale 10, time 5000 sits at scroll offset 500.
 */
public final class EditorTimelineView extends BaseTimeline {

    /**
     * Creates the clip API on first call and caches it in clipState, so every caller and
     * notifyClipChanged share one ClipTimelineListener bound to that state.
     */
    public final ClipEditor getClipApi() {
        if (clipState.clipApi == null) {
            clipState.clipApi = new ClipTimelineListener(clipState);
        }
        return clipState.clipApi;
    }

    /**
     * Returns a MusicTrackApi built as an EffectApiForwarder over effectPanel, created once and
     * cached in effectPanel.effectApi.
     */
    public final MusicTrackApi getMusicApi() {
        if (effectPanel.effectApi == null) {
            effectPanel.effectApi = new EffectApiForwarder(effectPanel);
        }
        return effectPanel.effectApi;
    }

    /**
     * Not cached here; each call asks popApiSource for its API.
     */
    public final PopApi getPopApi() {
        return popHost.popApiSource.getApi();
    }

    public EditorTimelineView(Context context) {
        super(context);
    }


    /**
     * Returns currentProgress cast to int; values beyond int range do not survive the cast.
     */
    public final int getCurProgress() {
        return (int) currentProgress;
    }


    /**
     * Animator for smoothSeekTo, kept so a newer seek can detach and cancel the running one.
     */
    private ValueAnimator progressAnimator;

    /**
     * Builds the zoom and mode interface once and caches it in otherApi; its single zoomAnimator
     * is shared by zoomToEffect and zoomToClip, so starting one cancels the other.
     */
    public final TimelineMode getOtherApi() {
        if (otherApi == null) {
            otherApi = new TimelineMode() {
                private ValueAnimator zoomAnimator;

                // Must run on the main thread with a non-null target. Animates the zoom so the
                // effect spans maxZoom pixels: its current width is duration / pixelScale, and if
                // that already reaches maxZoom nothing happens. Otherwise the target scale is
                // duration / maxZoom; an effect of 4000 at pixelScale 100 is 40 px wide, and with
                // maxZoom 400 the scale eases from 100 to 10, making it 400 px.
                @Override
                public void zoomToEffect(EffectClip target) {
                    TimelinePreconditions.checkMainThread();
                    TimelinePreconditions.checkNotNull(target, "Argument must not be null");
                    float duration = target.duration / pixelScale;
                    if (duration >= maxZoom) {
                        return; // 超过最大缩放限制时不再放大
                    }
                    // Raised before the animator starts and lowered 20 ms after it ends, so other
                    // code sees the zoom as in progress for its whole run.
                    isZoomAnimating = true;

                    float startZoom = pixelScale;
                    float endZoom = target.duration / maxZoom;


                    // Listeners are removed before cancel because cancel fires onAnimationEnd;
                    // otherwise the old animator would schedule isZoomAnimating = false while the
                    // new zoom is still running.
                    if (zoomAnimator != null) {
                        zoomAnimator.removeAllListeners();
                        zoomAnimator.cancel();
                    }

                    // Runs 0 to 1 and maps that linearly onto startZoom..endZoom; the decelerate
                    // interpolator makes the change fast at first and slow at the end.
                    zoomAnimator = ValueAnimator.ofFloat(0, 1);
                    zoomAnimator.addUpdateListener(animation -> {
                        float value = (float) animation.getAnimatedValue();
                        setZoom(startZoom + value * (endZoom - startZoom));
                    });
                    zoomAnimator.setInterpolator(new DecelerateInterpolator());
                    zoomAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                            postDelayed(() -> {
                                isZoomAnimating = false;
                            }, 20);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    zoomAnimator.setDuration(200);
                    zoomAnimator.start();
                }

                // Same steps and numbers as zoomToEffect, applied to a ClipBean's duration.
                @Override
                public void zoomToClip(ClipBean target) {
                    TimelinePreconditions.checkMainThread();
                    TimelinePreconditions.checkNotNull(target, "Argument must not be null");
                    float duration = target.duration / pixelScale;
                    if (duration >= maxZoom) {
                        return; // 超过最大缩放限制时不再放大
                    }
                    isZoomAnimating = true;

                    float startZoom = pixelScale;
                    float endZoom = target.duration / maxZoom;


                    if (zoomAnimator != null) {
                        zoomAnimator.removeAllListeners();
                        zoomAnimator.cancel();
                    }

                    zoomAnimator = ValueAnimator.ofFloat(0, 1);
                    zoomAnimator.addUpdateListener(animation -> {
                        float value = (float) animation.getAnimatedValue();
                        setZoom(startZoom + value * (endZoom - startZoom));
                    });
                    zoomAnimator.setInterpolator(new DecelerateInterpolator());
                    zoomAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                            postDelayed(() -> {
                                isZoomAnimating = false;
                            }, 20);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    zoomAnimator.setDuration(200);
                    zoomAnimator.start();
                }

                // Stores the level on zoomState and marks the view dirty; the change shows on the
                // next draw that invalidate triggers, not here.
                @Override
                public void setZoomLevel(int level) {
                    zoomState.level = level;
                    needsRedraw = true;
                    invalidate();
                }

                // true selects ScaleMode.FIT, false ScaleMode.DEFAULT.
                @Override
                public void setFitMode(boolean i) {
                    setScaleMode(i ? ScaleMode.FIT : ScaleMode.DEFAULT);
                }

                @Override
                public boolean isScaleEnabled() {
                    return scaleEnabled;
                }

                // Chooses a scale from the total length in seconds: seconds raised to 0.42, times
                // 0.26, times screen density, then totalMaxTime divided by that. For totalMaxTime
                // 10000 at density 3: 10^0.42 ≈ 2.63, × 0.26 ≈ 0.684, × 3 ≈ 2.05, giving a scale
                // near 4875. It is applied at once, without animation.
                @Override
                public void zoomToFit() {
                    // The base size is computed first if either dimension is still zero.
                    if (baseWidth == 0 || baseHeight == 0) {
                        ensureBaseSize();
                    }
                    // Float division keeps fractions: 1500 gives 1.5, not 1.
                    float baseSec = totalMaxTime / 1000f;
                    double factor = Math.pow(baseSec, 0.42f) * 0.26f;
                    float pxPerSecond = (float) (factor * DisplayUtils3.getDensity(getContext()));
                    float newZoom = totalMaxTime / pxPerSecond;
                    setZoom(newZoom);
                }

                // Both button setters forward to controlView, which setFloatView must have
                // supplied.
                @Override
                public void setLeftBtnDisabled(boolean b) {
                    controlView.setLeftBtnDisable(b);
                }

                @Override
                public void setRightBtnDisabled(boolean b) {
                    controlView.setRightBtnDisable(b);
                }

                // Goes through getClipApi so the clip API is created if no caller has asked for it
                // yet.
                @Override
                public void notifyClipChanged(ClipBean clip) {
                    getClipApi().refreshClip(clip);
                }
            };
        }
        return otherApi;
    }

    private ProgressApi progressApi;

    public final ProgressApi getProgressApi() {
        if (progressApi == null) {
            progressApi = new ProgressApi() {
                // Jumps to newProgress without animation and is ignored while isSeekLocked is set.
                // Any fling is aborted first so its next frame does not move the view away again.
                // progressSink always hears the new value; the view then scrolls to newProgress /
                // pixelScale (5000 at pixelScale 10 is offset 500), or only recenters when it is
                // already at that offset. progressListener is told with false as the second
                // argument.
                @Override
                public void setProgress(long newProgress) {
                    TimelinePreconditions.checkMainThread();
                    if (isSeekLocked) {
                        return;
                    }
                    if (!scroller.isFinished()) {
                        scroller.abortAnimation();
                    }
                    currentProgress = newProgress;
                    progressSink.onProgressChanged(currentProgress);
                    int newScroll = (int) (newProgress / pixelScale);
                    if (newScroll != getScrollX()) {
                        scrollToOffset(newScroll);
                    } else {
                        recenter();
                    }
                    if (progressListener != null) {
                        progressListener.onProgressChanged(newProgress, false);
                    }
                }

                // Stops only the fling scroller; a running smoothSeekTo animator is left alone.
                @Override
                public void cancelSeek() {
                    if (!scroller.isFinished()) {
                        scroller.abortAnimation();
                    }
                }

                // Total timeline width in pixels: totalMaxTime / pixelScale, e.g. 60000 at 100 per
                // pixel is 600.
                @Override
                public float getProgressRatio() {
                    return totalMaxTime / pixelScale;
                }

                // Eases scrollX from its current value to target / pixelScale over 200 ms, holding
                // isZoomAnimating true while it runs. A newer seek detaches and cancels the old
                // animator first, so only the last seek reports onSeek with its target and obj,
                // and only when its animation ends.
                @Override
                public void smoothSeekTo(long target, Object obj) {
                    Log.e("TimelineSeek", "smoothSeekProgress: " + target);
                    isZoomAnimating = true;
                    int start = getScrollX();
                    int end = (int) (target / pixelScale);

                    if (progressAnimator != null) {
                        progressAnimator.removeAllListeners();
                        progressAnimator.cancel();
                    }

                    progressAnimator = ValueAnimator.ofFloat(0, 1);
                    progressAnimator.addUpdateListener(animation -> {
                        float value = (float) animation.getAnimatedValue();
                        // Interpolates in pixels and truncates to int: from 100 to 500 at value
                        // 0.5 gives 300.
                        int scrollX = (int) (start + value * (end - start));
                        scrollToOffset(scrollX);
                    });
                    progressAnimator.setInterpolator(new DecelerateInterpolator());
                    progressAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            Log.e("TimelineSeek", "onAnimationEnd : ");
                            postDelayed(() -> {
                                isZoomAnimating = false;
                            }, 20);
                            if (progressListener != null) {
                                progressListener.onSeek(target, obj);
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    progressAnimator.setDuration(200);
                    progressAnimator.start();
                }
            };
        }
        return progressApi;
    }

    private SelectApi selectApi;

    /**
     * Created once; it reads selectedItem at call time, so it reports the selection current at
     * that moment.
     */
    public final SelectApi getSelectApi() {
        if (selectApi == null) {
            selectApi = new SelectApi() {
                @Override
                public TimelineItem getSelectedItem() {
                    return selectedItem;
                }
            };
        }
        return selectApi;
    }

    public final BaseTimeline.ClipMode getState() {
        return state;
    }

    public final ThumbnailHelper getThumbnailManager() {
        return thumbnailHelper;
    }

    public final long getTotalMaxTime() {
        return this.totalMaxTime;
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public final void setClipListener(ClipListener2 listener) {
        this.clipListener = listener;
    }

    public final void setFloatView(TimelineControlView floatView) {
        controlView = floatView;
    }

    public final void setListener(TimelineActionListener listener) {
        this.timelineListener = listener;
    }

    public final void setMusicListener(DragLocation listener) {
        this.musicListener = listener;
    }

    public final void setPopListener(KeyframeMode listener) {
        this.popListener = listener;
    }

    public final void setProgressListener(TimelineProgressCallback listener) {
        this.progressListener = listener;
    }

    public final void setSelectListener(SelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * true maps to TimelineItemState.Kind.Block and false to Kind.Null; the same flag goes to
     * controlView, so setFloatView must run first.
     */
    public final void setTouchBlock(boolean state) {
        setTouchBlock(state ? TimelineItemState.Kind.Block : TimelineItemState.Kind.Null);
        controlView.setTouchBlock(state);
    }
}
