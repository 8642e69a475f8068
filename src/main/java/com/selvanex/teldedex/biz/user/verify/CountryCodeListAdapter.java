/*
 * Binds a sectioned country list to row views: header rows show their title, and country rows show
 * the display name and the numeric calling code, so an id of 44 appears as "+44".
 */
package com.selvanex.teldedex.biz.user.verify;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvanex.teldedex.biz.user.R;

import java.util.ArrayList;

import unnamed.SectionItem;

public class CountryCodeListAdapter extends BaseSectionQuickAdapter<SectionItem, BaseViewHolder> {

    public CountryCodeListAdapter() {
        super(R.layout.user_view_country_code_list_item,
                R.layout.user_view_country_code_list_item_group_header, new ArrayList<>());
    }

    @Override
    public void convert(BaseViewHolder helper, SectionItem sectionItem) {
        helper.setText(R.id.tvName,sectionItem.item.sortKey);
        helper.setText(R.id.tvCode,"+" + sectionItem.item.id);
    }

    @Override
    public void convertHead(BaseViewHolder helper, SectionItem item) {
        helper.setText(R.id.tvTitle, item.title);
    }

}
