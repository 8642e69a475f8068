package com.selvanex.teldedex.sdk.model.template;

import java.io.Serializable;

/**
 * What a roll holds: the templates it shows (icon info), its script texts and its "new" flag (1 = new).
 */
public class RollModel implements Serializable {
    public RollIconInfo mRollIconInfo;
    public int mNewFlag;
    private RollScriptInfo rollScriptInfo;

    public RollScriptInfo getRollScriptInfo() {
        return rollScriptInfo;
    }
}
