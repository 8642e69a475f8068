/*
 * Binds one row of a vertical template list, and provides a plain row as a nested static class
 * built on TemplateItemBase. bindItem fills the title, intro and scene text from
 * TemplateDataManager's list, and routes download and IAP clicks to the inherited handler with the
 * row position from the view tag. applyStateBackground sizes the update button, resets the
 * download views to a hidden baseline, then switches on nState, covering more states than the grid
 * item, including the two delete-drawable states. PlainListItem only looks up its views and leaves
 * binding to the base class.
 */
package com.selvanex.teldedex.template.info.item;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvanex.teldedex.sdk.model.template.TemplateInfo;
import com.selvanex.teldedex.template.R;
import com.selvanex.teldedex.template.data.TemplateDataManager;
import com.selvanex.teldedex.template.data.TemplateManager;
import com.selvanex.teldedex.template.data.TemplatePurchaseHelper;
import com.selvanex.teldedex.ui.view.ProgressWheel;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

import java.util.HashMap;
import java.util.List;

import unnamed.DimenUtils;
import unnamed.ViewUtils;

/**
 * Template item for List type
 */
public class TemplateListItem extends TemplateStateItem {
    /**
     * Single holder filled in the constructor and used by every bind and state update.
     */
    private ListItemHolder holder;

    public TemplateListItem(Context mContext, RelativeLayout layout, String groupId) {
        super(mContext);
        this.groupId = groupId;
        this.mContext = mContext;
        holder = new ListItemHolder();

        holder.itemLayout = (RelativeLayout) layout.findViewById(R.id.item_layout);
        holder.titleText = (TextView) layout.findViewById(R.id.info_list_item_txt_title);
        holder.introText = (TextView) layout.findViewById(R.id.info_list_item_txt_intro);
        holder.totalText = (TextView) layout.findViewById(R.id.info_list_item_txt_total);
        holder.iconView = (DynamicLoadingImageView) layout.findViewById(R.id.info_list_item_img_icon);
        holder.updateButton = (Button) layout.findViewById(R.id.info_list_item_btn_update);
        holder.iapButtonLayout = (RelativeLayout) layout.findViewById(R.id.template_iap_button_layout);
        holder.iapPresentPrice = (TextView) layout.findViewById(R.id.template_iap_present_price);
        holder.iapIcon = (View) layout.findViewById(R.id.template_iap_icon);
        holder.applyImage = (ImageView) layout.findViewById(R.id.template_imgview_apply);
        holder.maskView = (ImageView) layout.findViewById(R.id.info_list_item_img_mask);
        holder.downloadProgress = (ProgressWheel) layout.findViewById(R.id.template_pack_download_progress);
        holder.downloadButton = (ImageButton) layout.findViewById(R.id.imgbtn_download);
        holder.dividerView = layout.findViewById(R.id.view_divide);
        holder.separatorImage = (ImageView) layout.findViewById(R.id.imgview_template_item_sep);
        holder.sceneText = (TextView) layout.findViewById(R.id.info_list_item_txt_scene);
        holder.iconView.setCornerRadius(DimenUtils.dpToPxExact(mContext, 2.0f));
    }

    /**
     * Same order as the grid item: base bind first, then the bounds check, so an out-of-range
     * position gets only super.bindItem.
     */
    public void bindItem(int position, HashMap<String, Integer> bindInfo) {
        super.bindItem(holder, position, bindInfo);
        List<TemplateInfo> infoList = TemplateDataManager.getInstance().getTemplateList();
        if (infoList == null || position < 0 || position >= infoList.size()) {
            return;
        }

        // The position is stored on the view, so the listener reads it back at click time.
        holder.downloadButton.setTag(position);
        holder.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (Integer) v.getTag();
                mHandler.sendMessage(mHandler.obtainMessage(4098, pos, 0, null));
            }
        });

        final TemplateInfo info = infoList.get(position);

        // The IAP layout gets its listener only while the template is IAP-locked; it posts the
        // same message 4098 with the same position as the download button.
        if (TemplatePurchaseHelper.isIapLocked(info.ttid)) {
            holder.iapButtonLayout.setTag(position);
            holder.iapButtonLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int pos = (Integer) v.getTag();
                    mHandler.sendMessage(mHandler.obtainMessage(4098, pos, 0, null));
                }
            });
        }
        holder.titleText.setText(info.strTitle);

        if (info.strIntro == null || info.strIntro.isEmpty()) {
            holder.introText.setVisibility(View.GONE);
        } else {
            holder.introText.setVisibility(View.VISIBLE);
            holder.introText.setText(info.strIntro);
        }

        // The scene label is GONE when its text is null or empty, so the row takes no space for
        // it.
        if (info.strScene != null && !info.strScene.isEmpty()) {
            holder.sceneText.setVisibility(View.VISIBLE);
            holder.sceneText.setText(info.strScene);
        } else {
            holder.sceneText.setVisibility(View.GONE);
        }

        // The divider shows on every row, and the top separator only on position 0, since negative
        // positions returned above.
        holder.dividerView.setVisibility(View.VISIBLE);

        if (position <= 0) {
            holder.separatorImage.setVisibility(View.VISIBLE);
        } else {
            holder.separatorImage.setVisibility(View.GONE);
        }
    }

    public void bindInfo(TemplateInfo info, HashMap<String, Integer> bindInfo) {
        super.bindInfo(holder, info, bindInfo);
    }

    @Override
    protected void showProgress(StateItemHolder itemHolder, int progress) {
        ListItemHolder holder1 = (ListItemHolder) itemHolder;
        // Clears the wheel's text before setting the progress value, as the grid version does.
        holder1.downloadProgress.setVisibility(View.VISIBLE);
        holder1.downloadProgress.setText("");
        holder1.downloadProgress.setProgress(progress);
    }

    @Override
    protected void applyStateBackground(StateItemHolder itemHolder, TemplateInfo info) {
        // Resizes the button's existing params in place to 35dp square, where the grid item builds
        // new params.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemHolder.updateButton.getLayoutParams();
        params.width = DimenUtils.dpToPxRound(mContext, 35.0f);
        params.height = DimenUtils.dpToPxRound(mContext, 35.0f);

        itemHolder.updateButton.setLayoutParams(params);
        itemHolder.updateButton.setVisibility(View.VISIBLE);
        itemHolder.applyImage.setVisibility(View.INVISIBLE);
        ListItemHolder holder = (ListItemHolder) itemHolder;
        holder.downloadButton.setVisibility(View.INVISIBLE);
        // The baseline hides the progress wheel, while the grid item leaves it visible; only the
        // states that need it turn it back on.
        holder.downloadProgress.setVisibility(View.GONE);
        // A state-8 template with a pending download shows progress at 10 and returns before the
        // IAP layout is hidden and before the switch.
        if (8 == info.nState) {
            if (TemplateManager.getInstance().isDownloadPending(info)) {
                holder.downloadProgress.setProgress(10);
                holder.downloadProgress.setText("");
                holder.downloadProgress.setVisibility(View.VISIBLE);
                itemHolder.updateButton.setVisibility(View.GONE);
                return;
            }
        }

        holder.iapButtonLayout.setVisibility(View.GONE);

        // A state with no case keeps the baseline: update button visible, download button
        // invisible, progress gone.
        switch (info.nState) {
            case 3:
                updateApplyButton(itemHolder);
                holder.downloadProgress.setVisibility(View.GONE);
                holder.downloadProgress.setProgress(0);
                holder.downloadProgress.setText("");
                break;
            case 1:
                // The IAP lock wins over the rate lock; the IAP layout is shown, and showIapPrice
                // receives both the price view and the update button.
                if (TemplatePurchaseHelper.isIapLocked(info.ttid)) {
                    holder.iapButtonLayout.setVisibility(View.VISIBLE);
                    ViewUtils.showIapPrice(holder.iapPresentPrice, itemHolder.updateButton);

                } else if (TemplatePurchaseHelper.isRateLocked(info.ttid)) {
                    itemHolder.updateButton.setVisibility(View.VISIBLE);
                    itemHolder.updateButton.setBackgroundResource(R.drawable.vivavideo_rate_lock1);
                    ViewUtils.showRateLock(itemHolder.updateButton);
                } else {
                    itemHolder.updateButton.setVisibility(View.INVISIBLE);
                    itemHolder.updateButton.setBackgroundResource(downloadBackgroundRes());
                    holder.downloadButton.setVisibility(View.VISIBLE);
                    holder.downloadProgress.setVisibility(View.VISIBLE);
                    holder.downloadProgress.setProgress(0);
                }
                break;
            case 4:
                itemHolder.updateButton.setBackgroundResource(R.drawable.v4_xiaoying_com_template_btn_download_selector);
                break;
            // State 5 shows the delete drawable and disables the button; state 2 shows the same
            // drawable and leaves the enabled flag as it was.
            case 5:
                itemHolder.updateButton.setBackgroundResource(R.drawable.xiaoying_com_template_btn_delete);
                itemHolder.updateButton.setEnabled(false);
                break;
            case 2:
                itemHolder.updateButton.setBackgroundResource(R.drawable.xiaoying_com_template_btn_delete);
                break;
            // The progress wheel is made INVISIBLE before updateApplyButton and set GONE after it,
            // so it ends GONE.
            case 6:
                itemHolder.updateButton.setVisibility(View.VISIBLE);
                holder.downloadProgress.setVisibility(View.INVISIBLE);

                super.updateApplyButton(itemHolder);
                holder.downloadProgress.setVisibility(View.GONE);
                break;
            case 8:
                itemHolder.updateButton.setVisibility(View.INVISIBLE);
                holder.downloadProgress.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    protected int downloadBackgroundRes() {
        return R.drawable.v5_xiaoying_ve_preview_music_download;
    }

    @Override
    protected int applyBackgroundRes() {
        return R.drawable.template_item_btn_bg;
    }


    /**
     * List holder that adds the row's text, IAP, progress, divider and separator views to
     * StateItemHolder.
     */
    class ListItemHolder extends StateItemHolder {
        TextView titleText;
        RelativeLayout iapButtonLayout;
        TextView iapPresentPrice;
        View iapIcon;
        ProgressWheel downloadProgress;
        TextView  sceneText;
        TextView introText;
        ImageButton downloadButton;
        TextView totalText;
        View dividerView;
        ImageView separatorImage;

    }
    /**
     * Drawable for the downloaded state; the grid item does not override this method.
     */
    @Override
    protected int downloadedBackgroundRes() {
        return R.drawable.v5_xiaoying_com_template_btn_done;
    }

    public static class PlainListItem extends TemplateItemBase {
        private ListItemHolder holder;

        public PlainListItem(Context context, RelativeLayout itemLayout) {
            super(context, itemLayout);

            mContext = context;
            holder = new ListItemHolder();

            //初始化Holder
            holder.rootLayout = (RelativeLayout) itemLayout.findViewById(R.id.item_layout);
            holder.titleView = (TextView) itemLayout.findViewById(R.id.info_list_item_txt_title);
            holder.deleteButton = (ImageView) itemLayout.findViewById(R.id.img_delete);
            holder.iconView = (DynamicLoadingImageView) itemLayout.findViewById(R.id.info_list_item_img_icon);
            holder.sceneView = (TextView) itemLayout.findViewById(R.id.info_list_item_txt_sence);
            holder.introView = (TextView) itemLayout.findViewById(R.id.info_list_item_txt_intro);
            holder.iconView.setOval(false);
        }

        /**
         * 更新模板数据
         *
         * @param position
         */
        public void update(int position) {
            // position indexes the installed-template list, not the template info list.
            super.bindItem(holder, position);
        }

        class ListItemHolder extends ItemBaseHolder {
            //根布局
            RelativeLayout rootLayout;
        }
    }
}
