package com.selvanex.teldedex.sdk.model;

/** What a template list is filtered by: the project's layout mode and whether it is a photo project. */
public class TemplateConditionModel {
    /** Layout mode of the project's stream size (QUtils.getLayoutMode). */
    public int mLayoutMode;
    public boolean isPhoto;
}
