/*
 * Shows template display items with the large item layout: each row is inflated through data
 * binding into a TemplateLItemHolder, whose bind receives the item in convert. The adapter starts
 * with an empty list, so data arrives later through the adapter's own setters.
 */
package com.selvanex.teldedex.templatex.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvanex.teldedex.templatex.ui.model.TemplateDisplayItem;
import com.bradalio.widgetlib.R;

import java.util.ArrayList;

import androidx.databinding.DataBindingUtil;

public class TemplateLListAdapter extends BaseQuickAdapter<TemplateDisplayItem, TemplateLItemHolder> {


    public TemplateLListAdapter() {
        super(new ArrayList<TemplateDisplayItem>());
    }

    @Override
    public void convert(TemplateLItemHolder templateLItemHolder, TemplateDisplayItem itemData) {
        templateLItemHolder.bind(itemData);
    }

    @Override
    public TemplateLItemHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new TemplateLItemHolder(
                DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.templatex_view_list_item_l, parent, false)
        );
    }

}
