package com.selvanex.mobile.engine.work.operate;

import teldedex.engine.storyboard.QStoryboard;

/** An operation on the clips of the storyboard. */
public abstract class ClipOperate extends BaseOperate implements com.selvanex.mobile.engine.work.base.ClipOperate {

    /** A copy of the storyboard on the same engine, for work that must not touch the live one; null on failure. */
    protected static QStoryboard cloneStoryboard(QStoryboard source) {
        if (source == null) {
            return null;
        }
        QStoryboard copy = new QStoryboard();
        if (copy.init(source.getEngine(), null) != 0) {
            return null;
        }
        if (source.duplicate(copy) != 0) {
            copy.unInit();
            return null;
        }
        return copy;
    }
}
