package com.selvanex.teldedex.community.message.model;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvanex.teldedex.router.AppRouter;
import com.selvanex.teldedex.router.common.ICommonFuncRouter;
import com.selvanex.teldedex.router.todoCode.TODOParamModel;
import com.selvanex.teldedex.router.todoCode.TodoH5UrlFromParamHandler;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

import java.util.Date;

import unnamed.BaseListItem;
import unnamed.DisplayFormatUtils;
import unnamed.ItemViewHolder;
import unnamed.ReportParams;
import com.selvanex.teldedex.R;

public class PictureMessageItem extends BaseListItem<CommonMessageInfo> {
    /**
     * The class is typed on CommonMessageInfo, but this constructor only takes a
     * PictureMessageInfo, which is what lets the downcast in onBindView hold.
     */
    public PictureMessageItem(Context context, PictureMessageInfo pictureMessageInfo) {
        super(context, pictureMessageInfo);
    }

    @Override
    public int getLayoutId() {
        return R.layout.comm_view_message_list_picture_item;
    }

    @Override
    public void onBindView(ItemViewHolder holder, int i) {
        final PictureMessageInfo pictureMessageInfo = (PictureMessageInfo) getItemData();
        TextView textviewTime = (TextView) holder.findView(R.id.textview_time);
        TextView textviewTitle = (TextView) holder.findView(R.id.textview_title);
        TextView message_content = (TextView) holder.findView(R.id.message_content);
        RelativeLayout layout_content = (RelativeLayout) holder.findView(R.id.layout_content);
        TextView jump_link = (TextView) holder.findView(R.id.jump_link);
        DynamicLoadingImageView imgavatar = (DynamicLoadingImageView) holder.findView(R.id.img_avatar);
        imgavatar.setOval(true);
        DynamicLoadingImageView imgcover = (DynamicLoadingImageView) holder.findView(R.id.img_cover);
        final View link_content = holder.findView(R.id.link_content);
        textviewTitle.setText(pictureMessageInfo.title);
        message_content.setText(pictureMessageInfo.content);
        textviewTime.setText(DisplayFormatUtils.formatRelativeDate(getContext(), new Date(pictureMessageInfo.time)));
        if (!TextUtils.isEmpty(pictureMessageInfo.avatarUrl)) {
            imgavatar.setImageURI(pictureMessageInfo.avatarUrl);
        } else {
            imgavatar.setImage(R.drawable.comm_icon_message_xy);
        }
        imgcover.setImageURI(pictureMessageInfo.pictureUrl);
        textviewTitle.setVisibility(TextUtils.isEmpty(pictureMessageInfo.title) ? View.GONE : View.VISIBLE);
        holder.findView(R.id.image_content).setVisibility(TextUtils.isEmpty(pictureMessageInfo.pictureUrl) ? View.GONE : View.VISIBLE);
        message_content.setVisibility(TextUtils.isEmpty(pictureMessageInfo.content) ? View.GONE : View.VISIBLE);
        // The link row is hidden only when hrefurl is empty and eventType is 0 or less; an empty
        // hrefurl with eventType 2 still shows it.
        if (TextUtils.isEmpty(pictureMessageInfo.hrefurl)) {
            if (pictureMessageInfo.eventType <= 0) {
                link_content.setVisibility(View.GONE);
            } else {
                link_content.setVisibility(View.VISIBLE);
            }
        } else {
            link_content.setVisibility(View.VISIBLE);
        }
        // Without hreftxt the label falls back to the click_to_view string resource.
        jump_link.setText(!TextUtils.isEmpty(pictureMessageInfo.hreftxt) ? pictureMessageInfo.hreftxt : getContext().getResources().getString(R.string.click_to_view));
        imgavatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        layout_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PictureMessageItem.this.getContext();
                // Same test as the link row: with no positive eventType and no hrefurl the tap
                // does nothing and nothing is reported.
                if (pictureMessageInfo.eventType <= 0 && TextUtils.isEmpty(pictureMessageInfo.hrefurl)) {
                    return;
                }
                ReportParams.reportValue("\u94fe\u63a5");
                if (pictureMessageInfo.eventType > 0) {
                    ICommonFuncRouter commonFuncRouter = ARouter.getInstance().navigation(ICommonFuncRouter.class);
                    TODOParamModel todoParamModel = new TODOParamModel();
                    todoParamModel.mTODOCode = pictureMessageInfo.eventType;
                    todoParamModel.mJsonParam = pictureMessageInfo.eventContent;
                    TodoH5UrlFromParamHandler.addFromParam(todoParamModel, "message_", pictureMessageInfo.title);
                    commonFuncRouter.executeTodo((Activity) view.getContext(), todoParamModel, null);
                    return;
                }
                // Reached only when eventType is 0 or less and hrefurl is not empty, so the URL is
                // never blank here.
                AppRouter.startWebPage((Activity) view.getContext(), pictureMessageInfo.hrefurl, pictureMessageInfo.hreftxt);
            }
        });
    }
}
