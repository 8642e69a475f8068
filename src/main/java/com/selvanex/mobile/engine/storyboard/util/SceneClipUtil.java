/*
 * Builds and edits scene clips, which are clips holding element clips, through the engine's
 * QSceneClip API. createSceneClip makes a one-element scene from a file. replaceSource,
 * setCropRegion and setFlag change single elements. refreshSceneClip then recomputes the scene's
 * length from its elements and stores the canvas size. Element clips are created by
 * MediaListAdapter.createClip, and each method returns null or false when that fails or an index
 * has no element.
 */
package com.selvanex.mobile.engine.storyboard.util;

import teldedex.engine.base.QRange;
import teldedex.engine.clip.QClip;
import teldedex.engine.clip.QMediaSource;
import teldedex.engine.clip.QSceneClip;
import teldedex.engine.storyboard.QStoryboard;
import teldedex.utils.QRect;

import android.graphics.Rect;

import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.model.TrimedClipItemDataModel;

/** Scenes: clips made of elements, each with its own source (picture in picture). */
public class SceneClipUtil {
    /**
     * Property keys passed to setProperty. The crop region and flag are set on element clips, and
     * the canvas size is set on the scene.
     */
    public static final int PROP_CROP_REGION = 12359;
    public static final int PROP_ELEMENT_FLAG = 12360;
    public static final int PROP_ELEMENT_VALUE = 12361;
    public static final int PROP_CANVAS_SIZE = 12362;

    /** A scene of one element (the source file) on a canvas of the size, starting at startTime of the source. */
    public static QSceneClip createSceneClip(VeMSize canvas, long startTime, String sourcePath) {
        // A null result means the file could not be opened as a clip, and the caller then gets no
        // scene.
        QClip source = com.selvanex.mobile.engine.storyboard.MediaListAdapter.createClip(null, sourcePath);
        if (source == null) {
            return null;
        }
        QRange full = (QRange) source.getProperty(QClip.PROP_SOURCE_RANGE);
        // The start is clamped to the source length so the trim length below never goes negative.
        // For example, with a 10000 source and startTime 12000, start becomes 10000 and the trim
        // length is 0.
        int start = (int) Math.min(startTime, full.get(1));
        source.setProperty(QClip.PROP_TRIM_RANGE, new QRange(start, full.get(1) - start));
        QSceneClip scene = new QSceneClip();
        scene.init(null, new QMediaSource(QMediaSource.SOURCE_TYPE_FILE, false, sourcePath));
        // The source becomes element 0 of the scene.
        scene.setElementSource(0, source);
        // The scene's own trim range covers the whole trimmed source, so the scene plays exactly
        // as long as its element.
        scene.setProperty(QClip.PROP_TRIM_RANGE, new QRange(0, source.getDuration()));
        // A new VeMSize is stored so later changes to the caller's object do not reach the scene.
        // A null canvas stores null.
        scene.setProperty(PROP_CANVAS_SIZE, canvas == null ? null : new VeMSize(canvas.width, canvas.height));
        return scene;
    }

    public static QSceneClip getSceneClip(QStoryboard storyboard, int index) {
        QClip clip = com.selvanex.mobile.engine.storyboard.MediaListAdapter.getClip(storyboard, index);
        return clip instanceof QSceneClip ? (QSceneClip) clip : null;
    }

    public static QClip getSourceClip(QSceneClip scene, int index) {
        return scene == null ? null : scene.getElement(index);
    }

    /** The scene lasts as long as its longest element and keeps the stream size as its canvas. */
    public static boolean refreshSceneClip(QSceneClip scene, VeMSize streamSize) {
        if (scene == null) {
            return false;
        }
        // Null elements count as length 0, and a scene with no elements gets the range 0 to 0. For
        // example, elements of 3000 and 5000 give the range 0 to 5000.
        int length = 0;
        for (int i = 0; i < scene.getElementCount(); i++) {
            QClip e = scene.getElement(i);
            length = Math.max(length, e == null ? 0 : e.getDuration());
        }
        scene.setProperty(QClip.PROP_TRIM_RANGE, new QRange(0, length));
        scene.setProperty(PROP_CANVAS_SIZE, streamSize == null ? null : new VeMSize(streamSize.width, streamSize.height));
        return true;
    }

    /** The element at index shows the picked file in its range instead. */
    public static boolean replaceSource(QSceneClip scene, int index, TrimedClipItemDataModel item) {
        if (scene == null || item == null) {
            return false;
        }
        // The exported file is used only when the item is marked exported and has an export path;
        // otherwise the raw file is used.
        QClip source = com.selvanex.mobile.engine.storyboard.MediaListAdapter.createClip(null, item.isExported && item.mExportPath != null ? item.mExportPath : item.mRawFilePath);
        if (source == null) {
            return false;
        }
        // Without a range, the new source keeps whatever trim createClip gave it.
        if (item.mVeRangeInRawVideo != null) {
            source.setProperty(QClip.PROP_TRIM_RANGE, new QRange(item.mVeRangeInRawVideo.getmPosition(), item.mVeRangeInRawVideo.getmTimeLength()));
        }
        // This is true only when the engine returns 0 for the swap.
        return scene.setElementSource(index, source) == 0;
    }

    public static boolean setCropRegion(QSceneClip scene, int index, Rect region) {
        QClip e = getSourceClip(scene, index);
        // The Android Rect is passed to QRect as left, top, right, bottom. It is false when the
        // index has no element or the engine returns non-zero.
        return e != null && e.setProperty(PROP_CROP_REGION, region == null ? null : new QRect(region.left, region.top, region.right, region.bottom)) == 0;
    }

    public static boolean setFlag(QSceneClip scene, int index, boolean enabled) {
        QClip e = getSourceClip(scene, index);
        return e != null && e.setProperty(PROP_ELEMENT_FLAG, enabled) == 0;
    }
}
