/*
 * Contract for the template detail pages in this package. Implementations create their theme in
 * bindDetail and read it in setTemplates, so bindDetail must be called first.
 */
package com.selvanex.teldedex.templatex.ui.controller;

import android.view.View;

import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.teldedex.templatex.ui.model.TemplateDetailDisplayItem;
import com.selvanex.teldedex.templatex.ui.model.TemplateDisplayItem;

import java.util.List;

public interface TemplateDetailView {

    void bindDetail(TemplateType type, TemplateDetailDisplayItem item, String label);
    void setTemplates(List<TemplateDisplayItem> newData);

    View getRootView();

    void setAddToEditor(boolean itemClick);
}
