/*
 * Builds the scale and rotate view state of a template path, passing no stream size to the state
 * builder.
 */
package com.selvanex.mobile.engine.base.utils;

import teldedex.engine.QEngine;

import com.selvanex.mobile.engine.model.effect.ScaleRotateViewState;

public class EffectUtils {
    public static ScaleRotateViewState loadState(String path, QEngine engine) {
        return com.selvanex.mobile.engine.storyboard.util.EffectUtils.createState(path, null);
    }
}
