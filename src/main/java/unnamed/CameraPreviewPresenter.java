/*
 * Relays camera preview commands from the host to whichever of two AnimatedOverlayView instances
 * is currently selected. Mode, clip count and state are first recorded on the CameraSettings
 * instance from getInstance(). switchView chooses between mainView and secondaryView, hides the
 * other one and points currentView at the chosen one. Every forwarding method except
 * getTopIndicator dereferences currentView, so switchView (or a direct assignment of the public
 * field) must run before them. The constructor only looks up the two layouts and does not set the
 * views or handler.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.pririvex.engine.QPIPFrameParam;
import com.selvanex.teldedex.router.camera.CameraCodeMgr;
import com.selvanex.teldedex.template.provider.TemplateProvider;
import com.selvanex.teldedex.vivacamera.R;

import java.lang.ref.WeakReference;

/**
 * Forwards camera view calls to whichever overlay view is currently active.
 */
public final class CameraPreviewPresenter {
    private HostCallback host;
    /**
     * Held weakly so the presenter does not keep the Activity alive; switchView does nothing once
     * it has been cleared.
     */
    public WeakReference<android.app.Activity> activityRef;
    private RelativeLayout guidelineLayout;
	/**
	 * Becomes true after switchView(256) and false after any other id.
	 */
	public boolean isMainView = true;

    public AnimatedOverlayView mainView;
	public AnimatedOverlayView secondaryView;
	/**
	 * Target of all forwarding calls; null until switchView or outside code sets it.
	 */
	public AnimatedOverlayView currentView;
    public RelativeLayout cameraViewLayout;
    public OverlayView.Adapter listener = new OverlayView.Adapter() {};
    public Handler handler;

    public CameraPreviewPresenter(android.app.Activity context, HostCallback hostCallback) {
        this.host = hostCallback;
        activityRef = new WeakReference<>(context);
	    // Uses context directly, while the guideline lookup below goes through the weak reference
	    // and is skipped if it is already empty.
	    cameraViewLayout = (RelativeLayout) context.findViewById(R.id.camera_view_layout);
        android.app.Activity activity = activityRef.get();
        if (activity != null) {
            guidelineLayout = (RelativeLayout) activity.findViewById(R.id.guideline_layout);
        }
    }

	public final void setCameraMode(int clipmode, int pipmode) {
		CameraSettings.getInstance().clipMode = clipmode;
		CameraSettings.getInstance().pipMode = pipmode;
		// In PIP mode the grid preference is forced to "off", so a later refreshGuideline hides
		// the grid.
		if (CameraCodeMgr.isCameraParamPIP(pipmode)) {
			PrefsManager.getInstance().putString("pref_view_grid", "off");
		}
		currentView.setPipSize(clipmode, pipmode);
	}

    public final void setClipCount(int clipCount) {
        CameraSettings.getInstance().clipCount = clipCount;
        currentView.setClipCount(clipCount);
    }

    public final void setState(int state) {
        CameraSettings.getInstance().state = state;
        currentView.setState(state);
    }

	public final void refreshGuideline() {
		// A missing preference counts as "off", and any value other than "on" hides the grid;
		// INVISIBLE keeps its layout space, unlike the GONE used by MusicEditPresenter.
		String prefGrid = PrefsManager.getInstance().getString("pref_view_grid", "off");
		if (guidelineLayout != null) {
			if ("on".equals(prefGrid)) {
				guidelineLayout.setVisibility(View.VISIBLE);
			} else {
				guidelineLayout.setVisibility(View.INVISIBLE);
			}
		}
        currentView.onGridSettingChanged();
	}

    public final void setFrameSize(int clip, int size) {
        currentView.setPipPosition(clip, size);
    }

	public final void setPipFrame(int clip, QPIPFrameParam param) {
		currentView.setPipFrameParam(clip, param);
	}

	public final void setCurrentTime(long millis) {
		currentView.setCurrentTimeValue(millis);
	}

    public final void setContainer(RelativeLayout container) {
        currentView.attachContainer(container);
    }

    public final void setEffectManager(TemplateProvider effectMgr) {
        currentView.setEffectMgr(effectMgr);
    }

    public final void setPreviewEnabled(boolean previewEnabled) {
        currentView.setPipVisible(previewEnabled);
    }

    public final boolean dispatchTouchEvent(MotionEvent ev) {
        return currentView.handleTouchEvent(ev);
    }

    public final void resumeView() {
        android.app.Activity activity = activityRef.get();
        currentView.resume();
    }

    public final void setPipEffectManager(TemplateProvider pipEffectMgr) {
        currentView.setPipEffectMgr(pipEffectMgr);
    }

	public final void setPipEnabled(boolean pipEnabled) {
		currentView.setPipMuted(pipEnabled);
	}

	public final void switchView(int viewId) {
		android.app.Activity activity = activityRef.get();
		if (activity == null) {
			return;
		}
		// Id 256 selects mainView and any other id selects secondaryView. The outgoing view is
		// null-checked, but the incoming one is not, so it must exist. The outgoing view is hidden
		// and gets onPipReady before the new one is shown. Only the main branch calls onPipClose.
		if (viewId == 256) {
			isMainView = true;
			if (secondaryView != null) {
				secondaryView.setVisibility(View.GONE);
				secondaryView.onPipReady();
			}
			mainView.setVisibility(View.VISIBLE);
			currentView = mainView;
			currentView.onPipClose();
		} else {
			isMainView = false;
			if (mainView != null) {
				mainView.setVisibility(View.GONE);
				mainView.onPipReady();
			}
			secondaryView.setVisibility(View.VISIBLE);
			currentView = secondaryView;
		}
	}

	public final void hideView() {
		currentView.setShown(false);
	}

	public final void setTimeExceed(boolean b) {
		currentView.setTimeExceed(b);
	}

	public final View getTopIndicator() {
		// The only method here that tolerates a null currentView.
		return currentView != null ? currentView.getTopIndicatorView() : null;
	}

}
