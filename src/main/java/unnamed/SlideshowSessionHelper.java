/*
 * Binds a clip file to a virtual source slot of a slideshow session, building the engine source
 * node from the clip's path, rotation and media type.
 */
package unnamed;

import teldedex.engine.base.QRange;
import teldedex.engine.slideshowsession.QSlideShowSession;

import com.selvanex.mobile.engine.model.TrimedClipItemDataModel;

/**
 * 源相关操作辅助类
 *
 */
public final class SlideshowSessionHelper {
    public static boolean bindSourceNode(QSlideShowSession slideShowSession, QSlideShowSession.QVirtualSourceInfoNode virtualSourceInfoNode,
                                         TrimedClipItemDataModel clipItemDataModel) {
        // Returns false without touching the session when any argument is null or the clip file
        // does not exist.
        if (slideShowSession == null || virtualSourceInfoNode == null || clipItemDataModel == null) {
            return false;
        }
        if (!FilePathUtils.fileExists(clipItemDataModel.mRawFilePath)) {
            return false;
        }
        QSlideShowSession.QSourceInfoNode sourceInfoNode = new QSlideShowSession.QSourceInfoNode();
        sourceInfoNode.mstrSourceFile = clipItemDataModel.mRawFilePath;
        sourceInfoNode.mSourceType = MediaTypeUtils.getMediaType(sourceInfoNode.mstrSourceFile);
        sourceInfoNode.mRotation = clipItemDataModel.mRotate;
        // Images get a fixed face center and are flagged as detected. Videos get range (0, -1)
        // unless the clip carries a trimmed range, which then supplies position and length. Other
        // types carry no info object.
        if (sourceInfoNode.mSourceType == 1) {
            QSlideShowSession.QImageSourceInfo imageSourceInfo = new QSlideShowSession.QImageSourceInfo();
            sourceInfoNode.mSourceInfoObj = imageSourceInfo;
            imageSourceInfo.mFaceCenterX = 5000;
            imageSourceInfo.mFaceCenterY = 5000;
            imageSourceInfo.mbFaceDetected = true;
        } else if (sourceInfoNode.mSourceType == 2) {
            QSlideShowSession.QVideoSourceInfo videoSourceInfo = new QSlideShowSession.QVideoSourceInfo();
            sourceInfoNode.mSourceInfoObj = videoSourceInfo;
            videoSourceInfo.mSrcRange = new QRange(0, -1);
            if (clipItemDataModel.mVeRangeInRawVideo != null) {
                videoSourceInfo.mSrcRange = new QRange(clipItemDataModel.mVeRangeInRawVideo.getmPosition(),
                        clipItemDataModel.mVeRangeInRawVideo.getmTimeLength());
            }
        }

        // The source list is refreshed after the update, so the session reflects the new binding
        // before true is returned.
        slideShowSession.UpdateVirtualSource(virtualSourceInfoNode, sourceInfoNode);
        slideShowSession.RefreshSourceList();

        return true;
    }
}
