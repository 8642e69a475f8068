/*
 * Shows template display items with the XL item layout, backed by the list passed to the
 * constructor. Rows are inflated through data binding into a TemplateXLItemHolder, and convert
 * passes each item to that holder's bind.
 */
package com.selvanex.teldedex.templatex.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvanex.teldedex.templatex.ui.model.TemplateDisplayItem;
import com.bradalio.widgetlib.R;

import java.util.List;

import androidx.databinding.DataBindingUtil;

public class TemplateXLListAdapter extends BaseQuickAdapter<TemplateDisplayItem, TemplateXLItemHolder> {


    public TemplateXLListAdapter(List<TemplateDisplayItem> itemDataList) {
        super(itemDataList);
    }

    @Override
    public void convert(TemplateXLItemHolder templateXLItemHolder, TemplateDisplayItem itemData) {
        templateXLItemHolder.bind(itemData);
    }

    @Override
    public TemplateXLItemHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new TemplateXLItemHolder(
                DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.templatex_view_list_item_xl, parent, false)
        );
    }

}
