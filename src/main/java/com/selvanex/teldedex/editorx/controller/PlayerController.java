/*
 * Connects the editor's preview area to the engine's project player. It finds the player views in
 * the activity, wires the play button and the scrub layer to the project's player, and mirrors
 * play state and display size back into the player view. The project handle arrives only through
 * the task given to the ENGINE module's TaskListener, so until then the play, scrub and capture
 * paths do nothing or return 0. onCreateViews must run first, since it fills the view fields and
 * builds the observers. cleanupViews unhooks the surface callback and the engine task and drops
 * the player view. setPlayerListener grabs the current frame and a snapshot of the board view into
 * two image views, and release hides them again.
 */
package com.selvanex.teldedex.editorx.controller;

import androidx.fragment.app.FragmentActivity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selvanex.teldedex.editorx.board.effect.fake.FakeEngineLayer;
import com.selvanex.teldedex.editorx.controller.base.BaseEditorController;
import com.selvanex.teldedex.editorx.player.EditorPlayerView;
import com.selvanex.mobile.engine.core.clip.ClipThumbnailHelper;
import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.player.DisplaySizeObserver;
import com.selvanex.mobile.engine.project.player.PlayStateObserver;
import com.selvanex.mobile.engine.project.player.PlayerDisplay;
import com.selvanex.mobile.engine.project.player.ResourceHandle;

import unnamed.FontLoader;
import unnamed.DebugLogger;
import com.selvanex.teldedex.R;
import unnamed.ModuleId;
import unnamed.ModuleRegistry;
import unnamed.BoardToolbar;
import unnamed.EditorPlayer;
import unnamed.KitTask;
import unnamed.ViewProvider;
import unnamed.TaskListener;
import unnamed.EditorPlayerModule;
import unnamed.DensityUtils;
import unnamed.TimelineTimeFormatter;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

public class PlayerController extends BaseEditorController<BoardToolbar, EditorPlayerModule> implements EditorPlayerModule {
    private FrameLayout playerContainer;
    private EditorPlayerView playerView;
    private FakeEngineLayer fakeEngineLayer;
    private RelativeLayout progressLayout;
    private ProjectHandle project;
    private PlayStateObserver playStateListener;
    private DisplaySizeObserver sizeListener;
    /**
     * Task handed to the ENGINE module: executeWithProject brings the project in, and execute
     * unregisters this controller's observers from it.
     */
    private KitTask engineListener;
    private ImageView thumbnailView;
    private ImageView timelineView;
    /**
     * Time in ms of the last capture accepted by setPlayerListener; it starts at 0, so the first
     * request always passes the 500 ms gate.
     */
    private long lastCaptureTime;

    public PlayerController(Context context, ModuleId moduleName, BoardToolbar MvpPanel) {
        super(context, moduleName, MvpPanel);
        // The base class's module handle points back at this controller, which serves as its own
        // EditorPlayerModule.
        controllerView = this;
    }

    @Override
    public final void onCreateViews() {
        super.onCreateViews();
        FragmentActivity activity = getMvpView().getActivity();
        playerContainer = (FrameLayout) activity.findViewById(R.id.flPlayerContainer);
        progressLayout = (RelativeLayout) activity.findViewById(R.id.rlFakePlayProgress);
        playerView = (EditorPlayerView) activity.findViewById(R.id.epv);
        this.thumbnailView = (ImageView) activity.findViewById(R.id.shot_thumbnail);
        this.timelineView = (ImageView) activity.findViewById(R.id.shot_timeline);
        // Inflate the player layout into the player view and attach its surface callback.
        LayoutInflater.from(playerView.getContext()).inflate(R.layout.editorx_player_view_layout, playerView, true);
        playerView.playButton = (ImageView) playerView.findViewById(R.id.iv_play);
        // the play button (shown while paused) plays the project from the playhead; under the preview's play spot, as the spot
        // does (a board's callback replaces the default play toggle)
        View spot = activity.findViewById(R.id.v_fake_touch_play);
        // When the spot view is shown, the click is forwarded to it so its own handler decides;
        // otherwise playback is toggled on the project's resource handle, and before the engine
        // has handed over a project the click does nothing.
        playerView.playButton.setOnClickListener(v -> {
            if (spot.isShown()) {
                spot.performClick();
            } else if (project != null) {
                project.getResourceHandle().togglePlayback();
            }
        });
        playerView.fakeEngineLayer = (FakeEngineLayer) playerView.findViewById(R.id.fake_engine_layer);
        playerView.fakeEngineLayer.setTypeFace(FontLoader.getFont(playerView.getContext(), R.font.oswald_n));
        playerView.surfaceView = (SurfaceView) playerView.findViewById(R.id.surface_view);
        playerView.surfaceHolder = playerView.surfaceView.getHolder();
        SurfaceHolder holder = playerView.surfaceHolder;
        // The surface callback is added only when the SurfaceView returns a holder; cleanupViews
        // removes it through the same field.
        if (holder != null) {
            holder.addCallback(playerView.surfaceCallback);
            playerView.surfaceHolder.setFormat(1);
        }
        // Looked up from the activity rather than from playerView; the fine-turn listener below is
        // set on the view found here.
        fakeEngineLayer = (FakeEngineLayer) activity.findViewById(R.id.fake_engine_layer);
        fakeEngineLayer.setFineTurnListener(new FakeEngineLayer.FineTurnListener() {
            @Override
            public final int getDuration() {
                // Returns 0 when there is no project, or when it is neither a main project nor
                // attached to one. Otherwise the duration comes from the main project's info.
                if (project == null || !(project.isMainProject() || project.getMainProject() != null)) {
                    return 0;
                }
                return (project.isMainProject() ? project : project.getMainProject()).getProjectInfo().getDuration();
            }

            @Override
            public final void onFineTurn(int frameIndex, int duration) {
                // The time text is updated before any seek, so with no project the label still
                // moves while nothing seeks; a sub-project seeks its main project's player, always
                // with the FINE_TURN seek type.
                fakeEngineLayer.setProgressText(TimelineTimeFormatter.formatDuration(duration), TimelineTimeFormatter.formatPosition(frameIndex));
                if (project != null) {
                    if (project.isMainProject()) {
                        project.getResourceHandle().getPlayer().seekTo(frameIndex, ResourceHandle.Player.SeekType.FINE_TURN);
                    } else if (project.getMainProject() != null) {
                        project.getMainProject().getResourceHandle().getPlayer().seekTo(frameIndex, ResourceHandle.Player.SeekType.FINE_TURN);
                    }
                }
            }

            @Override
            public final int getPosition() {
                // Same main-project resolution as getDuration: a sub-project reads the position
                // from its main project's player, and 0 comes back when neither applies.
                if (project != null) {
                    if (project.isMainProject()) {
                        return project.getResourceHandle().getPlayer().getCurrentPosition();
                    }
                    if (project.getMainProject() != null) {
                        return project.getMainProject().getResourceHandle().getPlayer().getCurrentPosition();
                    }
                }
                return 0;
            }
        });
        // Only onPlayerPlaying sets the playing flag; ready, pause and stop all clear it. The null
        // checks cover callbacks that arrive after cleanupViews has dropped playerView.
        playStateListener = new PlayStateObserver() {
            @Override
            public final void onPlayerReady(int i, ResourceHandle.Player.SeekType seekType) {
                if (playerView != null) {
                    playerView.setIsPlaying(false);
                }
            }

            @Override
            public final void onPlayerPlaying(int i, ResourceHandle.Player.SeekType seekType) {
                if (playerView != null) {
                    playerView.setIsPlaying(true);
                }
            }

            @Override
            public final void onPlayerPause(int i, ResourceHandle.Player.SeekType seekType) {
                if (playerView != null) {
                    playerView.setIsPlaying(false);
                }
            }

            @Override
            public final void onPlayerStop(int i, ResourceHandle.Player.SeekType seekType) {
                if (playerView != null) {
                    playerView.setIsPlaying(false);
                }
            }
        };
        // Forwards each display rectangle the engine reports, so the player view's size follows
        // the engine's output.
        sizeListener = new DisplaySizeObserver() {
            @Override
            public final void onSizeChanged(Rect rect) {
                if (playerView != null) {
                    playerView.setSize(rect);
                }
            }
        };
        engineListener = new KitTask() {
            @Override
            public final void executeWithProject(ProjectHandle project) {
                Log.e("devuser", "onProjectReady: " + thumbnailView);
                // Stores the handle that the play button, scrub layer, capture and pause all read,
                // then registers both observers with its resource handle so play state and display
                // size reach playerView.
                PlayerController.this.project = project;
                PlayerController.this.project.getResourceHandle().getPlayStateObservers().register(playStateListener);
                PlayerController.this.project.getResourceHandle().getSizeObservers().register(sizeListener);
            }

            @Override
            public final void execute() {
                // Unregisters from the stored project; the project field itself keeps its value.
                if (project != null) {
                    project.getResourceHandle().getPlayStateObservers().unregister(playStateListener);
                    project.getResourceHandle().getSizeObservers().unregister(sizeListener);
                }
            }
        };
        // If no ENGINE module is registered, the task is never added and project stays null for
        // the controller's whole life.
        TaskListener engineService = ModuleRegistry.get(ModuleId.ENGINE, TaskListener.class);
        if (engineService != null) {
            engineService.onTaskAdded(engineListener);
        }
    }

    @Override
    public final void cleanupViews() {
        // Removes the surface callback before dropping the view; once playerView is null,
        // getEngineProject and getPlayerView return null, the observers skip their updates and
        // setPlayerSize returns early.
        if (playerView != null) {
            SurfaceHolder holder = playerView.surfaceHolder;
            if (holder != null) {
                holder.removeCallback(playerView.surfaceCallback);
                playerView.surfaceHolder = null;
            }
            playerView = null;
        }
        TaskListener engineService = ModuleRegistry.get(ModuleId.ENGINE, TaskListener.class);
        if (engineService != null) {
            engineService.onTaskRemoved(engineListener);
        }
    }

    @Override
    public final PlayerDisplay getEngineProject() {
        // The player view itself serves as the engine's display; this is null before onCreateViews
        // and after cleanupViews.
        return this.playerView;
    }

    @Override
    public final void setPlayerSize(int screenWidth, int screenHeight) {
        // Before onCreateViews, or once cleanupViews has nulled playerView, the call is ignored.
        if (playerContainer == null || progressLayout == null || playerView == null) {
            return;
        }
        DebugLogger.log("PlayerControllerTest: screenHeight = " + screenWidth + ", bottomMargin = " + screenHeight);
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) playerContainer.getLayoutParams();
        // The container height is the first argument minus the second, and the progress layout is
        // DensityUtils.dpToPx(…, 8) taller. Example: with 1920 and 600, the container gets 1320,
        // and if dpToPx returns 24 the progress layout gets 1344.
        p.height = screenWidth - screenHeight;
        playerContainer.setLayoutParams(p);
        playerContainer.requestLayout();
        RelativeLayout.LayoutParams progressP = (RelativeLayout.LayoutParams) progressLayout.getLayoutParams();
        progressP.height = DensityUtils.dpToPx(progressLayout.getContext(), 8.0f) + p.height;
        progressLayout.setLayoutParams(progressP);
        progressLayout.requestLayout();
    }

    @Override
    public final void setPlayerListener(final EditorPlayer.Callback playerCallback) {
        // With no project or no callback nothing happens and the callback is never called.
        if (project != null && playerCallback != null) {
            // Ignore requests that arrive within 500 ms of the previous capture.
            if (System.currentTimeMillis() - lastCaptureTime < 500) {
                return;
            }
            // The timestamp is taken when a capture starts, not when it ends. Example: accepted at
            // 1000 ms, a call at 1300 ms is dropped (300 < 500) and one at 1600 ms runs.
            lastCaptureTime = System.currentTimeMillis();
            // Thread hops: the frame is grabbed on IO, shown on main, the board is snapshotted on
            // main, and the result is shown on main.
            Single.just(true).observeOn(Schedulers.io()).map(new Function() {
                @Override
                public final Object apply(Object value) throws Exception {
                    // Captures the frame at the player's current time at the stream's full size. A
                    // non-Bitmap result becomes null, and RxJava 2 signals a null returned from
                    // map as an error, which ends in onError.
                    VeMSize size = project.getProjectInfo().getStreamSize();
                    Object thumbnail = ClipThumbnailHelper.createThumbnail(project.getStoryboard().getDataClip(), project.getResourceHandle().getPlayer().getCurrentTime(), size.width, size.height, true, false, false);
                    if (!(thumbnail instanceof Bitmap)) {
                        return null;
                    }
                    return (Bitmap) thumbnail;
                }
            }).observeOn(AndroidSchedulers.mainThread()).map(new Function() {
                @Override
                public final Object apply(Object value) throws Exception {
                    Bitmap bitmap = (Bitmap) value;
                    if (bitmap == null) {
                        playerCallback.onFinished();
                        return false;
                    }
                    if (thumbnailView != null) {
                        if (thumbnailView != null) {
                            thumbnailView.setVisibility(View.VISIBLE);
                        }
                        thumbnailView.setImageBitmap(bitmap);
                    }
                    return true;
                }
            }).observeOn(AndroidSchedulers.mainThread()).map(new Function() {
                @Override
                public final Object apply(Object value) throws Exception {
                    // Snapshots the BOARD module's view through its drawing cache; createBitmap
                    // makes the copy before the cache is turned off, because turning it off drops
                    // the cached bitmap. A null result here also goes to onError under RxJava 2.
                    Bitmap bitmap = null;
                    com.selvanex.mobile.component.utils.mvp.MvpView mvpView = PlayerController.this.getMvpView();
                    if (!(mvpView == null || PlayerController.this.getMvpView().getRootLayout() == null)) {
                        ViewProvider imageProvider = ModuleRegistry.get(ModuleId.BOARD, ViewProvider.class);
                        if (!(imageProvider == null || imageProvider.getView() == null)) {
                            View view = imageProvider.getView();
                            view.setDrawingCacheEnabled(true);
                            bitmap = Bitmap.createBitmap(view.getDrawingCache());
                            view.setDrawingCacheEnabled(false);
                        }
                    }
                    return bitmap;
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver() {
                @Override
                public final void onSuccess(Object result) {
                    Bitmap bitmap = (Bitmap) result;
                    // onFinished runs on every success, whether or not a snapshot was shown.
                    if (!(playerCallback == null || timelineView == null || bitmap == null)) {
                        timelineView.setVisibility(View.VISIBLE);
                        timelineView.setImageBitmap(bitmap);
                    }
                    playerCallback.onFinished();
                }

                @Override
                public final void onError(Throwable error) {
                    if (playerCallback != null) {
                        playerCallback.onFinished();
                    }
                }

                @Override
                public final void onSubscribe(Disposable d) {
                    // Adding the subscription to disposables lets detachView cancel a capture
                    // still in flight. A cancelled capture reaches neither onSuccess nor onError,
                    // so onFinished is not called.
                    if (disposables != null) {
                        disposables.add(d);
                    }
                }
            });
        }
    }

    @Override
    public final EditorPlayerView getPlayerView() {
        return playerView;
    }

    @Override
    public final void release() {
        // Only hides the two captured images; the bitmaps stay on the views until the next capture
        // replaces them.
        if (thumbnailView != null) {
            thumbnailView.setVisibility(View.GONE);
        }
        if (timelineView != null) {
            timelineView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();
        // When the activity is finishing, the base call has already run cleanupViews. Any
        // exception, including the one from project still being null, is swallowed, so pausing
        // never fails here.
        try {
            this.project.getResourceHandle().getPlayer().pause();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
    }
}
