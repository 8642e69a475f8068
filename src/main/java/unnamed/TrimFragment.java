/*
 * Editor component for trimming one clip of the project. setProject picks the clip, fills the trim
 * panel and builds a separate clip workspace on an IO thread, which TrimPlaybackSync uses for
 * preview playback. A commit either saves and closes the trim board, or saves, replaces the clip
 * with one copy per trim range and then closes it. Fine-tune input is clamped and written back
 * into the panel. The history manager is begun in the constructor and in each commit, and ended
 * when the workspace arrives and on release; release also frees the workspace.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.teldedex.timeline.fixed.trim.MultiTrimTimeline;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.player.ResourceHandle.Source.PlaybackSource;

import java.util.HashMap;
import java.util.TreeSet;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Provides a trim interface for a video clip.
 */
public final class TrimFragment extends EditorComponent {
    /**
     * Holds the selected clip and its index in the main project, or null when setProject found
     * none; commitTrim and TrimClipsConsumer read it.
     */
    ClipInfoUtil.ClipInfo trimInfo;
    /**
     * Main project handle: saves and trim commands go here, while preview playback uses the
     * workspace held by playbackSync.
     */
    ProjectHandle project7;

    /**
     * Commit events from the clip manager start commitTrim; release clears this listener.
     */
    private EditorPlayerControl.Callback editorListener = new EditorPlayerControl.Callback() {

        @Override
        public void onCommit() {
            commitTrim();
        }
    };

    /**
     * Shared with the tab view's and timeline's handlers, which read its project and panel.
     */
    TrimPlaybackSync playbackSync;
    /** Set by release. A workspace that arrives afterwards is released at once. */
    private boolean released;

    /**
     * Decides whether the ranges differ from the clip's current trim. More than one range always
     * counts as changed. A single range counts as changed only if its endTime or clipDuration
     * differs from the clip's trim start or length. No ranges, or no clip, count as unchanged.
     * Example: a clip trimmed at start 0 with length 5000 and one range (0, 5000) is unchanged, so
     * the board closes after a save.
     */
    void commitTrim() {
        boolean modified = false;
        if (trimView != null && this.trimInfo != null) {
            final TreeSet<ClipRange> ranges = this.trimView.trimPanel.ranges();
            final ClipModelV2 clip = trimInfo.clip;
            if (clip != null && ranges.size() > 0) {
                modified = true;
                if (ranges.size() <= 1) {
                    modified = false;
                    for (ClipRange range : ranges) {
                        if (range.endTime != clip.getClipTrimStart() || range.clipDuration != clip.getClipTrimLength()) {
                            modified = true;
                            break;
                        }
                    }
                }
            }
        }
        EditorBehaviorLog.logEnter("\u4fee\u526a");
        // On confirm, only the save runs before the board closes; on cancel, the ranges are
        // applied to the project after the save and before closing.
        if (modified) {
            SaveConfirmDialog.show(this.context, new SaveConfirmDialog.DialogCallback() {
                @Override
                public void onConfirm() {
                    exitTrimMode();
                }

                @Override
                public void onCancel() {
                    TrimFragment.this.prepareClipsObservable().doOnNext(new TrimClipsConsumer(TrimFragment.this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new TrimCommitObserver(TrimFragment.this));
                }

            });
        } else {
            exitTrimMode();
        }
    }

    public TrimTabsView trimView;
    /**
     * Called with the main project; the trim panel already exists, because the constructor creates
     * trimView.
     */
    @Override
    public void setProject(ProjectHandle project) {
        super.setProject(project);
        this.project7 = project;
        // Without a normal clip the method stops here, so no workspace is built and the playback
        // handlers stay idle.
        trimInfo = ClipInfoUtil.getNormalClip(project);
        if (trimInfo == null) return;
        trimView.trimPanel.setData(this.trimInfo.clip);
        final ClipRange currentRange = this.trimView.trimPanel.currentRange();
        // createClipWorkspace runs on the IO thread. The sync's project is set only when it finishes, so
        // player callbacks before then see null and do nothing.
        Observable.just(true).subscribeOn(Schedulers.io()).map(new Function() {
            @Override
            public Object apply(Object t) throws Exception {
                // The workspace covers the clip at clipIndex. The second argument is the current
                // range's endTime plus one, so 2000 gives 2001, the same offset playRange uses
                // when starting a range.
                return TrimFragment.this.project7.createClipWorkspace(trimInfo.clipIndex, (int) (currentRange.endTime + 1));
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                ProjectHandle project = (ProjectHandle) o;
                // release already ran, so the late workspace is freed at once instead of being
                // attached.
                if (released) {
                    if (project != null) {
                        project.getResourceHandle().release();
                    }
                    return;
                }
                // From here on, player callbacks and the toggle act on the workspace, and the
                // registered listener feeds player events back to the panel.
                playbackSync.project = project;
                if (project != null) {
                    project.getResourceHandle().getPlayerEvents().register(playbackSync.playerListener);
                }
                // Matches the begin call made in the constructor; release calls end as well.
                TrimFragment.this.historyManager.end();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public TrimFragment(HashMap<Class, Object> context) {
        super(context);
        historyManager.begin();

        // The sync must exist before TrimTabsView is built, because the view's constructor selects
        // tab 0 and PanelReadyHandler writes the panel into the sync.
        this.playbackSync = new TrimPlaybackSync();
        this.trimView = new TrimTabsView(this.context, new PanelReadyHandler(this));
        // This callback is forwarded to the trim panel, as TrimTabsView.setCallback2 shows.
        trimView.setCallback2(new TrimCallback() {
            @Override
            public void onPressDrag() {
                GuideController.trigger(GuideController.GuideStep.CLIP_TRIM_PRESS_DRAG);
            }

            @Override
            public void onFineTuneExit() {
                TrimFragment.this.layoutManager.exitFineTune();
            }

            @Override
            public void onPlayerProgress(int progress, PlaybackSource source) {
                TrimPlaybackSync playbackSync2 = playbackSync;
                // Seeks are dropped until the workspace has arrived.
                if (playbackSync2.project == null) return;
                if (playbackSync2.project.getResourceHandle() == null) return;
                playbackSync2.project.getResourceHandle().getPlayerControl().seekTo(progress, source);
            }

            @Override
            public void onCancel() {
                // Runs the same save-then-apply chain as the dialog's cancel path.
                prepareClipsObservable().doOnNext(new TrimClipsConsumer(TrimFragment.this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new TrimCommitObserver(TrimFragment.this));
            }
        });
        // Lets the fine-tune layer read the trim timeline's state and push edited times back into
        // it.
        this.layoutManager.setFineTuneOutListener(new FakeLayerApi.FineTuneOutListener() {

            @Override
            public int getTotalTime() {
                return (int) trimView.trimPanel.trimTimeline.getTotalTime();
            }

            @Override
            public int getCurrentEditTime() {
                return trimView.trimPanel.trimTimeline.getCurrentEditTime();
            }

            @Override
            public int getLeftWall() {
                return trimView.trimPanel.trimTimeline.getLeftWall();
            }

            @Override
            public int getRightWall() {
                return trimView.trimPanel.trimTimeline.getRightWall();
            }

            @Override
            public void onFineTuneChanged(int ms, int leastMs, boolean touched) {

                // leastMs is shown as a duration and ms as a timestamp.
                layoutManager.setTimeText(TimelineTimeFormatter.formatDuration(leastMs), TimelineTimeFormatter.formatTimestamp(ms));
                ClipTrimPanel clipTrimPanel = trimView.trimPanel;
                // The selected edge decides whether ms moves the start or the end of the range.
                boolean leftSelected = clipTrimPanel.trimTimeline.leftSideSelected;
                ClipRange timelineRangeBean = clipTrimPanel.trimTimeline.getCurrentEditRangeBean();
                if (timelineRangeBean != null) {
                    MultiTrimTimeline timeline = clipTrimPanel.trimTimeline;
                    // Timeline playback is paused while an edge is being tuned.
                    timeline.setPlayingState(MultiTrimTimeline.PlayState.Pause);

                    long startMs;
                    long endMs;
                    DragDirection dragMode;
                    // Left edge: ms is clamped to the span from 0 to the range end minus
                    // startTime, and the end stays at endTime + clipDuration. Example: endTime
                    // 1000, clipDuration 4000 and startTime 500 give an end of 5000, so ms is at
                    // most 4500.
                    if (leftSelected) {
                        final long maxMs = timelineRangeBean.endTime + timelineRangeBean.clipDuration;
                        if (ms < 0) ms = 0;
                        if (ms > maxMs - timelineRangeBean.startTime)
                            ms = (int) (maxMs - timelineRangeBean.startTime);
                        startMs = ms;
                        endMs = timelineRangeBean.endTime + timelineRangeBean.clipDuration;
                        dragMode = DragDirection.DragLeft;
                    } else {
                        // Right edge: ms is clamped to at most the total time and at least endTime
                        // + startTime, and the start stays at endTime. Example: endTime 1000,
                        // startTime 500, total 8000 and ms 900 give ms 1500, so the range runs
                        // from 1000 to 1500.
                        long totalMs = clipTrimPanel.trimTimeline.getTotalTime();
                        if(ms>totalMs) ms = (int) totalMs ;
                        if (ms < timelineRangeBean.endTime + timelineRangeBean.startTime)
                            ms = (int) (timelineRangeBean.endTime + timelineRangeBean.startTime);
                        startMs = timelineRangeBean.endTime;
                        endMs = ms;
                        dragMode = DragDirection.DragRight;
                    }

                    // The clamped values are written into the panel's range before the cursor
                    // moves.
                    clipTrimPanel.applyTrimDrag(startMs, endMs, dragMode);

                    // The cursor follows the tuned edge. The panel's callback is then cast to
                    // TrimCallback, which holds because the constructor installs one, and seeks
                    // the workspace player to the same time.
                    timeline.setCurrentTime(ms);
                    ((TrimCallback) clipTrimPanel.callback).onPlayerProgress(ms, PlaybackSource.VIDEO_TRIM_LINE);
                }
                if (touched) {
                    new HashMap<String, String>();
                }
            }


        });
        // Play/pause taps on the timeline toggle preview playback.
        this.timelineManager.setCallback(new PlaybackToggleHandler(this));
        this.clipManager.setListener(this.editorListener);
    }


    /**
     * Begins a history step as soon as it is called, not on subscription. It then returns a
     * single-item stream that saves the main project on an IO thread. Callers can append steps,
     * and they must subscribe for the save to run.
     */
    private Observable<Boolean> prepareClipsObservable() {
        this.historyManager.begin();
        return Observable.just(true).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).doOnNext(new Consumer() {
            @Override
            public void accept(Object v) throws Exception {
                if (project7 != null) {
                    TrimFragment.this.project7.save();
                }
            }
        });
    }

    /**
     * Saves, then closes the trim board on the main thread; a failed save also closes it.
     */
    void exitTrimMode() {
        prepareClipsObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                TrimFragment.this.boardManager.closeBoard(BoardType.CLIP_VIDEO_TRIM_MODE);
            }

            @Override
            public void onError(Throwable e) {
                TrimFragment.this.boardManager.closeBoard(BoardType.CLIP_VIDEO_TRIM_MODE);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // No activity results are handled here.
        return false;
    }

    @Override
    public View createView() {
        // Returns the root view of the tab view built in the constructor.
        return this.trimView.itemView;
    }

    @Override
    public void onDeactivate(Object arg) {
    }

    @Override
    public void release() {
        released = true;
        this.historyManager.end();
        // Detaches the commit and playback-toggle listeners so later events no longer reach this
        // component.
        this.clipManager.clearListener();
        this.editorListener = null;
        this.timelineManager.setCallback(null);
        TrimPlaybackSync sync = this.playbackSync;
        // Only an attached workspace needs cleanup; the player listener is removed before the
        // workspace's resources are released.
        if (sync.project != null) {
            sync.project.getResourceHandle().getPlayerEvents().unregister(sync.playerListener);
            // the preview leaves the clip's workspace for the main project
            sync.project.getResourceHandle().release();
        }
    }


    @Override
    public boolean canGoBack() {
        return false;
    }

    @Override
    public boolean hasUnsavedChanges() {
        // Starts the commit flow and reports true whether or not anything changed.
        this.commitTrim();
        return true;
    }

    @Override
    public void onActivate() {
        // Switches the layout to fine-tune-out mode, whose listener the constructor registered.
        this.layoutManager.setMode(FakeLayerApi.EditMode.FINE_TUNE_OUT);
    }
}
