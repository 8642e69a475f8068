// Stand-in for the native video engine's stream creation (teldedex): opens a preview stream over one clip.
package unnamed;

import teldedex.utils.QRect;
import teldedex.engine.base.QSessionStream;
import teldedex.engine.base.QSessionStreamOpenParam;
import teldedex.engine.clip.QClip;

public final class StreamFactory {

    private StreamFactory() {
    }

    /** Gets the clip ready to be streamed (the stand-in's clips need nothing). */
    public static void prepare(QClip clip) {
    }

    /** A stream over the clip sized to the screen rectangle, or null when it cannot be opened. */
    public static QSessionStream createStream(QClip clip, QRect screenRect, int resampleMode, int rotation, int decoderUsage) {
        QSessionStreamOpenParam param = new QSessionStreamOpenParam();
        if (screenRect != null) {
            param.mFrameSize.mWidth = screenRect.right - screenRect.left;
            param.mFrameSize.mHeight = screenRect.bottom - screenRect.top;
            param.mRenderTargetSize.mWidth = param.mFrameSize.mWidth;
            param.mRenderTargetSize.mHeight = param.mFrameSize.mHeight;
        }
        param.mResampleMode = resampleMode;
        param.mRotation = rotation;
        param.mDecoderUsageType = decoderUsage;
        QSessionStream stream = new QSessionStream();
        return stream.open(2, clip, param) == 0 ? stream : null;
    }

    /** A preview stream over a whole storyboard at the given frame size, or null when it cannot be opened. */
    public static QSessionStream createStream(teldedex.engine.storyboard.QStoryboard storyboard, com.selvanex.mobile.engine.entity.VeMSize size) {
        QSessionStreamOpenParam param = new QSessionStreamOpenParam();
        if (size != null) {
            param.mFrameSize.mWidth = size.width;
            param.mFrameSize.mHeight = size.height;
            param.mRenderTargetSize.mWidth = size.width;
            param.mRenderTargetSize.mHeight = size.height;
        }
        QSessionStream stream = new QSessionStream();
        return stream.open(1, storyboard, param) == 0 ? stream : null;
    }
}
