package com.selvanex.teldedex.editorx.widget.magic.model;

import com.selvanex.teldedex.templatex.entity.TemplateChild;

/**
 * One tile of a template strip (theme, transition ...): the template, the group it belongs to and
 * that group's colour, and whether it closes its group. A retry tile reloads the list.
 */
public class TemplateMagicModel {
    private final TemplateChild templateChild;
    public final boolean retry;
    private String groupCode;
    private int colorResInt;
    private boolean groupLast;

    public TemplateMagicModel(TemplateChild templateChild) {
        this(templateChild, false);
    }

    public TemplateMagicModel(TemplateChild templateChild, boolean retry) {
        this.templateChild = templateChild;
        this.retry = retry;
    }

    public TemplateChild getTemplateChild() {
        return templateChild;
    }

    public long getTemplateId() {
        return templateChild == null ? -1 : templateChild.getTTid();
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public int getColorResInt() {
        return colorResInt;
    }

    public void setColorResInt(int colorResInt) {
        this.colorResInt = colorResInt;
    }

    public boolean isGroupLast() {
        return groupLast;
    }

    /** This tile is the last of its group (a gap follows it). */
    public void setGroupLast() {
        this.groupLast = true;
    }
}
