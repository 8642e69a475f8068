/*
 * Shows font display items in a list: each row is inflated through data binding from the font list
 * item layout into a FontItemHolder, and convert hands the item to that holder's bind. The adapter
 * starts with an empty list.
 */
package com.selvanex.teldedex.templatex.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvanex.teldedex.templatex.ui.model.TemplateDisplayItem;
import com.bradalio.widgetlib.R;

import java.util.ArrayList;

import androidx.databinding.DataBindingUtil;

public class FontListAdapter extends BaseQuickAdapter<TemplateDisplayItem, FontItemHolder> {


    public FontListAdapter() {
        super(new ArrayList<TemplateDisplayItem>());
    }

    @Override
    public void convert(FontItemHolder fontItemHolder, TemplateDisplayItem itemData) {
        fontItemHolder.bind(itemData);
    }

    @Override
    public FontItemHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new FontItemHolder(
                DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.templatex_view_font_list_item, parent, false)
        );
    }

}
