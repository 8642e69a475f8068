/*
 * Drives a board that sets how long a picture clip lasts, previewing each change on a separate
 * one-clip project before writing it to the main project. setProject loads the clip's current
 * length into the panel and builds the preview project on an IO thread. Once the preview arrives
 * on the main thread, the board registers its listeners and unlocks history, which the constructor
 * locked. Panel drags run trim operations on the preview, ClipUpdateListener then resets the
 * preview's play range, and player events move the panel back. Leaving through apply, back or the
 * unsaved-changes check saves the main project, may run the trim on it, and pops the board;
 * release frees the preview.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.event.ProjectStateListener;
import com.selvanex.mobile.engine.project.player.PlayerStateListener;
import com.selvanex.mobile.engine.project.player.control.type.PlayerActionType;

import java.util.HashMap;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public final class PicTrimBoard extends EditorComponent {

    /**
     * Clip length in milliseconds, read in setProject. It stays -1 until then, or when no clip is
     * found, which makes checkAndApplyTrim treat the clip as unchanged.
     */
    private int trimLength = -1;
    /**
     * Set by release so that a preview project finishing creation afterwards is released at once
     * instead of being wired up.
     */
    private boolean released;
    SpeedPanel trimPanel;
    /**
     * The main project given to setProject; the final save and the committed trim go here.
     */
    ProjectHandle project4;
    /**
     * The one-clip preview project. It is null until creation finishes on the main thread, so each
     * callback that uses it checks for null first.
     */
    ProjectHandle activeProject;
    /**
     * Clip picked by ClipInfoUtil.getNormalClip; its clipIndex and position address the clip
     * inside the main project.
     */
    ClipInfoUtil.ClipInfo clipInfo;

    /**
     * Every event except onStateUpdated is logged, but only events whose action type is PLAYER
     * move the panel to the reported position.
     */
    PlayerStateListener playerListener = new PlayerStateListener() {
        @Override
        public void onPlayerPlaying(int iPos, PlayerActionType actType) {
            DebugLog.d("onPlayerPlaying: " + actType.name() + " ====  progress :" + iPos);
            if (actType == PlayerActionType.PLAYER) {
                trimPanel.seekTo(iPos);
            }
        }

        @Override
        public void onPlayerPause(int iPos, PlayerActionType actType) {
            DebugLog.d("onPlayerPause: " + actType.name() + " ====  progress :" + iPos);
            if (actType == PlayerActionType.PLAYER) {
                trimPanel.seekTo(iPos);
            }
        }

        @Override
        public void onStateUpdated(int iPos, PlayerActionType actType) {
        }

        @Override
        public void onPlayerStop(int iPos, PlayerActionType actType) {
            DebugLog.d("onPlayerStop: " + actType.name() + " ====  progress :" + iPos);
            if (actType == PlayerActionType.PLAYER) {
                trimPanel.seekTo(iPos);
            }
        }
    };

    ProjectStateListener engineListener = new ClipUpdateListener(this);

    /**
     * A back press from the player control runs the same trim check as hasUnsavedChanges.
     */
    private EditorPlayerControl.Callback pageListener = new EditorPlayerControl.Callback() {
        @Override
        public void onBackPressed() {
            checkAndApplyTrim();
        }
    };

    public PicTrimBoard(HashMap<Class, Object> dataMap) {
        super(dataMap);
        // Unlocked once the preview project is wired up in setProject, or in release.
        historyManager.lock();
        trimPanel = new SpeedPanel(context);
        trimPanel.setCallback(new SpeedPanelCallback() {
            @Override
            public void onApply() {
                // buildApplyObservable first saves the main project on an IO thread; this step
                // then runs the trim on the main project with the panel's duration, edit flag and
                // the clip's position. The board is popped on success and on error alike.
                buildApplyObservable().doOnNext(new Consumer() {
                    @Override
                    public final void accept(Object dbSuccess) throws Exception {
                        project4.execute(new ClipTrimOperation(clipInfo.clipIndex, project4.getTimeline().getStoryboard(), trimPanel.getDurationMs(), trimPanel.isEditing, clipInfo.position, true));
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
                    @Override
                    public final void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public final void onNext(Boolean aBoolean) {
                        boardManager.popBoard(BoardType.CLIP_PIC_TRIM_MODE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        boardManager.popBoard(BoardType.CLIP_PIC_TRIM_MODE);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
            }

            @Override
            public void onReset() {
                // Only pauses the preview and leaves the panel value alone; any missing link in
                // the handle chain returns early.
                if (activeProject == null || activeProject.getResourceHandle() == null ||
                        activeProject.getResourceHandle().getPlayerControl() == null) {
                    return;
                }
                activeProject.getResourceHandle().getPlayerControl().pause();
            }

            @Override
            public void onSeek(int iPos) {
                if (activeProject == null) {
                    return;
                }
                // Moves the preview to the panel position, tagged as a TIME_LINE_SMALL seek rather
                // than PLAYER.
                activeProject.getResourceHandle().getPlayerControl().seek(iPos, PlayerActionType.TIME_LINE_SMALL);
            }

            @Override
            public void onSpeedChanged(int value, boolean isDragging) {
                // Trims clip 0, the preview's only clip, to the dragged value. Position -1 and the
                // final false differ from the main-project trim in onApply. The success callback
                // in ClipUpdateListener then replays the preview from 0.
                if (activeProject != null) {
                    // update engine timeline
                    activeProject.execute(new ClipTrimOperation(0, activeProject.getTimeline().getStoryboard(), value, isDragging, -1, false));
                }
            }
        });
        // Back presses reach checkAndApplyTrim through pageListener.
        clipManager.setCallback(pageListener);
    }

    @Override
    public void onActivate() {
    }

    @Override
    public void onDeactivate(Object newConfig) {
    }

    @Override
    public View createView() {
        return trimPanel.rootView;
    }

    @Override
    public boolean canGoBack() {
        return false;
    }

    @Override
    public boolean hasUnsavedChanges() {
        // Starts the trim check, which may show a dialog and pops the board, and always reports
        // true.
        checkAndApplyTrim();
        return true;
    }

    @Override
    public void setProject(ProjectHandle project) {
        super.setProject(project);
        this.project4 = project;
        // With no normal clip, nothing below runs: the panel keeps its defaults and no preview is
        // built.
        clipInfo = ClipInfoUtil.getNormalClip(project);
        if (clipInfo == null) {
            return;
        }
        trimLength = clipInfo.clip.getClipTrimLength();
        trimPanel.clipModel = clipInfo.clip;
        // Maps seconds from 0.1 to 60 onto the seek bar range. For example, with a max progress of
        // 599, 3000 ms gives (3.0 - 0.1) * 599 / 59.9 = 29, 100 ms gives 0, and 60000 ms gives
        // 599. The cast truncates toward zero.
        int value = (int) (((clipInfo.clip.getClipTrimLength() * 1.0f / 1000) - 0.1f) * trimPanel.speedSeekBar.getMaxProgress() / 59.9f);
        trimPanel.speedSeekBar.setProgress(value);
        trimPanel.applySpeed(value);
        // The preview project is built off the main thread by ClipMapFunction and delivered to
        // onNext on the main thread.
        Observable.just(true).subscribeOn(Schedulers.io()).map(new ClipMapFunction(this))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
                    @Override
                    public final void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public final void onNext(Object o) {
                        // The board was released while the project was being built, so the new
                        // project's resources are freed instead of kept.
                        if (released) {
                            ((ProjectHandle) o).getResourceHandle().release();
                            return;
                        }
                        activeProject = (ProjectHandle) o;
                        // Playback is limited to the clip's current trimmed span before the
                        // listeners start reporting.
                        activeProject.getResourceHandle().getPlayerControl().setPlayRange(clipInfo.clip.getClipTrimStart(), clipInfo.clip.getClipTrimLength());
                        activeProject.getResourceHandle().getPlayerObservers().register(playerListener);
                        activeProject.addStateListener(engineListener);
                        // Balances the lock taken in the constructor.
                        historyManager.unlock();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public void release() {
        // Must be set before the preview is freed, so a creation still in flight releases its own
        // result in setProject.
        released = true;
        clipManager.stop();
        // Balances any lock still held from the constructor or from buildApplyObservable.
        historyManager.unlock();
        // the preview leaves the clip's project for the main project
        if (activeProject != null) {
            activeProject.getResourceHandle().release();
        }
    }

    private Observable<Boolean> buildApplyObservable() {
        // The lock is taken when the observable is built, not when it is subscribed, and is not
        // released here.
        historyManager.lock();
        return Observable.just(true).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).doOnNext(new Consumer<Boolean>() {
            @Override
            public final void accept(Boolean dbSuccess) throws Exception {
                // Detaches the preview listeners before the board closes, so the preview stops
                // moving the panel or resetting its play range; the main project is then saved on
                // the same IO thread.
                if (activeProject != null) {
                    activeProject.getResourceHandle().getPlayerObservers().unregister(playerListener);
                    activeProject.removeStateListener(engineListener);
                }
                if (project4 != null) {
                    project4.save();
                }
            }
        });
    }

    void checkAndApplyTrim() {
        EditorBehaviorLog.logEnter("图片时长");
        // The clip counts as trimmed only when a length was read and the panel now differs from
        // it. For example, an original 3000 ms against a panel value of 5000 ms shows the dialog,
        // while 3000 against 3000 goes straight to applyTrim.
        boolean isTrimmed = trimLength > 0 && trimPanel != null && trimLength != trimPanel.getDurationMs();

        if (isTrimmed) {
            SaveConfirmDialog.show(context, new SaveConfirmDialog.DialogCallback() {
                @Override
                public void onConfirm() {
                    // Confirm goes through applyTrim, which saves and closes without running a
                    // trim on the main project.
                    applyTrim();
                }

                @Override
                public void onCancel() {
                    // Cancel saves, then runs the trim with the panel's duration on the main
                    // project before closing.
                    buildApplyObservable().doOnNext(new Consumer() {
                        @Override
                        public final void accept(Object dbSuccess) throws Exception {
                            project4.execute(new ClipTrimOperation(clipInfo.clipIndex, project4.getTimeline().getStoryboard(), trimPanel.getDurationMs(), trimPanel.isEditing, clipInfo.position, true));
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
                        @Override
                        public final void onSubscribe(Disposable disposable) {
                        }

                        @Override
                        public final void onNext(Boolean aBoolean) {
                            boardManager.popBoard(BoardType.CLIP_PIC_TRIM_MODE);
                        }

                        @Override
                        public void onError(Throwable e) {
                            boardManager.popBoard(BoardType.CLIP_PIC_TRIM_MODE);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
                }
            });
            return;
        }
        // Unchanged length: save and close without a trim operation.
        applyTrim();
    }

    void applyTrim() {
        // Saves the main project and pops the board whether the save succeeds or fails.
        buildApplyObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public final void onSubscribe(Disposable disposable) {
            }

            @Override
            public final void onNext(Boolean aBoolean) {
                boardManager.popBoard(BoardType.CLIP_PIC_TRIM_MODE);
            }

            @Override
            public void onError(Throwable e) {
                boardManager.popBoard(BoardType.CLIP_PIC_TRIM_MODE);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
