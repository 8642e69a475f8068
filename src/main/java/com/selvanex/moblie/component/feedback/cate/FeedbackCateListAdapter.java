/*
 * Binds feedback question rows to a multi-type list: the constructor maps each row type from 1 to
 * 4 to its own layout, and convert writes the row's text into the tvContent view of that layout.
 */
package com.selvanex.moblie.component.feedback.cate;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import unnamed.TypedItem;
import kotlin.jvm.internal.Intrinsics;

public final class FeedbackCateListAdapter extends BaseMultiItemQuickAdapter<TypedItem, BaseViewHolder> {
    @Override
    public void convert(BaseViewHolder baseViewHolder, TypedItem typedItem) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "helper");
        // A null item is skipped; types 1 through 4 all set the same tvContent text, and any other
        // type is left unbound.
        if (typedItem != null) {
            int itemViewType = baseViewHolder.getItemViewType();
            if (itemViewType != 1) {
                if (itemViewType == 2 || itemViewType == 3 || itemViewType == 4) {
                    baseViewHolder.setText(R.id.tvContent, typedItem.text);
                    return;
                }
                return;
            }
            baseViewHolder.setText(R.id.tvContent, typedItem.text);
        }
    }

    public FeedbackCateListAdapter(List<TypedItem> list) {
        super(list);
        Intrinsics.checkNotNullParameter((Object) list, "data");
        addItemType(1, R.layout.qv_fbk_cate_list_item_title);
        addItemType(3, R.layout.qv_fbk_cate_list_item_full);
        addItemType(2, R.layout.qv_fbk_cate_list_item);
        addItemType(4, R.layout.qv_fbk_cate_list_item_end);
    }
}
