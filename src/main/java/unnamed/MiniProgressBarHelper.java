/*
 * Connects the small progress bar views of an activity to the project's playback. Touches on the
 * touch progress view seek playback, or go to a SeekListener when one is set, and taps on the fake
 * touch view start or toggle playback unless it is already playing. Engine listeners push total
 * duration, current position and playing state back into the views. The project arrives only
 * through a task queued on the engine controller in the constructor: its project step stores it
 * and registers both listeners, and its execute step unregisters them.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.selvanex.teldedex.editorx.controller.EngineController;
import com.selvanex.teldedex.editorx.player.SmallProgressTouchView;
import com.selvanex.teldedex.editorx.widget.SmallProgressView;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.playback.PositionListener;
import com.selvanex.mobile.engine.project.playback.ResourceHandle;
import com.selvanex.mobile.engine.project.playback.TotalProgressListener;

public final class MiniProgressBarHelper implements MiniProgressController {

    private SmallProgressView progressView;
    private SmallProgressTouchView touchProgressView;
    private SmallProgressTouchView.TouchProgressListener touchListener;

    // 用于接收点击事件和设置透明度
    private View fakeTouchView;
    private View.OnClickListener clickListener;
    private View playButton;
    /**
     * When set, takes touch seeks in place of the direct playback calls.
     */
    private SeekListener seekListener;
    /**
     * When set, a tap calls it in place of the default play or toggle.
     */
    private Callback clickCallback;
    /**
     * Mirrors the engine's playing state; taps are ignored while it is true.
     */
    private boolean playing = false;
    /**
     * Set only by setTouchMode; it gates seeking on touch down and move, but not the touch-up
     * report.
     */
    private boolean enabled;

    private TotalProgressListener totalProgressListener;
    private PositionListener playbackListener;
    /**
     * Null until the engine task supplies a project, so the direct playback calls do nothing
     * before then.
     */
    private ProjectHandle project;

    /**
     * All four views are looked up by id in the activity, so its layout must contain them; the
     * play button is looked up again later if it is missing here.
     */
    public MiniProgressBarHelper(Activity activity) {

        fakeTouchView = activity.findViewById(R.id.v_fake_touch_play);
        playButton = activity.findViewById(R.id.iv_play);
        progressView = activity.findViewById(R.id.small_progress_view);
        touchProgressView = activity.findViewById(R.id.sptv_fake_touch_progress);

        touchListener = new SmallProgressTouchView.TouchProgressListener() {
            @Override
            public void onTouchDown(int progress) {
                if (enabled) {
                    if (seekListener != null) {
                        seekListener.onSeekStart(progress);
                    } else if (project != null) {
                        ResourceHandle h = null;
                        // A read-only project seeks its own resource handle; otherwise the handle
                        // comes from project.copy(), and when that returns null nothing is seeked.
                        if (project.isReadOnly()) {
                            h = project.getResourceHandle();
                        } else if (project.copy() != null) {
                            h = project.copy().getResourceHandle();
                        }
                        if (h != null) {
                            // Pausing first means a drag leaves playback stopped at the touched
                            // position.
                            h.getPlayback().pause();
                            h.getPlayback().seekTo(progress, ResourceHandle.Event.Source.MINI_PROGRESS_BAR);
                        }
                    }
                }
                // The touching state is set even when touch mode is off.
                progressView.setIsTouching(true);
            }

            @Override
            public void onTouchMove(int progress) {
                if (enabled) {
                    if (seekListener != null) {
                        seekListener.onSeekProgress(progress);
                    } else if (project != null) {
                        ResourceHandle h = null;
                        if (project.isReadOnly()) {
                            h = project.getResourceHandle();
                        } else if (project.copy() != null) {
                            h = project.copy().getResourceHandle();
                        }
                        if (h != null) {
                            h.getPlayback().pause();
                            h.getPlayback().seekTo(progress, ResourceHandle.Event.Source.MINI_PROGRESS_BAR);
                        }
                    }
                }
            }

            @Override
            public void onTouchUp(int progress) {
                // Release only reports to a SeekListener; without one no seek happens here, since
                // touch down and move already moved playback.
                if (seekListener != null) {
                    seekListener.onSeekEnd(progress);
                }
                progressView.setIsTouching(false);
            }
        };
        touchProgressView.setListener(touchListener);
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps while the mirrored state says playing are dropped.
                if (playing) {
                    return;
                }
                if (clickCallback != null) {
                    clickCallback.onClick();
                } else if (project != null) {
                    ResourceHandle h = null;
                    if (project.isReadOnly()) {
                        h = project.getResourceHandle();
                    } else if (project.copy() != null) {
                        h = project.copy().getResourceHandle();
                    }
                    if (h != null) {
                        // Stopped and playable: plays from the current position. Otherwise it
                        // toggles; for example, a stopped playback that cannot play reaches
                        // togglePlayback.
                        if (!h.getPlayback().isPlaying() && h.getPlayback().canPlay()) {
                            h.getPlayback().play(h.getPlayback().getCurrentPosition(), ResourceHandle.Event.Source.Button, true);
                        } else {
                            h.getPlayback().togglePlayback();
                        }
                    }
                }
            }
        };
        fakeTouchView.setOnClickListener(clickListener);
        totalProgressListener = new TotalProgressListener() {
            @Override
            public void onTotalProgressChanged(int duration) {
                // Each duration change is logged at error level before both views take the new
                // total.
                Log.e("MiniProgressBarHelper", "onTotalProgressChanged: " + duration);
                if (touchProgressView != null) {
                    touchProgressView.setTotalProgress(duration);
                }
                if (progressView != null) {
                    progressView.setTotalProgress(duration);
                }
            }
        };
        playbackListener = new PositionListener() {
            @Override
            public void onPositionUpdate(int pos, ResourceHandle.Event.Source source) {

            }

            @Override
            public void onPositionChange(int pos, ResourceHandle.Event.Source source) {
                // Change, start and stop all move the current progress, while onPositionUpdate is
                // ignored.
                if (progressView != null) {
                    progressView.setCurProgress(pos);
                }
            }

            @Override
            public void onPositionStart(int pos, ResourceHandle.Event.Source source) {
                if (progressView != null) {
                    progressView.setCurProgress(pos);
                }
            }

            @Override
            public void onPositionStop(int pos, ResourceHandle.Event.Source source) {
                if (progressView != null) {
                    progressView.setCurProgress(pos);
                }
            }

            @Override
            public void onPlayingChanged(boolean isPlaying) {
                playing = isPlaying;
                // Retries the lookup when no play button was found before.
                if (playButton == null) {
                    playButton = activity.findViewById(R.id.iv_play);
                }
                if (playButton != null) {
                    if (isPlaying) {
                        // The play button dims to 0.7 alpha while playing and returns to full
                        // opacity when stopped.
                        playButton.setAlpha(0.7f);
                    } else {
                        playButton.setAlpha(1f);
                    }
                }
            }
        };

        // The engine controller comes from the module registry and is used without a null check.
        EngineController controller = ModuleRegistry.get(ModuleId.ENGINE, EngineController.class);
        controller.onTaskAdded(new KitTask() {
            @Override
            public void executeWithProject(ProjectHandle project) {
                if (project != null) {
                    // The project is stored before registering, so the touch and tap handlers can
                    // use it right away.
                    MiniProgressBarHelper.this.project = project;
                    MiniProgressBarHelper.this.project.getResourceHandle().getTotalProgressRegistry().register(totalProgressListener);
                    MiniProgressBarHelper.this.project.getResourceHandle().getPositionRegistry().register(playbackListener);
                }
            }

            @Override
            public void execute() {
                // Unregisters from the stored project but keeps the reference, so touches can
                // still reach its playback afterwards.
                if (MiniProgressBarHelper.this.project != null) {
                    MiniProgressBarHelper.this.project.getResourceHandle().getTotalProgressRegistry().unregister(totalProgressListener);
                    MiniProgressBarHelper.this.project.getResourceHandle().getPositionRegistry().unregister(playbackListener);
                }
            }
        });
    }

    @Override
    public void setClickCallback(Callback callback) {
        this.clickCallback = callback;
    }


    @Override
    public void setVisible(boolean visible) {
        // true hides both the touch progress view and the fake touch view, removing seeking and
        // tap handling; false shows both.
        touchProgressView.setVisibility(visible ? View.GONE : View.VISIBLE);
        // 把点击事件清除掉
        fakeTouchView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setProgressVisible(boolean visible) {
        // Same inverted sense as setVisible, for the touch progress view only.
        touchProgressView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setPlayButtonVisible(boolean visible) {
        // Unlike setVisible, true here shows the views; false uses INVISIBLE, so they keep their
        // layout space.
        fakeTouchView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        // The fake touch view's context is cast to Activity to look the play button up again on
        // each call; if no button is found, only the fake touch view changes.
        Activity activity = (Activity) fakeTouchView.getContext();
        if (activity != null) {
            playButton = activity.findViewById(R.id.iv_play);
            if (playButton == null) {
                return;
            }
            playButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void setTouchMode(boolean touchMode) {
        // Touch mode both enables seeking and shows the progress view; turning it off hides the
        // view with GONE.
        enabled = touchMode;
        progressView.setVisibility(touchMode ? View.VISIBLE : View.GONE);
    }

}
