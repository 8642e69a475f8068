/*
 * Binds an EventMessageInfo to the event-message row: title, content, cover, event title, relative
 * time and avatar. Each text or cover block is hidden when its source string is empty. Two click
 * handlers close over the bound info. The avatar opens the sender's user page when userId is
 * present. The content area reports a fixed value through ReportParams and then opens the video
 * list for the info's ayid.
 */
package com.selvanex.teldedex.community.message.model;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

import java.util.Date;

import unnamed.BaseListItem;
import unnamed.CommunityRouter;
import unnamed.DisplayFormatUtils;
import unnamed.ItemViewHolder;
import unnamed.ReportParams;
import com.selvanex.teldedex.R;

public class EventMessageItem extends BaseListItem<EventMessageInfo> {

    public EventMessageItem(Context context, EventMessageInfo data) {
        super(context, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.comm_view_message_list_event_item;
    }

    @Override
    public void onBindView(ItemViewHolder holder, int i) {
        final EventMessageInfo eventMessageInfo = getItemData();
        TextView itemTitle = (TextView) holder.findView(R.id.textview_title);
        TextView itemText = (TextView) holder.findView(R.id.message_content);
        DynamicLoadingImageView imgAvatar = (DynamicLoadingImageView) holder.findView(R.id.img_avatar);
        imgAvatar.setOval(true);
        DynamicLoadingImageView imagContent = (DynamicLoadingImageView) holder.findView(R.id.img_cover);
        View contentView = holder.findView(R.id.content_layout);
        TextView eventTitle = (TextView) holder.findView(R.id.event_title);
        TextView time = (TextView) holder.findView(R.id.textview_time);
        itemTitle.setText(eventMessageInfo.title);
        itemText.setText(eventMessageInfo.content);
        // Text is set before visibility is decided. The image_content container is hidden when
        // eventCoverUrl is empty, yet setImageURI is still called with that value below.
        itemTitle.setVisibility(TextUtils.isEmpty(eventMessageInfo.title) ? View.GONE : View.VISIBLE);
        holder.findView(R.id.image_content).setVisibility(TextUtils.isEmpty(eventMessageInfo.eventCoverUrl) ? View.GONE : View.VISIBLE);
        itemText.setVisibility(TextUtils.isEmpty(eventMessageInfo.content) ? View.GONE : View.VISIBLE);
        eventTitle.setText(eventMessageInfo.eventTitle);
        time.setText(DisplayFormatUtils.formatRelativeDate(getContext(), new Date(eventMessageInfo.time)));
        // Without an avatarUrl the fixed comm_icon_message_xy drawable is shown instead.
        if (!TextUtils.isEmpty(eventMessageInfo.avatarUrl)) {
            imgAvatar.setImageURI(eventMessageInfo.avatarUrl);
        } else {
            imgAvatar.setImage(R.drawable.comm_icon_message_xy);
        }
        imagContent.setImageURI(eventMessageInfo.eventCoverUrl);
        // A tap with an empty userId does nothing. view.getContext() is cast to Activity, so the
        // row must be inflated with an Activity context or the cast throws ClassCastException.
        imgAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(eventMessageInfo.userId)) {
                    CommunityRouter.openUserPage((Activity) view.getContext(), 7, eventMessageInfo.userId, eventMessageInfo.nickName);
                }
            }
        });
        // The content area has no emptiness check, so every tap reports and navigates, even when
        // ayid is empty.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventMessageItem.this.getContext();
                ReportParams.reportValue("\u6d3b\u52a8");
                CommunityRouter.openActivityVideoList((Activity) view.getContext(), eventMessageInfo.ayid);
            }
        });
    }
}
