/*
 * Adds to a slideshow slot its array of text animations, which is never null, so
 * containTextAnimation can read its length directly.
 */
package com.selvanex.teldedex.editor.slideshow.model;

import teldedex.engine.base.QTextAnimationInfo;

/** A slot of a story slideshow with the text animations it carries. */
public class SlideNodeModel extends SlideModel {
    private QTextAnimationInfo[] textAnimInfoArray = new QTextAnimationInfo[0];

    public QTextAnimationInfo[] getTextAnimInfoArray() {
        return textAnimInfoArray;
    }

    public void setTextAnimInfoArray(QTextAnimationInfo[] textAnimInfoArray) {
        // Null becomes an empty array.
        this.textAnimInfoArray = textAnimInfoArray == null ? new QTextAnimationInfo[0] : textAnimInfoArray;
    }

    public boolean containTextAnimation() {
        return textAnimInfoArray.length > 0;
    }
}
