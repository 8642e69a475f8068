/*
 * Finds the file behind a scene clip through its first element's source property, and gives null
 * unless that source is a QMediaSource holding a String.
 */
package com.selvanex.mobile.engine.tools.storyboard;

import teldedex.engine.clip.QClip;
import teldedex.engine.clip.QMediaSource;
import teldedex.engine.clip.QSceneClip;

public class SceneClipUtils {
    public static String getFilePath(QSceneClip scene) {
        QClip e = scene == null ? null : scene.getElement(0);
        Object src = e == null ? null : e.getProperty(QClip.PROP_SOURCE);
        return src instanceof QMediaSource && ((QMediaSource) src).getSource() instanceof String ? (String) ((QMediaSource) src).getSource() : null;
    }
}
