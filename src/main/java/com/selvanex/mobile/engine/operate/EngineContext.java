package com.selvanex.mobile.engine.operate;

import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.work.EngineHost;

/**
 * What an effect operation works on: the host of a project (storyboard, effects, size). The
 * project creates its host as one, so operations can hand it on wherever a host is expected.
 */
public class EngineContext extends EngineHost {
    public EngineContext(QStoryboard storyboard) {
        super(storyboard);
    }

    /** host itself when it is one, else a context over the same storyboard. */
    public static EngineContext of(EngineHost host) {
        if (host == null || host instanceof EngineContext) {
            return (EngineContext) host;
        }
        return new EngineContext(host.getStoryboard());
    }
}
