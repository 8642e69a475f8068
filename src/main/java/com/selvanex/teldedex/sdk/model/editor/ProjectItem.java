package com.selvanex.teldedex.sdk.model.editor;

import teldedex.engine.storyboard.QStoryboard;

import unnamed.ProjectData;

/**
 * A regular (non-slideshow) project as ProjectSource keeps it.
 */
public class ProjectItem extends ProjectData {
    /** Set when a clip's source file was missing as the project loaded. */
    public boolean isClipSourceFileLosted;

    public ProjectItem(DataItemProject item, QStoryboard storyboard) {
        super(item, storyboard);
    }
}
