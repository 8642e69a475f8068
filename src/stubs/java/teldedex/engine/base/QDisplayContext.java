// Stand-in for the native video engine library (teldedex); keeps what callers set, renders nothing.
package teldedex.engine.base;

import teldedex.utils.QRect;

/**
 * Where and how the engine would draw. The screen and view rectangles, rotation and resample mode
 * are fixed at construction, while the surface holder is set later.
 */
public class QDisplayContext {
    private final QRect screenRect;
    private final QRect viewRect;
    private final int rotation;
    private final int resampleMode;
    private Object surfaceHolder;

    public QDisplayContext(QRect screenRect, QRect viewRect, int backgroundColor, int rotation, int flip, int resampleMode, int surfaceType) {
        this.screenRect = screenRect;
        this.viewRect = viewRect;
        this.rotation = rotation;
        this.resampleMode = resampleMode;
    }

    public QRect getScreenRect() {
        return screenRect;
    }

    public int getRotation() {
        return rotation;
    }

    public int getResampleMode() {
        return resampleMode;
    }

    /**
     * The holder is kept as Object, so any holder type is accepted without a type check; each call
     * replaces the one before.
     */
    public void setSurfaceHolder(Object surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
    }
}
