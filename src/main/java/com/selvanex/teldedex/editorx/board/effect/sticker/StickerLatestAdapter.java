/*
 * Lists recently used effects (LatestData) with thumbnails, a lock badge and a selection
 * highlight. Cloud items load their thumbnail from the cloud icon or from the file path. Local
 * items use the cached thumbnail path keyed by ttid, or a thumbnail rendered from the file. Clicks
 * go through a LatestClickListener built with the item's index. The static dispatchSelect sets the
 * page key and then notifies the listener. A bind whose templateCode matches selectionHelper's
 * name highlights that item and records selectedPosition.
 */
package com.selvanex.teldedex.editorx.board.effect.sticker;

import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selvanex.teldedex.editorx.board.effect.BaseRlvAdapter;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;
import com.selvanex.teldedex.templatex.entity.TemplateMode;
import com.selvanex.teldedex.templatex.latest.LatestData;
import com.selvanex.teldedex.templatex.thumbnail.ThumbnailPathCache;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;
import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.mobile.component.utils.image.ImageLoader;

import unnamed.EditorHost;
import unnamed.EffectInfoHolder;
import unnamed.EffectThumbGlideModel;
import unnamed.LatestClickListener;
import com.selvanex.teldedex.R;
import unnamed.TemplateLockIcons;
import unnamed.ThumbCache;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class StickerLatestAdapter extends BaseRlvAdapter {
    private EffectInfoHolder selectionHelper;

    public interface LatestSelectListener {
        void onSelect(LatestData latestData, int position);
    }

    /**
     * Unlike the preset adapter, this sets the page key even when no listener is set.
     */
    public static void dispatchSelect(StickerLatestAdapter adapter, LatestData latestData, int position) {
        adapter.setPageKey(latestData.templateCode);
        if (adapter.listener != null) {
            adapter.listener.onSelect(latestData, position);
        }
    }

    public StickerLatestAdapter(EditorHost boardHelper, EffectInfoHolder infoHolder) {
        super(R.layout.editorx_effect_select_item, boardHelper);
        this.selectionHelper = infoHolder;
    }

    @Override
    public void convert(BaseViewHolder holder, Object obj) {
        String str;
        final LatestData latestData = (LatestData) obj;
        DynamicLoadingImageView thumb = (DynamicLoadingImageView) holder.getView(R.id.div_roll_thumb);
        RelativeLayout layout = (RelativeLayout) holder.getView(R.id.item_layout);
        ImageView mIvVip = (ImageView) holder.getView(R.id.iv_vip);
        if (latestData != null) {
            if (latestData != null) {
                // Items in any mode other than Cloud or Local get no thumbnail load.
                if (latestData.templateMode == TemplateMode.Cloud) {
                    if (!(latestData.mCloudData == null)) {
                        int i = R.drawable.editorx_ico_trans_bg;
                        String str2 = latestData.mCloudData.iconFromTemplate;
                        ImageLoader.loadImage(i, str2, thumb);
                    } else {
                        ImageLoader.loadImage(latestData.filePath, thumb);
                    }
                } else if (latestData.templateMode == TemplateMode.Local) {
                    // The cache is keyed by the numeric ttid, so the hex templateCode is converted
                    // first.
                    String str3 = ThumbnailPathCache.pathMap.get(XytManager.ttidHexStrToLong(latestData.templateCode));
                    RequestBuilder request;
                    if (!TextUtils.isEmpty(str3)) {
                        Log.d(this.TAG, "thumbnailPath=" + str3);
                        request = Glide.with(this.mContext).load(str3);
                    } else {
                        String str4 = latestData.filePath;
                        EffectThumbGlideModel thumbParams = new EffectThumbGlideModel(str4, ThumbCache.THUMB_WIDTH, ThumbCache.THUMB_HEIGHT);
                        request = Glide.with(this.mContext).load(thumbParams);
                    }
                    ((RequestBuilder) request.override(ThumbCache.THUMB_WIDTH, ThumbCache.THUMB_HEIGHT)).into(thumb);
                }
            }
            // indexOf gives the first equal element's index; the click listener and
            // selectedPosition both use it.
            int position = this.mData.indexOf(latestData);
            layout.setOnClickListener(new LatestClickListener(this, latestData, layout, position));
            // Comparing a null templateCode here would throw, so each item needs a non-null code.
            if (latestData.templateCode.equals(this.selectionHelper.getName())) {
                layout.setBackgroundResource(R.drawable.editorx_shape_effect_item_bg_choose);
                this.selectedPosition = position;
            } else {
                layout.setBackgroundResource(R.drawable.editorx_shape_effect_item_bg_unchoose);
            }
            // Only cloud data supplies the code for the lock icon; local items pass null.
            QETemplateInfo qETemplateInfo = latestData.mCloudData;
            if (qETemplateInfo != null) {
                str = qETemplateInfo.templateCode;
            } else {
                str = null;
            }
            mIvVip.setImageDrawable(TemplateLockIcons.getLockIconForHex(str));
            // The badge shows only when the lookup returned a drawable.
            mIvVip.setVisibility(mIvVip.getDrawable() != null ? 0 : 8);
        }
    }

    /**
     * While this is null, dispatchSelect only sets the page key.
     */
    protected LatestSelectListener listener;

    public final void setListener(LatestSelectListener listener) {
        this.listener = listener;
    }
}
