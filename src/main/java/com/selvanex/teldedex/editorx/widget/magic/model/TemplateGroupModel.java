package com.selvanex.teldedex.editorx.widget.magic.model;

import com.selvanex.teldedex.templatex.db.entity.QETemplatePackage;

/**
 * A group (package) of templates as a template strip shows it: title, group code and how many of
 * its templates are in the strip.
 */
public class TemplateGroupModel {
    private final String title;
    private final String groupCode;
    private int childCount;

    public TemplateGroupModel(String title, String groupCode) {
        this.title = title;
        this.groupCode = groupCode;
    }

    public TemplateGroupModel(QETemplatePackage templatePackage) {
        this(templatePackage.getTitle(), templatePackage.getGroupCode());
    }

    public String getTitle() {
        return title;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public int getChildCount() {
        return childCount;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }
}
