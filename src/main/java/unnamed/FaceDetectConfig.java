package unnamed;

import com.selvanex.mobile.engine.path.EnginePaths;

/**
 * Settings of the engine's face detector: where it finds its model.
 */
public final class FaceDetectConfig {
    public final String modelPath;

    private FaceDetectConfig(String modelPath) {
        this.modelPath = modelPath;
    }

    public static FaceDetectConfig get() {
        return new FaceDetectConfig(EnginePaths.getAssetsRoot() + "facedetect/");
    }
}
