/*
 * Binds one theme template to a list row. It looks up the row's views, fills in the name, the
 * optional scene label and the thumbnail, and marks the selected row. onBindView tags the status
 * views with the template id. refreshStatus changes those views only while their tags still match,
 * so a recycled row now showing another template is left alone and false is returned.
 * updateDownloadState updates the model's download flags and then reuses refreshStatus to redraw
 * the lock or time-limited badge, the download icon or the progress percentage. Clicks on the
 * cover and on the scene label are forwarded to the ThemeItemListener.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvanex.teldedex.template.data.TemplatePurchaseHelper;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;
import com.selvanex.mobile.engine.model.effect.EffectInfoModel;
import com.selvanex.mobile.engine.utils.TemplateIdUtils;
import com.bumptech.glide.Glide;

/**
 * 特效主题编辑界面item条目
 */
public final class ThemeItem extends BaseListItem<EffectInfoModel> {
    /**
     * Cover corner radius, converted once in the constructor from 2 dp to pixels.
     */
    private int cornerRadius;
    ThemeItemListener listener;
    /**
     * Set on the first bind, so the template exposure event is reported once per instance. The
     * fragment creates new instances on every list rebuild, so a rebuild reports again.
     */
    private boolean exposureReported = false;

    private RelativeLayout itemLayout;
    private RelativeLayout sceneContainer;
    private DynamicLoadingImageView coverImage;
    private ImageView selectedBg;
    private RelativeLayout downloadLayout;
    private ImageView iapIcon;
    private ImageView downloadIcon;
    private RelativeLayout editLayout;
    private ImageView editIcon;

    private LinearLayout progressLayout;
    private DynamicLoadingImageView progressBg;
    private TextView downloadProgressText;
    private TextView nameText;
    private TextView sceneText;
    /**
     * True when the row sits in the scene-filtered list. Every row there shares one scene, so the
     * scene label is hidden.
     */
    private boolean inSceneFilter;

    public ThemeItem(Context context, EffectInfoModel model, ThemeItemListener listener, boolean inSceneFilter) {
        super(context, model);
        this.listener = listener;
        this.cornerRadius = DimenUtils.dpToPx(getContext(), 2);
        this.inSceneFilter = inSceneFilter;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.editor_listitem_theme;
    }

    @Override
    public final void onBindView(ItemViewHolder holder, int position) {
        // Views are looked up again on every bind because the holder may be a recycled row. The
        // fields then point at whichever row currently shows this item.
        itemLayout = (RelativeLayout) holder.findView(R.id.rlThemeItem);
        sceneContainer = (RelativeLayout) holder.findView(R.id.theme_scene_container);
        coverImage = (DynamicLoadingImageView) holder.findView(R.id.item_cover);
        coverImage.setCornerRadius(cornerRadius);
        selectedBg = (ImageView) holder.findView(R.id.bg_selected);
        downloadLayout = (RelativeLayout) holder.findView(R.id.rl_download);
        downloadIcon = (ImageView) holder.findView(R.id.icon_download);
        editLayout = (RelativeLayout) holder.findView(R.id.rl_edit);
        editIcon = (ImageView) holder.findView(R.id.icon_edit);
        iapIcon = (ImageView) holder.findView(R.id.iv_theme_iap);
        progressLayout = (LinearLayout) holder.findView(R.id.ll_progress);
        progressBg = (DynamicLoadingImageView) holder.findView(R.id.bg_download_progress);
        downloadProgressText = (TextView) holder.findView(R.id.text_download_progress);
        nameText = (TextView) holder.findView(R.id.item_name);
        sceneText = (TextView) holder.findView(R.id.theme_scene);
        // The progress background gets the loading drawable on every bind.
        GlideImageLoader.loadDrawable(R.drawable.xiaoying_cam_filter_download_loading, progressBg);

        coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (!ClickThrottle.isFastClick(500) && ThemeItem.this.listener != null) {
                    ThemeItem.this.listener.onApply((EffectInfoModel) getItemData());
                }
            }
        });


        // Widens the scene label's touch area by 10 dp in two of its four directions; the other
        // two get 0.
        TouchAreaExpander.expandTouchArea(sceneContainer, DisplayUtils.dipToPixelsRounded(10.0F), DisplayUtils.dipToPixelsRounded(10.0F), 0, 0);
        sceneContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (ThemeItem.this.listener != null) {
                    ThemeItem.this.listener.onSceneClick((EffectInfoModel) getItemData());
                }
            }
        });

        // The edit views start hidden on every bind and are shown again further down only for the
        // selected row, so a recycled row never keeps them.
        editLayout.setVisibility(View.GONE);
        editIcon.setVisibility(View.GONE);

        // Each view is tagged with the template id. refreshStatus and the edit-view check compare
        // these tags with the current model before touching the views.
        itemLayout.setTag(((EffectInfoModel) getItemData()).mTemplateId);
        iapIcon.setTag(((EffectInfoModel) getItemData()).mTemplateId);
        downloadIcon.setTag(((EffectInfoModel) getItemData()).mTemplateId);
        downloadLayout.setTag(((EffectInfoModel) getItemData()).mTemplateId);
        editIcon.setTag(((EffectInfoModel) getItemData()).mTemplateId);
        editLayout.setTag(((EffectInfoModel) getItemData()).mTemplateId);
        progressLayout.setTag(((EffectInfoModel) getItemData()).mTemplateId);
        downloadProgressText.setTag(((EffectInfoModel) getItemData()).mTemplateId);
        String name;
        // A null name becomes empty. A name equal to none, in any letter case, shows the
        // empty-template title string instead.
        if (((EffectInfoModel) getItemData()).mName != null) {
            name = ((EffectInfoModel) getItemData()).mName;
        } else {
            name = "";
        }

        if ("none".equals(name.toLowerCase())) {
            nameText.setText(R.string.xiaoying_str_ve_template_empty_title);
        } else {
            nameText.setText(name);
        }

        String emptyScene = "";
        String sceneName = emptyScene;
        // The scene label appears only when three things hold: the remote flag bEnableSceneFilter
        // is on (it defaults to false), the model has a non-empty scene name, and this row is not
        // in the filtered list.
        if (RemoteConfig.getInstance().getBoolean("bEnableSceneFilter", false)) {
            sceneName = emptyScene;
            if (!TextUtils.isEmpty(((EffectInfoModel) getItemData()).strSceneName)) {
                sceneName = ((EffectInfoModel) getItemData()).strSceneName;
            }
        }

        if (TextUtils.isEmpty(sceneName) || this.inSceneFilter) {
            sceneContainer.setVisibility(View.GONE);
        } else {
            sceneContainer.setVisibility(View.VISIBLE);
            sceneText.setText(sceneName);
        }

        // One fixed template id uses the bundled placeholder image. Other templates use the
        // thumbnail URL if there is one, or else a Glide load of the template path at 71 x 71 dp.
        if (((EffectInfoModel) getItemData()).mTemplateId == 0x100000000000000L) {
            coverImage.setImageResource(R.drawable.xiaoying_cam_thumb_filter_none);
        } else {
            if (!TextUtils.isEmpty(((EffectInfoModel) getItemData()).mThumbUrl)) {
                GlideImageLoader.loadUrl(((EffectInfoModel) getItemData()).mThumbUrl, coverImage);
            } else {
                EffectThumbParams thumbParams = new EffectThumbParams(((EffectInfoModel) getItemData()).mPath,
                        DimenUtils.dpToPx(71.0F), DimenUtils.dpToPx(71.0F));
                Glide.with(AppContextProvider.getContext()).load(thumbParams).into(coverImage);
            }
        }

        // Status is refreshed right after the tags are set, so the tag checks in refreshStatus
        // pass during this bind.
        this.refreshStatus();
        // The selected row shows its highlight. Its edit views also need matching tags and scene
        // subtitles reported by the listener. Unselected rows use INVISIBLE, which keeps the
        // highlight's layout space.
        if (this.listener.isSelected((EffectInfoModel) getItemData())) {
            selectedBg.setVisibility(View.VISIBLE);
            ImageView editIconView = this.editIcon;
            // The (Long) cast unboxes the tag, so == compares id values rather than object
            // identity.
            if (editIconView != null && (Long) editIconView.getTag() == ((EffectInfoModel) getItemData()).mTemplateId) {
                RelativeLayout editLayoutView = this.editLayout;
                if (editLayoutView != null && (Long) editLayoutView.getTag() == ((EffectInfoModel) getItemData()).mTemplateId
                        && this.listener != null && this.listener.hasSceneSubtitles()) {
                    this.editIcon.setVisibility(View.VISIBLE);
                    this.editLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            selectedBg.setVisibility(View.INVISIBLE);
        }

        if (!this.exposureReported) {
            this.exposureReported = true;
            getContext().getApplicationContext();
            EventLogger.reportTemplate("", name,
                    TemplateIdUtils.toTemplateIdString(((EffectInfoModel) getItemData()).mTemplateId), position - 2);
        }
    }

    /**
     * Returns false and changes nothing when any status view is null (the item is not bound yet)
     * or carries another template's tag. The fragment treats false as a cue to refresh the whole
     * adapter.
     */
    public final boolean refreshStatus() {
        if (this.iapIcon != null && (Long) this.iapIcon.getTag() == ((EffectInfoModel) getItemData()).mTemplateId && this.downloadIcon != null && (Long) this.downloadIcon.getTag() == ((EffectInfoModel) getItemData()).mTemplateId && this.downloadLayout != null && (Long) this.downloadLayout.getTag() == ((EffectInfoModel) getItemData()).mTemplateId && this.progressLayout != null && (Long) this.progressLayout.getTag() == ((EffectInfoModel) getItemData()).mTemplateId && this.downloadProgressText != null && (Long) this.downloadProgressText.getTag() == ((EffectInfoModel) getItemData()).mTemplateId) {
            // Three independent template checks feed both the icon choice and the download-state
            // choice below.
            boolean purchaseRequired = TemplatePurchaseHelper.isNeedToPurchase(((EffectInfoModel) getItemData()).mTemplateId);
            boolean vipRequired = TemplatePurchaseHelper.isRateLocked(((EffectInfoModel) getItemData()).mTemplateId);
            boolean limitedFreeTemplate = TemplatePurchaseHelper.isVipTemplate(((EffectInfoModel) getItemData()).mTemplateId);
            if (limitedFreeTemplate) {
                BackgroundType themeType = BackgroundType.TEMPLATE_THEME;
                VipStatusHelper.isLegacyVip();
            }

            // time-limited free badge replaces the lock icon
            boolean freeForLimitedTime = limitedFreeTemplate && VipStatusHelper.isStatusThree(BackgroundType.TEMPLATE_THEME.code)
                    || TemplatePurchaseHelper.isTimeLimitedFree(((EffectInfoModel) getItemData()).mTemplateId);

            // Example: a template that needs a download and is not downloading gives true. Once
            // downloading starts it gives false, unless the template also needs purchase or is
            // rate-locked; in that case the download icon stays instead of the percentage.
            boolean showDownload = purchaseRequired || vipRequired
                    || (((EffectInfoModel) getItemData()).isbNeedDownload() && !((EffectInfoModel) getItemData()).isDownloading());

            // When both apply, the time-limited badge takes precedence over the lock icon.
            if (purchaseRequired || vipRequired || freeForLimitedTime) {
                int iconRes;
                if (freeForLimitedTime) {
                    ImageView freeIcon = this.iapIcon;
                    iconRes = R.drawable.iap_vip_icon_free_for_time_limit;
                    freeIcon.setImageResource(iconRes);
                } else {
                    ImageView lockIcon = this.iapIcon;
                    iconRes = R.drawable.editor_lock_icon_20_n;
                    lockIcon.setImageResource(iconRes);
                }

                this.iapIcon.setVisibility(View.VISIBLE);
            } else {
                this.iapIcon.setVisibility(View.GONE);
            }

            // The three branches are exclusive: the download icon, the progress percentage, or
            // neither.
            if (((EffectInfoModel) getItemData()).isbNeedDownload() && showDownload) {
                this.downloadIcon.setImageResource(R.drawable.editor_icon_download_nrm);
                this.downloadIcon.setVisibility(View.VISIBLE);
                this.downloadLayout.setVisibility(View.VISIBLE);
                this.progressLayout.setVisibility(View.GONE);
            } else if (((EffectInfoModel) getItemData()).isDownloading()) {
                this.downloadIcon.setVisibility(View.GONE);
                this.downloadLayout.setVisibility(View.VISIBLE);
                this.progressLayout.setVisibility(View.VISIBLE);
                TextView progressText = this.downloadProgressText;
                // The text is EffectSelector's count for this id followed by a percent sign, so 42
                // becomes 42%. The iap icon is hidden while the progress shows.
                int progress = EffectSelector.getInstance().getCount(((EffectInfoModel) getItemData()).mTemplateId);
                StringBuilder builder = new StringBuilder();
                builder.append(progress);
                builder.append("%");
                progressText.setText(builder.toString());
                this.iapIcon.setVisibility(View.GONE);
            } else {
                this.downloadIcon.setVisibility(View.GONE);
                this.downloadLayout.setVisibility(View.GONE);
                this.progressLayout.setVisibility(View.GONE);
                // In this branch only the time-limited badge stays; a lock icon set above is
                // hidden again.
                if (!freeForLimitedTime) {
                    this.iapIcon.setVisibility(View.GONE);
                }
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * State 1 marks the model downloaded and no longer needing a download, and stores path as its
     * file. State 0 marks it downloading. Any other value only clears the downloading flag. The
     * method returns refreshStatus's result, so false means the row is not currently showing this
     * template.
     */
    public final boolean updateDownloadState(int state, String path) {
        if (state == 1) { // DOWNLOADED
            getItemData().setDownloading(false);
            getItemData().setbNeedDownload(false);
            getItemData().setDownloaded(true);
            ((EffectInfoModel) getItemData()).mPath = path;
        } else if (state == 0) { // DOWNLOADING
            getItemData().setDownloading(true);
        } else { // others
            getItemData().setDownloading(false);
        }
        return refreshStatus();
    }
}
