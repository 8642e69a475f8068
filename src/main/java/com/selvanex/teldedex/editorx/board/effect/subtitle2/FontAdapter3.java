/*
 * Binds font entries into tiles of one fixed size: position 0 is a local-font tile, position 1 a
 * system font shown by name, later positions template or named fonts. Download state comes from
 * each item's progress and refreshable flag together with FontFileCache, keyed by the last path
 * segment of the download URL. The tile matching selectedPath is highlighted and its position
 * stored in selectedIndex; with no selectedPath the system tile is highlighted. updateSelection
 * and the refresh tap both set selectedTemplateCode and then report the index to
 * OnSelectedListener through notifySelectionChanged.
 */
package com.selvanex.teldedex.editorx.board.effect.subtitle2;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvanex.mobile.component.imageview.options.ImageOptions;

import java.util.List;

import unnamed.FontAdapter3ClickListener;
import unnamed.FontFileCache;
import com.selvanex.teldedex.R;
import unnamed.TemplateListItem;
import unnamed.TemplateLockIcons;
import com.bumptech.glide.Glide;

public class FontAdapter3 extends BaseQuickAdapter<TemplateListItem, FontAdapter3.FontHolder> {

    /**
     * Set by updateSelection and by the refresh tap alike: empty for position 0, SYSTEM_ID for
     * position 1, otherwise the title or the template code.
     */
    String selectedTemplateCode;
    String selectedPath;

    /**
     * Stays -1 until some bind highlights a row, then holds the last highlighted position, since
     * rows that do not match never reset it.
     */
    int selectedIndex = -1;
    private int itemWidth;
    private int itemHeight;
    private FontFileCache downloadChecker;
    /**
     * Optional; notifySelectionChanged does nothing while it is null.
     */
    OnSelectedListener listener;
    int pendingIndex;

    public interface OnSelectedListener {
        void onSelected(int index);
    }

    /**
     * itemWidth and itemHeight are written into every tile's layout params on each bind, so all
     * tiles share the size given here.
     */
    public FontAdapter3(Context context, List<TemplateListItem> data, FontFileCache cache, int itemWidth, int itemHeight) {
        super(R.layout.editorx_effect_subtitle_font_item2, data);
        this.mContext = context;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        downloadChecker = cache;
    }

    @Override
    public void convert(FontHolder helper, TemplateListItem item) {
        final int index = mData.indexOf(item);
        ConstraintLayout clFontItemLayout = (ConstraintLayout) helper.getView(R.id.cl_font_item_layout);
        ConstraintLayout clSubtitleFontLayout = (ConstraintLayout) helper.getView(R.id.cl_subtitle_font_item_layout);
        LinearLayout layoutLocal = (LinearLayout) helper.getView(R.id.layout_local);
        ImageView ivDownloadFlag = (ImageView) helper.getView(R.id.iv_font_download_flag);
        ImageView ivSelectFlag = (ImageView) helper.getView(R.id.iv_font_select_flag);
        TextView tvItemName = (TextView) helper.getView(R.id.tv_font_item_name);
        ImageView iv_font_item = (ImageView) helper.getView(R.id.iv_font_item);
        ImageView ivVip = (ImageView) helper.getView(R.id.iv_vip);
        ProgressBar progressBar = (ProgressBar) helper.getView(R.id.progress_download);
        RelativeLayout layoutRefresh = (RelativeLayout) helper.getView(R.id.layoutRefresh);

        ViewGroup.LayoutParams layoutParams = clFontItemLayout.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;
        clFontItemLayout.setLayoutParams(layoutParams);
        // The listener captures the index from this bind, so the list must be rebound after items
        // move for clicks to carry the right position.
        clFontItemLayout.setOnClickListener(new FontAdapter3ClickListener(this, index, item));
        //local
        if (index == 0) {
            iv_font_item.setVisibility(View.GONE);
            tvItemName.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            ivVip.setVisibility(View.GONE);
            ivDownloadFlag.setVisibility(View.GONE);
            layoutLocal.setVisibility(View.VISIBLE);
        } else if (index == 1) {//system
            iv_font_item.setVisibility(View.GONE);
            tvItemName.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            tvItemName.setText(item.templateCode);
            ivVip.setVisibility(View.GONE);
            ivDownloadFlag.setVisibility(View.GONE);
            layoutLocal.setVisibility(View.GONE);
        } else {
            layoutLocal.setVisibility(View.GONE);
            if (item.templateInfo != null) {
                // The file name from the download URL is the FontFileCache key; a cached file
                // hides both the bar and the download flag, whatever the progress says.
                String fileName = Uri.parse(item.templateInfo.downUrl).getLastPathSegment();
                // Progress -1, a refreshable entry or a cached file hides the bar; otherwise it
                // shows the item's progress, 0 included.
                if (item.refreshable || item.progress == -1 || downloadChecker.isDownloaded(fileName)) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(item.progress);
                }
                Glide.with(iv_font_item.getContext()).load(item.templateInfo.iconFromTemplate).apply(ImageOptions.create(null, -1, null).build()).into(iv_font_item);

                iv_font_item.setVisibility(View.VISIBLE);
                tvItemName.setVisibility(View.GONE);
                ivVip.setImageDrawable(TemplateLockIcons.getLockIconForHex(item.templateInfo.templateCode));
                ivVip.setVisibility(ivVip.getDrawable() == null ? View.GONE : View.VISIBLE);
                // The flag needs all four conditions: not refreshable, progress at most 0, file
                // not cached and no lock badge; a locked font that is not downloaded shows only
                // the badge.
                ivDownloadFlag.setVisibility((!item.refreshable &&
                        item.progress <= 0 &&
                        !downloadChecker.isDownloaded(fileName)
                        && ivVip.getDrawable() == null) ? View.VISIBLE : View.GONE);
            } else {
                iv_font_item.setVisibility(View.GONE);
                tvItemName.setVisibility(View.VISIBLE);
                tvItemName.setText(item.templateCode);
                ivDownloadFlag.setVisibility(View.GONE);
                ivVip.setVisibility(View.GONE);
            }
        }
        // With a selectedPath, titled entries must equal it exactly and untitled ones match by the
        // last path segment of downUrl.
        if (!TextUtils.isEmpty(selectedPath)) {
            if (TextUtils.isEmpty(item.title)) {
                if (item.templateInfo != null && !TextUtils.isEmpty(item.templateInfo.downUrl) && !TextUtils.isEmpty(selectedPath)) {
                    String onlinePath = Uri.parse(item.templateInfo.downUrl).getLastPathSegment();
                    String localPath = Uri.parse(selectedPath).getLastPathSegment();
                    if (!TextUtils.isEmpty(onlinePath) && onlinePath.equals(localPath)) {
                        clSubtitleFontLayout.setBackgroundResource(R.drawable.editorx_shape_effect_font_item_bg_choose_customize);
                        ivSelectFlag.setVisibility(View.VISIBLE);
                        selectedIndex = index;
                    } else {
                        clSubtitleFontLayout.setBackgroundResource(R.drawable.editorx_shape_effect_font_item_bg_unchoose);
                        ivSelectFlag.setVisibility(View.GONE);
                    }
                } else {
                    clSubtitleFontLayout.setBackgroundResource(R.drawable.editorx_shape_effect_font_item_bg_unchoose);
                    ivSelectFlag.setVisibility(View.GONE);
                }
            } else {
                if (item.title.equals(selectedPath)) {
                    clSubtitleFontLayout.setBackgroundResource(R.drawable.editorx_shape_effect_font_item_bg_choose_customize);
                    ivSelectFlag.setVisibility(View.VISIBLE);
                    selectedIndex = index;
                    // A selected titled entry also hides its download flag.
                    ivDownloadFlag.setVisibility(View.GONE);
                } else {
                    clSubtitleFontLayout.setBackgroundResource(R.drawable.editorx_shape_effect_font_item_bg_unchoose);
                    ivSelectFlag.setVisibility(View.GONE);
                }
            }
        } else {
            // Without a selectedPath the system tile at position 1 is the default choice, so
            // selectedIndex is set to 1 directly.
            if (index == 1) {
                clSubtitleFontLayout.setBackgroundResource(R.drawable.editorx_shape_effect_font_item_bg_choose_customize);
                ivSelectFlag.setVisibility(View.VISIBLE);
                selectedIndex = 1;
            } else {
                clSubtitleFontLayout.setBackgroundResource(R.drawable.editorx_shape_effect_font_item_bg_unchoose);
                ivSelectFlag.setVisibility(View.GONE);

            }
        }
        // Refreshable entries show a refresh overlay whose tap applies the same code rules as
        // updateSelection and then reports the index; keep the two in step. The download flag is
        // hidden here, overriding the branches above.
        if (item.refreshable) {
            layoutRefresh.setVisibility(View.VISIBLE);
            layoutRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index == 0) {
                        selectedTemplateCode = "";
                    } else if (index == 1) {
                        selectedTemplateCode = "SYSTEM_ID";
                    } else {
                        if (item.templateInfo == null) {
                            selectedTemplateCode = item.title;
                        } else {
                            selectedTemplateCode = item.templateInfo.templateCode;
                        }
                    }
                    notifySelectionChanged(index);
                }
            });
            ivDownloadFlag.setVisibility(View.GONE);
        } else {
            layoutRefresh.setVisibility(View.GONE);
            // Clearing the listener stops a recycled holder from keeping a refresh action from a
            // row bound earlier.
            layoutRefresh.setOnClickListener(null);
        }
    }

    /**
     * Unlike FontAdapter2's version, every path ends in notifySelectionChanged, so the listener
     * hears of each selection, position 0 included.
     */
    public static void updateSelection(FontAdapter3 fontAdapter3, int index, TemplateListItem item) {
        if (index == 0) {
            fontAdapter3.selectedTemplateCode = "";
        } else if (index == 1) {
            fontAdapter3.selectedTemplateCode = "SYSTEM_ID";
        } else {
            if (item.templateInfo == null) {
                fontAdapter3.selectedTemplateCode = item.title;
            } else {
                fontAdapter3.selectedTemplateCode = item.templateInfo.templateCode;
            }
        }
        fontAdapter3.notifySelectionChanged(index);
    }


    public final void notifySelectionChanged(int index) {
        if (listener != null) {
            listener.onSelected(index);
        }
    }

    public class FontHolder extends BaseViewHolder {
        public FontHolder(View itemView) {
            super(itemView);
        }
    }

}
