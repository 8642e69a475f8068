/*
 * Edits the elements of a scene clip: it finds the scene and its source clips and sets trim
 * ranges, flags and values on them. Element lookups go through getClipAt. For a missing element,
 * setElementTrim gives false and setElementValue gives 1.
 */
package com.selvanex.mobile.engine.edit.helper;

import teldedex.engine.base.QRange;
import teldedex.engine.clip.QClip;
import teldedex.engine.clip.QSceneClip;
import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.TrimedClipItemDataModel;

public class ClipHelper {
    public static QSceneClip getSceneClip(QStoryboard storyboard, int index) {
        return com.selvanex.mobile.engine.storyboard.util.SceneClipUtil.getSceneClip(storyboard, index);
    }

    public static QClip getClipAt(QSceneClip scene, int index) {
        return com.selvanex.mobile.engine.storyboard.util.SceneClipUtil.getSourceClip(scene, index);
    }

    /** The element takes the picked item's range. */
    public static boolean setElementTrim(QSceneClip scene, int index, TrimedClipItemDataModel item) {
        QClip e = getClipAt(scene, index);
        // The trim range takes priority over the raw range; with neither, or with a null item, the
        // result is false.
        VeRange r = item == null ? null : (item.mTrimVeRange != null ? item.mTrimVeRange : item.mVeRangeInRawVideo);
        // Position and length become the range, so position 2000 and length 3000 give QRange(2000,
        // 3000). The result is true only when the property call returns 0.
        return e != null && r != null && e.setProperty(QClip.PROP_TRIM_RANGE, new QRange(r.getmPosition(), r.getmTimeLength())) == 0;
    }

    public static boolean applyTrim(QSceneClip scene, int length) {
        // The scene's trim starts at 0 and runs for the given length.
        return scene != null && scene.setProperty(QClip.PROP_TRIM_RANGE, new QRange(0, length)) == 0;
    }

    public static boolean matchElement(QSceneClip scene, int index, boolean match) {
        return com.selvanex.mobile.engine.storyboard.util.SceneClipUtil.setFlag(scene, index, match);
    }

    public static int setElementValue(QSceneClip scene, int index, int value) {
        QClip e = getClipAt(scene, index);
        // Gives 1 when there is no element at the index, otherwise the result of the property
        // call.
        return e == null ? 1 : e.setProperty(com.selvanex.mobile.engine.storyboard.util.SceneClipUtil.PROP_ELEMENT_VALUE, value);
    }
}
