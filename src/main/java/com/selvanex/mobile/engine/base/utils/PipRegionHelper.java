/*
 * Describes the regions of a picture-in-picture scene: fetches the scene clip at a storyboard
 * index and builds one region model per element, with crop rectangle and filled flag.
 */
package com.selvanex.mobile.engine.base.utils;

import teldedex.engine.clip.QClip;
import teldedex.engine.clip.QSceneClip;
import teldedex.engine.storyboard.QStoryboard;
import teldedex.utils.QRect;

import android.graphics.Rect;

import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.model.PIPRegionControlModel;

import java.util.ArrayList;
import java.util.List;

public class PipRegionHelper {
    public static QSceneClip getSceneClip(QStoryboard storyboard, int index) {
        return com.selvanex.mobile.engine.storyboard.util.SceneClipUtil.getSceneClip(storyboard, index);
    }

    /** One region model per element: its crop region and whether a file was put into it. */
    public static List<PIPRegionControlModel> getRegionModels(QSceneClip scene, VeMSize streamSize) {
        List<PIPRegionControlModel> list = new ArrayList<>();
        // A null scene gives an empty list, since the null check is part of the loop condition.
        for (int i = 0; scene != null && i < scene.getElementCount(); i++) {
            QClip e = scene.getElement(i);
            PIPRegionControlModel model = new PIPRegionControlModel();
            Object region = e == null ? null : e.getProperty(com.selvanex.mobile.engine.storyboard.util.SceneClipUtil.PROP_CROP_REGION);
            // A crop region set on the element wins; otherwise the whole stream is used, e.g.
            // 1280x720 gives Rect(0, 0, 1280, 720); with neither, no crop region is set.
            if (region instanceof QRect) {
                QRect r = (QRect) region;
                model.setmVideoCropRegion(new Rect(r.left, r.top, r.right, r.bottom));
            } else if (streamSize != null) {
                model.setmVideoCropRegion(new Rect(0, 0, streamSize.width, streamSize.height));
            }
            // A null element still adds a model, marked as having no file, so list positions match
            // element indexes.
            model.setAddedFile(e != null);
            list.add(model);
        }
        return list;
    }
}
