// Stand-in for the native video engine library (teldedex); keeps what callers set, renders nothing.
package teldedex.engine.base;

import teldedex.utils.QSize;

public class QSessionStreamOpenParam {
    public int mDecoderUsageType;
    public QSize mFrameSize = new QSize(0, 0);
    public QSize mRenderTargetSize = new QSize(0, 0);
    public int mResampleMode;
    public int mRotation;
}
