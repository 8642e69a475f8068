/*
 * Header row for a message list: it inflates a fixed layout and binds nothing per position.
 */
package com.selvanex.teldedex.community.message.model;

import android.content.Context;

import unnamed.BaseListItem;
import unnamed.ItemViewHolder;
import com.selvanex.teldedex.R;

public class MessageListHeaderItem extends BaseListItem {
    /**
     * The load-state constants are instance fields, not static, and loadState starts at 1, the
     * value of LOADING.
     */
    public final int LOADING = 1;
    public final int LOADING_COMPLETE = 2;
    public final int LOADING_END = 3;
    private int loadState = 1;

    public MessageListHeaderItem(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.comm_view_message_header;
    }

    @Override
    public void onBindView(ItemViewHolder holder, int position) {

    }
}
