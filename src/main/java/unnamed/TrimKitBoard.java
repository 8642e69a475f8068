/*
 * Board for trimming, rotating, flipping and repositioning one kit clip. setProject finds the
 * normal clip, fills in the trim timeline or the photo cover, and builds a clip workspace on an io
 * thread; that workspace's player then drives the timeline cursor through timelineListener. While
 * the board is active, button clicks and layout gestures send rotate, flip and background tasks to
 * engine2.copy() as a preview, and keep the chosen values in rotateAngle, mirrorState and posInfo.
 * applyTrim replays those values as tasks on engine2, counts them off in taskListener, then saves
 * and closes the board. release unhooks the listeners and frees the workspace, including one still
 * being built.
 */
package unnamed;

import teldedex.engine.base.QUtils;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvanex.teldedex.editorx.board.effect.ui.SimpleIconTextView;
import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.teldedex.timeline.fixed.trim.TrimTimelineForKit;
import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.model.clip.CrossInfo;
import com.selvanex.mobile.engine.model.effect.EffectPosInfo;
import com.selvanex.mobile.engine.model.effect.EffectPropData;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.event.ProjectStateListener;
import com.selvanex.mobile.engine.project.observer.PlayerStateListener;
import com.selvanex.mobile.engine.project.observer.ViewportListener;
import com.selvanex.mobile.engine.project.observer.player.PlayerController;
import com.selvanex.mobile.engine.work.ClipModifyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import com.bumptech.glide.Glide;
import androidx.core.content.res.ResourcesCompat;

public final class TrimKitBoard extends EditorComponent {
    /**
     * Main project from setProject; applyTrim's tasks and the save go here, while the preview
     * clicks send their tasks to engine2.copy().
     */
    ProjectHandle engine2;
    /** The clip's workspace that createClipWorkspace gives, whose player the board follows. */
    private ProjectHandle clipProject;
    /** Set by release. A workspace that arrives afterwards is released at once. */
    private boolean released;
    /**
     * The clip found by ClipInfoUtil.getNormalClip; when it is null, setProject stops after
     * storing it and registers no listeners.
     */
    ClipInfoUtil.ClipInfo clipEditInfo;
    /**
     * Clip 0 of engine2.copy()'s clip list, set only when the workspace chain completes with at
     * least one clip.
     */
    ClipModelV2 currentClip;

    /**
     * Toggled by each scale click; its value after the toggle picks the fill scale over the
     * ratio-based scale.
     */
    boolean mirrored;
    private int initialRotateAngle = 0;
    /**
     * Starts at the clip's own angle; the rotate button steps it by 90, reset sets it to 0, and
     * applyTrim commits it.
     */
    int rotateAngle = 0;
    private EffectPosInfo clipEffectInfo;
    /**
     * Working background position: read from clip 0 when the workspace chain completes, replaced
     * on each touch-up, edited in place by reset and scale, and committed by applyTrim.
     */
    EffectPosInfo posInfo;
    EffectPosInfo backupPosInfo;

    /**
     * Either 0 or 1; each mirror click flips it, and applyTrim sends a flag task only when it ends
     * at 1, so an even number of clicks commits nothing.
     */
    int mirrorState = 0;
    /**
     * Stream width over height, set in setProject; the scale click compares it with the surface's
     * ratio.
     */
    float aspectRatio = 1.0f;

    private View rootView;
    TrimTimelineForKit trimTimeline;
    private ImageView coverImage;
    private TextView coverText;
    private TextView titleView;
    private TextView descView;
    SimpleIconTextView scaleButton;
    private SimpleIconTextView resetButton;
    private SimpleIconTextView resetLeftButton;
    SimpleIconTextView rotateButton;
    SimpleIconTextView rotateLeftButton;
    private SimpleIconTextView mirrorButton;
    private SimpleIconTextView mirrorLeftButton;

    private View.OnClickListener mirrorClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            // Does nothing when ClickThrottle.isFastClick(500) reports a fast click.
            if (!ClickThrottle.isFastClick(500)) {
                if (mirrorState == 0) {
                    mirrorState = 1;
                } else {
                    mirrorState = 0;
                }
                // Every accepted click previews a flip on clip 0 of the copy, whatever the new
                // state; applyTrim later sends at most one flip, for the final state.
                engine2.copy().setEventListener(new ClipFlagTask(0));
            }
        }
    };

    /**
     * Keeps the layout target in step with background changes that engine2 reports; registered in
     * setProject and removed in release.
     */
    private ProjectStateListener engineCallback = new TrimEffectListener(this);

    /**
     * Inflates the layout once and wires every button; one rotate, one reset and one mirror
     * listener each serve a left and a right button, of which the orientation shows only one.
     */
    public TrimKitBoard(HashMap<Class, Object> map) {
        super(map);
        this.rootView = View.inflate(this.context, R.layout.editorx_kit_tirm_layout, null);
        this.trimTimeline = (TrimTimelineForKit) this.rootView.findViewById(R.id.trimTimeline);
        this.titleView = (TextView) this.rootView.findViewById(R.id.tv_kit_trim_title);
        this.descView = (TextView) this.rootView.findViewById(R.id.tv_kit_trim_desc);
        this.coverImage = (ImageView) this.rootView.findViewById(R.id.iv_kit_trim_pic_cover);
        this.coverText = (TextView) this.rootView.findViewById(R.id.tv_kit_trim_pic_cover);
        this.rootView.findViewById(R.id.iv_bar_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                applyTrim();
            }
        });
        this.rotateButton = (SimpleIconTextView) this.rootView.findViewById(R.id.btnRotate);
        this.rotateLeftButton = (SimpleIconTextView) this.rootView.findViewById(R.id.btnRotateL);
        this.resetLeftButton = (SimpleIconTextView) this.rootView.findViewById(R.id.btnResetL);
        this.resetButton = (SimpleIconTextView) this.rootView.findViewById(R.id.btnReset);
        this.mirrorButton = (SimpleIconTextView) this.rootView.findViewById(R.id.sitv_mirror);
        this.mirrorLeftButton = (SimpleIconTextView) this.rootView.findViewById(R.id.sitv_mirrorL);
        TrimKitRotateClickListener rotateClickListener = new TrimKitRotateClickListener(this);
        this.rotateButton.setOnClickListener(rotateClickListener);
        this.rotateLeftButton.setOnClickListener(rotateClickListener);
        TrimKitResetClickListener resetClickListener = new TrimKitResetClickListener(this);
        this.resetLeftButton.setOnClickListener(resetClickListener);
        this.resetButton.setOnClickListener(resetClickListener);
        this.scaleButton = (SimpleIconTextView) this.rootView.findViewById(R.id.btnScale);
        this.scaleButton.setOnClickListener(new TrimKitScaleClickListener(this));
        this.mirrorButton.setOnClickListener(this.mirrorClickListener);
        this.mirrorLeftButton.setOnClickListener(this.mirrorClickListener);
    }

    /**
     * Tolerance of 0.05: 1.03 and 1.0 count as equal, 1.06 and 1.0 do not.
     */
    static boolean isNearlyEqual(float first, float second) {
        return Math.abs(first - second) < 0.05f;
    }

    private ViewportListener viewportListener = new ViewportListener() {
        @Override
        public final void onViewportChanged(Rect rect) {
            // On each viewport change, landscape shows the right rotate button and portrait the
            // left one; INVISIBLE (4) keeps the hidden button's space in the layout.
            if (engine2.getPlayerApi().isLandscape()) {
                rotateLeftButton.setVisibility(4);
                rotateButton.setVisibility(0);
                return;
            }
            rotateLeftButton.setVisibility(0);
            rotateButton.setVisibility(4);
        }
    };

    @Override
    public final void setProject(ProjectHandle engine2) {
        super.setProject(engine2);
        this.engine2 = engine2;
        // The rest of setup runs only when a normal clip is found.
        this.clipEditInfo = ClipInfoUtil.getNormalClip(engine2);
        if (this.clipEditInfo != null) {
            ClipModelV2 clipModelV2 = this.clipEditInfo.clip;
            // Timeline length is the larger of the source length, converted with the clip's time
            // scale, and the trimmed range's end; e.g. a converted source of 8000 with trim start
            // 2000 and length 7000 gives 9000, so the range always fits.
            int max = Math.max(QUtils.convertPosition(clipModelV2.getSrcLength(), clipModelV2.getTimeScale(), false), clipModelV2.getClipTrimLength() + clipModelV2.getClipTrimStart());
            TrimClipInfo timelineData = new TrimClipInfo();
            timelineData.duration = max;
            timelineData.title = clipModelV2.getUniqueId();
            timelineData.filePath = clipModelV2.getClipFilePath();
            // The range keeps the trim start in endTime and the trim length in clipDuration; the
            // workspace chain and applyTrim read them back from those same fields.
            final ClipRange rangeBean = new ClipRange();
            rangeBean.endTime = (long) clipModelV2.getClipTrimStart();
            rangeBean.startTime = 10000;
            rangeBean.clipDuration = (long) clipModelV2.getClipTrimLength();
            // Speed label from the inverse of the time scale: a time scale of 0.5 formats 2.0.
            rangeBean.path = SpeedCurveUtils.formatSpeed(1.0f / clipModelV2.getTimeScale());
            // Videos get the draggable trim timeline; photos hide it with GONE (8) and show a
            // cover image and a duration label instead.
            if (clipModelV2.isVideo()) {
                this.coverImage.setVisibility(8);
                this.coverText.setVisibility(8);
                this.descView.setText(R.string.xiaoying_str_edit_school_video_bottom_desc);
                this.titleView.setText(R.string.xiaoying_str_ve_gallery_filter_menu_item_video_only);
                this.trimTimeline.setVisibility(0);
                this.trimTimeline.setTimelineData(timelineData, rangeBean, ResourcesCompat.getFont(this.trimTimeline.getContext(), R.font.oswald_n));
                this.trimTimeline.setCurrentTime(0);
                this.trimTimeline.setListener(new ClipEditorCallback() {
                    @Override
                    public final void onStart() {
                    }

                    @Override
                    public final void onEnd() {
                    }

                    @Override
                    public final void onClipRangeChanged(ClipRange bean, long start, long length, TouchAction target, DragDirection actionType) {
                        // Dragging a handle limits playback to the new range and seeks to its
                        // start; the timeline's inner range is updated even when engine2 is null.
                        if (TrimKitBoard.this.engine2 != null) {
                            PlayerController controller = TrimKitBoard.this.engine2.getPlayerApi().getPlayerController();
                            int position = (int) start;
                            controller.setPlayRange(position, (int) length);
                            TrimKitBoard.this.engine2.getPlayerApi().getPlayerController().seek(position, PlayerController.Source.KIT_TRIM);
                        }
                        TrimKitBoard.this.trimTimeline.setInnerRange(start, length);
                    }

                    @Override
                    public final void onTimeChanged(long time) {
                        // Scrubbing seeks the copy's player, tagged with source KIT_TRIM.
                        TrimKitBoard.this.engine2.copy().getPlayerApi().getPlayerController().seek((int) time, PlayerController.Source.KIT_TRIM);
                    }
                });
            } else {
                this.coverImage.setVisibility(0);
                this.coverText.setVisibility(0);
                this.descView.setText(R.string.xiaoying_str_edit_school_image_bottom_desc);
                this.titleView.setText(R.string.xiaoying_str_ve_gallery_filter_menu_item_photo_only);
                this.trimTimeline.setVisibility(8);
                this.coverText.setText(TimelineTimeFormatter.formatDuration(rangeBean.clipDuration));
                Glide.with(this.coverImage.getContext()).load(clipModelV2.getClipFilePath()).into(this.coverImage);
            }
            // The rotate button steps from the clip's stored angle, not from 0.
            this.initialRotateAngle = clipModelV2.getRotateAngle();
            this.rotateAngle = this.initialRotateAngle;
            // A failure while reading the background params is swallowed, leaving clipEffectInfo
            // as a fresh EffectPosInfo.
            try {
                this.clipEffectInfo = new EffectPosInfo();
                this.clipEffectInfo.readClip(this.clipEditInfo.clip.getClipBgParamData());
            } catch (Throwable ignored) {
            }
            // Initial layout: landscape uses the right-hand rotate, reset and mirror buttons,
            // portrait the left-hand ones; later the viewport listener updates only the rotate
            // pair.
            if (this.engine2.getPlayerApi().isLandscape()) {
                this.rotateLeftButton.setVisibility(4);
                this.rotateButton.setVisibility(0);
                this.resetButton.setVisibility(0);
                this.resetLeftButton.setVisibility(4);
                this.mirrorLeftButton.setVisibility(4);
                this.mirrorButton.setVisibility(0);
            } else {
                this.rotateLeftButton.setVisibility(0);
                this.rotateButton.setVisibility(4);
                this.resetButton.setVisibility(4);
                this.resetLeftButton.setVisibility(0);
                this.mirrorLeftButton.setVisibility(0);
                this.mirrorButton.setVisibility(4);
            }
            // The chain calls engine2.createClipWorkspace with the clip index and endTime + 1. On completion
            // it reads clip 0 back; with an empty clip list nothing is bound.
            Observable.just(Boolean.TRUE).subscribeOn(Schedulers.io()).map(new Function() {
                @Override
                public final Object apply(Object o) throws Exception {
                    // Runs on an io thread; the resulting workspace reaches onNext on the main
                    // thread.
                    return TrimKitBoard.this.engine2.createClipWorkspace(TrimKitBoard.this.clipEditInfo.clipIndex, (int) (rangeBean.endTime + 1));
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
                @Override
                public final void onSubscribe(Disposable disposable) {
                }

                @Override
                public final void onNext(Object obj) {
                    ProjectHandle project = (ProjectHandle) obj;
                    // release may have run while the workspace was being built; in that case it is
                    // freed at once and never stored, and history is ended on both paths.
                    if (TrimKitBoard.this.released) {
                        TrimKitBoard.this.historyManager.end();
                        project.getResourceHandle().release();
                        return;
                    }
                    TrimKitBoard.this.clipProject = project;
                    TrimKitBoard.this.historyManager.end();
                    // From here on, the clip workspace's playback moves the trim timeline's
                    // cursor; taskListener and release unregister it.
                    project.getPlayerApi().getPlayStateObservable().register(TrimKitBoard.this.timelineListener);
                }

                @Override
                public final void onError(Throwable th) {
                }

                @Override
                public final void onComplete() {
                    List<ClipModelV2> clips = TrimKitBoard.this.engine2.copy().getClipApi().getClipList();
                    // posInfo is set only here or on a touch-up, and the reset and scale clicks
                    // read it.
                    if (clips.size() != 0) {
                        TrimKitBoard.this.currentClip = clips.get(0);
                        TrimKitBoard.this.posInfo = new EffectPosInfo();
                        TrimKitBoard.this.backupPosInfo = new EffectPosInfo();
                        EffectPropData[] clipBgParamData = TrimKitBoard.this.currentClip.getClipBgParamData();
                        // posInfo and backupPosInfo are read from the same params but are separate
                        // objects, so the in-place edits to posInfo leave backupPosInfo as read.
                        TrimKitBoard.this.posInfo.readClip(clipBgParamData);
                        TrimKitBoard.this.backupPosInfo.readClip(clipBgParamData);
                        final VeMSize clipSize = TrimKitBoard.this.engine2.copy().getClipApi().getClipSize(0);
                        // An end clip film gets no layout editing: the edit mode is NULL and the
                        // rotate and scale buttons are hidden.
                        if (TrimKitBoard.this.currentClip.isEndClipFilm()) {
                            TrimKitBoard.this.layoutManager.setMode(FakeLayerApi.EditMode.NULL);
                            TrimKitBoard.this.rotateLeftButton.setVisibility(4);
                            TrimKitBoard.this.rotateButton.setVisibility(4);
                            TrimKitBoard.this.scaleButton.setVisibility(4);
                        } else {
                            TrimKitBoard.this.layoutManager.setMode(FakeLayerApi.EditMode.CLIP);
                            // Binds posInfo to the gesture layer at the clip's pixel size, so
                            // drags and pinches act on it.
                            TrimKitBoard.this.layoutManager.bind(TrimKitBoard.this.posInfo, clipSize.width, clipSize.height);
                            if (TrimKitBoard.this.engine2.copy().getPlayerApi().isLandscape()) {
                                TrimKitBoard.this.rotateLeftButton.setVisibility(4);
                                TrimKitBoard.this.rotateButton.setVisibility(0);
                            } else {
                                TrimKitBoard.this.rotateLeftButton.setVisibility(0);
                                TrimKitBoard.this.rotateButton.setVisibility(4);
                            }
                            TrimKitBoard.this.scaleButton.setVisibility(0);
                        }
                        if (TrimKitBoard.this.engine2 != null) {
                            // Playback is limited to the saved trim, with endTime holding the trim
                            // start and clipDuration the length, and the player seeks to that
                            // start.
                            TrimKitBoard.this.engine2.getPlayerApi().getPlayerController().setPlayRange((int) rangeBean.endTime, (int) rangeBean.clipDuration);
                            TrimKitBoard.this.engine2.getPlayerApi().getPlayerController().seek((int) rangeBean.endTime, PlayerController.Source.KIT_TRIM);
                        }
                    }
                }
            });
            VeMSize streamSize = this.engine2.getStreamApi().getStreamSize();
            // Float division: a 1080×1920 stream gives 0.5625; a zero height gives infinity or
            // NaN, not an exception.
            this.aspectRatio = ((float) streamSize.width) * 1.0f;
            this.aspectRatio /= (float) streamSize.height;
            // Both listeners registered here are removed in release.
            this.engine2.getPlayerApi().getViewportObservable().register(this.viewportListener);
            engine2.addStateListener(this.engineCallback);
        }
    }

    // Queues the rotate, mirror, background and trim tasks; the board closes once all of them have finished.
    final void applyTrim() {
        this.historyManager.begin();
        // A fresh taskList is made for this run, and taskListener is registered before any task is
        // queued, so no finish event is missed.
        this.taskList = new ArrayList();
        this.engine2.addStateListener(this.taskListener);
        // The rotate task carries the final angle and the clip's position; its enabled flag is
        // cleared before it is queued.
        ClipIntPropertyEffect rotateTask = new ClipIntPropertyEffect(this.clipEditInfo.clipIndex, this.rotateAngle, this.clipEditInfo.position);
        rotateTask.enabled = false;
        this.taskList.add(rotateTask);
        this.engine2.setEventListener(rotateTask);
        // The flip task is sent only for an odd number of mirror clicks and is not added to
        // taskList, so closing waits only on the rotate, background and trim tasks.
        if (this.mirrorState == 1) {
            this.engine2.setEventListener(new ClipFlagTask(this.clipEditInfo.clipIndex));
        }
        // Commits the background position last held in posInfo.
        ClipBgParamsOperation bgTask = new ClipBgParamsOperation(this.clipEditInfo.clipIndex, this.posInfo, null);
        this.taskList.add(bgTask);
        this.engine2.setEventListener(bgTask);
        // Only videos are re-trimmed: the clone carries the edited range, with the trim start read
        // from endTime, the length from clipDuration, and a fresh CrossInfo.
        if (this.clipEditInfo.clip.isVideo()) {
            ClipRange currentEditRangeBean = this.trimTimeline.getCurrentEditRangeBean();
            ClipModelV2 clipModelV2 = this.clipEditInfo.clip;
            List list = new ArrayList<>();
            try {
                ClipModelV2 clone = clipModelV2.clone();
                clone.setClipTrimStart((int) currentEditRangeBean.endTime);
                clone.setClipTrimLength((int) currentEditRangeBean.clipDuration);
                clone.setCrossInfo(new CrossInfo());
                list.add(clone);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            if (!list.isEmpty()) {
                DebugLogger.debug("开始修剪 ==> " + list.size());
                ClipTrimRemainder trimTask = new ClipTrimRemainder(this.engine2.getClipApi().getClipList(), this.clipEditInfo.clipIndex, false, list);
                trimTask.hasCrossOut = false;
                this.taskList.add(trimTask);
                this.engine2.setEventListener(trimTask);
            }
        }
    }

    /**
     * Tasks that applyTrim waits on; each finish event removes its result with equals, and an
     * empty list triggers the close.
     */
    List<Object> taskList = new ArrayList();

    ProjectStateListener taskListener = new ProjectStateListener() {
        @Override
        public final void onTaskFinished(ClipModifyResult result) {
            // remove leaves the list unchanged for a result it does not contain, so only tracked
            // tasks count toward the close.
            taskList.remove(result);
            // After the last tracked task: stop listening, detach the timeline from the workspace
            // player, save engine2 and close the KIT_TRIM board.
            if (taskList.size() == 0) {
                engine2.removeStateListener(taskListener);
                if (clipProject != null) {
                    clipProject.getPlayerApi().getPlayStateObservable().unregister(timelineListener);
                }
                if (engine2 != null) {
                    engine2.save();
                }
                boardManager.closeBoard(BoardType.KIT_TRIM);
            }
        }
    };

    /**
     * Follows the clip workspace's player; the play line is drawn only while it is playing.
     */
    PlayerStateListener timelineListener = new PlayerStateListener() {
        @Override
        public final void onPlayerReady(int time, PlayerController.Source source) {
            trimTimeline.setDrawLine(false);
        }

        @Override
        public final void onPlaying(int time, PlayerController.Source source) {
            trimTimeline.setDrawLine(true);
            trimTimeline.setCurrentTime(time);
        }

        @Override
        public final void onStopped(int time, PlayerController.Source source) {
            trimTimeline.setDrawLine(false);
        }

        @Override
        public final void onPaused(int time, PlayerController.Source source) {
            trimTimeline.setDrawLine(false);
            // Only pauses reported with source PLAYER move the cursor; pauses with any other
            // source leave it where it is.
            if (source == PlayerController.Source.PLAYER) {
                trimTimeline.setCurrentTime(time);
            }
        }
    };

    @Override
    public final void onActivate() {
        // Each background gesture previews the change on clip 0 of the copy; only a touch-up
        // stores the info into posInfo for applyTrim.
        this.layoutManager.setActionListener(new FakeLayerApi.ActionListener() {
            @Override
            public final void onTouchDown(EffectPosInfo info) {
            }

            @Override
            public final void onMove(EffectPosInfo info, boolean changed, boolean fromUser) {
                engine2.copy().setEventListener(new ClipBgParamsOperation(0, info, null));
            }

            @Override
            public final void onTouchUp(EffectPosInfo info) {
                if (info != null) {
                    engine2.copy().setEventListener(new ClipBgParamsOperation(0, info, null));
                    // Replaces posInfo with the released info, so a later reset or scale click
                    // edits this object.
                    posInfo = info;
                }
            }

            @Override
            public final void onScale(EffectPosInfo info, boolean changed, boolean fromUser) {
                engine2.copy().setEventListener(new ClipBgParamsOperation(0, info, null));
                // Only a scale that changed something marks the zoom-background guide step as
                // done.
                if (changed) {
                    GuideController.markDone(GuideController.GuideStep.ZOOM_BACKGROUND);
                }
            }
        });
        // Clip touches are off while this board is active; onDeactivate turns them back on and
        // puts the layout back in FINE_TUNE mode.
        this.clipManager.setTouchEnabled(false);
        this.layoutManager.refresh();
    }

    @Override
    public final boolean canGoBack() {
        return false;
    }

    @Override
    public final boolean hasUnsavedChanges() {
        // Leaving the board commits the edit: applyTrim queues the tasks, and true is returned
        // whatever changed.
        applyTrim();
        return true;
    }

    @Override
    public final void onDeactivate(Object obj) {
        this.layoutManager.setMode(FakeLayerApi.EditMode.FINE_TUNE);
        this.clipManager.setTouchEnabled(true);
        this.layoutManager.refresh();
    }

    @Override
    public final void release() {
        // Set first, so a workspace that the io chain delivers later is freed in onNext instead of
        // being stored.
        this.released = true;
        if (this.engine2 != null) {
            this.engine2.removeStateListener(this.engineCallback);
            this.engine2.getPlayerApi().getViewportObservable().unregister(this.viewportListener);
        }
        if (this.layoutManager != null) {
            // Clears the layout target that engineCallback sets.
            this.layoutManager.setTarget(null);
        }
        this.clipManager.release();
        this.timelineManager.showTimeline(false);
        // the preview leaves the clip's workspace for the main project
        if (this.clipProject != null) {
            this.clipProject.getPlayerApi().getPlayStateObservable().unregister(this.timelineListener);
            this.clipProject.getResourceHandle().release();
        }
    }

    @Override
    public final View createView() {
        // Returns the view inflated once in the constructor, so every call gives the same
        // instance.
        return this.rootView;
    }
}
