/*
 * Storyboard item that additionally carries a bubble type and a thumbnail path.
 */
package com.selvanex.teldedex.template.model;

import com.selvanex.teldedex.sdk.model.editor.StoryBoardItemInfo;

public class StoryBoardXytItemInfo extends StoryBoardItemInfo {
    public int mBubbleType = 0;
    public String mThumbPath = "";
}
