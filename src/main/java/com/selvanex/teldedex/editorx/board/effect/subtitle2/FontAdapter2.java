/*
 * Binds font entries into tiles and marks the one matching selectedPath. Each bind finds its
 * item's position with mData.indexOf, then takes one of four branches: position 0 shows its code
 * as text, the FONT_MORE_ID entry shows a localized more-fonts label, template-backed entries show
 * an icon with download state and a lock badge, and the rest show their code as text. Clicks go to
 * FontAdapter2ClickListener with the index and item, and updateSelection records the chosen code
 * without refreshing the list.
 */
package com.selvanex.teldedex.editorx.board.effect.subtitle2;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvanex.teldedex.editorx.widget.magic.RoundProgressView;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;
import com.selvanex.mobile.component.imageview.options.ImageOptions;

import unnamed.FontAdapter2ClickListener;
import com.selvanex.teldedex.R;
import unnamed.TemplateListItem;
import unnamed.TemplateLockIcons;
import com.bumptech.glide.Glide;

public class FontAdapter2 extends BaseQuickAdapter<TemplateListItem, FontAdapter2.FontHolder> {

    /**
     * Written only by updateSelection: empty for position 0, the title for entries without
     * template info, otherwise the template code; the more entry leaves it unchanged.
     */
    private String selectedTemplateCode;
    private String selectedPath;

    /**
     * Set during binding to the last bound row that matched selectedPath; rows that do not match
     * never clear it, so it can keep an old value after selectedPath changes.
     */
    private int selectedIndex;


    protected FontAdapter2() {
        super(0);
    }

    public class FontHolder extends BaseViewHolder {
        public FontHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void convert(FontHolder helper, TemplateListItem item) {
        // indexOf scans the list by equals on each bind, so two equal items both get the first
        // one's index and branch.
        final int index = mData.indexOf(item);
        ConstraintLayout clFontItemLayout = (ConstraintLayout) helper.getView(R.id.cl_font_item_layout);
        ConstraintLayout clSubtitleFontLayout = (ConstraintLayout) helper.getView(R.id.cl_subtitle_font_item_layout);
        ImageView ivDownloadFlag = (ImageView) helper.getView(R.id.iv_font_download_flag);
        TextView tvItemName = (TextView) helper.getView(R.id.tv_font_item_name);
        ImageView iv_font_item = (ImageView) helper.getView(R.id.iv_font_item);
        ImageView ivVip = (ImageView) helper.getView(R.id.iv_vip);
        RoundProgressView progressBar = (RoundProgressView) helper.getView(R.id.progress_download);

        clFontItemLayout.setOnClickListener(new FontAdapter2ClickListener(this, index, item));
        if (index == 0) {
            iv_font_item.setVisibility(View.GONE);
            tvItemName.setVisibility(View.VISIBLE);
            tvItemName.setText(item.templateCode);
            ivVip.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            ivDownloadFlag.setVisibility(View.GONE);
        } else if ("FONT_MORE_ID".equals(item.templateCode)) {
            tvItemName.setText(mContext.getString(R.string.xiaoying_str_editor_text_tip_more_font));
            tvItemName.setVisibility(View.VISIBLE);
            iv_font_item.setVisibility(View.GONE);
            ivVip.setVisibility(View.GONE);
            ivDownloadFlag.setVisibility(View.GONE);
        } else if (item.templateInfo != null) {
            // Progress -1 or a refreshable entry hides the bar; any other value, 0 included, shows
            // it at that value.
            if (item.refreshable || item.progress == -1) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(item.progress);
            }
            // The flag shows unless the entry is refreshable or progress is above 0, so it appears
            // next to a bar at 0 and also for progress -1.
            ivDownloadFlag.setVisibility(item.refreshable || item.progress > 0 ? View.GONE : View.VISIBLE);
            Glide.with(iv_font_item.getContext()).load(item.templateInfo.iconFromTemplate).apply(ImageOptions.create(null, -1, null).build()).into(iv_font_item);

            iv_font_item.setVisibility(View.VISIBLE);
            tvItemName.setVisibility(View.GONE);
            // The lock badge is whatever drawable the template code maps to; with no drawable the
            // badge is hidden.
            ivVip.setImageDrawable(TemplateLockIcons.getLockIconForHex(item.templateInfo.templateCode));
            ivVip.setVisibility(ivVip.getDrawable() == null ? View.GONE : View.VISIBLE);
        } else {
            iv_font_item.setVisibility(View.GONE);
            tvItemName.setVisibility(View.VISIBLE);
            tvItemName.setText(item.templateCode);
        }
        // Untitled entries match by file name: the last path segment of downUrl against that of
        // selectedPath, so a URL ending in fonts/abc.ttf matches a local path ending in abc.ttf.
        // Titled entries must equal selectedPath exactly.
        if (TextUtils.isEmpty(item.title)) {
            if (item.templateInfo != null && !TextUtils.isEmpty(item.templateInfo.downUrl) && !TextUtils.isEmpty(selectedPath)) {
                String onlinePath = Uri.parse(item.templateInfo.downUrl).getLastPathSegment();
                String localPath = Uri.parse(selectedPath).getLastPathSegment();
                if (!TextUtils.isEmpty(onlinePath) && onlinePath.equals(localPath)) {
                    clSubtitleFontLayout.setBackgroundResource(R.drawable.editorx_shape_effect_font_item_bg_choose);
                    selectedIndex = index;
                } else {
                    clSubtitleFontLayout.setBackgroundResource(R.drawable.editorx_shape_effect_font_item_bg_unchoose);
                }
            } else {
                clSubtitleFontLayout.setBackgroundResource(R.drawable.editorx_shape_effect_font_item_bg_unchoose);
            }
        } else {
            if (item.title.equals(selectedPath)) {
                clSubtitleFontLayout.setBackgroundResource(R.drawable.editorx_shape_effect_font_item_bg_choose);
                selectedIndex = index;
            } else {
                clSubtitleFontLayout.setBackgroundResource(R.drawable.editorx_shape_effect_font_item_bg_unchoose);
            }
        }


    }

    /**
     * Only stores the code; it neither redraws rows nor notifies anyone.
     */
    public static void updateSelection(FontAdapter2 fontAdapter2, int index, TemplateListItem item) {
        if (index == 0) {
            fontAdapter2.selectedTemplateCode = "";
        } else if ("FONT_MORE_ID".equals(item.templateCode)) {
            // the "more" entry leaves the selection unchanged
        } else {
            if (item.templateInfo == null) {
                fontAdapter2.selectedTemplateCode = item.title;
            } else {
                fontAdapter2.selectedTemplateCode = item.templateInfo.templateCode;
            }
        }
    }
}
