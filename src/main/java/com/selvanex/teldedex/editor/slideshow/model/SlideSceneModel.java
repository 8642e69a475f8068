package com.selvanex.teldedex.editor.slideshow.model;

/** A scene of a funny template video. */
public class SlideSceneModel extends SlideModel {
}
