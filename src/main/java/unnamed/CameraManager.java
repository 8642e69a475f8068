/*
 * Holds one android.hardware.Camera for the whole process, through a weak reference, so the
 * manager does not keep the camera alive. setCamera stores the camera and takes a snapshot of the
 * CameraInfo for every camera on the device. getParameters, setParameters and autoFocus forward to
 * the stored camera. They do nothing, or return null, when no camera is set or it has been
 * collected, and they catch its exceptions.
 */
package unnamed;

import android.hardware.Camera;

import com.selvanex.mobile.engine.util.LogUtil;

import java.lang.ref.WeakReference;

public final class CameraManager {
    private static CameraManager instance;
    /**
     * Starts as an empty reference, so getCamera returns null before setCamera is called.
     */
    private WeakReference<Camera> cameraRef = new WeakReference<>(null);
    private int cameraCount;
    private Camera.CameraInfo[] cameraInfos;

    private CameraManager() {
    }

    /**
     * Creates the instance on first call and returns the same one afterwards.
     */
    public static CameraManager getInstance() {
        if (instance == null) {
            instance = new CameraManager();
        }
        return instance;
    }

    /**
     * Returns null both when no camera is held and when the camera throws.
     */
    public final Camera.Parameters getParameters() {
        Camera camera = this.cameraRef.get();
        if (camera == null) {
            return null;
        }
        try {
            return camera.getParameters();
        } catch (Exception unused) {
            return null;
        }
    }

    public final void autoFocus(Camera.AutoFocusCallback callback) {
        Camera camera = this.cameraRef.get();
        if (camera == null) {
            return;
        }
        try {
            camera.autoFocus(callback);
        } catch (Exception unused) {
        }
    }

    public final void setParameters(Camera.Parameters params) {
        if (params != null && this.cameraRef != null) {
            Camera camera = this.cameraRef.get();
            if (camera != null) {
                try {
                    camera.setParameters(params);
                } catch (Exception e) {
                    // Rejected parameters are only logged; the caller gets no signal that they
                    // failed.
                    LogUtil.e("CameraMgr", "Exception:" + e.getMessage());
                }
            }
        }
    }

    public final void setCamera(Camera camera) {
        this.cameraRef = new WeakReference<>(camera);
        if (camera != null) {
            // The camera count and info are refreshed only for a non-null camera, so
            // setCamera(null) keeps the previous snapshot.
            this.cameraCount = Camera.getNumberOfCameras();
            this.cameraInfos = new Camera.CameraInfo[this.cameraCount];
            int i = 0;
            while (i < this.cameraCount) {
                this.cameraInfos[i] = new Camera.CameraInfo();
                // If getCameraInfo fails, that slot keeps a default CameraInfo instead of staying
                // null.
                try {
                    Camera.getCameraInfo(i, this.cameraInfos[i]);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                i++;
            }
        }
    }

    public final Camera getCamera() {
        return this.cameraRef.get();
    }
}
