/*
 * Opens engine session streams sized to a display rectangle and resets a clip's trim range.
 * openClipStream checks the clip and hands it to openSessionStream as the session with stream type
 * 2. openSessionStream fills an open-parameter object and returns the stream only when open
 * reports 0.
 */
package unnamed;

import teldedex.engine.base.QRange;
import teldedex.engine.base.QSession;
import teldedex.engine.base.QSessionStream;
import teldedex.engine.base.QSessionStreamOpenParam;
import teldedex.engine.clip.QClip;
import teldedex.utils.QRect;

import com.selvanex.mobile.engine.util.SizeUtil;

public final class ClipStreamHelper {
    /**
     * Returns null for a null session or when open returns any nonzero code.
     */
    public static QSessionStream openSessionStream(int type, QSession qSession, QRect displayWindow, int resamplingMode, int rotation, int priority) {
        if (qSession == null) {
            return null;
        }
        QSessionStream qSessionStream = new QSessionStream();
        QSessionStreamOpenParam qSessionStreamOpenParam = new QSessionStreamOpenParam();
        qSessionStreamOpenParam.mDecoderUsageType = priority;
        // Frame size is the aligned value of 0 with alignment 2. The render target takes the
        // window's size, so a window from left 10 to right 730 gives width 720.
        qSessionStreamOpenParam.mFrameSize.mWidth = SizeUtil.getAlignedSize(0, 2);
        qSessionStreamOpenParam.mFrameSize.mHeight = SizeUtil.getAlignedSize(0, 2);
        qSessionStreamOpenParam.mRenderTargetSize.mWidth = displayWindow.right - displayWindow.left;
        qSessionStreamOpenParam.mRenderTargetSize.mHeight = displayWindow.bottom - displayWindow.top;
        qSessionStreamOpenParam.mResampleMode = resamplingMode;
        qSessionStreamOpenParam.mRotation = rotation;
        if (qSessionStream.open(type, qSession, qSessionStreamOpenParam) != 0) {
            return null;
        }
        return qSessionStream;
    }

    public static void resetClipTrimRange(QClip qClip) {
        if (qClip == null) {
            return;
        }
        // Reads the range stored under property 12292 and changes nothing when it is absent.
        // Otherwise it sets index 0 to 0 and index 1 to the real video duration, then stores the
        // range back with setProperty.
        QRange qRange = (QRange) qClip.getProperty(12292);
        if (qRange != null) {
            qRange.set(0, 0);
            qRange.set(1, qClip.getRealVideoDuration());
            qClip.setProperty(12292, qRange);
        }
    }

    public static QSessionStream openClipStream(QClip qClip, QRect displayWindow, int resamplingMode, int rotation, int priority) {
        if (qClip == null) {
            return null;
        }
        return openSessionStream(2, qClip, displayWindow, resamplingMode, rotation, priority);
    }
}
