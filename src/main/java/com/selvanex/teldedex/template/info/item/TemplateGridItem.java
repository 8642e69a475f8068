/*
 * Binds one cell of a two-column template grid. The constructor sizes the cell's icon and text
 * areas from half the screen width and pads the side facing the grid edge. bindItem then fills the
 * title and intro from TemplateDataManager's template list at the given position. Download clicks
 * go to the inherited handler, with the row position taken from the button's tag.
 * applyStateBackground first resets the download, apply and progress views to a common baseline,
 * then switches on the template's nState, so each case only changes what differs from that
 * baseline. TemplateInfoGridItem reuses the static text-area sizers.
 */
package com.selvanex.teldedex.template.info.item;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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

import unnamed.ClickThrottle;
import unnamed.DimenUtils;
import unnamed.ScreenInfo;
import unnamed.TemplateThemes;
import unnamed.ViewUtils;

/**
 * Template item for Grid type
 */
public class TemplateGridItem extends TemplateStateItem {

    /**
     * Holds the views looked up once in initViews; bindItem, updateState and the state overrides
     * all work on this one instance.
     */
    private MediaListAdapter holder;
    private int spacing = 4;
    /**
     * Gaps in dp: half the screen width minus gridGap + edgeGap gives the icon box side, and half
     * the width minus edgeGap alone gives the background width.
     */
    private int gridGap = 8;
    private int edgeGap = 4;
    /**
     * Which column the cell sits in; initViews reads it to choose the padded side, so it must be
     * set before initViews runs.
     */
    public boolean leftAligned = true;
    /**
     * Created after initViews; updateState detaches it from rootLayout on every bind.
     */
    private RelativeLayout placeholderLayout;

    public TemplateGridItem(Context context, RelativeLayout layout, boolean leftAligned, String groupId) {
        super(context);
        // groupId and leftAligned are assigned before initViews because it reads both, to size the
        // text area and to pick the padded side.
        this.groupId = groupId;
        this.leftAligned = leftAligned;
        initViews(context, layout);
        placeholderLayout = new RelativeLayout(context);
    }

    /**
     * Sets the background copy's text area to 52dp for the intro group and 32dp otherwise; the
     * constant is the receiver of equals, so a null groupId gets 32dp.
     */
    public static void setTxtLayoutHeight(Context context, View itemLayout, String groupId) {
        RelativeLayout txtLayout = (RelativeLayout) itemLayout.findViewById(R.id.info_list_item_layout_txt);
        ViewGroup.LayoutParams params = txtLayout.getLayoutParams();
        int height_intro = DimenUtils.dpToPx(context, 52);
        params.height = TemplateThemes.GROUP_WITH_INTRO.equals(groupId) ? height_intro : DimenUtils.dpToPx(context, 32);
        txtLayout.setLayoutParams(params);
    }

    private void initViews(Context mContext, RelativeLayout layout) {
        this.mContext = mContext;
        holder = new MediaListAdapter();
        holder.rootLayout = (RelativeLayout) layout.findViewById(R.id.relative_layout);
        holder.itemLayout = (RelativeLayout) layout.findViewById(R.id.item_layout);
        holder.itemLayoutBg = (RelativeLayout) layout.findViewById(R.id.item_layout_bg);
        holder.titleText = (TextView) layout.findViewById(R.id.info_list_item_txt_title);
        holder.introText = (TextView) layout.findViewById(R.id.info_list_item_txt_intro);
        holder.billingState = (TextView) layout.findViewById(R.id.info_list_item_billing_state);
        holder.iconView = (DynamicLoadingImageView) layout.findViewById(R.id.template_caption_grid_img_icon);
        holder.sceneText = (TextView) layout.findViewById(R.id.info_list_item_txt_scene);
        holder.updateButton = (Button) layout.findViewById(R.id.template_caption_grid_btn_update);
        holder.applyImage = (ImageView) layout.findViewById(R.id.template_imgview_apply);
        holder.maskView = (ImageView) layout.findViewById(R.id.info_list_item_img_mask);
        holder.downloadButton = (ImageButton) layout.findViewById(R.id.imgbtn_download);
        holder.iapButtonLayout = (RelativeLayout) layout.findViewById(R.id.template_iap_button_layout);
        holder.iapPresentPrice = (TextView) layout.findViewById(R.id.template_iap_present_price);
        holder.iapIcon = (View) layout.findViewById(R.id.template_iap_icon);
        holder.downloadProgress = (ProgressWheel) layout.findViewById(R.id.template_pack_download_progress);
        holder.iconLayout = (RelativeLayout) layout.findViewById(R.id.template_caption_grid_layout_icon);
        holder.badgeView = (View) layout.findViewById(R.id.info_list_time_limit_flag);
        ViewGroup.LayoutParams params = holder.iconLayout.getLayoutParams();
        // Example: a 1080px-wide screen at density 3 gives 540 - 36 = 504px wide and 504 + 12 =
        // 516px tall.
        int maxWidth = (ScreenInfo.getInstance().screenWidth / 2) - DimenUtils.dpToPx(mContext, gridGap + edgeGap);
        params.width = maxWidth;
        params.height = maxWidth + DimenUtils.dpToPx(mContext, 4);
        holder.iconLayout.setLayoutParams(params);

        // The second icon box inside itemLayoutBg gets exactly the same width and height as the
        // first.
        RelativeLayout iconLayout2 = (RelativeLayout) holder.itemLayoutBg.findViewById(R.id.template_caption_grid_layout_icon2);
        params = iconLayout2.getLayoutParams();
        params.width = maxWidth;
        params.height = maxWidth + DimenUtils.dpToPx(mContext, 4);
        iconLayout2.setLayoutParams(params);

        // Both text areas are sized for the group: the background one through setTxtLayoutHeight,
        // and the foreground one through bindTxtLayout, which also makes it swallow clicks.
        setTxtLayoutHeight(mContext, holder.itemLayoutBg, groupId);
        bindTxtLayout(mContext, holder.itemLayout, groupId);

        int padding = DimenUtils.dpToPx(mContext, 4);
        int top = DimenUtils.dpToPx(mContext, 2);

        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) holder.itemLayoutBg.getLayoutParams();
        // The background subtracts only edgeGap, so it is wider than the icon box by gridGap; with
        // the numbers above it is 540 - 12 = 528px.
        params2.width = (ScreenInfo.getInstance().screenWidth / 2) - DimenUtils.dpToPx(mContext, 0 + edgeGap);
        holder.itemLayoutBg.setLayoutParams(params2);

        RelativeLayout parent = (RelativeLayout) holder.itemLayoutBg.getParent();
        // The padded side flips in right-to-left layouts: leftAligned true pads the left in LTR
        // but the right in RTL, and false does the opposite.
        if (ClickThrottle.isRtl() ? (!leftAligned) : leftAligned) {
            parent.setPadding(padding, top, 0, 0);
        } else {
            parent.setPadding(0, top, padding, 0);
        }
        holder.itemLayout.setPadding(padding, 0, padding, 0);

        holder.iconView.setCornerRadius(DimenUtils.dpToPxExact(mContext, 2.0f));
    }

    /**
     * Resets visibility for a fresh bind and ignores a null holder; bindItem calls it before
     * setting text and may hide the intro again afterwards.
     */
    private void updateState(MediaListAdapter itemHolder, String templateId) {
        if (itemHolder == null) {
            return;
        }

        //remove placeholder
        if (placeholderLayout != null) {
            itemHolder.rootLayout.removeView(placeholderLayout);
        }

        // billingState is shown only when the template does not need purchase.
        boolean needPurchase = TemplatePurchaseHelper.isNeedToPurchase(templateId);
        if (itemHolder.billingState != null) {
            itemHolder.billingState.setVisibility(needPurchase ? View.GONE : View.VISIBLE);
        }
        if (itemHolder.titleText != null) {
            itemHolder.titleText.setVisibility(View.VISIBLE);
        }
        if (itemHolder.introText != null) {
            itemHolder.introText.setVisibility(View.VISIBLE);
        }
    }

    public static void bindTxtLayout(Context context, View itemLayout, String groupId) {

        // Foreground text area: 60dp for the intro group and 42dp otherwise; each call replaces
        // the area's click listener.
        RelativeLayout txtLayout = (RelativeLayout) itemLayout.findViewById(R.id.info_list_item_layout_txts);
        // consume clicks on the text area
        txtLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
            }
        });
        ViewGroup.LayoutParams params = txtLayout.getLayoutParams();
        int height_intro = DimenUtils.dpToPx(context, 60);
        params.height = TemplateThemes.GROUP_WITH_INTRO.equals(groupId) ? height_intro : DimenUtils.dpToPx(context, 42);

        txtLayout.setLayoutParams(params);

    }

    /**
     * Builds a new 35dp square LayoutParams on every call, vertically centred with a zero end
     * margin; setMarginEnd needs API 17, so older devices set rightMargin instead.
     */
    private ViewGroup.LayoutParams getDownloadParam() {
        int maskSize = DimenUtils.dpToPxRound(mContext, 35.0f);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(maskSize, maskSize);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            params.setMarginEnd(DimenUtils.dpToPxRound(mContext, 0f));
        } else {
            params.rightMargin = DimenUtils.dpToPxRound(mContext, 0f);
        }
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        return params;
    }

    /**
     * Lazily built 35dp centred params for the lock icon, created once and returned again on later
     * calls.
     */
    RelativeLayout.LayoutParams layoutParamsLock;

    private ViewGroup.LayoutParams getLockParam() {
        if (layoutParamsLock == null) {
            int maskSize = DimenUtils.dpToPxRound(mContext, 35.0f);
            layoutParamsLock = new RelativeLayout.LayoutParams(maskSize, maskSize);
            layoutParamsLock.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        }
        return layoutParamsLock;
    }

    /**
     * super.bindItem runs before the bounds check, so an out-of-range position still gets the base
     * binding but none of the fields below.
     */
    public void bindItem(int position, HashMap<String, Integer> bindInfo) {
        super.bindItem(holder, position, bindInfo);
        List<TemplateInfo> infoList = TemplateDataManager.getInstance().getTemplateList();
        if (infoList == null || position < 0 || position >= infoList.size()) {
            return;
        }

        holder.downloadButton.setTag(position);
        // The position is read back from the tag at click time and posted as arg1 of message 4098
        // on the inherited handler.
        holder.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (Integer) v.getTag();
                mHandler.sendMessage(mHandler.obtainMessage(4098, pos, 0, null));
            }
        });

        final TemplateInfo info = infoList.get(position);
        // updateState makes the intro visible; the check below hides it again when the template
        // has no intro text.
        updateState(holder, info.ttid);
        holder.titleText.setText(info.strTitle);

        if (info.strIntro == null || info.strIntro.isEmpty()) {
            holder.introText.setVisibility(View.GONE);
        } else {
            holder.introText.setVisibility(View.VISIBLE);
            holder.introText.setText(info.strIntro);
        }
        // INVISIBLE rather than GONE keeps the scene label's space in the layout.
        holder.sceneText.setVisibility(View.INVISIBLE);
    }

    public void bindInfo(TemplateInfo info, HashMap<String, Integer> bindInfo) {
        super.bindInfo(holder, info, bindInfo);
    }

    @Override
    protected void showProgress(StateItemHolder itemHolder, int progress) {
        // The cast needs this item's own holder type; any other StateItemHolder throws
        // ClassCastException.
        MediaListAdapter holder1 = (MediaListAdapter) itemHolder;
        holder1.downloadProgress.setVisibility(View.VISIBLE);
        holder1.downloadProgress.setText("");
        holder1.downloadProgress.setProgress(progress);
    }

    /**
     * Baseline first: the update button is centred with fresh 35dp params and shown, the progress
     * wheel is visible at 0, and the apply image and download button are hidden.
     */
    @Override
    protected void applyStateBackground(StateItemHolder itemHolder, TemplateInfo info) {
        itemHolder.updateButton.setGravity(Gravity.CENTER);
        itemHolder.updateButton.setLayoutParams(getDownloadParam());
        MediaListAdapter holder1 = (MediaListAdapter) itemHolder;
        holder1.downloadProgress.setVisibility(View.VISIBLE);
        holder1.downloadProgress.setProgress(0);
        itemHolder.updateButton.setVisibility(View.VISIBLE);
        itemHolder.applyImage.setVisibility(View.INVISIBLE);
        holder1.downloadButton.setVisibility(View.INVISIBLE);
        // A state-8 template whose download has started shows progress at 10 and returns before
        // iapButtonLayout is hidden or the switch runs.
        if (8 == info.nState) {
            if (TemplateManager.getInstance().isDownloadStarted(info)) {
                itemHolder.updateButton.setVisibility(View.INVISIBLE);
                holder1.downloadProgress.setProgress(10);
                holder1.downloadProgress.setText("");
                holder1.downloadProgress.setVisibility(View.VISIBLE);
                holder1.downloadButton.setVisibility(View.INVISIBLE);
                return;
            }
        }

        holder1.iapButtonLayout.setVisibility(View.GONE);

        // Each case adjusts the baseline; a state with no case keeps it, and case 4 changes only
        // the background, so the wheel stays visible at 0 in both.
        switch (info.nState) {
            case 6:
                itemHolder.updateButton.setVisibility(View.VISIBLE);
                super.updateApplyButton(itemHolder);
                holder1.downloadProgress.setVisibility(View.GONE);
                break;
            case 3:
                super.updateApplyButton(itemHolder);
                holder1.downloadProgress.setVisibility(View.GONE);
                holder1.downloadProgress.setProgress(0);
                holder1.downloadProgress.setText("");
                break;
            // The IAP lock is checked only in the default group and wins over the rate lock; with
            // neither lock, the update button stays invisible with the download background, while
            // the separate download button and progress show.
            case 1:
                if (isDefaultGroup()
                        && TemplatePurchaseHelper.isIapLocked(info.ttid)) {
                    itemHolder.updateButton.setVisibility(View.VISIBLE);
                    itemHolder.updateButton.setBackgroundResource(R.drawable.xiaoying_theme_material_lock);
                    itemHolder.updateButton.setLayoutParams(getLockParam());
                    holder1.downloadProgress.setVisibility(View.VISIBLE);
                } else if (TemplatePurchaseHelper.isRateLocked(info.ttid)) {
                    itemHolder.updateButton.setVisibility(View.VISIBLE);
                    itemHolder.updateButton.setBackgroundResource(R.drawable.vivavideo_rate_lock1);
                    ViewUtils.showRateLock(itemHolder.updateButton);
                    holder1.downloadProgress.setVisibility(View.GONE);
                } else {
                    itemHolder.updateButton.setVisibility(View.INVISIBLE);
                    itemHolder.updateButton.setBackgroundResource(downloadBackgroundRes());
                    holder1.downloadButton.setVisibility(View.VISIBLE);
                    holder1.downloadProgress.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                itemHolder.updateButton.setBackgroundResource(R.drawable.v4_xiaoying_com_template_btn_download_selector);
                break;
            // Reached only when the download has not started, since the started case returned
            // earlier.
            case 8:
                itemHolder.updateButton.setVisibility(View.GONE);
                holder1.downloadProgress.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Drawable for the update button when a template can be downloaded; case 1 above applies it.
     */
    @Override
    protected int downloadBackgroundRes() {
        return R.drawable.v5_xiaoying_ve_preview_music_download;
    }

    @Override
    protected int newLabelRes() {
        return R.drawable.v5_xiaoying_template_label_new;
    }

    @Override
    protected int applyBackgroundRes() {
        return R.drawable.template_item_btn_bg;
    }

    /**
     * Grid holder that adds this cell's extra views to StateItemHolder; initViews fills every
     * field.
     */
    class MediaListAdapter extends StateItemHolder {
        TextView titleText;
        RelativeLayout iapButtonLayout;
        TextView iapPresentPrice;
        View iapIcon;
        ProgressWheel downloadProgress;
        TextView introText;
        TextView billingState;
        ImageButton downloadButton;
        TextView  sceneText;
        RelativeLayout rootLayout;
        RelativeLayout iconLayout;
        RelativeLayout itemLayoutBg;
    }
}
