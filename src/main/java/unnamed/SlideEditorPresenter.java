/*
 * Drives the slideshow editor screen. loadProject checks for the session off the main thread, and
 * onProjectLoaded lists the slots and posts the player open. A main-looper Handler then runs
 * player work by message code. The player plays the session's storyboard from playbackPosition
 * plus seekOffset, and its state callbacks set the shared playing flag that pausePlayback and the
 * 100 ms progress loop read. Slot lookups go through sourceNodes, which refreshVirtualSources
 * rebuilds, and currentIndex, which selectNode sets. Seek-bar drags pause the player and send
 * their seeks through taskScheduler, which openPlayer points at each new engine.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.widget.SeekBar;

import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.model.TrimedClipItemDataModel;
import com.selvanex.teldedex.common.MSize;
import com.selvanex.teldedex.editor.slideshow.model.SlideNodeModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import teldedex.engine.base.QTextAnimationInfo;
import teldedex.engine.slideshowsession.QSlideShowSession;

/**
 * Slideshow editor: the slots of the current slideshow session, their files, and the preview player
 * over the session's storyboard. Handler messages: 32770 (re)open the player, 32771 play,
 * 32772 show the clip put in the current slot, 32773 seek to the current slot, 32774 progress,
 * 32775 pause, 32776 reload the slots.
 */
public final class SlideEditorPresenter extends MvpPresenter<SlideEditorView> {
    public static final String TAG = "SlideEditorPresenter";
    /**
     * isValidSource treats a path equal to this one, ignoring case, as an empty slot. While it is
     * null, no path matches it.
     */
    public static String defaultSourceImagePath;

    public Activity activity;
    public boolean newProject;
    public boolean autoPlay;
    public boolean paused;
    public boolean surfaceFakeLayout;
    public String pageFrom;
    public int currentIndex;
    public int playbackPosition;
    public int seekOffset;
    public MSize videoSize;
    public EngineManager projectManager;
    public QSlideShowSession slideSession;
    public QSlideShowSession.QVirtualSourceInfoNode[] sourceNodes;
    public PlayerEngine playerEngine;
    public TaskScheduler taskScheduler;
    public TimelineAdapter stateChecker;
    public ThumbnailLoader thumbnailLoader;
    public SurfaceHolder surfaceHolder;
    public BroadcastReceiver saveReceiver;
    public DialogBuilder confirmDialog;
    public DialogBuilder progressDialog;
    public Disposable saveDisposable;
    public Disposable loadDisposable;
    public CompositeDisposable compositeDisposable;
    /**
     * The Handler holds the presenter only weakly, so queued messages don't keep a dropped
     * presenter alive.
     */
    public Handler handler = new Handler(this);
    /**
     * Written by PlayerListener (true only in state 3) and by release. Read by pausePlayback and
     * the progress message. It is volatile so reads on any thread see the latest write.
     */
    volatile boolean playing;
    /**
     * Created on the first attachClip, or replaced whole by updateEyefulData.
     */
    private ArrayList<TrimedClipItemDataModel> eyefulData;

    /** The seek bar: a drag pauses and moves the player through the task scheduler. */
    public final SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // fromUser filters out progress set by code, so only drags queue seek tasks.
            if (fromUser && taskScheduler != null) {
                taskScheduler.submit(new TaskScheduler.SeekTask(progress, false));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Pauses before the scheduler starts, so the seeks queued during the drag act on a
            // paused player. onStopTrackingTouch closes the scheduler with finish.
            pausePlayback();
            if (taskScheduler != null) {
                taskScheduler.start(1);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (taskScheduler != null) {
                taskScheduler.finish();
            }
        }
    };

    public static boolean isValidSource(String path) {
        // A real slot file must be a non-empty path to an existing regular file that is not
        // defaultSourceImagePath. A deleted file or a directory gives false.
        return !TextUtils.isEmpty(path) && new File(path).isFile() && !path.equalsIgnoreCase(defaultSourceImagePath);
    }

    public static boolean isVideoSource(String path) {
        return MediaUtils.isVideoFile(path);
    }

    public static int getNodePosition(QSlideShowSession.QVirtualSourceInfoNode node) {
        // A missing node maps to 0, so seeking to the current slot with no slots loaded goes to
        // the start.
        return node == null ? 0 : node.mPosition;
    }

    /** The current project's session, checked off the main thread after the delay (ms). */
    public final Observable<Boolean> loadProject(boolean reload, long delayMs) {
        // Waits delayMs on the io scheduler. It then reloads the projects when reload is set or
        // there is no current item, and emits whether a session now exists.
        return Observable.timer(delayMs, TimeUnit.MILLISECONDS, Schedulers.io()).map(tick -> {
            if (reload || projectManager.getCurrentItem() == null) {
                projectManager.loadProjects();
            }
            return projectManager.getSession() != null;
        });
    }

    /** The project is there: slots listed, surface added, player opened. */
    final void onProjectLoaded(boolean loaded) {
        // The loading dialog is dismissed even when the view is already gone.
        LoadingDialogHelper.dismiss();
        SlideEditorView view = getMvpView();
        if (view == null) {
            return;
        }
        // Without a session nothing is set up, and the view only gets setLoading(false).
        if (!loaded) {
            view.setLoading(false);
            return;
        }
        slideSession = projectManager.getSession();
        stateChecker = new TimelineAdapter(slideSession.GetStoryboard());
        if (projectManager.getCurrentProject() != null) {
            int width = projectManager.getCurrentProject().streamWidth;
            int height = projectManager.getCurrentProject().streamHeight;
            // A stream size with a zero or negative side leaves videoSize null, and openPlayer
            // then opens with a null size.
            videoSize = width > 0 && height > 0 ? new MSize(width, height) : null;
        }
        // Order matters: the slots must be listed before selectNode reads sourceNodes. The player
        // opens 40 ms later through message 32770.
        view.setSlideList(refreshVirtualSources());
        view.setLoading(true);
        selectNode(playbackPosition, true);
        handler.sendMessageDelayed(handler.obtainMessage(32770), 40L);
    }

    /** Re-reads the session's slots; one model per slot, with the texts and the time limit its theme gives it. */
    public final List<SlideNodeModel> refreshVirtualSources() {
        List<SlideNodeModel> models = new ArrayList<>();
        // sourceNodes is replaced on every call, so currentIndex can point past a shorter list;
        // getCurrentVirtualNode checks for that.
        sourceNodes = slideSession == null ? null : slideSession.GetVirtualSourceInfoNodeList();
        if (sourceNodes == null) {
            return models;
        }
        // A text belongs to a slot when its mSceneIndex equals the slot's mIndex. The full array
        // is scanned once per slot.
        QTextAnimationInfo[] texts = slideSession.GetTextAnimationInfoArray();
        for (QSlideShowSession.QVirtualSourceInfoNode node : sourceNodes) {
            SlideNodeModel model = new SlideNodeModel();
            model.setIndex(node.mIndex);
            model.setPreviewPos(node.mPosition);
            model.setDurationLimit(node.mDurationLimit);
            List<QTextAnimationInfo> sceneTexts = new ArrayList<>();
            for (QTextAnimationInfo text : texts) {
                if (text.mSceneIndex == node.mIndex) {
                    sceneTexts.add(text);
                }
            }
            model.setTextAnimInfoArray(sceneTexts.toArray(new QTextAnimationInfo[0]));
            TrimedClipItemDataModel data = new TrimedClipItemDataModel();
            // A slot without source info gets a null path, which isValidSource rejects, so it
            // shows as unset with no thumbnail.
            data.mRawFilePath = node.mSourceInfo == null ? null : node.mSourceInfo.mstrSourceFile;
            model.setDataModel(data);
            model.setHasSetSource(isValidSource(data.mRawFilePath));
            // Thumbnails are decoded inline, only for slots that hold a file and only when a
            // loader exists.
            if (model.isHasSetSource() && thumbnailLoader != null) {
                model.setThumbnail(thumbnailLoader.decode(data.mRawFilePath, isVideoSource(data.mRawFilePath), 0));
            }
            models.add(model);
        }
        return models;
    }

    /** Marks the slot playing at position (when focus is asked for) and shows the position. */
    public final void selectNode(int position, boolean focus) {
        SlideEditorView view = getMvpView();
        if (view == null) {
            return;
        }
        // With focus, the chosen slot is the last one in list order whose mPosition is at or
        // before position. Example: starts 0, 3000 and 6000 with position 4500 give index 1. A
        // position before every start still gives 0.
        if (focus && sourceNodes != null) {
            int index = 0;
            for (int i = 0; i < sourceNodes.length; i++) {
                if (sourceNodes[i].mPosition <= position) {
                    index = i;
                }
            }
            currentIndex = index;
            view.removeClipAt(index);
        }
        // The position goes to the view whether or not the focus moved.
        view.selectSlide(position);
    }

    public final QSlideShowSession.QVirtualSourceInfoNode getCurrentVirtualNode() {
        // Null when the slots are not loaded or currentIndex is out of range, for example after a
        // reload shrank the list.
        return sourceNodes != null && currentIndex >= 0 && currentIndex < sourceNodes.length ? sourceNodes[currentIndex] : null;
    }

    /** The clip goes into the current slot of the list (the session is updated by the caller). */
    public final void attachClip(TrimedClipItemDataModel clip) {
        if (eyefulData == null) {
            eyefulData = new ArrayList<>();
        }
        eyefulData.add(clip);
    }

    public final void insertSource(QSlideShowSession.QVirtualSourceInfoNode node, String path, int index, boolean refresh) {
        // A node without source info gets a new one, so the path can be set on any node.
        if (node.mSourceInfo == null) {
            node.mSourceInfo = new QSlideShowSession.QSourceInfoNode();
        }
        node.mSourceInfo.mstrSourceFile = path;
        // The media type comes from the path. The session is updated only when refresh is set and
        // a session exists; otherwise the change stays on the node.
        node.mSourceInfo.mSourceType = MediaTypeUtils.getMediaType(path);
        if (refresh && slideSession != null) {
            slideSession.UpdateVirtualSource(node, node.mSourceInfo);
        }
    }

    public final void updateEyefulData(ArrayList<TrimedClipItemDataModel> data) {
        // A null list keeps the current data.
        if (data != null) {
            eyefulData = data;
        }
    }

    public final long getTtid() {
        return slideSession == null ? 0L : slideSession.GetTheme();
    }

    public final String getFrom() {
        // An explicit pageFrom wins. Otherwise a new project gives "new" and any other gives
        // "draft".
        return pageFrom == null ? (newProject ? "new" : "draft") : pageFrom;
    }

    /** Something to keep: a slot holds a file of the user's. */
    public final boolean isEditable() {
        // True as soon as any slot holds a valid file. With no slots loaded, the project counts as
        // untouched.
        if (sourceNodes != null) {
            for (QSlideShowSession.QVirtualSourceInfoNode node : sourceNodes) {
                if (node.mSourceInfo != null && isValidSource(node.mSourceInfo.mstrSourceFile)) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean isPlaying() {
        return playing;
    }

    public final void startPlayback() {
        if (handler != null) {
            // Pending pause messages are removed first, so a queued 32775 can't stop the playback
            // just requested.
            handler.removeMessages(32775);
            handler.sendMessageDelayed(handler.obtainMessage(32771), 0L);
        }
    }

    public final void pausePlayback() {
        // Does nothing until the player has reported state 3, because playing is false before
        // then.
        if (playerEngine != null && playing) {
            playerEngine.pause();
        }
    }

    public final void seekTo(int position) {
        if (playerEngine != null) {
            // Reads the position back from the engine after the seek, so playbackPosition holds
            // what the engine reports. With no engine, the request is stored for the next
            // openPlayer.
            pausePlayback();
            playerEngine.seekTo(position);
            playbackPosition = playerEngine.getPosition();
        } else {
            playbackPosition = position;
        }
        selectNode(playbackPosition, true);
    }

    /** Saves the project where it is and stays. */
    public final void saveDraft() {
        if (projectManager != null && projectManager.getCurrentProject() != null) {
            // Saves over the project's own URL. The toast shows only when a project exists.
            projectManager.saveProject(activity, projectManager.getCurrentProject().strPrjURL, 3);
            ToastUtils.show(activity, activity.getString(R.string.p6_str_draft_saved), 0);
        }
    }

    /** Leaving keeps a draft with the user's files in it; an untouched project goes. */
    public final void confirmExit() {
        pausePlayback();
        if (projectManager != null && projectManager.getCurrentProject() != null) {
            String url = projectManager.getCurrentProject().strPrjURL;
            // A project with a user file is saved, a new one with none is deleted, and an
            // untouched draft is left as it is.
            if (isEditable()) {
                projectManager.saveProject(activity, url, 3);
            } else if (newProject) {
                projectManager.deleteProject(activity, url, 3);
            }
        }
        // The player is released before finish, so nothing keeps playing on the closing screen.
        release();
        activity.finish();
    }

    /** A purchase check before export: paid (or nothing to pay) goes on to export. */
    public final void onPayResult(boolean paid) {
        // An unpaid result or a missing activity does nothing. The title passed on is null when
        // the view is gone.
        if (paid && activity != null) {
            pausePlayback();
            ProjectSessionManager.getInstance().exportProject(activity);
            com.selvanex.teldedex.router.slide.SlideshowRouter.launchSlideshowPublish(activity, true, getMvpView() == null ? null : getMvpView().getProjectTitle(), null);
        }
    }

    public final void release() {
        if (taskScheduler != null) {
            taskScheduler.finish();
        }
        if (playerEngine != null) {
            playerEngine.release();
            playerEngine = null;
        }
        // Cleared here so isPlaying is false afterwards even with no final state callback.
        playing = false;
    }

    final void openPlayer() {
        if (slideSession == null) {
            return;
        }
        // playerEngine still points at the released engine until the result of open replaces it.
        if (playerEngine != null) {
            playerEngine.release();
        }
        VeMSize size = videoSize == null ? null : new VeMSize(videoSize.width, videoSize.height);
        PlayerEngine engine = new PlayerEngine();
        // Opens at playbackPosition plus seekOffset; 2000 and 500 open at 2500. On success the
        // scheduler gets the same engine. On failure playerEngine is null, so play and pause
        // messages do nothing.
        if (engine.open(StreamFactory.createStream(slideSession.GetStoryboard(), size), new PlayerListener(), size, playbackPosition + seekOffset, surfaceHolder)) {
            playerEngine = engine;
            if (taskScheduler != null) {
                taskScheduler.player = engine;
            }
        } else {
            playerEngine = null;
        }
    }

    /** Player states go to the play button; ready shows the length, playing starts the progress. */
    final class PlayerListener implements PlayerEngine.StateListener {
        @Override
        public void onStateChanged(int state, int position) {
            SlideEditorView view = getMvpView();
            // Callbacks that arrive after release, or with no view, are dropped.
            if (view == null || playerEngine == null) {
                return;
            }
            // Every state other than 3 clears playing.
            playing = state == 3;
            view.removeSlide(state);
            if (state == 2) {
                playerEngine.setActive(true);
                view.swapSlides(playerEngine.getProgress(), position);
                // autoPlay is used up at once, so only the first ready state starts playback on
                // its own.
                if (autoPlay) {
                    autoPlay = false;
                    startPlayback();
                }
            } else if (state == 3) {
                // Starts the 100 ms progress loop.
                handler.sendEmptyMessage(32774);
            } else if (state == 5) {
                playerEngine.reset();
            }
        }
    }

    public static final class Handler extends android.os.Handler {
        private final java.lang.ref.WeakReference<SlideEditorPresenter> owner;

        Handler(SlideEditorPresenter presenter) {
            // Bound to the main looper, so every message runs on the UI thread whichever thread
            // sent it.
            super(Looper.getMainLooper());
            owner = new java.lang.ref.WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message message) {
            SlideEditorPresenter p = owner.get();
            if (p == null) {
                return;
            }
            switch (message.what) {
                case 32770:
                    p.openPlayer();
                    return;
                case 32771:
                    if (p.playerEngine != null) {
                        p.playerEngine.play();
                    }
                    return;
                case 32772:
                    if (p.getMvpView() != null) {
                        // message.obj must be a TrimedClipItemDataModel. It is shown at
                        // currentIndex as that field stands when the message runs.
                        p.getMvpView().setClipData(p.currentIndex, (TrimedClipItemDataModel) message.obj);
                    }
                    return;
                case 32773:
                    QSlideShowSession.QVirtualSourceInfoNode node = p.getCurrentVirtualNode();
                    p.seekTo(getNodePosition(node));
                    return;
                case 32774:
                    // Queued copies are cleared before rescheduling, so only one loop runs. The
                    // loop ends once playing goes false or the engine is gone, and it moves the
                    // selection without changing the focus.
                    removeMessages(32774);
                    if (p.playerEngine != null && p.playing) {
                        p.selectNode(p.playerEngine.getPosition(), false);
                        sendEmptyMessageDelayed(32774, 100L);
                    }
                    return;
                case 32775:
                    p.pausePlayback();
                    return;
                case 32776:
                    // Relists the slots, then reopens the player through sendOpen.
                    if (p.getMvpView() != null) {
                        p.getMvpView().setSlideList(p.refreshVirtualSources());
                    }
                    p.sendOpen();
                    return;
                default:
            }
        }
    }

    final void sendOpen() {
        if (handler != null) {
            // Pending opens are dropped before posting a new one, so a burst of surface changes or
            // reloads opens the player once, 40 ms after the last request.
            handler.removeMessages(32770);
            handler.sendMessageDelayed(handler.obtainMessage(32770), 40L);
        }
    }

    /** A changed surface re-opens the player 40 ms later. */
    public final class SurfaceCallback implements SurfaceHolder.Callback {
        public SurfaceCallback(byte unused) {
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // The holder is only stored here; the first open comes from onProjectLoaded's message.
            surfaceHolder = holder;
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            surfaceHolder = holder;
            // Only an existing player is reopened; before the first open the new holder is just
            // stored.
            if (playerEngine != null) {
                sendOpen();
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
        }
    }
}
