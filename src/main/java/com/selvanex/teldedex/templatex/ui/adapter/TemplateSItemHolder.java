package com.selvanex.teldedex.templatex.ui.adapter;

import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selvanex.teldedex.templatex.ui.model.TemplateDisplayItem;

import com.selvanex.teldedex.templatex.ui.binding.TemplateItemTitleBaseBinding;

/**
 * The binding passed in must be a TemplateItemTitleBaseBinding, because the constructor casts it. bind
 * hands the item to that binding.
 */
public class TemplateSItemHolder extends BaseViewHolder {

    private final TemplateItemTitleBaseBinding bindingView;

    public TemplateSItemHolder(ViewDataBinding itemView) {
        super(itemView.getRoot());
        bindingView = (TemplateItemTitleBaseBinding) itemView;
    }

    public void bind(TemplateDisplayItem item) {
        bindingView.setItem(item);
    }

}
