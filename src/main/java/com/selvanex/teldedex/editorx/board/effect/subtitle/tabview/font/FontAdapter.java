/*
 * Binds each font row of the picker grid. Row 0 is the add-local-font entry, rows without
 * templateInfo are local fonts (name in templateCode, path in title), and the rest are
 * downloadable templates showing an icon, download state and lock icon. convert works out each
 * row's highlight by comparing mSelectFontPath with the item, and records the highlighted row in
 * mTextSelectedPosition. Selection clicks store selectedCode and pass the position through
 * notifySelected to the ItemSelectListener set by the owner. The owner reads and writes
 * mSelectFontPath, previousPosition and mTextSelectedPosition directly to move the highlight.
 */
package com.selvanex.teldedex.editorx.board.effect.subtitle.tabview.font;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvanex.teldedex.editorx.widget.magic.RoundProgressView;
import com.selvanex.mobile.component.utils.image.ImageLoader;

import unnamed.FontFileCache;
import unnamed.FontItemClickListener;
import unnamed.R;
import unnamed.TemplateListItem;
import unnamed.TemplateLockIcons;

public class FontAdapter extends BaseQuickAdapter {

    /**
     * Path of the chosen font, written by the owner. convert compares it with each row; while it
     * is empty, the row at position 1 is the one drawn as chosen.
     */
    public String mSelectFontPath;
    /**
     * Checked with the last segment of a template's download URL to tell whether that font file is
     * already present.
     */
    private FontFileCache downloadManager;


    /**
     * Stores what was picked and then notifies. Position 0 stores an empty string, a local font
     * stores its title (its file path), and a template stores its templateCode. The refresh click
     * in convert follows the same rules.
     */
    public static void applySelection(FontAdapter adapter, int position, TemplateListItem item) {
        if (position == 0) {
            adapter.selectedCode = "";
        } else {
            if (item.templateInfo == null) {
                adapter.selectedCode = item.title;
            } else {
                adapter.selectedCode = item.templateInfo.templateCode;
            }

        }
        adapter.notifySelected(position);
    }

    /**
     * Set by the owner; notifySelected does nothing while this is null.
     */
    ItemSelectListener listener;


    /**
     * Row that held the highlight before the last move, kept so the owner can redraw it.
     */
    int previousPosition;
    /**
     * Stays -1 until convert binds a highlighted row.
     */
    int mTextSelectedPosition = -1;
    /**
     * Code of the row picked last; when a download finishes, it decides whether that font is
     * applied.
     */
    String selectedCode;


    public FontAdapter(Context context, FontFileCache downloadManager) {
        super(R.layout.editorx_effect_subtitle_font_item);
        mContext = context;
        this.downloadManager = downloadManager;
    }


    @Override
    public void convert(BaseViewHolder baseViewHolder, Object o) {
        BaseViewHolder helper = baseViewHolder;
        TemplateListItem adapterItem = (TemplateListItem) o;
        RelativeLayout fontItemView = helper.getView(R.id.rl_font_item_layout);
        ImageView ivDownloadFlagView = helper.getView(R.id.iv_font_download_flag);
        TextView fontNameView = helper.getView(R.id.tv_font_item_name);
        ImageView ivFont = helper.getView(R.id.iv_font_item);
        ImageView ivVip = helper.getView(R.id.iv_vip);
        RoundProgressView progressBar = helper.getView(R.id.progress_download);
        RelativeLayout layoutRefresh = helper.getView(R.id.layoutRefresh);

        // indexOf searches linearly and returns the first item that equals this one, so the
        // position comes from the data list rather than the holder.
        final int position = mData.indexOf(adapterItem);

        fontItemView.setOnClickListener(new FontItemClickListener(this, position, adapterItem));

        LinearLayout localLayout = helper.getView(R.id.layout_local);
        RelativeLayout fontLayout = helper.getView(R.id.rl_subtitle_font_item_layout);

        // position 0 is the local font entry
        localLayout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // Row 0 shows only the local-entry layout, and every other row shows only the font layout.
        fontLayout.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

        if (adapterItem.templateInfo != null) {
            // Cache key is the URL's last path segment, e.g. a URL ending in "a/b/c.ttf" gives
            // "c.ttf".
            String keyStr = Uri.parse(adapterItem.templateInfo.downUrl).getLastPathSegment();
            // Progress is hidden once the font is completed, already cached, or at progress -1;
            // otherwise it shows the current value.
            if (adapterItem.completed ||
                    adapterItem.progress == -1 ||
                    downloadManager.isDownloaded(keyStr)) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(adapterItem.progress);
            }

            // The download flag disappears once progress is above 0; at progress 0 with no cached
            // file, both the flag and the progress bar are visible.
            ivDownloadFlagView.setVisibility(adapterItem.completed ||
                    adapterItem.progress > 0 ||
                    downloadManager.isDownloaded(keyStr)
                    ? View.GONE : View.VISIBLE);
            ImageLoader.loadImage(adapterItem.templateInfo.iconFromTemplate, ivFont);

            ivFont.setVisibility(View.VISIBLE);
            fontNameView.setVisibility(View.GONE);

            // The lock icon depends on templateCode, and the view shows only when a drawable came
            // back.
            ivVip.setImageDrawable(TemplateLockIcons.getLockIconForHex(adapterItem.templateInfo.templateCode));
            ivVip.setVisibility(ivVip.getDrawable() != null ? View.VISIBLE : View.GONE);
        } else {
            ivFont.setVisibility(View.GONE);
            fontNameView.setVisibility(View.VISIBLE);
            fontNameView.setText(adapterItem.templateCode);

            ivDownloadFlagView.setVisibility(View.GONE);
            ivVip.setVisibility(View.GONE);
        }

        // Template rows have no title, so they are matched by file name: mSelectFontPath
        // "/x/c.ttf" and a downUrl ending in "c.ttf" both give "c.ttf", and the row is
        // highlighted. Local rows compare their title with mSelectFontPath directly.
        if (TextUtils.isEmpty(adapterItem.title)) {
            if (adapterItem.templateInfo != null && !TextUtils.isEmpty(adapterItem.templateInfo.downUrl) && !TextUtils.isEmpty(mSelectFontPath)) {
                String keyStr = Uri.parse(adapterItem.templateInfo.downUrl).getLastPathSegment();
                String selectKeyStr = Uri.parse(mSelectFontPath).getLastPathSegment();
                if (TextUtils.isEmpty(keyStr) || !keyStr.equals(selectKeyStr)) {
                    fontItemView.setBackgroundResource(R.drawable.editorx_shape_effect_font_item_bg_unchoose);
                } else {
                    fontItemView.setBackgroundResource(R.drawable.editorx_shape_effect_font_item_bg_choose);
                    // Set during binding, so this holds the highlighted row bound most recently.
                    mTextSelectedPosition = position;
                }
            } else {
                fontItemView.setBackgroundResource(R.drawable.editorx_shape_effect_font_item_bg_unchoose);
            }
        } else {
            if (!adapterItem.title.equals(mSelectFontPath)) {
                fontItemView.setBackgroundResource(R.drawable.editorx_shape_effect_font_item_bg_unchoose);
            } else {
                fontItemView.setBackgroundResource(R.drawable.editorx_shape_effect_font_item_bg_choose);
                mTextSelectedPosition = position;
            }
        }

        // Rows are recycled, so the refresh click is installed again on every bind and cleared for
        // rows that are not refreshable.
        if (adapterItem.refreshable) {
            layoutRefresh.setVisibility(View.VISIBLE);
            layoutRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (position == 0) {
                        selectedCode = "";
                    } else {
                        if (adapterItem.templateInfo == null) {
                            selectedCode = adapterItem.title;
                        } else {
                            selectedCode = adapterItem.templateInfo.templateCode;
                        }
                    }

                    notifySelected(position);
                }
            });
            // Refreshable rows never show the download flag, even if the template branch turned it
            // on.
            ivDownloadFlagView.setVisibility(View.GONE);
        } else {
            layoutRefresh.setVisibility(View.GONE);
            layoutRefresh.setOnClickListener(null);
        }

        // nothing selected yet: the item at position 1 is shown as selected
        if (TextUtils.isEmpty(mSelectFontPath)) {
            if (position == 1) {
                fontItemView.setBackgroundResource(R.drawable.editorx_shape_effect_font_item_bg_choose);
                mTextSelectedPosition = 1;
            } else {
                fontItemView.setBackgroundResource(R.drawable.editorx_shape_effect_font_item_bg_unchoose);
            }
        }

        // Row 1 is always drawn as text showing its templateCode, whatever kind of item it holds.
        if (position == 1) {
            ivFont.setVisibility(View.GONE);
            fontNameView.setVisibility(View.VISIBLE);
            fontNameView.setText(adapterItem.templateCode);

            ivVip.setVisibility(View.GONE);
            ivDownloadFlagView.setVisibility(View.GONE);
        }
    }

    public final void notifySelected(int position) {
        if (listener != null) {
            listener.onItemSelected(position);
        }
    }

    public interface ItemSelectListener {
        void onItemSelected(int position);
    }

    /**
     * Holder that only passes the row view to BaseViewHolder.
     */
    public class FontHolder extends BaseViewHolder {


        public FontHolder(View view) {
            super(view);
        }
    }
}
