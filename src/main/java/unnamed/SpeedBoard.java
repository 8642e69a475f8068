/*
 * Runs the clip speed editor. It reads the selected clip from the project, positions the speed
 * seek bar, and builds a single-clip workspace on a background thread for preview. Slider changes
 * arrive through SpeedControl and are executed only on that workspace; onCancel is what writes the
 * chosen speed, lock and keep-tone settings to the clip in the main project. History is suspended
 * from construction until the workspace is ready, and again while detaching. Both onCancel and
 * exitSpeedMode go through prepareDetach, which unhooks the listeners and saves the project on an
 * io thread before the speed-mode board is shown.
 */
package unnamed;

import teldedex.engine.base.QUtils;
import teldedex.utils.LogUtils;

import android.content.Intent;
import android.view.View;

import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.listener.ProjectStateListener;
import com.selvanex.mobile.engine.project.player.PlayerStateListener;
import com.selvanex.mobile.engine.project.player.ResourceHandle.Player.PlaySource;

import java.util.HashMap;
import java.util.Map;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 编辑器--变速组件
 */
public final class SpeedBoard extends EditorComponent
        implements SpeedControl {
    SpeedSubView speedSubView;

    /**
     * 变速前的速度
     */
    private float timeScale = 1.0f;
    /**
     * Lets the clip manager route exit requests into onExitRequested; it is cleared in release.
     */
    private EditorPlayerControl.Callback speedChangeListener = new EditorPlayerControl.Callback() {
        @Override
        public void onExitRequest() {
            onExitRequested();
        }
    };

    /**
     * The main project, set by setProject. onCancel writes the final speed into it, and
     * prepareDetach saves it.
     */
    ProjectHandle project6;

    /**
     * Single-clip workspace used for preview. It is null until creation finishes, and every player
     * call checks it first.
     */
    ProjectHandle workingProject;
    /**
     * True from the moment the workspace is ready until prepareDetach runs; applySpeed does
     * nothing while it is false.
     */
    boolean playing;
    /**
     * Set by release. A workspace that arrives afterwards is released at once.
     */
    private boolean released;
    /**
     * The clip being edited, together with its index in the main project; null when no normal clip
     * was found.
     */
    ClipInfoUtil.ClipInfo clipInfo;

    /**
     * Listens for workspace operations so that the play range follows a new speed.
     */
    ProjectStateListener playerListener = new ProjectEventListener(this);

    /**
     * Forwards player progress to the timeline only for PLAYER-sourced events, so seeks that the
     * timeline starts itself with TIME_LINE_SMALL are not echoed back into it.
     */
    PlayerStateListener playerCallback = new PlayerStateListener() {


        @Override
        public void onPlayerReady(int i, PlaySource source) {
        }

        @Override
        public void onPlayerPlaying(int i, PlaySource source) {
            DebugLogger.log("onPlayerPlaying: " + source.name() + " ====  progress :" + i);
            if (source == PlaySource.PLAYER) {
                speedSubView.syncTimeline(i);
            }
        }

        @Override
        public void onPlayerPause(int i, PlaySource source) {
            DebugLogger.log("onPlayerPause: " + source.name() + " ====  progress :" + i);
            if (source == PlaySource.PLAYER) {
                speedSubView.syncTimeline(i);
            }
        }

        @Override
        public void onPlayerStop(int i, PlaySource source) {
            DebugLogger.log("onPlayerStop: " + source.name() + " ====  progress :" + i);
            if (source == PlaySource.PLAYER) {
                speedSubView.syncTimeline(i);
            }
        }
    };

    @Override
    public void seekTo(int newCurrentTime) {
        if (workingProject == null) {
            return;
        }
        // The workspace holds the clip at index 0. Its time scale places the clip's source trim
        // start on the workspace timeline, and the timeline offset is added on top.
        ClipModelV2 clipModelV2AllPlaying = (ClipModelV2) workingProject.getTimeline().getClipList().get(0);
        int playTime = QUtils.convertPosition(QUtils.convertPosition(clipInfo.clip.getClipTrimStart(), clipInfo.clip.getTimeScale(), true), clipModelV2AllPlaying.getTimeScale(), false);
        workingProject.getResourceHandle().getPlayerControl().seekTo(playTime + newCurrentTime, PlaySource.TIME_LINE_SMALL);
    }


    public SpeedBoard(HashMap<Class, Object> contextItems) {
        super(contextItems);
        // Suspends historyManager until the workspace from setProject is ready or release runs.
        historyManager.suspend();
        speedSubView = new SpeedSubView(context);
        speedSubView.setCallback2(this);
        clipManager.setCallback(speedChangeListener);

    }

    /**
     * Returns a one-item stream that, on an io thread, stops applySpeed, unhooks both workspace
     * listeners and saves the main project. Callers add their own steps and switch to the main
     * thread. History is suspended when this method is called, before anyone subscribes.
     */
    private Observable<Boolean> prepareDetach() {
        historyManager.suspend();
        return Observable.just(true)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        playing = false;
                        if (workingProject != null) {
                            workingProject.getResourceHandle().getPlayerObserver().unregister(playerCallback);
                            workingProject.removeStateListener(playerListener);
                        }
                        if (project6 != null) {
                            project6.save();
                        }
                    }
                });
    }


    @Override
    public void pause3() {
        if (workingProject == null) {
            return;
        }
        workingProject.getResourceHandle().getPlayerControl().pause();
    }

    @Override
    public void applySpeed(float speed, boolean keepTone) {
        // Changes only the first clip of the preview workspace; the main project stays untouched
        // until onCancel.
        if (workingProject != null && playing) {
            workingProject.execute(new ClipSpeedOperation(workingProject.getTimeline().getClipList(), 0, speed, false, keepTone, false));
        }
    }

    @Override
    public View createView() {
        return speedSubView.itemView;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // This board handles no activity results.
        return false;
    }

    @Override
    public void onCancel() {

        // Without a project or a clip there is nothing to write, and the board stays open.
        if (project6 == null || clipInfo == null) {
            return;
        }
        Map<String, String> event_value = new HashMap<>();
        event_value.put("speed", String.valueOf(speedSubView.getSpeed()));

        // Runs after the detach steps on the same io thread. It stores the keep-tone choice as the
        // default and applies speed, lock and keep-tone to the clip in the main project.
        prepareDetach().doOnNext(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                MmkvPrefs.putBoolean2("pref_key_keep_tone", speedSubView.keepToneCheck.isChecked());
                project6.execute(new ClipSpeedOperation(project6.getTimeline().getClipList(), clipInfo.clipIndex, speedSubView.getSpeed(), speedSubView.sliderLocked, speedSubView.keepToneCheck.isChecked(), true));
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onComplete() {

            }

            // A failure in the io steps also returns to the speed-mode board.
            @Override
            public void onError(Throwable e) {
                boardManager.showBoard(BoardType.CLIP_SPEED_MODE);
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            // The stream emits a single item, so the board is shown once.
            @Override
            public void onNext(Object o) {
                boardManager.showBoard(BoardType.CLIP_SPEED_MODE);
            }
        });
    }

    @Override
    public void onDeactivate(Object switchTarget) {

    }

    @Override
    public final boolean canGoBack() {
        return false;
    }

    /**
     * Although called as a query, it starts the exit flow itself and always reports true.
     */
    @Override
    public final boolean hasUnsavedChanges() {
        onExitRequested();
        return true;
    }

    @Override
    public void setProject(ProjectHandle project) {
        super.setProject(project);
        project6 = project;

        long endTime = System.currentTimeMillis();
        clipInfo = ClipInfoUtil.getNormalClip(project6);
        if (clipInfo != null) {
            ClipModelV2 clip = clipInfo.clip;
            speedSubView.clipModel = clip;
            // map the clip's time scale back onto the seek bar (middle = 1.0x)
            float speed = 100.0f / clip.getTimeScale() / 100.0f;
            // Speed is the reciprocal of the time scale. The bar runs from 0.25x at 0, through
            // 1.0x at the middle, to 4x at the end.
            int progress = speedSubView.speedSeekBar.getMaxProgress() / 2;
            if (speed != 1.0f) {
                if (speed < 1.0f) {
                    // Below 1x: with max 100 and a middle of 50, speed 0.5 gives 0.25*50/0.75,
                    // which truncates to 16.
                    progress = (int) ((speed - 0.25f) * progress / 0.75);
                } else {
                    float midPoint = progress;
                    // Above 1x: speed 2 gives 50/3 + 50, which truncates to 66, and 4x reaches
                    // 100.
                    progress = (int) ((speed - 1.0f) * midPoint / 3.0f + midPoint);
                }
            }
            speedSubView.speedSeekBar.setProgress(progress);
            // The keep-tone box and the timeline start from the clip's stored values.
            speedSubView.keepToneCheck.setChecked(clip.isKeepTone());
            speedSubView.updateTimeline(progress);
            // Stored for the change check in onExitRequested.
            timeScale = clipInfo.clip.getTimeScale();

            Observable.just(true)
                    .subscribeOn(Schedulers.io())
                    .map(new Function<Boolean, ProjectHandle>() {

                        @Override
                        public ProjectHandle apply(Boolean aBoolean) throws Exception {
                            // Built on an io thread from the clip's index and its trim start plus
                            // one.
                            return project6.createClipWorkspace(clipInfo.clipIndex, clipInfo.clip.getClipTrimStart() + 1);

                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ProjectHandle>() {
                        @Override
                        public void onNext(ProjectHandle handle) {
                            // If release has already run, the new workspace is freed instead of
                            // kept.
                            if (released) {
                                handle.getResourceHandle().release();
                                return;
                            }
                            workingProject = handle;
                            playing = true;
                            // The preview plays only the clip's trimmed span. The listeners are
                            // added only now because they read workingProject.
                            workingProject.getResourceHandle().getPlayerControl().setPlayRange(clipInfo.clip.getClipTrimStart(), clipInfo.clip.getClipTrimLength());
                            workingProject.getResourceHandle().getPlayerObserver().register(playerCallback);
                            workingProject.addStateListener(playerListener);
                            // Resumes the history suspended in the constructor.
                            historyManager.resume();

                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
        LogUtils.i("xsj", "createClipWorkSpace cost : " + (System.currentTimeMillis() - endTime));
    }

    @Override
    public void release() {
        // Set first so that a workspace still being built is released when it arrives.
        released = true;
        clipManager.clearCallback();
        speedChangeListener = null;
        // Lifts any suspend still in place, for example when the workspace never became ready.
        historyManager.resume();
        // the preview leaves the clip's workspace for the main project
        if (workingProject != null) {
            workingProject.getResourceHandle().release();
        }

    }

    @Override
    public void onActivate() {

    }

    /**
     * Logs the entry, then asks about saving only when the slider's speed differs from timeScale
     * stored in setProject; otherwise it exits directly.
     */
    void onExitRequested() {

        EditorBehaviorLog.logEnter("变速");
        boolean haveChange = speedSubView != null
                && speedSubView.getSpeed() != timeScale;

        if (haveChange) {
            // Confirm exits without writing the speed. The dialog's cancel runs this board's
            // onCancel, which does write it.
            SaveConfirmDialog.show(context, new SaveConfirmDialog.DialogCallback() {
                @Override
                public void onConfirm() {
                    exitSpeedMode();
                }

                @Override
                public void onCancel() {
                    SpeedBoard.this.onCancel();
                }
            });
        } else {
            exitSpeedMode();
        }
    }

    /**
     * Leaves without changing the main clip: it detaches, saves and shows the speed-mode board.
     */
    void exitSpeedMode() {
        prepareDetach().observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                boardManager.showBoard(BoardType.CLIP_SPEED_MODE);
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                boardManager.showBoard(BoardType.CLIP_SPEED_MODE);
            }
        });
    }


}
