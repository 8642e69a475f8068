package com.selvanex.teldedex.templatex.ui.adapter;

import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selvanex.teldedex.templatex.ui.binding.TemplateItemBaseBinding;
import com.selvanex.teldedex.templatex.ui.model.TemplateDisplayItem;

/**
 * Holds one font cell (cover with marks); the binding passed in must be a TemplateItemBaseBinding.
 */
public class FontItemHolder extends BaseViewHolder {

    private final TemplateItemBaseBinding bindingView;

    public FontItemHolder(ViewDataBinding itemView) {
        super(itemView.getRoot());
        bindingView = (TemplateItemBaseBinding) itemView;
    }

    public void bind(TemplateDisplayItem item) {
        bindingView.setItem(item);
    }
}
