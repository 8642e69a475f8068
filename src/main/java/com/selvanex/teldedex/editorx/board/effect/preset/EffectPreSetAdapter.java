/*
 * Fills preset cells from XytInfo items. An item whose filePath is "REFRESH_MORE" becomes a "more"
 * cell that opens the subtitle template package screen. Every other item gets a Glide thumbnail,
 * taken from a cached thumbnail path when one exists and otherwise rendered from the template
 * file. It also gets a PresetClickListener that carries its list index. Its background shows as
 * chosen when the hex form of its ttid equals the name held by selectionHelper. The static
 * dispatchSelect is how a selection reaches the listener.
 */
package com.selvanex.teldedex.editorx.board.effect.preset;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selvanex.teldedex.editorx.board.effect.BaseRlvAdapter;
import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.teldedex.router.templatex.TemplateXRouter;
import com.selvanex.teldedex.templatex.thumbnail.ThumbnailPathCache;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;
import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.mobile.component.template.model.XytInfo;

import unnamed.EditorHost;
import unnamed.EffectInfoHolder;
import unnamed.EffectThumbGlideModel;
import unnamed.NetworkUtils;
import unnamed.PresetClickListener;
import com.selvanex.teldedex.R;
import unnamed.ThumbCache;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class EffectPreSetAdapter extends BaseRlvAdapter {
    /**
     * While this is null, dispatchSelect does nothing at all, not even set the page key.
     */
    protected ItemSelectListener listener;
    private int selectedIndex = -1;
    /**
     * Holds the currently applied effect name, which convert compares against each item's hex
     * ttid.
     */
    EffectInfoHolder selectionHelper;
    private int unusedIndex = -1;

    public interface ItemSelectListener {
        void onItemSelected(XytInfo xytInfo, int position);
    }

    public EffectPreSetAdapter(EditorHost boardHelper, EffectInfoHolder selectionHelper) {
        super(R.layout.editorx_effect_select_item_pre, boardHelper);
        this.selectionHelper = selectionHelper;
    }

    public final void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The page key is the hex form of ttidLong, and it is set before the listener runs, so the
     * listener already sees the new key.
     */
    public static void dispatchSelect(EffectPreSetAdapter adapter, XytInfo xytInfo, int position) {
        if (adapter.listener != null) {
            adapter.setPageKey(XytManager.ttidLongToHex(xytInfo.ttidLong));
            adapter.listener.onItemSelected(xytInfo, position);
        }
    }

    @Override
    public void convert(BaseViewHolder holder, Object obj) {
        final XytInfo xytInfo = (XytInfo) obj;
        DynamicLoadingImageView dynamicLoadingImageView = (DynamicLoadingImageView) holder.getView(R.id.div_roll_thumb);
        RelativeLayout relativeLayout = (RelativeLayout) holder.getView(R.id.item_layout);
        RelativeLayout relativeLayout2 = (RelativeLayout) holder.getView(R.id.layoutMore);
        // A null item leaves the recycled views exactly as they were.
        if (xytInfo == null) {
            return;
        }
        // Placeholder entry that opens the template list instead of applying a preset
        if ("REFRESH_MORE".equals(xytInfo.filePath)) {
            // Both layouts are toggled because a recycled cell may last have shown a normal
            // preset.
            relativeLayout2.setVisibility(View.VISIBLE);
            relativeLayout.setVisibility(View.GONE);
            relativeLayout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Nothing is launched when the network check fails; the cast needs the clicked
                    // view's context to be an Activity.
                    if (NetworkUtils.isNetworkAvailable(EffectPreSetAdapter.this.mContext, true)) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(TemplateXRouter.EXTRA_KEY_TEMPLATE_MODE, TemplateType.SUBTITLE);
                        TemplateXRouter.launchPackage((Activity) view.getContext(), bundle, TemplateType.SUBTITLE.getTypeId());
                    }
                }
            });
            return;
        }
        // Switches back to the normal layout in case this recycled cell last showed the "more"
        // placeholder.
        relativeLayout2.setVisibility(View.GONE);
        relativeLayout.setVisibility(View.VISIBLE);
        if (xytInfo != null) {
            // The lookup uses the numeric ttid; a non-empty cached path is loaded directly as an
            // image file.
            String str = ThumbnailPathCache.pathMap.get(xytInfo.ttidLong);
            RequestBuilder request;
            if (!TextUtils.isEmpty(str)) {
                Log.d(this.TAG, "thumbnailPath=" + str);
                request = Glide.with(this.mContext).load(str);
            } else {
                // With no cached path, Glide is given a model that renders the thumbnail from the
                // template file at the shared thumbnail size.
                EffectThumbGlideModel thumbParams = new EffectThumbGlideModel(xytInfo.filePath, ThumbCache.THUMB_WIDTH, ThumbCache.THUMB_HEIGHT);
                request = Glide.with(this.mContext).load(thumbParams);
            }
            ((RequestBuilder) request.override(ThumbCache.THUMB_WIDTH, ThumbCache.THUMB_HEIGHT)).into(dynamicLoadingImageView);
        }
        // indexOf returns the first equal element, found by a linear search, so the position is
        // computed on every bind.
        relativeLayout.setOnClickListener(new PresetClickListener(this, relativeLayout, xytInfo, this.mData.indexOf(xytInfo)));
        // The selection name is stored in hex form, so the numeric ttid is converted before the
        // comparison.
        if (XytManager.ttidLongToHex(xytInfo.ttidLong).equals(this.selectionHelper.getName())) {
            relativeLayout.setBackgroundResource(R.drawable.editorx_shape_effect_item_bg_choose);
        } else {
            relativeLayout.setBackgroundResource(R.drawable.editorx_shape_effect_item_bg_unchoose);
        }
    }
}
