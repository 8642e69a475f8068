/*
 * Binds a VideoMessageInfo to the video-message row and opens the feed video screen when its cover
 * area is tapped. Title and content are hidden when empty. An empty videoCoverUrl hides both
 * content_layout and the play icon, so the cover click handler can only be reached when a cover
 * exists. As in the event row, the avatar opens the sender's user page when userId is present.
 */
package com.selvanex.teldedex.community.message.model;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selvanex.teldedex.router.VideoRouter;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

import java.util.Date;

import unnamed.BaseListItem;
import unnamed.CommunityRouter;
import unnamed.DisplayFormatUtils;
import unnamed.ItemViewHolder;
import unnamed.JsonParams;
import unnamed.ReportParams;
import com.selvanex.teldedex.R;

public class VideoMessageItem extends BaseListItem<VideoMessageInfo> {
    public VideoMessageItem(Context context, VideoMessageInfo videoMessageInfo) {
        super(context, videoMessageInfo);
    }

    @Override
    public int getLayoutId() {
        return R.layout.comm_view_message_list_video_item;
    }

    @Override
    public void onBindView(ItemViewHolder holder, int i) {
        final VideoMessageInfo videoMessageInfo = getItemData();
        TextView textviewTitle = (TextView) holder.findView(R.id.textview_title);
        TextView message_content = (TextView) holder.findView(R.id.message_content);
        TextView textviewTime = (TextView) holder.findView(R.id.textview_time);
        DynamicLoadingImageView imgavatar = (DynamicLoadingImageView) holder.findView(R.id.img_avatar);
        imgavatar.setOval(true);
        DynamicLoadingImageView imgcover = (DynamicLoadingImageView) holder.findView(R.id.img_cover);
        View content_layout = holder.findView(R.id.content_layout);
        message_content.setVisibility(TextUtils.isEmpty(videoMessageInfo.content) ? View.GONE : View.VISIBLE);
        textviewTitle.setVisibility(TextUtils.isEmpty(videoMessageInfo.title) ? View.GONE : View.VISIBLE);
        // Cover presence drives the content area and the playImageContent overlay together, so the
        // play icon never shows without a cover.
        if (TextUtils.isEmpty(videoMessageInfo.videoCoverUrl)) {
            holder.findView(R.id.content_layout).setVisibility(View.GONE);
            holder.findView(R.id.playImageContent).setVisibility(View.GONE);
        } else {
            holder.findView(R.id.content_layout).setVisibility(View.VISIBLE);
            holder.findView(R.id.playImageContent).setVisibility(View.VISIBLE);
        }
        textviewTitle.setText(videoMessageInfo.title);
        message_content.setText(videoMessageInfo.content);
        textviewTime.setText(DisplayFormatUtils.formatRelativeDate(getContext(), new Date(videoMessageInfo.time)));
        // Without an avatarUrl the fixed comm_icon_message_xy drawable is shown instead.
        if (!TextUtils.isEmpty(videoMessageInfo.avatarUrl)) {
            imgavatar.setImageURI(videoMessageInfo.avatarUrl);
        } else {
            imgavatar.setImage(R.drawable.comm_icon_message_xy);
        }
        imgcover.setImageURI(videoMessageInfo.videoCoverUrl);
        // A tap with an empty userId does nothing, and the cast of the view's context to Activity
        // needs an Activity-hosted list.
        imgavatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(videoMessageInfo.userId)) {
                    CommunityRouter.openUserPage((Activity) view.getContext(), 7, videoMessageInfo.userId, videoMessageInfo.nickName);
                }
            }
        });
        // Reports a fixed value, then puts puiddigest and ver into JsonParams as puid and pver.
        // Gson serializes them into the extra_video_type_single_json string extra. The call
        // navigates to the FeedVideoActivity route with page source 7 and a right-enter, left-exit
        // slide. Unlike the avatar handler, navigation uses the item's own context rather than
        // casting the clicked view's context.
        content_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoMessageItem.this.getContext();
                ReportParams.reportValue("\u89c6\u9891");
                JsonParams jsonParams = new JsonParams();
                jsonParams.put("puid", videoMessageInfo.puiddigest);
                jsonParams.put("pver", videoMessageInfo.ver);
                VideoRouter.getRouterBuilder("/VideoCommunity/FeedVideoActivity/entry")
                        .withString("extra_video_type_single_json", new Gson().toJson(jsonParams))
                        .withInt("extra_video_page_from", 7)
                        .withTransition(R.anim.activity_right_enter_translate, R.anim.activity_left_exit_translate)
                        .navigation(VideoMessageItem.this.getContext());
            }
        });
    }
}
