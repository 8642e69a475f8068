package com.selvanex.teldedex.templatex.ui.model;

import androidx.databinding.ObservableBoolean;

import java.io.Serializable;

/**
 * One cell of a template list: a template group, or one template of a group.
 */
public class TemplateDisplayItem implements Serializable {

    public String tempCode;
    public String tempGroupCode;
    public String title;
    public String desc;
    public String coverUrl;
    public String previewUrl;
    public boolean isNew;
    public boolean isLocked;
    public final ObservableBoolean isSelected = new ObservableBoolean(false);
}
