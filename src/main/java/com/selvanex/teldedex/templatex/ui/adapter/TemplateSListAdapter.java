/*
 * Shows template display items with the small item layout, using the list given to the constructor
 * as its data. Each row is inflated through data binding into a TemplateSItemHolder, which casts
 * the binding and passes the item to it in bind.
 */
package com.selvanex.teldedex.templatex.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvanex.teldedex.templatex.ui.model.TemplateDisplayItem;
import com.bradalio.widgetlib.R;

import java.util.List;

import androidx.databinding.DataBindingUtil;

public class TemplateSListAdapter extends BaseQuickAdapter<TemplateDisplayItem,TemplateSItemHolder> {

    public TemplateSListAdapter(List<TemplateDisplayItem> itemData) {
        super(itemData);
    }

    @Override
    public void convert(TemplateSItemHolder templateSItemHolder, TemplateDisplayItem itemData) {
        templateSItemHolder.bind(itemData);
    }

    @Override
    public TemplateSItemHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new TemplateSItemHolder(
                DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.templatex_view_list_item_s, parent, false)
        );
    }
}
