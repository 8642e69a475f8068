package com.selvanex.teldedex.editor.common.model;

/**
 * One tool of an editor tool strip: its mode (what it opens), icon and title, whether it can be
 * used and whether it is highlighted (the tool's effect is in use).
 */
public class EditorToolItem {
    public int mode;
    public int coverResID;
    public String titleResID;
    public boolean enable = true;
    public boolean bHightL;

    public EditorToolItem(int mode, int coverResID, String title) {
        this(mode, coverResID, title, false);
    }

    public EditorToolItem(int mode, int coverResID, String title, boolean highlight) {
        this.mode = mode;
        this.coverResID = coverResID;
        this.titleResID = title;
        this.bHightL = highlight;
    }
}
