package com.selvanex.teldedex.router.camera;

/**
 * Reads a project's camera code: the low byte is the camera mode, bit 0x100 marks picture in
 * picture.
 */
public class CameraCodeMgr {
    public static final int CAMERA_PARAM_PIP = 0x100;

    public static int getCameraModeParam(int cameraCode) {
        return cameraCode & 0xFFFF;
    }

    public static boolean isCameraParamPIP(int cameraModeParam) {
        return (cameraModeParam & CAMERA_PARAM_PIP) != 0;
    }
}
