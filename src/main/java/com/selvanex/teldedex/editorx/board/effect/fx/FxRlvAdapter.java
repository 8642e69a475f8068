/*
 * Binds one category's downloadable effect templates (TemplateListItem) into grid cells. Each cell
 * shows download progress, a download button, the selection mark, the thumbnail and any lock
 * badge. loadCategory asks a TemplateLoader for a category, caches the result in the caller's map
 * and replaces the adapter data. dispatchSelect goes through onItemSelected, which passes the
 * choice to selectListener only while the effect FX board is current. convertPayloads does a full
 * bind only when the payload list is empty; otherwise it just refreshes the item's stored index.
 */
package com.selvanex.teldedex.editorx.board.effect.fx;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selvanex.teldedex.editorx.board.effect.BaseRlvAdapter;
import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;
import com.selvanex.mobile.component.utils.image.ImageLoader;

import java.util.List;
import java.util.Map;

import unnamed.EffectInfoHolder;
import unnamed.EditorHost;
import unnamed.FxItemClickListener;
import com.selvanex.teldedex.R;
import unnamed.TemplateListItem;
import unnamed.TemplateLoader;
import unnamed.TemplateLockIcons;

public class FxRlvAdapter extends BaseRlvAdapter {

    private EffectInfoHolder templateSelection;
    private TemplateLoader templateLoader;
    /**
     * Notified only through onItemSelected, and only when the checks there pass.
     */
    public ItemSelectListener selectListener;

    public interface ItemSelectListener {
        void onItemSelected(TemplateListItem item, int position, boolean isFirst);
    }

    public FxRlvAdapter(EffectInfoHolder selection, EditorHost pageWrapper) {
        super(R.layout.editorx_effect_fx_recycler_item_category_group_detail, pageWrapper);
        this.templateSelection = selection;
        this.templateLoader = new TemplateLoader();
    }

    @Override
    public final void onItemSelected(TemplateListItem item, int position, boolean isFirst) {
        // All three conditions must hold. If any fails, the call is dropped and the page key stays
        // unchanged.
        if (pageContainer != null && pageContainer.getTabHelper().getCurrentBoard() == BoardType.EFFECT_FX && selectListener != null) {
            setPageKey(item.templateInfo.templateCode);
            selectListener.onItemSelected(item, position, isFirst);
        }
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        bindView(holder, (TemplateListItem) item);
    }

    private void bindView(BaseViewHolder holder, TemplateListItem data) {
        int position = mData.indexOf(data);
        // Keeps the item's own index in step with its current position in mData.
        data.index = position;

        DynamicLoadingImageView thumbnail = (DynamicLoadingImageView) holder.getView(R.id.iv_thumb);
        ImageView downloadBtn = (ImageView) holder.getView(R.id.iv_download);
        ImageView checkBtn = (ImageView) holder.getView(R.id.iv_selected);
        ImageView vipIcon = (ImageView) holder.getView(R.id.iv_vip);
        ProgressBar progressBar = (ProgressBar) holder.getView(R.id.progress_bar);
        View chooseLayout = holder.getView(R.id.layout_choose);

        // Progress handling
        if (!data.completed && data.progress != -1) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(data.progress);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
        }

        // Download button visibility
        boolean showDownload = !data.completed && data.progress <= 0;
        // Together with the progress bar above, this gives four cases. Progress -1 hides the bar
        // and shows the button. Progress 0 shows an empty bar and the button. Progress 40 shows
        // the bar at 40 and hides the button. A completed item hides both.
        downloadBtn.setVisibility(showDownload ? View.VISIBLE : View.GONE);

        // Selection state
        if (data.templateInfo.templateCode.equals(templateSelection.getName())) {
            // Same selection rule as the latest list: a match moves the inherited selectedPosition
            // to this position.
            chooseLayout.setBackgroundResource(R.drawable.editorx_shape_effect_item_bg_trans_choose);
            checkBtn.setVisibility(View.VISIBLE);
            selectedPosition = position;
        } else {
            chooseLayout.setBackgroundResource(R.drawable.editorx_shape_effect_item_bg_trans_unchoose);
            checkBtn.setVisibility(View.INVISIBLE);
        }

        // Thumbnail
        ImageLoader.loadImage(R.drawable.editorx_ico_trans_bg, data.templateInfo.iconFromTemplate, thumbnail);

        // Item click listener
        holder.itemView.setOnClickListener(new FxItemClickListener(this, data, position));

        // VIP lock icon
        vipIcon.setImageDrawable(TemplateLockIcons.getLockIconForHex(data.templateInfo != null ? data.templateInfo.templateCode : null));
        // The badge shows only when a lock icon is found for the template code.
        vipIcon.setVisibility(vipIcon.getDrawable() != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void convertPayloads(BaseViewHolder holder, Object item, List payloads) {
        TemplateListItem data = (TemplateListItem) item;
        // An empty payload list means a full rebind. Any payload only updates the index and leaves
        // the views as they are.
        if (payloads.isEmpty()) {
            bindView(holder, data);
        } else {
            data.index = mData.indexOf(data);
        }
    }

    public static void dispatchSelect(FxRlvAdapter host, TemplateListItem item, int position) {
        // Always reports isFirst as true.
        host.onItemSelected(item, position, true);
    }

    /**
     * The callback holds the caller's map and RecyclerView, so the map is updated whenever the
     * loader delivers results.
     */
    public final void loadCategory(final String category, final Map<String, List<TemplateListItem>> cache, final RecyclerView recyclerView) {
        templateLoader.loadTemplates(category, new TemplateLoader.TemplateCallback() {
            @Override
            public void onTemplatesLoaded(List<TemplateListItem> templates) {
                // The cache entry is written before the data is swapped, and scrollToTemplate runs
                // last, after the new list is in place and the adapter has been notified.
                cache.put(category, templates);
                setNewData(templates);
                notifyDataSetChanged();
                scrollToTemplate(category, recyclerView, templates);
            }
        });
    }
}
