package com.selvanex.teldedex.editorx.widget.magic.model;

import com.selvanex.teldedex.templatex.entity.TemplateChild;

/**
 * A template of a grouped template list (filters ...): the template, its package and the
 * package's colour, and whether it is downloading.
 */
public class TemplateChildUIBean {
    private final TemplateChild data;
    private TemplatePackageUIBean templatePackage;
    private int color;
    private boolean downloading;

    public TemplateChildUIBean(TemplateChild data) {
        this.data = data;
    }

    public TemplateChild getData() {
        return data;
    }

    public TemplatePackageUIBean getPackage() {
        return templatePackage;
    }

    public void setPackage(TemplatePackageUIBean templatePackage) {
        this.templatePackage = templatePackage;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }
}
