package com.selvanex.teldedex.sdk.model.editor;

/**
 * Where an effect sits relative to the clips while clips are changed: the clip it starts in, its
 * offset inside that clip, and its group and engine id. Clip operations fill it before a change
 * and place the effect again from it afterwards.
 */
public class IndexInfo {
    /** Index of the clip the effect starts in; Integer.MIN_VALUE / MAX_VALUE for before / after all clips. */
    public int clipIndex;
    /** Start of the effect, counted from the start of that clip, in ms. */
    public int clipInnerStartPos;
    public int groupId;
    public int groupIndex;
    /** Unique id of the effect in the engine. */
    public String engineId;
}
