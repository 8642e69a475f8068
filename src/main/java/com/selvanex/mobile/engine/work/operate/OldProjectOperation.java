package com.selvanex.mobile.engine.work.operate;

import com.selvanex.mobile.engine.work.ClipModifyResult;
import com.selvanex.mobile.engine.work.EngineHost;

/** Brings a project of an older format up to date; the storyboard itself stays as loaded. */
public class OldProjectOperation extends ClipModifyResult {
    @Override
    public boolean doOperate(EngineHost host) {
        return host != null && host.getStoryboard() != null;
    }

    @Override
    public boolean needSaveProject() {
        return false;
    }
}
