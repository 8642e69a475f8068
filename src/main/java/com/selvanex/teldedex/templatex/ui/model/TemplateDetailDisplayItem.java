package com.selvanex.teldedex.templatex.ui.model;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

/**
 * State of a template package detail page: the group, the chosen template, its preview, and
 * whether the group has been added to the editor.
 */
public class TemplateDetailDisplayItem {

    public String tempCode;
    public String tempGroupCode;
    public String title;
    public String subTitle;
    public String desc;
    public String videoUrl;
    public String previewUrl;
    public final ObservableField<String> coverUrl = new ObservableField<>();
    public final ObservableField<Integer> selectedTempIndex = new ObservableField<>(0);
    public final ObservableBoolean isAddToEditor = new ObservableBoolean(false);
    public final ObservableBoolean isSelected = new ObservableBoolean(false);
}
