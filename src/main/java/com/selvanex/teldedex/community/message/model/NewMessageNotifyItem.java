/*
 * Notice row for a message list: it inflates its own layout and onBindView sets nothing, so every
 * position looks the same.
 */
package com.selvanex.teldedex.community.message.model;

import android.content.Context;

import unnamed.BaseListItem;
import unnamed.ItemViewHolder;
import com.selvanex.teldedex.R;

public class NewMessageNotifyItem extends BaseListItem {
    public NewMessageNotifyItem(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.comm_view_message_list_message_notify_item;
    }

    @Override
    public void onBindView(ItemViewHolder holder, int position) {

    }
}
