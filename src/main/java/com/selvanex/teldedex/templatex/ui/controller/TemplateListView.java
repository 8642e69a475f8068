/*
 * Contract for a template list screen: setItems supplies the templates to show, and showCategories
 * supplies category data with a module string.
 */
package com.selvanex.teldedex.templatex.ui.controller;

import com.selvanex.teldedex.templatex.ui.model.TemplateDisplayCate;
import com.selvanex.teldedex.templatex.ui.model.TemplateDisplayItem;

import java.util.List;

public interface TemplateListView {
    void showCategories(List<TemplateDisplayCate> newData, String module);
    void setItems(List<TemplateDisplayItem> items);
}
