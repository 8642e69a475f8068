/*
 * List item that binds a CommonMessageInfo to the error-message layout and shows only its time.
 */
package com.selvanex.teldedex.community.message.model;

import android.content.Context;
import android.widget.TextView;

import java.text.SimpleDateFormat;

import unnamed.BaseListItem;
import unnamed.ItemViewHolder;
import com.selvanex.teldedex.R;

public class ErrorMessageItem extends BaseListItem<CommonMessageInfo> {

    public ErrorMessageItem(Context context, CommonMessageInfo data) {
        super(context, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.comm_view_message_list_error_item;
    }

    @Override
    public void onBindView(ItemViewHolder holder, int i) {
        // time goes through SimpleDateFormat "HH:mm" in the default time zone, and format takes
        // the boxed Long as epoch milliseconds.
        CommonMessageInfo commonMessageInfo = getItemData();
        ((TextView) holder.findView(R.id.textview_time)).setText(new SimpleDateFormat("HH:mm").format(Long.valueOf(commonMessageInfo.time)));
    }
}
