/*
 * Renders one template card in a grid and keeps its buttons in step with the template's state.
 * bind stores the ttid, wires the action and cover clicks to an ItemEventListener, and fills the
 * texts and the cover. refreshButtonState then looks the template up in TemplateDataManager by
 * that ttid and picks controls from nState. updateDownloadProgress swaps those controls for the
 * progress wheel during a download. Both of these return early until bind has stored a ttid the
 * manager knows, and items with viewType 1 are drawn as blank spacers.
 */
package com.selvanex.teldedex.template.info.item;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.selvanex.teldedex.template.data.TemplatePurchaseHelper;
import com.selvanex.teldedex.ui.view.ProgressWheel;

import unnamed.ClickBinder;
import unnamed.ClickThrottle;
import unnamed.DimenUtils;
import unnamed.GlideImageLoader;
import unnamed.ScreenInfo;
import unnamed.TemplateThemes;
import unnamed.ViewUtils;
import unnamed.EditorViewAnimations;

public class AnimateFrameItemView
        extends RelativeLayout {
    ImageView coverImage;
    RelativeLayout contentLayout;
    RelativeLayout captionLayout;
    RelativeLayout iapButtonLayout;
    ImageButton downloadButton;
    ImageView applyImage;
    TextView titleText;
    TextView introText;
    TextView sceneText;
    Button updateButton;
    ProgressWheel downloadProgress;
    TextView billingStateText;
    TextView iapPriceText;
    View iapIcon;
    ImageView vipIcon;
    private Context mContext;
    /**
     * Side of the square cover, computed once when the class loads: the screen width minus three
     * 10 dp gaps, halved. If 10 dp is 30 px on a 1080 px screen, that is (1080 - 90) / 2 = 495 px.
     * A later change in screen width does not update it.
     */
    private static final int ITEM_SIZE = (ScreenInfo.getScreenSize().width - 3 * DimenUtils.dpToPx(10.0F)) / 2;
    /**
     * Set by bind for non-spacer items; refreshButtonState and updateDownloadProgress use it to
     * find the template.
     */
    private String ttid;
    /**
     * Created on first use by getLockParam and reused afterwards, so every lock layout on this
     * view shares this one object.
     */
    RelativeLayout.LayoutParams lockLayoutParams;

    public AnimateFrameItemView(Context paramContext) {
        this(paramContext, null);
    }

    public AnimateFrameItemView(Context paramContext, AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0);
    }

    public AnimateFrameItemView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        this.mContext = paramContext;
        init();
    }

    /**
     * Returns a new 35 dp square, centred vertically (rule 15 with -1 is CENTER_VERTICAL set to
     * true), with an end margin of 0. setMarginEnd needs API 17, so older devices set rightMargin
     * instead. Because each call builds a fresh object, any resize by setBtnStatusOffApply is
     * replaced at the next refresh.
     */
    private ViewGroup.LayoutParams getDownloadParam() {
        int i = DimenUtils.dpToPxWithContext(this.mContext, 35.0F);
        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(i, i);
        if (Build.VERSION.SDK_INT >= 17) {
            localLayoutParams.setMarginEnd(DimenUtils.dpToPxWithContext(this.mContext, 0.0F));
        } else {
            localLayoutParams.rightMargin = DimenUtils.dpToPxWithContext(this.mContext, 0.0F);
        }
        localLayoutParams.addRule(15, -1);
        return localLayoutParams;
    }

    private ViewGroup.LayoutParams getLockParam() {
        if (this.lockLayoutParams == null) {
            int i = DimenUtils.dpToPxWithContext(this.mContext, 35.0F);
            this.lockLayoutParams = new RelativeLayout.LayoutParams(i, i);
            this.lockLayoutParams.addRule(15, -1);
        }
        return this.lockLayoutParams;
    }

    private void init() {
        // Inflated with attach set to true, so the layout becomes this view's children. The cover
        // is then forced to an ITEM_SIZE square.
        View localView = LayoutInflater.from(getContext()).inflate(R.layout.template_animate_frame_item_view_layout, this, true);
        this.coverImage = ((ImageView) localView.findViewById(R.id.item_cover));
        this.captionLayout = ((RelativeLayout) localView.findViewById(R.id.item_caption_layout));
        this.contentLayout = ((RelativeLayout) localView.findViewById(R.id.content_layout));
        this.titleText = ((TextView) localView.findViewById(R.id.info_list_item_txt_title));
        this.introText = ((TextView) localView.findViewById(R.id.info_list_item_txt_intro));
        this.updateButton = ((Button) localView.findViewById(R.id.template_caption_grid_btn_update));
        this.applyImage = ((ImageView) localView.findViewById(R.id.template_imgview_apply));
        this.downloadButton = ((ImageButton) localView.findViewById(R.id.imgbtn_download));
        this.downloadProgress = ((ProgressWheel) localView.findViewById(R.id.download_progress));
        this.billingStateText = ((TextView) localView.findViewById(R.id.item_billing_state));
        this.sceneText = ((TextView) localView.findViewById(R.id.item_txt_scene));
        this.iapButtonLayout = ((RelativeLayout) localView.findViewById(R.id.template_iap_button_layout));
        this.iapPriceText = ((TextView) localView.findViewById(R.id.template_iap_present_price));
        this.iapIcon = localView.findViewById(R.id.template_iap_icon);
        this.vipIcon = ((ImageView) localView.findViewById(R.id.iv_vip_func));
        ViewGroup.LayoutParams localLayoutParams = this.coverImage.getLayoutParams();
        int i = ITEM_SIZE;
        localLayoutParams.width = i;
        localLayoutParams.height = i;
        this.coverImage.setLayoutParams(localLayoutParams);
    }

    /**
     * Hides every button and shows the wheel at paramInt with its text cleared. It does nothing if
     * the manager does not know the current ttid.
     */
    public void updateDownloadProgress(int paramInt) {
        if (TemplateDataManager.getInstance().getTemplateInfo(this.ttid) == null) {
            return;
        }
        this.updateButton.setVisibility(8);
        this.iapButtonLayout.setVisibility(8);
        this.applyImage.setVisibility(4);
        this.downloadButton.setVisibility(4);
        this.downloadProgress.setText("");
        this.downloadProgress.setProgress(paramInt);
        this.downloadProgress.setVisibility(0);
    }

    public void bind(final TemplateListItem2 item, final ItemEventListener listener) {
        // Spacer items get a transparent cover and hidden content, and ttid is not changed for
        // them.
        if (item.viewType == 1) {
            coverImage.setImageResource(R.color.transparent);
            contentLayout.setVisibility(View.INVISIBLE);
            captionLayout.setVisibility(View.GONE);
        } else {
            ttid = item.ttid;
            contentLayout.setVisibility(View.VISIBLE);

            // ClickBinder hands the clicked view to onEvent, which forwards it to onClick.
            // Download, update and apply share one handler that reports item.ttid as captured at
            // this bind, not the field.
            ClickBinder.bind(new ClickBinder.ClickListener() {
                @Override
                public void onEvent(Object param2Object) {
                    onClick((View) param2Object);
                }

                public void onClick(View param2View) {
                    EditorViewAnimations.performClickFeedback(param2View);
                    if (listener != null) {
                        listener.onItemActionClick(item.ttid);
                    }
                }
            }, new View[]{downloadButton, updateButton, applyImage});

            ClickBinder.bind(new ClickBinder.ClickListener() {
                @Override
                public void onEvent(Object param2Object) {
                    onClick((View) param2Object);
                }

                public void onClick(View param2View) {
                    if (listener != null) {
                        listener.onItemCoverClick(item.ttid);
                    }
                }
            }, new View[]{coverImage});

            // Runs after ttid is set, since it looks the template up by that field.
            refreshButtonState();

            iapButtonLayout.setVisibility(View.GONE);

            // An empty icon URL skips loading, so the cover keeps whatever it showed before.
            if (!TextUtils.isEmpty(item.strIcon)) {
                int i = (ScreenInfo.getScreenSize().width - DimenUtils.dpToPx(10.0F) * 3) / 2;
                GlideImageLoader.loadImage(mContext, item.strIcon, coverImage);
            }

            titleText.setText(item.strTitle);

            if (!TextUtils.isEmpty(item.strIntro)) {
                introText.setVisibility(View.VISIBLE);
                introText.setText(item.strIntro);
            } else {
                introText.setVisibility(View.GONE);
            }

            // The billing text and the VIP icon are opposites: a template that needs purchase
            // shows the VIP icon and hides the billing text.
            boolean needToPurchase = TemplatePurchaseHelper.isNeedToPurchase(ttid);

            if (billingStateText != null) {
                int visibility = needToPurchase ? View.GONE : View.VISIBLE;
                billingStateText.setVisibility(visibility);
            }

            if (vipIcon != null) {
                int visibility = needToPurchase ? View.VISIBLE : View.GONE;
                vipIcon.setVisibility(visibility);
            }

            sceneText.setVisibility(View.GONE);
        }
    }

    /**
     * Each call resets the update button to centred gravity and a fresh 35 dp layout, and hides
     * the apply, download and IAP controls. It then shows what nState calls for; states not in the
     * switch keep only that reset.
     */
    public void refreshButtonState() {
        TemplateInfo templateInfo = TemplateDataManager.getInstance().getTemplateInfo(this.ttid);
        if (templateInfo == null) {
            return;
        }
        this.updateButton.setGravity(Gravity.CENTER);
        this.updateButton.setLayoutParams(getDownloadParam());
        this.applyImage.setVisibility(View.INVISIBLE);

        this.downloadButton.setVisibility(View.INVISIBLE);
        iapButtonLayout.setVisibility(View.GONE);
        switch (templateInfo.nState) {
            case 1: {
                // Only themes (tcid equal to THEME_TCID) get the IAP lock look here. The lock
                // replaces the layout with the shared 35 dp lock params.
                if (TemplateThemes.THEME_TCID.equals(templateInfo.tcid)
                        && TemplatePurchaseHelper.isIapLocked(templateInfo.ttid)) {
                    updateButton.setVisibility(View.VISIBLE);
                    updateButton.setBackgroundResource(R.drawable.xiaoying_theme_material_lock);
                    updateButton.setLayoutParams(getLockParam());
                    downloadProgress.setVisibility(View.VISIBLE);
                    break;
                }
                // The rate lock is checked next, and it hides the progress wheel.
                if (TemplatePurchaseHelper.isRateLocked(templateInfo.ttid)) {
                    updateButton.setVisibility(View.VISIBLE);
                    updateButton.setBackgroundResource(R.drawable.vivavideo_rate_lock1);
                    ViewUtils.showRateLock(updateButton);
                    downloadProgress.setVisibility(View.GONE);
                    break;
                }

                // Not locked and not downloaded: the download button shows in place of the update
                // button.
                updateButton.setVisibility(View.INVISIBLE);

                updateButton.setBackgroundResource(R.drawable.v5_xiaoying_ve_preview_music_download);
                downloadButton.setVisibility(View.VISIBLE);
                downloadProgress.setVisibility(View.VISIBLE);
                break;
            }
            // State 4 changes only the background. The update button's visibility is not set here,
            // so it keeps its earlier value.
            case 4:
                updateButton.setBackgroundResource(R.drawable.v4_xiaoying_com_template_btn_download_selector);
                break;
            case 8:
                updateButton.setVisibility(View.GONE);

                downloadProgress.setVisibility(View.VISIBLE);
                break;
            // States 3 and 6 reset the wheel to 0 and hide it before showing the apply control.
            case 3:
            case 6:
                this.downloadProgress.setText("");
                this.downloadProgress.setProgress(0);
                this.downloadProgress.setVisibility(View.GONE);
                setBtnStatusOffApply();
                break;
        }

    }

    /**
     * Shows the apply control. It is the image unless the language is zh or en; otherwise the
     * update button is restyled as a 40 x 22 dp text button. Text colour -1 is opaque white, unit
     * 2 is sp, and gravity 17 is CENTER.
     */
    public void setBtnStatusOffApply() {
        if ((!ClickThrottle.isLanguage("zh")) && (!ClickThrottle.isLanguage("en")) && (this.applyImage != null)) {
            this.updateButton.setVisibility(View.INVISIBLE);
            if (applyImage != null) {
                this.applyImage.setVisibility(View.VISIBLE);
            }
            return;
        }
        // These are the params refreshButtonState just set from getDownloadParam, so this resize
        // lasts only until the next refresh.
        RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) this.updateButton.getLayoutParams();
        localLayoutParams.width = DimenUtils.dpToPxWithContext(this.mContext, 40.0F);
        localLayoutParams.height = DimenUtils.dpToPxWithContext(this.mContext, 22.0F);
        if (Build.VERSION.SDK_INT >= 17) {
            localLayoutParams.setMarginEnd(0);
        } else {
            localLayoutParams.rightMargin = 0;
        }
        this.updateButton.setLayoutParams(localLayoutParams);
        this.updateButton.setVisibility(View.VISIBLE);
        if (this.applyImage != null) {
            this.applyImage.setVisibility(View.INVISIBLE);
        }
        Resources localResources = this.mContext.getResources();
        this.updateButton.setText(localResources.getString(R.string.xiaoying_str_template_state_apply));
        this.updateButton.setTextColor(-1);
        this.updateButton.setTextSize(2, 12.0F);
        this.updateButton.setGravity(17);
        this.updateButton.setBackgroundResource(R.drawable.template_item_btn_bg);
    }
}
