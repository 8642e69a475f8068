/*
 * Grid item for a normal theme that shows the cover, name, selection background, edit button, a
 * purchase or time-limited-free badge, and the download or progress state. The constructor
 * inflates the layout and caches each child view. bindModel and updateEditState only touch views
 * whose tag is a Long equal to the model's template id, so whoever binds the item must set those
 * tags first. Both methods, like ThemeItemClickListener, rely on the listener for selection,
 * content and click handling.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvanex.teldedex.editor.preview.fragment.theme.b.model.ThemeDetailModel;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

/**
 * Custom view for Theme Adapter Item
 *
 */

public final class ThemeItemView extends RelativeLayout {

    /**
     * Supplies selection and content state to updateEditState and receives clicks through
     * ThemeItemClickListener; when it is null the item is shown as unselected.
     */
    ThemeDetailItemListener listener;

    ImageView editIcon;

    ImageView iapIcon;

    boolean interactive = false;

    DynamicLoadingImageView coverImage;

    DynamicLoadingImageView progressBackground;

    ImageView selectedBackground;

    ImageView downloadIcon;

    LinearLayout progressContainer;

    RelativeLayout itemContainer;

    RelativeLayout downloadContainer;

    TextView progressText;

    RelativeLayout editContainer;

    TextView nameText;

    public ThemeItemView(Context context) {
        super(context, null, 0);
        LayoutInflater.from(getContext()).inflate(R.layout.editor_theme_detail_normal_item_view_layout, this, true);
        this.itemContainer = (RelativeLayout) findViewById(R.id.rlThemeItem);
        this.coverImage = (DynamicLoadingImageView) findViewById(R.id.item_cover);
        this.coverImage.setCornerRadius(DimenUtils.dpToPx(4));
        this.selectedBackground = (ImageView) findViewById(R.id.bg_selected);
        this.downloadContainer = (RelativeLayout) findViewById(R.id.rl_download);
        this.downloadIcon = (ImageView) findViewById(R.id.icon_download);
        this.editContainer = (RelativeLayout) findViewById(R.id.rl_edit);
        this.editIcon = (ImageView) findViewById(R.id.icon_edit);
        this.iapIcon = (ImageView) findViewById(R.id.iv_theme_iap);
        this.progressContainer = (LinearLayout) findViewById(R.id.ll_progress);
        this.progressBackground = (DynamicLoadingImageView) findViewById(R.id.bg_download_progress);
        this.progressText = (TextView) findViewById(R.id.text_download_progress);
        this.nameText = (TextView) findViewById(R.id.item_name);
        // The loading drawable is loaded into the progress background once here, so bindModel only
        // has to toggle its container.
        GlideImageLoader.loadImage(R.drawable.xiaoying_cam_filter_download_loading, this.progressBackground);
    }

    /**
     * Shows the selection background only while the listener reports the model as selected. For a
     * selected item, the edit button is shown when the edit container's tag matches the template
     * id and the listener's hasContent() is true.
     */
    public final void updateEditState(ThemeDetailModel themeDetailModel) {
        // Visibility values 8 and 0 are View.GONE and View.VISIBLE. Without a listener the item is
        // always drawn unselected.
        if (this.listener == null || !this.listener.isItemSelected(themeDetailModel)) {
            this.selectedBackground.setVisibility(8);
            this.editIcon.setVisibility(8);
            this.editContainer.setVisibility(8);
        } else {
            this.selectedBackground.setVisibility(0);
            // When the edit container's tag belongs to another template id, the edit views keep
            // their previous visibility.
            if (((Long) this.editContainer.getTag()).longValue() == themeDetailModel.mTemplateId) {
                if (this.listener.hasContent()) {
                    this.editIcon.setVisibility(0);
                    this.editContainer.setVisibility(0);
                    return;
                }
                this.editIcon.setVisibility(8);
                this.editContainer.setVisibility(8);
            }
        }
    }

    /**
     * Sets the badge and the download and progress views from the model's purchase and download
     * state. Nothing changes unless all five tagged views exist and each tag equals the model's
     * template id.
     */
    public final void bindModel(ThemeDetailModel themeDetailModel) {
        ThemeDetailModel themeDetailModel2 = themeDetailModel;
        if (this.iapIcon != null) {
            if (((Long) this.iapIcon.getTag()).longValue() == themeDetailModel2.mTemplateId) {
                if (this.downloadIcon != null) {
                    if (((Long) this.downloadIcon.getTag()).longValue() == themeDetailModel2.mTemplateId) {
                        if (this.downloadContainer != null) {
                            if (((Long) this.downloadContainer.getTag()).longValue() == themeDetailModel2.mTemplateId) {
                                if (this.progressContainer != null) {
                                    if (((Long) this.progressContainer.getTag()).longValue() == themeDetailModel2.mTemplateId) {
                                        if (this.progressText != null) {
                                            if (((Long) this.progressText.getTag()).longValue() == themeDetailModel2.mTemplateId) {
                                                boolean isVipTemplate = com.selvanex.teldedex.template.data.TemplatePurchaseHelper.isVipTemplate(themeDetailModel2.mTemplateId);
                                                if (isVipTemplate) {
                                                    BackgroundType backgroundType = BackgroundType.TEMPLATE_THEME;
                                                    VipStatusHelper.isLegacyVip();
                                                }
                                                // freeForTimeLimit is true for a VIP template when
                                                // VipStatusHelper.isStatusThree reports it for the
                                                // theme background type. It is also true for any
                                                // template that TemplatePurchaseHelper marks as
                                                // time-limited free.
                                                boolean freeForTimeLimit = isVipTemplate && VipStatusHelper.isStatusThree(BackgroundType.TEMPLATE_THEME.code);
                                                if (freeForTimeLimit || com.selvanex.teldedex.template.data.TemplatePurchaseHelper.isTimeLimitedFree(themeDetailModel2.mTemplateId)) {
                                                    freeForTimeLimit = true;
                                                }
                                                boolean purchaseRequired = com.selvanex.teldedex.template.data.TemplatePurchaseHelper.isNeedToPurchase(themeDetailModel2.mTemplateId);
                                                boolean unlockRequired = com.selvanex.teldedex.template.data.TemplatePurchaseHelper.isRateLocked(themeDetailModel2.mTemplateId);
                                                // A purchase or rate lock forces the download look
                                                // even while downloading. With needDownload and
                                                // downloading both true, showDownload is false
                                                // unless one of those locks applies, so the progress
                                                // branch is used.
                                                boolean showDownload = purchaseRequired || unlockRequired || (themeDetailModel.isbNeedDownload() && !themeDetailModel.isDownloading());
                                                // The badge shows the free icon when
                                                // freeForTimeLimit holds and the lock icon
                                                // otherwise; it is hidden when no lock or free state
                                                // applies.
                                                if (!purchaseRequired && !unlockRequired && !freeForTimeLimit) {
                                                    this.iapIcon.setVisibility(8);
                                                } else {
                                                    if (freeForTimeLimit) {
                                                        this.iapIcon.setImageResource(R.drawable.iap_vip_icon_free_for_time_limit);
                                                    } else {
                                                        this.iapIcon.setImageResource(R.drawable.editor_lock_icon_20_n);
                                                    }
                                                    this.iapIcon.setVisibility(0);
                                                }
                                                // Early return while needDownload is set and
                                                // showDownload holds: the download icon is shown,
                                                // progress is hidden, and the badge stays as set
                                                // above.
                                                if (themeDetailModel.isbNeedDownload() && showDownload) {
                                                    this.downloadIcon.setImageResource(R.drawable.editor_icon_download_nrm);
                                                    this.downloadIcon.setVisibility(0);
                                                    this.downloadContainer.setVisibility(0);
                                                    this.progressContainer.setVisibility(8);
                                                    return;
                                                }
                                                // While downloading, the progress text shows
                                                // EffectSelector's count for the id followed by a
                                                // percent sign, and the badge is hidden. For
                                                // example, a count of 40 shows 40%.
                                                if (themeDetailModel.isDownloading()) {
                                                    this.downloadIcon.setVisibility(8);
                                                    this.downloadContainer.setVisibility(0);
                                                    this.progressContainer.setVisibility(0);
                                                    this.progressText.setText(EffectSelector.getInstance().getCount(themeDetailModel2.mTemplateId) + "%");
                                                    this.iapIcon.setVisibility(8);
                                                    return;
                                                }
                                                // Reached only for items that need no download. All
                                                // download views are hidden and any lock badge set
                                                // above is hidden again, so for such items only the
                                                // time-limited free badge can remain.
                                                this.downloadIcon.setVisibility(8);
                                                this.downloadContainer.setVisibility(8);
                                                this.progressContainer.setVisibility(8);
                                                if (!freeForTimeLimit) {
                                                    this.iapIcon.setVisibility(8);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
