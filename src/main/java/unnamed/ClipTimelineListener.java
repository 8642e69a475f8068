/*
 * Carries out the clip editing operations of a timeline on a shared ClipState. That state holds
 * the ordered clips list, the clipSet, maps from each ClipBean to its TimelineClipView and
 * TransformIconView, the selected clips, the theme start and end clips, and the cover and label
 * views. Mutating methods check for the main thread, change the ClipBean or the list, add, remove
 * or invalidate the matching views, and most end with refreshViews() followed by
 * notifyClipsChanged(). Bad input is passed to screenshotTip.report; some paths return after
 * reporting and others go on. Cover and frame work runs on an RxJava io thread, and its results
 * are applied on the main thread by paired function and subscriber classes.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import java.util.List;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Keeps no state besides clipState. Each clip view it creates is put in clipViews, given an icon
 * in iconViews, and added to the timeline, so a removal has to undo all of these.
 */
final class ClipTimelineListener implements ClipEditor {
    /**
     * Valid indices run from 0 to size-1; with 3 clips, 3 is out of range, and on an empty list
     * every index is. moveClip uses this because both of its indices must name existing elements.
     */
    private boolean isIndexOutOfRange(int i) {
        return i < 0 || i >= clipState.clips.size();
    }

    /**
     * Loads the cover image from the given path into the cover view.
     *
     * @param coverPath the cover path
     */
    @Override
    public final void setCoverPath(String coverPath) {
        if (null != clipState.coverView) {
            final CoverView coverView = clipState.coverView;
            Log.d("CoverTest : ", " ClipCoverView setCoverPath 2 coverPath = " + coverPath
                    + " , null == coverImageView ? " + (coverView.coverImageView == null));
            final ThumbnailManager thumbnailManager = ThumbnailManager.getInstance();
            // The thumbnail is requested as a 54dp square; the same dp value is converted for
            // width and height.
            int width = (int) DisplayUtils3.dpToPx(coverView.getContext(), 54.0F);
            int height = (int) DisplayUtils3.dpToPx(coverView.getContext(), 54.0F);
            // Single.just(true) only starts the chain: CoverPathFunction loads the image on the io
            // scheduler and CoverPathSubscriber applies it to coverView on the main thread. The
            // returned Disposable is not kept, so this load cannot be cancelled from here.
            Single.just(true).subscribeOn(Schedulers.io())
                    .map(new CoverPathFunction(thumbnailManager, coverPath, width, height))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CoverPathSubscriber(thumbnailManager, coverView));
        }
    }

    /**
     * Adds a {@link ClipBean} at the index specified.
     *
     * @param index    the index of the list in which to insert.
     * @param clipBean the clip
     */
    @Override
    public final void insertClip(int index, final ClipBean clipBean) {
        TimelinePreconditions.checkMainThread();
        TimelinePreconditions.checkNotNull(clipBean, "Argument must not be null");
        // A clip of another type is only reported; insertion still goes ahead.
        if (!(clipBean.clipType == ClipBean.ClipType.NORMAL || clipBean.clipType == ClipBean.ClipType.PIP_SCENE)) {
            clipState.timeline.screenshotTip.report("clipBean.clipType must be ClipBean.ClipType.NORMAL");
        }
        // A length larger than innerTotalProgress is also only reported, and the clip is inserted
        // as given.
        if (clipBean.length > clipBean.innerTotalProgress) {
            clipState.timeline.screenshotTip.report("addClip length=" + clipBean.length + ",innerTotalProgress=" + clipBean.innerTotalProgress);
        }
        // The view is built before the index check, so when the index is rejected it is never
        // attached to the timeline.
        TimelineClipView clipView = new TimelineClipView(clipState.timeline.getContext(), clipBean, clipState.timeline.screenshotList);
        clipView.setParentWidth(clipState.timeline.getWidth());
        // index == size is accepted and appends, which is how addClip works; any other
        // out-of-range index is reported and the method returns without changing the list or any
        // map.
        if (index < 0 || index > clipState.clips.size()) {
            clipState.timeline.screenshotTip.report("checkPositionIndex" + index);
            return;
        }
        //insert.
        clipState.clips.add(index, clipBean);
        clipState.clipViews.put(clipBean, clipView);
        // Scaling with the timeline's current zoomRatio and unit makes the new view match clips
        // already shown.
        clipView.setScale(clipState.timeline.zoomRatio, clipState.timeline.config.unit);
        // Long press does nothing on an ENDING clip or outside Clip mode. Otherwise it notifies,
        // then removes the pressed clip through clipState.removeClip only while more than one clip
        // remains. With a single clip it calls onLongPress instead, so this path never empties the
        // track.
        clipView.setListener(new TimelineClipView.ClipListener() {
            @Override
            public void onClipLongPress(ClipBean clipBean) {
                if (clipBean.clipType == ClipBean.ClipType.ENDING) {
                    return;
                }
                if (clipState.timeline.clipMode != BaseTimeline.ClipMode.Clip) {
                    return;
                }
                clipState.timeline.notifyClipsChanged();
                if (clipState.clips.size() > 1) {
                    clipState.removeClip(clipBean);
                } else {
                    if (null != clipState.timeline.clipListener) {
                        clipState.timeline.clipListener.onLongPress(clipState.timeline.getContext());
                    }
                }
            }

            @Override
            public void onClipClick(ClipBean clipBean) {
                if (null != clipState.timeline.clipListener) {
                    clipState.timeline.clipListener.onClipSelected(clipBean);
                }
            }
        });
        clipState.timeline.addView(clipView);
        // Every inserted clip also gets an icon view, and its clicks are sent to
        // clipListener.onClipEvent as ClipEvents.
        TransformIconView iconView = new TransformIconView(clipState.timeline.getContext(), clipBean, clipState.timeline.screenshotList);
        iconView.setListener(new TransformIconView.IconClickListener() {
            @Override
            public void onIconClick(ClipEvent event) {
                if (null != clipState.timeline.clipListener) {
                    clipState.timeline.clipListener.onClipEvent(event);
                }
            }
        });
        clipState.iconViews.put(clipBean, iconView);
        clipState.timeline.addView(iconView);
        // Views are laid out again before listeners hear of the change, so a listener sees the
        // updated positions.
        clipState.refreshViews();
        clipState.notifyClipsChanged();
    }

    /**
     * Sets the layer of a {@link ClipBean}.
     *
     * @param clipBean the clip
     * @param layer    the layer
     */
    @Override
    public final void addClipAt(ClipBean clipBean, int layer) {
        TimelinePreconditions.checkMainThread();
        TimelinePreconditions.checkNotNull(clipBean, "Argument must not be null");
        // Only a real change of layer writes the field and redraws the view; no layout pass
        // follows because the layer does not move the clip.
        if (clipBean.layer != layer) {
            clipBean.layer = layer;
            final TimelineClipView clipView = clipState.clipViews.get(clipBean);
            if (null != clipView) {
                clipView.invalidate();
            }
        }
    }

    /**
     * Sets the time range of a {@link ClipBean}.
     *
     * @param clipBean       the clip
     * @param innerStartTime start time
     * @param length         the length
     */
    @Override
    public final void trimClip(final ClipBean clipBean, long innerStartTime, final long length) {
        TimelinePreconditions.checkMainThread();
        TimelinePreconditions.checkNotNull(clipBean, "Argument must not be null");
        // A negative start or a length below minLength is reported and rejected, and the ClipBean
        // keeps its old times.
        if (innerStartTime < 0 || length < clipBean.minLength) {
            clipState.timeline.screenshotTip.report("ClipBean setTimeRange length=" + length + ",innerStartTime=" + innerStartTime);
            return;
        }

        // Repeating the current start and length does nothing.
        if (clipBean.innerStartTime != innerStartTime || clipBean.length != length) {
            clipBean.innerStartTime = innerStartTime;
            clipBean.length = length;
            final TimelineClipView clipView = clipState.clipViews.get(clipBean);
            // A clip with no view still takes the new times, but no relayout or refreshViews
            // happens.
            if (null != clipView) {
                clipView.updateLayout();
                clipState.refreshViews();
            }
        }

    }

    /**
     * Trims a {@link ClipBean}.
     *
     * @param clipBean the clip
     * @param start    Trim StartTime
     * @param end      Trim EndTime
     */
    @Override
    public final void trimClipAndRender(final ClipBean clipBean, long start, long end, boolean render) {
        TimelinePreconditions.checkMainThread();
        TimelinePreconditions.checkNotNull(clipBean, "Argument must not be null");
        // Any difference in start, end or render writes all three trim fields; identical values
        // skip every view update.
        if (clipBean.getTrim().start != start || clipBean.getTrim().end != end || clipBean.getTrim().render != render) {
            clipBean.getTrim().start = start;
            clipBean.getTrim().end = end;
            clipBean.getTrim().render = render;
            // After a trim change, every view in selectedClips is laid out and redrawn, while the
            // icon update below is for clipBean alone.
            for (ClipBean clip : clipState.selectedClips) {
                final TimelineClipView clipView = clipState.clipViews.get(clip);
                if (null != clipView) {
                    clipView.updateLayout();
                    clipView.invalidate();
                }
            }
            final TransformIconView iconView = clipState.iconViews.get(clipBean);
            if (null != iconView) {
                iconView.updateIcon();
            }
            clipState.refreshViews();
        }
    }

    /**
     * 有效设置
     * @param clipBean
     * @param enabled
     */
    @Override
    public final void setClipEnabled(ClipBean clipBean, boolean enabled) {
        TimelinePreconditions.checkMainThread();
        TimelinePreconditions.checkNotNull(clipBean, "Argument must not be null");
        // Enabled state only changes drawing, so invalidate is enough and no layout or
        // notification is sent.
        if (clipBean.enabled != enabled) {
            clipBean.enabled = enabled;
            final TimelineClipView clipView = clipState.clipViews.get(clipBean);
            if (null != clipView) {
                clipView.invalidate();
            }
        }
    }

    @Override
    public final void onFrameCaptured(final boolean saveCache, final Bitmap frame) {
        if (null != clipState.coverView) {
            final ImageView imageView = clipState.coverView.coverImageView;
            // With a null frame or no image view, nothing is shown or cached.
            if (null != imageView && null != frame) {
                // The captured frame is shown at once on the calling thread; FrameCacheFunction
                // then handles the cache step on io, with saveCache passed through.
                imageView.setImageBitmap(frame);
                final ThumbnailManager thumbnailManager = ThumbnailManager.getInstance();
                Single.just(frame).subscribeOn(Schedulers.io())
                        .map(new FrameCacheFunction(thumbnailManager, saveCache))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new FrameCacheSubscriber(thumbnailManager));
            }
        }
    }

    /**
     * Copies the id and timing of one ClipBean into another.
     *
     * @param from the clip to update
     * @param to   the clip to copy from
     */
    @Override
    public final void swapClips(ClipBean from, ClipBean to) {
        TimelinePreconditions.checkMainThread();
        TimelinePreconditions.checkNotNull(from, "Argument must not be null");
        TimelinePreconditions.checkNotNull(to, "Argument must not be null");
        // The copy only happens when the ids differ; two clips with the same id are left untouched
        // even if their timings differ. The fields go from `to` into `from`, and the view keyed by
        // `from` is laid out again.
        if (from.id != to.id) {
            if (null != from && null != to) {
                from.id = to.id;
                from.length = to.length;
                from.offset = to.offset;
                from.innerStartTime = to.innerStartTime;
                from.innerTotalProgress = to.innerTotalProgress;
                from.minLength = to.minLength;
            }
            final TimelineClipView clipView = clipState.clipViews.get(from);
            if (null != clipView) {
                clipView.updateLayout();
                clipState.refreshViews();
            }
        }

    }

    /**
     * Gets the {@link ClipBean}s.
     * <p>
     * don't modify the list
     *
     * @return the clipBeans
     */
    @Override
    public final List<ClipBean> getClips() {
        // Returns the live list itself; changes made through it bypass the view maps, refreshViews
        // and notifications.
        return clipState.clips;
    }

    /**
     * Sets the cover text.
     *
     */
    @Override
    public final void removeClipAt(int index) {
        if (null != clipState.coverView) {
            // The clip list is not touched; the index goes straight to the cover view's
            // setCoverText.
            clipState.coverView.setCoverText(index);
        }
    }

    /**
     * Loads the cover frame at the given time.
     * @param innerTime 时间
     */
    @Override
    public final void seekTo(final long innerTime, final boolean seek) {
        if (null != clipState.coverView) {
            final CoverView coverView = clipState.coverView;
            final ThumbnailManager thumbnailManager = ThumbnailManager.getInstance();
            // Same io-to-main flow as setCoverPath: SeekFrameFunction gets innerTime and the seek
            // flag, and SeekFrameSubscriber applies the result to coverView.
            Single.just(true).subscribeOn(Schedulers.io())
                    .map(new SeekFrameFunction(thumbnailManager, innerTime, seek))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SeekFrameSubscriber(thumbnailManager, coverView));
        }
    }

    /**
     * Moves a {@link ClipBean} from one index to another.
     *
     * @param from move from
     * @param to   move to
     */
    @Override
    public final void moveClip(int from, int to) {
        TimelinePreconditions.checkMainThread();
        // Both indices are checked against the size before removal, so `to` may be at most size-1,
        // which after removal is the last slot.
        if (isIndexOutOfRange(from) || isIndexOutOfRange(to)) {
            return;
        }

        // Remove-then-add means `to` counts positions in the shortened list: for [A,B,C],
        // moveClip(0,2) gives [B,C] and then [B,C,A]. The views are kept, and refreshViews
        // reorders them.
        ClipBean fromClip = clipState.clips.remove(from);
        clipState.clips.add(to, fromClip);
        clipState.refreshViews();
        clipState.notifyClipsChanged();
    }

    /**
     * Sets the label string.
     *
     * @param name the name
     */
    @Override
    public final void setName(final String name) {
        clipState.labelView.setString(name);
    }

    /**
     * Removes a {@link ClipBean}.
     *
     * @param clipBean
     */
    @Override
    public final void removeClip(ClipBean clipBean) {
        TimelinePreconditions.checkMainThread();
        TimelinePreconditions.checkNotNull(clipBean, "Argument must not be null");
        // As in insertClip, a clip of another type is only reported and removal still goes ahead.
        if (!(clipBean.clipType == ClipBean.ClipType.NORMAL || clipBean.clipType == ClipBean.ClipType.PIP_SCENE)) {
            clipState.timeline.screenshotTip.report("clipBean.clipType must be ClipBean.ClipType.NORMAL");
        }
        // A clip not in the list is ignored, with no refresh and no notification.
        if (clipState.clips.contains(clipBean)) {
            clipState.clips.remove(clipBean);
            clipState.clipSet.remove(clipBean);
            final TimelineClipView clipView = clipState.clipViews.remove(clipBean);
            if (null != clipView) {
                clipState.timeline.removeView(clipView);
                // The removed view goes through ThumbnailHelper.cacheThumbnail with true;
                // setReloadEnabled passes its isPlaying flag in that place.
                ThumbnailHelper.cacheThumbnail(clipView, true);
                // The icon view is removed only inside this branch, that is, only when the clip
                // had a clip view.
                final TransformIconView iconView = clipState.iconViews.remove(clipBean);
                if (null != iconView) {
                    clipState.timeline.removeView(iconView);
                }
            }
            clipState.refreshViews();
            clipState.notifyClipsChanged();
        }
    }

    /**
     * @return the selectedClips
     */
    @Override
    public final List<ClipBean> getSelectedClips() {
        // Returns the live selected list; findClip and trimClipAndRender read this same list.
        return clipState.selectedClips;
    }

    @Override
    public final void setEndClip(ClipBean clipBean) {
        TimelinePreconditions.checkMainThread();
        // A NORMAL, PIP_SCENE or THEME_START clip is reported, and the method still goes on to
        // install it.
        if (null != clipBean && (clipBean.clipType == ClipBean.ClipType.NORMAL || clipBean.clipType == ClipBean.ClipType.PIP_SCENE || clipBean.clipType == ClipBean.ClipType.THEME_START)) {
            clipState.timeline.screenshotTip.report("clipBean.clipType must be ClipBean.ClipType.THEME_START");
        }
        // Setting a different end clip removes the old one's views and builds new ones for the new
        // clip. Passing the same clip changes no views, but refreshViews and notifyClipsChanged
        // still run below.
        if (clipState.themeEndClip != clipBean) {
            if (null != clipState.themeEndClip) {
                final TimelineClipView clipView = clipState.clipViews.remove(clipState.themeEndClip);
                if (null != clipView) {
                    clipState.timeline.removeView(clipView);
                    ThumbnailHelper.cacheThumbnail(clipView, true);
                    final TransformIconView iconView = clipState.iconViews.remove(clipState.themeEndClip);
                    if (null != iconView) {
                        clipState.timeline.removeView(iconView);
                    }
                }
            }
            // The end clip is held only in themeEndClip and the view maps; it is never added to
            // clips or clipSet.
            clipState.themeEndClip = clipBean;
            if (null != clipBean) {
                final TimelineClipView clipView = new TimelineClipView(clipState.timeline.getContext(), clipBean, clipState.timeline.screenshotList);
                clipView.setParentWidth(clipState.timeline.getWidth());
                clipState.clipViews.put(clipBean, clipView);
                clipView.setScale(clipState.timeline.zoomRatio, clipState.timeline.config.unit);
                clipView.setListener(new TimelineClipView.ClipListener() {
                    @Override
                    public void onClipLongPress(ClipBean clipBean) {
                        // Long press on the end clip can only trigger a notification: ENDING,
                        // THEME_START and THEME_END clips and any mode other than Clip return
                        // early, and nothing is ever removed.
                        if (clipBean.clipType == ClipBean.ClipType.ENDING || clipBean.clipType == ClipBean.ClipType.THEME_START || clipBean.clipType == ClipBean.ClipType.THEME_END) return;
                        if (clipState.timeline.clipMode != BaseTimeline.ClipMode.Clip) {
                            return;
                        }
                        clipState.timeline.notifyClipsChanged();
                    }

                    @Override
                    public void onClipClick(ClipBean clipBean) {
                        if (null != clipState.timeline.clipListener) {
                            clipState.timeline.clipListener.onClipSelected(clipBean);
                        }
                    }
                });
                clipState.timeline.addView(clipView);
                final TransformIconView iconView = new TransformIconView(clipState.timeline.getContext(), clipBean, clipState.timeline.screenshotList);
                iconView.setListener(new TransformIconView.IconClickListener() {
                    @Override
                    public void onIconClick(ClipEvent event) {
                        if (null != clipState.timeline.clipListener) {
                            clipState.timeline.clipListener.onClipEvent(event);
                        }
                    }
                });
                clipState.iconViews.put(clipBean, iconView);
                clipState.timeline.addView(iconView);
            }
        }
        clipState.refreshViews();
        clipState.notifyClipsChanged();
    }

    @Override
    public final void setThemeClip(ClipBean clipBean) {
        TimelinePreconditions.checkMainThread();
        // Any non-null clip that is not THEME_START is reported, and installation still goes
        // ahead.
        if (null != clipBean && clipBean.clipType != ClipBean.ClipType.THEME_START) {
            clipState.timeline.screenshotTip.report("clipBean.clipType must be ClipBean.ClipType.THEME_START");
        }
        // Follows the same replace steps as setEndClip, with themeStartClip in place of
        // themeEndClip.
        if (clipState.themeStartClip != clipBean) {
            if (null != clipState.themeStartClip) {
                final TimelineClipView clipView = clipState.clipViews.remove(clipState.themeStartClip);
                if (null != clipView) {
                    clipState.timeline.removeView(clipView);
                    ThumbnailHelper.cacheThumbnail(clipView, true);
                    final TransformIconView iconView = clipState.iconViews.remove(clipState.themeStartClip);
                    if (null != iconView) {
                        clipState.timeline.removeView(iconView);
                    }
                }
            }
            clipState.themeStartClip = clipBean;
            if (null != clipBean) {
                final TimelineClipView clipView = new TimelineClipView(clipState.timeline.getContext(), clipBean, clipState.timeline.screenshotList);
                clipView.setParentWidth(clipState.timeline.getWidth());
                clipState.clipViews.put(clipBean, clipView);
                clipView.setScale(clipState.timeline.zoomRatio, clipState.timeline.config.unit);
                clipView.setListener(new TimelineClipView.ClipListener() {
                    @Override
                    public void onClipLongPress(ClipBean clipBean) {
                        if (clipBean.clipType == ClipBean.ClipType.ENDING) {
                            return;
                        }
                        if (clipState.timeline.clipMode != BaseTimeline.ClipMode.Clip) {
                            return;
                        }
                        clipState.timeline.notifyClipsChanged();
                    }

                    @Override
                    public void onClipClick(ClipBean clipBean) {
                        if (null != clipState.timeline.clipListener) {
                            clipState.timeline.clipListener.onClipSelected(clipBean);
                        }
                    }
                });
                clipState.timeline.addView(clipView);
                final TransformIconView iconView = new TransformIconView(clipState.timeline.getContext(), clipBean, clipState.timeline.screenshotList);
                iconView.setListener(new TransformIconView.IconClickListener() {
                    @Override
                    public void onIconClick(ClipEvent event) {
                        if (null != clipState.timeline.clipListener) {
                            clipState.timeline.clipListener.onClipEvent(event);
                        }
                    }
                });
                clipState.iconViews.put(clipBean, iconView);
                clipState.timeline.addView(iconView);
            }
        }
        clipState.refreshViews();
        clipState.notifyClipsChanged();
    }

    @Override
    public final ClipBean findClip(String id) {
        TimelinePreconditions.checkMainThread();
        TimelinePreconditions.checkNotNull(id);
        // Searches only selectedClips and compares each clip's unique id with id, returning the first
        // match or null.
        for (ClipBean clipBean : clipState.selectedClips) {
            if (id.equals(clipBean.uniqueId)) {
                return clipBean;
            }
        }
        return null;
    }

    @Override
    public final void selectClip(final ClipBean clipBean) {
        // Only redraws the clip's view; selectedClips is not changed here.
        final TimelineClipView clipView = clipState.clipViews.get(clipBean);
        if (null != clipView) {
            clipView.invalidate();
        }
    }

    @Override
    public final void setKeyframes(final ClipBean clipBean, int spectrumLength, final Float[] spectrum) {
        Log.d("SuperTimeLine","setMusicSpectrum length=" + spectrumLength +",clipBean=" + clipBean.tag);
        // Stores the spectrum array and its length on the bean; the view reads them when the
        // invalidate below makes it redraw.
        clipBean.spectrum = spectrum;
        clipBean.spectrumLength = spectrumLength;
        final TimelineClipView clipView = clipState.clipViews.get(clipBean);
        if (null != clipView) {
            clipView.invalidate();
        }
    }

    @Override
    public final void setReloadEnabled(boolean isPlaying) {
        // The theme end clip is torn down first and themeEndClip is cleared; themeStartClip and
        // selectedClips are left as they are.
        if (null != clipState.themeEndClip) {
            TimelineClipView clipView = clipState.clipViews.remove(clipState.themeEndClip);
            if (null != clipView) {
                clipState.timeline.removeView(clipView);
                ThumbnailHelper.cacheThumbnail(clipView, isPlaying);
                TransformIconView iconView = clipState.iconViews.remove(clipState.themeEndClip);
                if (null != iconView) {
                    clipState.timeline.removeView(iconView);
                }
            }
            clipState.themeEndClip = null;
        }
        // The loop removes entries only from the maps, not from clips, so iterating clips stays
        // valid; the list and clipSet are cleared after the loop.
        for (ClipBean clipBean : clipState.clips) {
            final TimelineClipView clipView = clipState.clipViews.remove(clipBean);
            if (null != clipView) {
                clipState.timeline.removeView(clipView);
                ThumbnailHelper.cacheThumbnail(clipView, isPlaying);
                TransformIconView iconView = clipState.iconViews.remove(clipBean);
                if (null != iconView) {
                    clipState.timeline.removeView(iconView);
                }
            }
        }
        clipState.clips.clear();
        clipState.clipSet.clear();
        clipState.refreshViews();
        clipState.notifyClipsChanged();
    }

    ClipTimelineListener(ClipState clipState) {
        this.clipState = clipState;
    }

    /**
     * The shared state that every method reads and changes; this class never replaces it.
     */
    private final ClipState clipState;

    @Override
    public final void updateClip(final ClipBean clipBean) {
        TimelinePreconditions.checkMainThread();
        TimelinePreconditions.checkNotNull(clipBean, "Argument must not be null");
        final TimelineClipView clipView = clipState.clipViews.get(clipBean);
        if (null != clipView) {
            // Only calls release4 on the view; unlike refreshClip, it does no layout and no
            // refreshViews.
            clipView.release4();
        }
    }

    @Override
    public final void addClip(ClipBean clipBean) {
        // Appends by passing size as the index, the one value past the last element that
        // insertClip accepts.
        insertClip(clipState.clips.size(), clipBean);
    }

    @Override
    public final void refreshClip(final ClipBean clipBean) {
        // A clip with no view is ignored; otherwise the view is released, laid out again and the
        // whole timeline refreshed.
        final TimelineClipView clipView = clipState.clipViews.get(clipBean);
        if (null != clipView) {
            clipView.release4();
            clipView.updateLayout();
            clipState.refreshViews();
        }
    }

    /**
     * Returns the horizontal center of the timeline and a point 73dp below its top on screen.
     */
    @Override
    public final int[] getSize() {
        int[] location = new int[2];
        clipState.timeline.getLocationOnScreen(location);
        int width = clipState.timeline.getWidth();
        // x is half the view width, which is relative to the view, while y is a screen coordinate:
        // with width 1080, top at 400 px and a density of 3, the result is [540, 400 + 219] =
        // [540, 619].
        return new int[]{width / 2, location[1] + (int) DisplayUtils3.dpToPx(clipState.timeline.getContext(), 73.0F)};
    }

    @Override
    public final void setCrossInfo(ClipBean clip, long leftDuration, long rightDuration, boolean hasCross) {
        ClipEvent event = clip.getClipEvent();
        event.leftDuration = leftDuration;
        event.rightDuration = rightDuration;
        // hasCross sets both hasTransition and transformed, so the two flags always match after
        // this call.
        event.hasTransition = hasCross;
        event.transformed = hasCross;
        final TransformIconView iconView = clipState.iconViews.get(clip);
        if (null != iconView) {
            // Only the icon view is refreshed for the new transition info; the clip view is not
            // touched.
            iconView.updateIcon();
        }
    }

    @Override
    public final void updateWaveform(ClipBean clip, int index, Float[] data) {
        // The index argument is stored as spectrumLength through setKeyframes.
        setKeyframes(clip, index, data);
    }
}
