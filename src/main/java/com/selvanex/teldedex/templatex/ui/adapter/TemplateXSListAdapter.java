/*
 * Adapts a list of TemplateDisplayItem to XS rows. BaseQuickAdapter calls onCreateDefViewHolder to
 * inflate each row through data binding, then calls convert for each position. Convert hands the
 * item, plus the adapter-wide TemplateType, to the holder for binding and cover styling.
 */
package com.selvanex.teldedex.templatex.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.teldedex.templatex.ui.model.TemplateDisplayItem;
import com.bradalio.widgetlib.R;

import java.util.List;

import androidx.databinding.DataBindingUtil;

public class TemplateXSListAdapter extends BaseQuickAdapter<TemplateDisplayItem, TemplateXSItemHolder> {
    /**
     * Set only in the constructor and passed to every row, so all rows in one adapter share the
     * same cover styling.
     */
    private TemplateType templateType;

    public TemplateXSListAdapter(List<TemplateDisplayItem> data, TemplateType type) {
        super(data);
        templateType = type;
    }

    @Override
    public void convert(TemplateXSItemHolder helper, TemplateDisplayItem item) {
        helper.bindItem(item, templateType);
    }

    @Override
    public TemplateXSItemHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // The XS layout's binding must be a TemplateItemBindingBase, since the holder casts to it.
        return new TemplateXSItemHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.templatex_view_list_item_xs, parent, false));
    }
}
