/*
 * Shows sticker templates for one group code. loadData fetches them through TemplateLoader, stores
 * them in the caller's cache, replaces the adapter data, refreshes and scrolls to the code.
 * bindItem draws the thumbnail, download progress, selection state and lock badge. A partial
 * rebind with a non-empty payload redraws only the selection background. Selections pass through
 * onItemSelected and reach the listener only while the editor tab is the sticker board.
 */
package com.selvanex.teldedex.editorx.board.effect.sticker;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selvanex.teldedex.editorx.board.effect.BaseRlvAdapter;
import com.selvanex.teldedex.router.editor.studio.BoardType;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;
import com.selvanex.mobile.component.utils.image.ImageLoader;

import java.util.List;
import java.util.Map;

import unnamed.EditorHost;
import unnamed.EffectInfoHolder;
import com.selvanex.teldedex.R;
import unnamed.StickerClickListener;
import unnamed.TemplateListItem;
import unnamed.TemplateLoader;
import unnamed.TemplateLockIcons;

public class StickerRlvAdapter extends BaseRlvAdapter {
    private EditorHost boardHelper;
    private TemplateLoader dataLoader;
    protected StickerSelectListener listener;
    private EffectInfoHolder selectionHelper;

    public interface StickerSelectListener {
        void onItemSelected(TemplateListItem templateListItem, int position, int lastPosition, boolean fromClick);
    }

    /**
     * Marks the selection as coming from a click by passing fromClick as true.
     */
    public static void dispatchSelect(StickerRlvAdapter adapter, TemplateListItem templateListItem, int position) {
        adapter.onItemSelected(templateListItem, position, true);
    }

    public final void setListener(StickerSelectListener listener) {
        this.listener = listener;
    }

    public StickerRlvAdapter(EditorHost boardHelper, EffectInfoHolder infoHolder) {
        super(R.layout.editorx_effect_select_item, boardHelper);
        this.selectionHelper = infoHolder;
        this.boardHelper = boardHelper;
        this.dataLoader = new TemplateLoader();
    }

    private void bindItem(BaseViewHolder holder, TemplateListItem listItem) {
        String str;
        // Starts as 8 (View.GONE), so the lock badge stays hidden unless a drawable is found.
        int i = 8;
        DynamicLoadingImageView mRollThumb = (DynamicLoadingImageView) holder.getView(R.id.div_roll_thumb);
        RelativeLayout mItemContainer = (RelativeLayout) holder.getView(R.id.item_layout);
        ImageView mIvSelected = (ImageView) holder.getView(R.id.iv_selected);
        ImageView mIvVip = (ImageView) holder.getView(R.id.iv_vip);
        ProgressBar mProgressBar = (ProgressBar) holder.getView(R.id.progress_bar);
        if (listItem != null) {
            // Shows the placeholder drawable until the template icon loads.
            ImageLoader.loadImage(R.drawable.editorx_sticker_item_placeholder, listItem.templateInfo.iconFromTemplate, mRollThumb);
            int position = this.mData.indexOf(listItem);
            mItemContainer.setOnClickListener(new StickerClickListener(this, listItem, position));
            // The progress bar is hidden once the download completes, or when progress is -1.
            if (listItem.completed || listItem.progress == -1) {
                mProgressBar.setVisibility(8);
            } else {
                mProgressBar.setVisibility(0);
                mProgressBar.setProgress(listItem.progress);
            }
            // Binding a matching item also records selectedPosition, so this position follows
            // whichever item was bound last with the selected code.
            if (listItem.templateInfo.templateCode.equals(this.selectionHelper.getName())) {
                mItemContainer.setBackgroundResource(R.drawable.editorx_shape_effect_sticker_item_bg_choose);
                mIvSelected.setVisibility(View.VISIBLE);
                this.selectedPosition = position;
            } else {
                mItemContainer.setBackgroundResource(R.drawable.editorx_shape_effect_sticker_item_bg_unchoose);
                // INVISIBLE keeps the check icon's space in the layout, so selected and unselected
                // cells stay the same size.
                mIvSelected.setVisibility(View.INVISIBLE);
            }
            if (listItem.templateInfo != null) {
                str = listItem.templateInfo.templateCode;
            } else {
                str = null;
            }
            mIvVip.setImageDrawable(TemplateLockIcons.getLockIconForHex(str));
            if (mIvVip.getDrawable() != null) {
                i = 0;
            }
            mIvVip.setVisibility(i);
        }
    }

    @Override
    public void convert(BaseViewHolder holder, Object obj) {
        bindItem(holder, (TemplateListItem) obj);
    }

    @Override
    public final void onItemSelected(TemplateListItem listItem, int position, boolean fromClick) {
        // When boardHelper is null or another board is showing, the selection is dropped
        // completely, page key included.
        if (this.boardHelper != null && this.boardHelper.getTabHelper().getBoardType() == BoardType.EFFECT_STICKER) {
            setPageKey(listItem.templateInfo.templateCode);
            if (this.listener != null) {
                // Gives the listener the base class's lastPosition as the previous position, next
                // to the new one.
                this.listener.onItemSelected(listItem, position, super.lastPosition, fromClick);
            }
        }
    }

    @Override
    public void convertPayloads(BaseViewHolder holder, Object obj, List payloads) {
        TemplateListItem mItem = (TemplateListItem) obj;
        // Empty payloads mean a full bind. Any payload redraws only the chosen/unchosen background
        // and leaves the thumbnail, progress, check icon and badge as they were.
        if (payloads.isEmpty()) {
            bindItem(holder, mItem);
            return;
        }
        if (mItem != null) {
            RelativeLayout mItemContainer = (RelativeLayout) holder.getView(R.id.item_layout);
            if (mItem.templateInfo.templateCode.equals(this.selectionHelper.getName())) {
                mItemContainer.setBackgroundResource(R.drawable.editorx_shape_effect_sticker_item_bg_choose);
            } else {
                mItemContainer.setBackgroundResource(R.drawable.editorx_shape_effect_sticker_item_bg_unchoose);
            }
        }
    }

    /**
     * The callback writes to the caller's cache map and replaces this adapter's data, so each load
     * for a code overwrites that code's cached list.
     */
    public final void loadData(final String code, final Map<String, List<TemplateListItem>> cache, final RecyclerView recyclerView) {
        this.dataLoader.loadTemplates(code, new TemplateLoader.TemplateCallback() {
            @Override
            public final void onTemplatesLoaded(List<TemplateListItem> list) {
                // Caching the list before showing it lets a later lookup of the same code reuse it
                // without another load.
                cache.put(code, list);
                StickerRlvAdapter.this.setNewData(list);
                StickerRlvAdapter.this.notifyDataSetChanged();
                // Scrolling comes after the new data and refresh, so the target template's
                // position exists in the list.
                StickerRlvAdapter.this.scrollToTemplate(code, recyclerView, list);
            }
        });
    }
}
