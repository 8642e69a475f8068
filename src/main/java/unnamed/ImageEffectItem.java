/*
 * Binds one effect entry in a selection grid to an image cell and picks a thumbnail source for
 * each effect. onBindView reads the item's EffectDataModel and acts only when it carries a
 * ScaleRotateViewState or has groupId 6. Two specific sticker paths get bundled drawables. Other
 * .xyt paths resolve through TemplateManager to an external thumbnail file, or fall back to a
 * generated effect thumbnail, and non-.xyt paths load directly as images. The constructor reads
 * the thumbnail edge once from a dimension resource, and every request uses it as both width and
 * height.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.selvanex.teldedex.editor.R;
import com.selvanex.teldedex.template.manager.TemplateManager;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.ScaleRotateViewState;

public final class ImageEffectItem extends BaseListItem<EffectDataModel> {
    /**
     * Square thumbnail edge in pixels, truncated from the dimension resource to an int.
     */
    private int thumbSize;
    public EffectSelectListener listener;
    /**
     * Path resolved for the most recent .xyt binding; every such bind reassigns it.
     */
    private String stylePath;
    private int templateSource;

    public ImageEffectItem(Context context, EffectDataModel effectDataModel) {
        super(context, effectDataModel);
        this.thumbSize = (int) context.getResources().getDimension(R.dimen.video_editor_select_image_item);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.editor_effect_select_recycle_image_item;
    }

    @Override
    public final int getSpanSize() {
        // One span, whereas TextEffectItem claims two.
        return 1;
    }

    @Override
    public final void onBindView(ItemViewHolder itemViewHolder, int i) {
        EffectDataModel effectDataModel = getItemData();
        // Without data nothing is bound, so the cell keeps whatever was already in it.
        if (effectDataModel == null) {
            return;
        }
        // Items with neither a ScaleRotateViewState nor groupId 6 are skipped entirely, including
        // the click listener below.
        if (effectDataModel.getScaleRotateViewState() != null || effectDataModel.groupId == 6) {
            DynamicLoadingImageView dynamicLoadingImageView = (DynamicLoadingImageView) itemViewHolder.findView(R.id.select_item);
            // The two built-in mosaic effects show bundled icons instead of a loaded thumbnail
            if (effectDataModel.getEffectPath().contains("teldedex/sticker/0x0500000000300001.xyt")) {
                // 0 is View.VISIBLE; only these two bundled-icon branches set visibility
                // explicitly.
                dynamicLoadingImageView.setVisibility(0);
                dynamicLoadingImageView.setImageResource(R.drawable.editor_btn_effect_mosaic_pixel_big);
            } else if (effectDataModel.getEffectPath().contains("teldedex/sticker/0x0500000000300002.xyt")) {
                dynamicLoadingImageView.setVisibility(0);
                dynamicLoadingImageView.setImageResource(R.drawable.editor_btn_effect_mosaic_gaussian_big);
            } else {
                // Only .xyt paths are resolved through TemplateManager. Any other path is loaded
                // directly as an image from the state's style path, or the effect path without state.
                if (effectDataModel.getEffectPath().contains(".xyt")) {
                    ScaleRotateViewState scaleRotateViewState = effectDataModel.getScaleRotateViewState();
                    if (scaleRotateViewState != null) {
                        // With a state, its style path is used instead of the effect path;
                        // templateSource is assigned only in the stateless branch.
                        this.stylePath = scaleRotateViewState.mStylePath;
                    } else {
                        this.stylePath = effectDataModel.getEffectPath();
                        this.templateSource = 0;
                    }
                    // The template ID for the style path selects the external thumbnail file; when
                    // that lookup returns null or an empty string, the thumbnail is generated from
                    // the style path through ThumbRequests instead.
                    long templateID = TemplateManager.getInstance().getTemplateID(this.stylePath);
                    String templateExternalFile = TemplateManager.getInstance().getTemplateExternalFile(templateID, 0, 3);
                    if (!TextUtils.isEmpty(templateExternalFile)) {
                        dynamicLoadingImageView.setFailureImage(R.mipmap.ic_launcher);
                        ImageWorkLoader.loadImage(templateExternalFile, dynamicLoadingImageView);
                    } else {
                        // Requests a square thumbnail, e.g. 120x120 if the dimension resolves to
                        // 120 px.
                        ThumbRequests.from(getContext()).load(new EffectThumbParams(this.stylePath, this.thumbSize, this.thumbSize)).resize(this.thumbSize, this.thumbSize).into(dynamicLoadingImageView);
                    }
                } else {
                    // Non-.xyt paths load as plain thumbnails, preferring the state's style path
                    // over the effect path just as the .xyt branch does.
                    ImageWorkLoader.loadThumbnail(getContext(), effectDataModel.getScaleRotateViewState() != null ? effectDataModel.getScaleRotateViewState().mStylePath : effectDataModel.getEffectPath(), dynamicLoadingImageView, this.thumbSize, this.thumbSize);
                }
            }
            dynamicLoadingImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                }
            });
        }
    }
}
