/*
 * Drives the music camera screen. It forwards state, timing, music and template calls to one
 * MusicEditorView and records mode, clip count, state and the music-selecting flag on
 * CameraSettings. It also shows or removes a music chooser fragment. setMusicEnabled(true) obtains
 * the chooser through ARouter the first time and adds it to music_container; later calls only show
 * it. A chosen track is posted to handler as message 4115 and passed to musicView, while a reset
 * removes the fragment. musicView and handler are public and not set by the constructor, and only
 * some methods null-check musicView.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import com.selvanex.teldedex.router.explorer.MusicDataItem;
import com.selvanex.teldedex.sdk.model.template.TemplateInfo;
import com.selvanex.teldedex.template.provider.TemplateProvider;
import com.selvanex.teldedex.vivacamera.R;

import java.lang.ref.WeakReference;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

/**
 * Forwards music camera view calls to the music editor view and manages the music chooser.
 */
public final class MusicEditPresenter {
    private HostCallback host;
    public WeakReference<android.app.Activity> activityRef;
    /**
     * Set by switchView: true for id 256, false otherwise.
     */
    public boolean musicVisible = true;
    public Handler handler;

    public MusicEditorView musicView;
    public RelativeLayout cameraViewLayout;
    public RelativeLayout overlayLayout = null;
    private RelativeLayout guidelineLayout;
    public OverlayView.Adapter listener = new OverlayView.Adapter() {};

    /**
     * Non-null from the first show until hideMusicFragment; showing again after a hide builds a
     * new instance.
     */
    private MusicSelectFragment2 musicFragment;
    StatusBarTinter statusBarTinter;

    public MusicEditPresenter(android.app.Activity context, HostCallback hostCallback) {
        this.host = hostCallback;
        activityRef = new WeakReference<>(context);
        cameraViewLayout = (RelativeLayout) context.findViewById(R.id.camera_view_layout);
		// The status bar is tinted black here and again whenever the chooser is removed.
		statusBarTinter = new StatusBarTinter(context);
		statusBarTinter.setStatusBarColor(context.getResources().getColor(R.color.black));
        android.app.Activity activity = activityRef.get();
        if (activity != null) {
            guidelineLayout = (RelativeLayout) activity.findViewById(R.id.guideline_layout);
        }
    }

	private void showMusicFragment() {
		final android.app.Activity activity = activityRef.get();
		// Nothing is shown once the Activity is gone or finishing.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		FragmentTransaction transaction;
		if (musicFragment == null) {
			// The router result is cast directly, so the route must yield a MusicSelectFragment2;
			// the cast to FragmentActivity below likewise requires the host to be a
			// FragmentActivity.
			musicFragment = (MusicSelectFragment2) com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/Explorer/MusicNew").navigation();
			musicFragment.selectListener = new MusicSelectCallback() {
				@Override
				public final void onReset() {
					hideMusicFragment();
				}

				@Override
				public final void onMusicSelected(MusicDataItem item) {
					// The item travels as the message object with code 4115, so handler must be
					// assigned before a selection arrives. musicView then gets the item and the
					// selecting flag is cleared.
					handler.sendMessage(handler.obtainMessage(4115, item));
					setMusicItem(item);
					CameraSettings.getInstance().musicSelecting = false;
				}
			};

			transaction = ((FragmentActivity)activity).getSupportFragmentManager()
					.beginTransaction()
					.setCustomAnimations(R.anim.activity_slide_in_from_bottom,
							R.anim.activity_slide_out_to_bottom)
					.add(R.id.music_container, musicFragment);
		} else {
			// The fragment is already added, so it is only made visible again.
			transaction = ((FragmentActivity)activity).getSupportFragmentManager()
					.beginTransaction()
					.setCustomAnimations(R.anim.activity_slide_in_from_bottom,
							R.anim.activity_slide_out_to_bottom)
					.show(musicFragment);
		}
		transaction.commit();
		// After 300 ms the navigation bar is recolored to color_6d6d6d; the runnable keeps a
		// strong reference to the Activity until it runs.
		handler.postDelayed(new Runnable() {
			@Override
			public final void run() {
				StatusBarTinter tinter = statusBarTinter;
				int navigationColor = activity.getResources().getColor(R.color.color_6d6d6d);
				// The early return keeps API 21+ devices off the API 19 path below.
				if (Build.VERSION.SDK_INT >= 21) {
					Window window = tinter.activity.getWindow();
					// draw system bar backgrounds, drop translucent status and navigation
					window.addFlags(Integer.MIN_VALUE);
					window.clearFlags(67108864);
					window.clearFlags(134217728);
					window.setNavigationBarColor(navigationColor);
					return;
				}
				// On API 19–20 the colour comes from a view added behind a translucent navigation
				// bar, and one is added on each run. Each ViewGroup child of the content view is
				// set to fit system windows, with its content clipped to the padding.
				if (Build.VERSION.SDK_INT >= 19) {
					Window window = tinter.activity.getWindow();
					// translucent status bar
					window.addFlags(67108864);
					ViewGroup decorView = (ViewGroup) window.getDecorView();
					if (StatusBarTinter.hasNavigationBar(tinter.activity)) {
						// translucent navigation bar with a colored view behind it
						window.addFlags(134217728);
						decorView.addView(StatusBarTinter.createNavigationBarView(tinter.activity, navigationColor));
					}
					ViewGroup content = (ViewGroup) tinter.activity.findViewById(android.R.id.content);
					for (int i = 0; i < content.getChildCount(); i++) {
						View child = content.getChildAt(i);
						if (child instanceof ViewGroup) {
							child.setFitsSystemWindows(true);
							((ViewGroup) child).setClipToPadding(true);
						}
					}
				}
			}
		}, 300L);
	}

	final void hideMusicFragment() {
		// With no Activity nothing changes; with no fragment the status bar is left untouched too.
		if (activityRef == null || activityRef.get() == null) {
			return;
		}
		android.app.Activity activity = activityRef.get();
		if (musicFragment != null) {
			((FragmentActivity)activity).getSupportFragmentManager().beginTransaction()
					.setCustomAnimations(R.anim.activity_slide_in_from_bottom, R.anim.activity_slide_out_to_bottom)
					.remove(musicFragment)
					.commit();
			// Dropping the listener and reference makes the next showMusicFragment request a fresh
			// fragment from the router.
			musicFragment.selectListener = null;
			musicFragment = null;
			statusBarTinter.setStatusBarColor(activity.getResources().getColor(R.color.black));
		}
	}

	public final void setRecording(boolean recording) {
		musicView.setRecording(recording);
	}

	public final void setMusicEnabled(boolean musicEnabled) {
		// The flag is raised before the chooser opens and is cleared by onMusicSelected or by
		// passing false here.
		CameraSettings.getInstance().musicSelecting = musicEnabled;
		if (musicEnabled) {
			showMusicFragment();
			musicView.onMusicChooserShown();
		} else {
			hideMusicFragment();
		}
	}

	public final void setCameraMode(int clipmode, int pipmode, boolean isEffects, boolean sortActive) {
		CameraSettings.getInstance().clipMode = clipmode;
		CameraSettings.getInstance().pipMode = pipmode;
		musicView.setCameraMode(clipmode, pipmode, isEffects, sortActive);
	}

    public final void setClipCount(int clipCount) {
        CameraSettings.getInstance().clipCount = clipCount;
        musicView.setClipCount(clipCount);
    }

    public final void setState(int state) {
        CameraSettings.getInstance().state = state;
        musicView.setState(state);
    }

    public final void setSelectedIndex(int index) {
        musicView.setSelectedIndex(index);
    }

    public final void setIndexState(int index, boolean isZoomVisible, boolean isMagnifierVisible) {
		// Only this musicView call is synchronized on the presenter; the others are not.
		synchronized (this) {
			musicView.setIndexState(index, isZoomVisible, isMagnifierVisible);
		}
    }

    public final void setCurrentTime(long millis) {
		if (musicView != null) {
			musicView.updateTime(millis);
		}
    }

    public final void setContainer(RelativeLayout container) {
        musicView.attachContainer(container);
    }

    public final void setMusicItem(MusicDataItem item) {
        musicView.setMusicItem(item);
    }

    public final void setTemplate(TemplateInfo templateInfo) {
        if (musicView != null) {
            musicView.setTemplate(templateInfo);
        }
    }

    public final void setEffectManager(TemplateProvider effectMgr) {
        musicView.setEffectMgr(effectMgr);
    }

    public final void setMusicPath(String musicPath) {
        musicView.setMusicPath(musicPath);
    }

    public final void setMusicData(String musicUid, String duration) {
        musicView.setMusicData(musicUid, duration, false);
    }

	public final void setMusicOverlay(boolean musicOverlay) {
		if (musicView != null) {
			musicView.setMusicOverlay(musicOverlay);
		}
	}

	public final boolean dispatchTouchEvent(MotionEvent ev) {
		return musicView.handleTouchEvent(ev);
	}

	public final void refreshGuideline() {
		String prefGrid = PrefsManager.getInstance().getString("pref_view_grid", "off");
		if (guidelineLayout != null) {
			if ("on".equals(prefGrid)) {
				guidelineLayout.setVisibility(View.VISIBLE);
			} else {
				// GONE removes the grid from layout, unlike the INVISIBLE used by
				// CameraPreviewPresenter.
				guidelineLayout.setVisibility(View.GONE);
			}
		}
        musicView.onGridSettingChanged();
	}

    public final void setMusicTitle(String musicUid) {
		if (musicView != null) {
			musicView.setMusicTitle(musicUid);
		}
    }

    public final void seekTo(long millis) {
		musicView.setCurrentTimeValue(millis);
    }

    public final void setPreviewMode(int viewId) {
        musicView.setPreviewMode(viewId);
    }

    public final void resumeView() {
        android.app.Activity activity = activityRef.get();
        musicView.resume();
    }

	public final void switchView(int viewId) {
		if (activityRef.get() == null) {
			return;
		}
		// musicView is made visible for every id; only the flag depends on the id.
		musicVisible = viewId == 256;
		musicView.setVisibility(View.VISIBLE);
	}

	public final void pauseMusic() {
		if (musicView != null) {
			musicView.pauseMusic();
		}
	}

	public final void setMusicViewEnabled(boolean pipEnabled) {
		musicView.setMusicViewEnable(pipEnabled);
	}

	public final void setTimeExceed(boolean b) {
		musicView.setTimeExceed(b);
	}

	public final boolean isMusicShowing() {
		// False when the chooser was never created, has been removed, or is currently hidden.
		return (musicFragment != null) && musicFragment.isVisible();
	}

}
