/*
 * Adapts a list of TemplateDisplayItem to XXS rows, inflating each through data binding. Convert
 * passes only the item to the holder, with no template type.
 */
package com.selvanex.teldedex.templatex.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvanex.teldedex.templatex.ui.model.TemplateDisplayItem;
import com.bradalio.widgetlib.R;

import java.util.List;

import androidx.databinding.DataBindingUtil;

public class TemplateXXSListAdapter extends BaseQuickAdapter<TemplateDisplayItem, TemplateXXSItemHolder> {

    public TemplateXXSListAdapter(List<TemplateDisplayItem> data) {
        super(data);
    }

    @Override
    public void convert(TemplateXXSItemHolder helper, TemplateDisplayItem item) {
        helper.bind(item);
    }

    @Override
    public TemplateXXSItemHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the layout's params resolve, but not attached, since the
        // RecyclerView adds the row itself.
        return new TemplateXXSItemHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.templatex_view_list_item_xxs, parent, false));
    }
}
