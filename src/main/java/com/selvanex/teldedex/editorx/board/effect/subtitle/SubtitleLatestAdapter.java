/*
 * Binds recently used subtitle templates to list items: each item gets a thumbnail chosen by where
 * the template comes from, a lock icon, and a selection mark when its template code equals the
 * highlight holder's name. Cloud items load showImg once cloud data is present, and filePath
 * before that. Local items use a cached thumbnail path looked up by the template code converted to
 * a long, or else a generated thumbnail built from filePath. Clicks go through
 * LatestItemClickListener, and notifyLatestSelected sets the page key and passes the item and its
 * list position to itemCallback.
 */
package com.selvanex.teldedex.editorx.board.effect.subtitle;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selvanex.teldedex.editorx.board.effect.BaseRlvAdapter;
import com.selvanex.teldedex.templatex.thumbnail.ThumbnailPathCache;
import com.selvanex.teldedex.templatex.entity.TemplateMode;
import com.selvanex.teldedex.templatex.latest.LatestData;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;
import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.mobile.component.utils.image.ImageLoader;

import unnamed.EditorHost;
import unnamed.EffectInfoHolder;
import unnamed.EffectThumbGlideModel;
import unnamed.LatestItemClickListener;
import com.selvanex.teldedex.R;
import unnamed.TemplateLockIcons;
import unnamed.ThumbCache;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * 字幕最近使用Adapter
 */
public class SubtitleLatestAdapter extends BaseRlvAdapter<LatestData, BaseViewHolder> {

    private EditorHost editorHost;
    /**
     * Receives selections from notifyLatestSelected; while null, a selection still updates the
     * page key but nothing else is told.
     */
    public LatestClickCallback itemCallback;
    /**
     * Its getName() is compared with each item's templateCode during binding, so it must return a
     * non-null name whenever an item is bound.
     */
    private EffectInfoHolder highLightView;

    /**
     * Uses the same item layout as SubtitleRollAdapter, so both adapters look up the same view
     * ids.
     */
    public SubtitleLatestAdapter(Context context, EditorHost editorHost, EffectInfoHolder view) {
        super(R.layout.editorx_effect_bubble_roll_item_layout, editorHost);
        mContext = context;
        this.editorHost = editorHost;
        highLightView = view;
    }

    @Override
    public void convert(BaseViewHolder holder, LatestData item) {
        RelativeLayout itemLayout = holder.getView(R.id.item_layout);
        LinearLayout layoutChoose = holder.getView(R.id.layout_choose);
        DynamicLoadingImageView ivContent = holder.getView(R.id.div_roll_thumb);
        final ImageView ivVip = holder.getView(R.id.iv_vip);
        // The listener is attached before the null check, so a null item still gets a click
        // listener but no thumbnail or marks.
        itemLayout.setOnClickListener(new LatestItemClickListener(this,item));

        if(item != null){

            if(item.templateMode == TemplateMode.Cloud){//在线模板
                // A cloud item without cloud data shows its local filePath instead, without the
                // transparent placeholder used below.
                if (item.mCloudData == null) {
                    //item还没有信息
                    ImageLoader.loadImage(item.filePath, ivContent);
                } else {
                    ImageLoader.loadImage(R.drawable.editorx_ico_trans_bg, item.mCloudData.showImg, ivContent);
                }
            }else if(item.templateMode == TemplateMode.Local){
                // pathMap is keyed by the long form of the hex template code; a missing or empty
                // entry falls through to generating a thumbnail from the template file.
                String thumbPath = ThumbnailPathCache.pathMap.get(XytManager.ttidHexStrToLong(item.templateCode));
                RequestBuilder glideRequest;
                if (!TextUtils.isEmpty(thumbPath)) {
                    Log.d(TAG,"thumbnailPath=" + thumbPath);
                    glideRequest = Glide.with(mContext)
                            .load(thumbPath);
                } else {
                    EffectThumbGlideModel effectThumbParams = new EffectThumbGlideModel(item.filePath,
                            ThumbCache.THUMB_WIDTH,
                            ThumbCache.THUMB_HEIGHT);
                    glideRequest = Glide.with(mContext)
                            .load(effectThumbParams);
                }
                ((RequestBuilder) glideRequest.override(ThumbCache.THUMB_WIDTH, ThumbCache.THUMB_HEIGHT))
                        .into(ivContent);
            }
            //标记当前选中的模板
            if(highLightView.getName().equals(item.templateCode)){
                layoutChoose.setVisibility(View.VISIBLE);
                // selectedPosition is updated as a side effect of binding; indexOf uses equals and
                // gives -1 if the item is no longer in mData.
                selectedPosition = mData.indexOf(item);
            }else{
                layoutChoose.setVisibility(View.INVISIBLE);
            }

            ivVip.setImageDrawable(TemplateLockIcons.getLockIconForHex(item.templateCode));
            // GONE rather than INVISIBLE, so templates without a lock icon reserve no space for
            // it.
            ivVip.setVisibility(ivVip.getDrawable() == null ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * A null latestData does nothing; a non-null item missing from mData is still reported, with
     * position -1.
     */
    public static void notifyLatestSelected(SubtitleLatestAdapter subtitleLatestAdapter, LatestData latestData) {
        if (latestData != null) {
            subtitleLatestAdapter.setPageKey(latestData.templateCode);
            int position = subtitleLatestAdapter.mData.indexOf(latestData);
            if (subtitleLatestAdapter.itemCallback != null) {
                subtitleLatestAdapter.itemCallback.onLatestClicked(latestData, position);
            }
        }
    }

    public interface LatestClickCallback {
        void onLatestClicked(LatestData latestData, int pos);
    }
}
