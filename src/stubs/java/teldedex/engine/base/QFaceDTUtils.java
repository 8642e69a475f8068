// Stand-in for the native video engine library (teldedex); keeps what callers set, renders nothing.
package teldedex.engine.base;

import android.content.Context;

import teldedex.engine.QEngine;

/** Face detection: the stand-in analyses no pixels and finds no faces. */
public class QFaceDTUtils {
    private boolean created;

    public int Create(QEngine engine, Context context, Object config) {
        created = engine != null;
        return created ? 0 : 1;
    }

    public int DetectFaceByImage(String imagePath, QFaceDTResult result) {
        if (!created || result == null) {
            return 1;
        }
        result.faceCount = 0;
        return 0;
    }

    public int Destroy() {
        created = false;
        return 0;
    }

    public static class QFaceDTResult {
        public int faceCount;
    }
}
