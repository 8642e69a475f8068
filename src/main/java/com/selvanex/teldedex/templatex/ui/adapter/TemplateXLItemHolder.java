package com.selvanex.teldedex.templatex.ui.adapter;

import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selvanex.teldedex.templatex.ui.binding.TemplateItemDividerBaseBinding;
import com.selvanex.teldedex.templatex.ui.model.TemplateDisplayItem;

/**
 * Holds one extra-large card with a divider; the binding passed in must be a TemplateItemDividerBaseBinding.
 */
public class TemplateXLItemHolder extends BaseViewHolder {

    private final TemplateItemDividerBaseBinding bindingView;

    public TemplateXLItemHolder(ViewDataBinding itemView) {
        super(itemView.getRoot());
        bindingView = (TemplateItemDividerBaseBinding) itemView;
    }

    public void bind(TemplateDisplayItem item) {
        bindingView.setItem(item);
    }
}
