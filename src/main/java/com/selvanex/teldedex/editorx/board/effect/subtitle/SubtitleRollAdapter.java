/*
 * Binds subtitle template list items, showing thumbnail, download progress, lock icon, refresh
 * action and selection mark. Selections from item clicks, the refresh button and selectItem all
 * reach onItemSelected, which acts only while the page container shows the subtitle or style-edit
 * board; it then sets the page key and notifies itemSelectedListener. A rebind with payloads only
 * refreshes the selection mark. TemplatesCallback receives loaded templates, caches them under
 * their page key, replaces the adapter data and scrolls to the template.
 */
package com.selvanex.teldedex.editorx.board.effect.subtitle;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selvanex.teldedex.editorx.board.effect.BaseRlvAdapter;
import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;
import com.selvanex.mobile.component.utils.image.ImageLoader;

import java.util.List;

import unnamed.EditorHost;
import unnamed.EffectInfoHolder;
import com.selvanex.teldedex.R;
import unnamed.SubtitleRollClickListener;
import unnamed.TemplateListItem;
import unnamed.TemplateLoader;
import unnamed.TemplateLockIcons;
import androidx.recyclerview.widget.RecyclerView;
import java.util.Map;

/**
 * 字幕组装模板Adapter
 */
public class SubtitleRollAdapter extends BaseRlvAdapter<TemplateListItem, BaseViewHolder> {




    /**
     * Notified by onItemSelected only after the board-type check passes; may be null.
     */
    public ItemSelectedListener itemSelectedListener;
    /**
     * Created in the constructor and public, so callers reach the loader through the adapter.
     */
    public TemplateLoader templateLoader;
    private EffectInfoHolder highLightView;

    /**
     * Skips items without templateInfo because onItemSelected reads templateInfo.templateCode; the
     * call is reported as user-initiated, with position -1 when the item is not in mData.
     */
    public static void selectItem(SubtitleRollAdapter subtitleRollAdapter, TemplateListItem subtitleTemplateItem) {
        if(subtitleTemplateItem != null && subtitleTemplateItem.templateInfo !=null){
            subtitleRollAdapter.onItemSelected(subtitleTemplateItem, subtitleRollAdapter.mData.indexOf(subtitleTemplateItem), true);
        }
    }

    public SubtitleRollAdapter(Context context, EditorHost editorHost, EffectInfoHolder view) {
        super(R.layout.editorx_effect_bubble_roll_item_layout, editorHost);
        this.mContext = context;
        highLightView = view;
        templateLoader = new TemplateLoader();
    }

    @Override
    public void convert(BaseViewHolder holder, TemplateListItem item) {
        bindItem(holder,item);
    }

    private void bindItem(BaseViewHolder holder, final TemplateListItem item){
        RelativeLayout itemLayout = holder.getView(R.id.item_layout);
        LinearLayout layoutChoose = holder.getView(R.id.layout_choose);
        DynamicLoadingImageView ivContent = holder.getView(R.id.div_roll_thumb);
        final RelativeLayout rlProgress = holder.getView(R.id.rl_progress);
        final ProgressBar progressBar = holder.getView(R.id.progress_bar);
        final ImageView ivDownload = holder.getView(R.id.iv_download);
        final ImageView ivVip = holder.getView(R.id.iv_vip);
        final RelativeLayout refreshLayout = holder.getView(R.id.layoutRefresh);

        // Attached before the null return, so a recycled holder bound to a null item still gets a
        // listener.
        itemLayout.setOnClickListener(new SubtitleRollClickListener(this, item));

        if(item == null){
            return;
        }
        if(item != null && item.templateInfo != null){
            QETemplateInfo info = item.templateInfo;
            ImageLoader.loadImage(R.drawable.editorx_ico_trans_bg,info.showImg,ivContent);
        }

        // Progress states, traced: not completed with progress 40 shows the bar at 40 and hides
        // the download icon; progress 0 shows both the bar and the icon; progress -1 hides the bar
        // and shows the icon; completed hides both.
        if (!item.completed && item.progress != -1) {
            rlProgress.setVisibility(View.VISIBLE);
            progressBar.setProgress(item.progress);
        } else {
            rlProgress.setVisibility(View.GONE);
        }
        ivDownload.setVisibility(!item.completed && item.progress <= 0 ? View.VISIBLE:View.GONE);

        // Unlike the latest adapter, an item without templateInfo is never marked, so getName() is
        // only read for items that have one.
        if(item.templateInfo != null && highLightView.getName().equals(item.templateInfo.templateCode)){
            layoutChoose.setVisibility(View.VISIBLE);
            selectedPosition = mData.indexOf(item);
        }else{
            layoutChoose.setVisibility(View.INVISIBLE);
        }

        // Stays null for items without templateInfo, and that null is what getLockIconForHex
        // receives.
        String code = null;
        if(item.templateInfo != null)
            code = item.templateInfo.templateCode;
        ivVip.setImageDrawable(TemplateLockIcons.getLockIconForHex(code));
        ivVip.setVisibility(ivVip.getDrawable() != null ? View.VISIBLE : View.GONE);
        // A refreshable item shows the refresh layout in place of the download icon, overriding
        // the visibility set above; tapping it re-runs selection as a user action.
        if(item.refreshable) {
            refreshLayout.setVisibility(View.VISIBLE);
            refreshLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemSelected(item, mData.indexOf(item), true);
                }
            });
            ivDownload.setVisibility(View.GONE);
        }else{
            refreshLayout.setVisibility(View.GONE);
            // The listener is cleared so a recycled holder does not keep reselecting the item it
            // showed before.
            refreshLayout.setOnClickListener(null);
        }
    }
    @Override
    public final void onItemSelected(TemplateListItem data, int position, boolean isFromUser) {
        // A null pageContainer or any other board type ignores the selection entirely;
        // data.templateInfo must be non-null because its templateCode becomes the page key.
        if (pageContainer != null && (pageContainer.getTabHelper().getBoardType() == BoardType.EFFECT_SUBTITLE
                || pageContainer.getTabHelper().getBoardType() == BoardType.EFFECT_STYLE_EDIT)) {
            setPageKey(data.templateInfo.templateCode);
            if (null != itemSelectedListener) {
                itemSelectedListener.onItemSelected(data, position, isFromUser);
            }
        }
    }

    @Override
    public void convertPayloads(BaseViewHolder helper, TemplateListItem item, List payloads) {
        LinearLayout layoutChoose = helper.getView(R.id.layout_choose);
        if(payloads.isEmpty()) {
            bindItem(helper, item);
        }else{
            if(item != null){
                //标记当前选中的模板
                if(item.templateInfo != null && highLightView.getName().equals(item.templateInfo.templateCode)){
                    layoutChoose.setVisibility(View.VISIBLE);
                }else{
                    layoutChoose.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    public interface ItemSelectedListener {
        void onItemSelected(TemplateListItem data, int position, boolean isFromUser);
    }

    /**
     * Binds one load result to the adapter, the cache, the page key it was requested for and the
     * list to scroll.
     */
    public static final class TemplatesCallback implements TemplateLoader.TemplateCallback {
        final SubtitleRollAdapter adapter;
        final Map cache;
        final String pageKey;
        final RecyclerView recyclerView;

        public TemplatesCallback(SubtitleRollAdapter adapter, Map cache, String pageKey, RecyclerView recyclerView)
        {
            this.adapter = adapter;
            this.cache = cache;
            this.pageKey = pageKey;
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onTemplatesLoaded(List<TemplateListItem> templates)
        {
            // The cache entry is written under the same page key the request was made for,
            // replacing any earlier list for that key.
            cache.put(pageKey, templates);
            adapter.setNewData(templates);
            adapter.notifyDataSetChanged();
            // Runs after the data is replaced and refreshed, and is given the same list that was
            // just installed.
            adapter.scrollToTemplate(pageKey, recyclerView, templates);
        }
    }
}
