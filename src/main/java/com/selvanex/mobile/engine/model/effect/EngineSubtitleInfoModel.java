/*
 * Holds one theme title: its group, index, text and editor view state, with a group type that
 * marks cover and back-cover titles, plus a start position and an effect length. clone gives the
 * copy its own view state.
 */
package com.selvanex.mobile.engine.model.effect;

/**
 * A title of a theme (cover, back cover or in the body) with its text and view state.
 */
public class EngineSubtitleInfoModel implements Cloneable {
    public enum GroupType {
        Cover, BackCover, Normal
    }

    public int groupId;
    public int mIndex;
    public String mText;
    public ScaleRotateViewState state;
    private GroupType groupType = GroupType.Normal;
    private int startPos;
    private int effectLen;

    public GroupType getGroupType() {
        return groupType;
    }

    public void setGroupType(GroupType groupType) {
        this.groupType = groupType;
    }

    /**
     * Back-cover titles count too, so only Normal returns false.
     */
    public boolean isCover() {
        return groupType == GroupType.Cover || groupType == GroupType.BackCover;
    }

    public int getStartPos() {
        return startPos;
    }

    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }

    public int getEffectLen() {
        return effectLen;
    }

    public void setEffectLen(int effectLen) {
        this.effectLen = effectLen;
    }

    @Override
    public EngineSubtitleInfoModel clone() {
        try {
            EngineSubtitleInfoModel copy = (EngineSubtitleInfoModel) super.clone();
            // Object.clone copies every field and shares the text string, so the view state is
            // cloned again; edits to the copy's state then leave the original untouched.
            copy.state = state == null ? null : state.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
