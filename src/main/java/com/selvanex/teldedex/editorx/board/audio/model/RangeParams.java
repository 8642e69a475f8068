/*
 * Holds the inputs of one audio range edit on the timeline as public fields, filled through
 * chained setters. Each setter stores its argument and returns this, so a caller can build the
 * whole set in one expression. Nothing here checks or derives values: readers get the fields as
 * set, and any field never set keeps its Java default of 0 or null.
 */
package com.selvanex.teldedex.editorx.board.audio.model;

import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.project.ProjectHandle;

import unnamed.AudioItem;
import unnamed.DragLocation;
import unnamed.RecognizeState;
import unnamed.TimelineApi;

/**
 * Because the fields are public, a setter call and a direct assignment have the same effect. The
 * setters only add chaining, as in new RangeParams().setOldLine(a).setNewline(b).
 */
public class RangeParams {
    public int oldLine;
    public int newline;
    public VeRange limitDestRange;
    public String effectOverLenText;
    /**
     * The three over-length texts are plain strings with no default, so any text that is never set
     * stays null.
     */
    public String recordOverLenText;
    public String musicOverLenText;
    /**
     * The three long values are stored unchanged, and no check ties newLength to newInnerStart or
     * newOutStart.
     */
    public long newLength;
    public long newInnerStart;
    public long newOutStart;
    public RecognizeState action;
    public AudioItem musicBean;
    public TimelineApi iTimelineApi;
    public ProjectHandle qEWorkSpace;
    public int storyBoardDuration;
    public DragLocation.RangeAlignment location;

    public RangeParams setOldLine(int oldLine) {
        this.oldLine = oldLine;
        return this;
    }

    public RangeParams setNewline(int newline) {
        this.newline = newline;
        return this;
    }

    public RangeParams setLimitDestRange(VeRange limitDestRange) {
        this.limitDestRange = limitDestRange;
        return this;
    }

    public RangeParams setNewLength(long newLength) {
        this.newLength = newLength;
        return this;
    }

    public RangeParams setNewInnerStart(long newInnerStart) {
        this.newInnerStart = newInnerStart;
        return this;
    }

    public RangeParams setNewOutStart(long newOutStart) {
        this.newOutStart = newOutStart;
        return this;
    }

    public RangeParams setAction(RecognizeState action) {
        this.action = action;
        return this;
    }

    public RangeParams setMusicBean(AudioItem musicBean) {
        this.musicBean = musicBean;
        return this;
    }

    public RangeParams setiTimelineApi(TimelineApi iTimelineApi) {
        this.iTimelineApi = iTimelineApi;
        return this;
    }

    public RangeParams setqEWorkSpace(ProjectHandle qEWorkSpace) {
        this.qEWorkSpace = qEWorkSpace;
        return this;
    }

    public RangeParams setStoryBoardDuration(int storyBoardDuration) {
        this.storyBoardDuration = storyBoardDuration;
        return this;
    }

    public RangeParams setLocation(DragLocation.RangeAlignment location) {
        this.location = location;
        return this;
    }

    public RangeParams setEffectOverLenText(String effectOverLenText) {
        this.effectOverLenText = effectOverLenText;
        return this;
    }

    public RangeParams setRecordOverLenText(String recordOverLenText) {
        this.recordOverLenText = recordOverLenText;
        return this;
    }

    public RangeParams setMusicOverLenText(String musicOverLenText) {
        this.musicOverLenText = musicOverLenText;
        return this;
    }
}
