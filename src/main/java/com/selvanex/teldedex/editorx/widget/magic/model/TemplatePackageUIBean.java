/*
 * Holds the UI data for one template package: the package record, fixed at construction, a
 * replaceable list of child beans and a colour int. The list starts empty and mutable, and
 * getChild returns that same list, so edits made through it show up here.
 */
package com.selvanex.teldedex.editorx.widget.magic.model;

import com.selvanex.teldedex.templatex.db.entity.QETemplatePackage;

import java.util.ArrayList;
import java.util.List;

/**
 * A template package of a grouped template list: the package, its templates and its colour.
 */
public class TemplatePackageUIBean {
    private final QETemplatePackage data;
    private List<TemplateChildUIBean> child = new ArrayList<>();
    private int color;

    public TemplatePackageUIBean(QETemplatePackage data) {
        this.data = data;
    }

    public QETemplatePackage getData() {
        return data;
    }

    public List<TemplateChildUIBean> getChild() {
        return child;
    }

    /**
     * Stores the given list itself, null included.
     */
    public void setChild(List<TemplateChildUIBean> child) {
        this.child = child;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
