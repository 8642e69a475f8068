package com.selvanex.teldedex.templatex.ui.adapter;

import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selvanex.teldedex.templatex.ui.binding.TemplateItemDescBaseBinding;
import com.selvanex.teldedex.templatex.ui.model.TemplateDisplayItem;

/**
 * Holds one large card (cover, marks, title, description); the binding passed in must be a TemplateItemDescBaseBinding.
 */
public class TemplateLItemHolder extends BaseViewHolder {

    private final TemplateItemDescBaseBinding bindingView;

    public TemplateLItemHolder(ViewDataBinding itemView) {
        super(itemView.getRoot());
        bindingView = (TemplateItemDescBaseBinding) itemView;
    }

    public void bind(TemplateDisplayItem item) {
        bindingView.setItem(item);
    }
}
