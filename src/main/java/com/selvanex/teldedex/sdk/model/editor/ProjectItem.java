package com.selvanex.teldedex.sdk.model.editor;

import teldedex.engine.storyboard.QStoryboard;

import unnamed.ProjectData;

/**
 * A regular (non-slideshow) project as ProjectSource keeps it.
 */
public class ProjectItem extends ProjectData implements Cloneable {
    /** Set when a clip's source file was missing as the project loaded. */
    public boolean isClipSourceFileLosted;

    public ProjectItem(DataItemProject item, QStoryboard storyboard) {
        super(item, storyboard);
    }

    /** A shallow copy (an effect item's copy takes one of its project item). */
    @Override
    public ProjectItem clone() throws CloneNotSupportedException {
        return (ProjectItem) super.clone();
    }
}
