/*
 * A RelativeLayout that shows a large or small preview view and a panel according to values in the
 * CameraSettings singleton and the stored camera mode. It routes clicks to a PipActionListener.
 * refreshState copies cameraMode and modeState from the settings, notifies the mode switcher's
 * listener for some states, and refreshes the panel. onClick rereads modeState from the settings
 * each time the mode switcher is tapped.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selvanex.teldedex.router.camera.CameraCodeMgr;

import java.lang.ref.WeakReference;

public final class PipModeLayout extends RelativeLayout implements View.OnClickListener {

	public PanelView panelLayout;

	public PreviewView largePreview;
	public PreviewView smallPreview;

	public RelativeLayout flipButton;
	public RelativeLayout backgroundLayout;

	public boolean active;
	public long timeMillis;

    public PipActionListener lisLanEvent;

	public TipPopup pendingCallback;
	/**
	 * Held weakly so this view does not keep the activity alive; clicks on the mode switcher stop
	 * when it has been collected.
	 */
	public WeakReference<Activity> activityRef;

	public AnimatedOverlayView pipController;

	private ModeSwitcher modeSwitcher;
	public ImageView closeIcon;

	public int cameraMode;
    public int modeState;

	private static boolean isPipSupported() {
		int cameraParam = CameraSettings.getInstance().cameraParam;
		boolean swapFlag = CameraSettings.getInstance().swapFlag;
		// True when cameraParam is not -1 and swapFlag is false.
		return -1 != cameraParam && !swapFlag;
	}

	/**
	 * Every path that does not return early ends with the panel INVISIBLE. With visible true,
	 * pipCount above 0 and a PIP camera mode, support shows the large preview and no support with
	 * pipEnabled shows the small one. If neither applies, both previews are hidden and the panel
	 * goes VISIBLE when pipCount is above 0, otherwise INVISIBLE. A non-PIP mode with pipCount
	 * above 0 shows the panel and returns.
	 */
	public final void updatePipVisibility(boolean visible) {
		if (!CameraCodeMgr.isCameraParamPIP(this.cameraMode)) {
			largePreview.setVisibility(View.GONE);
			smallPreview.setVisibility(View.GONE);
		}
		if (!visible) {
			largePreview.setVisibility(View.GONE);
			smallPreview.setVisibility(View.GONE);
		} else {
			boolean pipEnabled = CameraSettings.getInstance().pipEnabled;
			if (CameraSettings.getInstance().pipCount > 0) {
				if (!CameraCodeMgr.isCameraParamPIP(this.cameraMode)) {
					panelLayout.setVisibility(View.VISIBLE);
					return;
				}
				if (!isPipSupported()) {
					if (!pipEnabled) {
						panelLayout.setVisibility(View.VISIBLE);
						largePreview.setVisibility(View.GONE);
						smallPreview.setVisibility(View.GONE);
						return;
					}
					largePreview.setVisibility(View.GONE);
					smallPreview.setVisibility(View.VISIBLE);
				} else {
					largePreview.setVisibility(View.VISIBLE);
					smallPreview.setVisibility(View.GONE);
				}
			} else if (CameraCodeMgr.isCameraParamPIP(this.cameraMode)) {
				if (!isPipSupported()) {
					if (!pipEnabled) {
						panelLayout.setVisibility(View.INVISIBLE);
						largePreview.setVisibility(View.GONE);
						smallPreview.setVisibility(View.GONE);
						return;
					}
					largePreview.setVisibility(View.GONE);
					smallPreview.setVisibility(View.VISIBLE);
				} else {
					largePreview.setVisibility(View.VISIBLE);
					smallPreview.setVisibility(View.GONE);
				}
			}
		}
		panelLayout.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void onClick(View v) {
		// Each branch forwards only when a listener is set.
		if (v.equals(smallPreview)) {
			if (lisLanEvent != null) {
				lisLanEvent.onSmallPreviewClick();
				return;
			}
		} else if (v.equals(largePreview)) {
			if (lisLanEvent != null) {
				lisLanEvent.onLargePreviewClick();
				return;
			}
		} else if (v.equals(flipButton)) {
			if (lisLanEvent != null) {
				lisLanEvent.onFlipClick();
				return;
			}
		} else if (v.equals(modeSwitcher)) {
			dismissPending();
            this.modeState = CameraSettings.getInstance().modeState;
			Activity activity = (Activity) this.activityRef.get();
			if (activity == null) {
				return;
			}
			this.getContext().getApplicationContext();
            if (CameraSettings.getInstance().switchMode != 0) {
				if (!CameraSettings.getInstance().switchLocked) {
					// With switching allowed, modeState 2 fires onPipDouble and then onPipOnly.
					if (modeState == 2) {
						if (this.lisLanEvent != null) {
							this.lisLanEvent.onPipDouble();
						}
						if (this.lisLanEvent != null) {
							this.lisLanEvent.onPipOnly();
							return;
						}
					} else {
						if (this.lisLanEvent != null) {
							this.lisLanEvent.onPipSingle();
							return;
						}
					}
				} else {
					if (this.lisLanEvent != null) {
						this.lisLanEvent.onSwitchToPip();
						return;
					}
				}
			} else if (modeState == 2) {
				if (lisLanEvent != null) {
					lisLanEvent.onPipOnly();
					return;
				}
			} else {
				if (lisLanEvent != null) {
					lisLanEvent.onPipMode();
				}
			}
		}
	}

	public final void refreshState() {
		this.cameraMode = CameraSettings.getInstance().cameraMode;
		CameraSettings.getInstance();
        this.modeState = CameraSettings.getInstance().modeState;
		if (!CameraCodeMgr.isCameraParamPIP(this.cameraMode)) {
			smallPreview.setVisibility(View.GONE);
			largePreview.setVisibility(View.GONE);
		}
		int state = this.modeState;
		// modeState 2 shows the switcher and hides both previews; 1, 5 and 6 hide it; -1, 0, 3 and
		// any other value leave it alone. The panel is refreshed in every case.
		if (state != -1 && state != 0) {
			if (state != 1) {
				if (state == 2) {
					this.modeSwitcher.listener.onShow();
					updatePipVisibility(false);
				} else if (state != 3) {
					if (state == 5) {
						this.modeSwitcher.listener.onHide();
					} else if (state == 6) {
						this.modeSwitcher.listener.onHide();
					}
				}
			}else {
				this.modeSwitcher.listener.onHide();
			}
		}
		this.panelLayout.refresh();
	}

	public final void dismissPending() {
		if (this.pendingCallback != null) {
			this.pendingCallback.hide();
		}
	}

	public final void setShutterLayoutLanEventListener(PipActionListener listener) {
		this.lisLanEvent = listener;
	}

	protected PipModeLayout() {
		super(null);
	}
}
