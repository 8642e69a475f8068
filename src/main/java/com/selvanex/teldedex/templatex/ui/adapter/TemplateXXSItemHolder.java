package com.selvanex.teldedex.templatex.ui.adapter;

import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selvanex.teldedex.templatex.ui.model.TemplateDisplayItem;

/**
 * Holds one XXS cell (thumbnail, title, selection divider); the item goes to the binding's item
 * variable (id 2).
 */
public class TemplateXXSItemHolder extends BaseViewHolder {

    private static final int VARIABLE_ITEM = 2;

    private final ViewDataBinding bindingView;

    public TemplateXXSItemHolder(ViewDataBinding itemView) {
        super(itemView.getRoot());
        bindingView = itemView;
    }

    public void bind(TemplateDisplayItem item) {
        bindingView.setVariable(VARIABLE_ITEM, item);
    }
}
