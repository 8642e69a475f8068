/*
 * Builds a read-only grid cell for a template group. The constructor looks up its views and sizes
 * the icon and background boxes from half the screen width, with the same formulas as
 * TemplateGridItem, and reuses that class's static sizers for the text areas. update binds a
 * position through the base class, then shows the intro line only for the intro group.
 */
package com.selvanex.teldedex.template.info.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvanex.teldedex.template.R;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

import unnamed.DimenUtils;
import unnamed.ScreenInfo;
import unnamed.TemplateThemes;

/**
 * Template item for Grid type
 */
public class TemplateInfoGridItem extends TemplateItemBase {

    private GridItemHolder holder;

    /**
     * The gap fields declared below are initialised after super() and before this body runs, so
     * gridGap and edgeGap already hold 8 and 4 here, and the leftAligned default is then
     * overwritten.
     */
    public TemplateInfoGridItem(Context mContext, RelativeLayout layout, boolean leftAligned, String groupId) {
        super(mContext, layout);
        this.mContext = mContext;
        this.leftAligned = leftAligned;
        // Stored before the text-area sizers below, which read it back through getFilterKey().
        setFilterKey(groupId);
        holder = new GridItemHolder();

        holder.itemlayout = (RelativeLayout) layout.findViewById(R.id.item_layout);
        holder.itemlayoutbg = (RelativeLayout) layout.findViewById(R.id.item_layout_bg);
        holder.titleView = (TextView) layout.findViewById(R.id.info_list_item_txt_title);
        holder.introView = (TextView) layout.findViewById(R.id.info_list_item_txt_intro);
        holder.iconView = (DynamicLoadingImageView) layout.findViewById(R.id.template_caption_grid_img_icon);
        holder.sceneView = (TextView) layout.findViewById(R.id.info_list_item_txt_scene);
        holder.deleteButton = (ImageView) layout.findViewById(R.id.template_caption_grid_btn_update);

        holder.iconlayout = (RelativeLayout) layout.findViewById(R.id.template_caption_grid_layout_icon);
        ViewGroup.LayoutParams params = holder.iconlayout.getLayoutParams();
        // Same sizing as the grid item: on a 1080px screen at density 3 the icon box is 504px wide
        // and 516px tall.
        int maxWidth = (ScreenInfo.getInstance().screenWidth / 2) - DimenUtils.dpToPx(mContext, gridGap + edgeGap);
        params.width = maxWidth;
        params.height = maxWidth + DimenUtils.dpToPx(mContext, 4);
        holder.iconlayout.setLayoutParams(params);

        RelativeLayout iconlayout2 = (RelativeLayout) holder.itemlayoutbg.findViewById(R.id.template_caption_grid_layout_icon2);
        params = iconlayout2.getLayoutParams();
        params.width = maxWidth;
        params.height = maxWidth + DimenUtils.dpToPx(mContext, 4);
        iconlayout2.setLayoutParams(params);

        com.selvanex.teldedex.template.info.item.TemplateGridItem.setTxtLayoutHeight(mContext, holder.itemlayoutbg, getFilterKey());
        com.selvanex.teldedex.template.info.item.TemplateGridItem.bindTxtLayout(mContext, holder.itemlayout, getFilterKey());


        int padding = DimenUtils.dpToPx(mContext, 4);
        int paddingRight = DimenUtils.dpToPx(mContext, 0);
        int top = DimenUtils.dpToPx(mContext, 2);

        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) holder.itemlayoutbg.getLayoutParams();
        params2.width = (ScreenInfo.getInstance().screenWidth / 2) - DimenUtils.dpToPx(mContext, 0 + edgeGap);
        holder.itemlayoutbg.setLayoutParams(params2);

        RelativeLayout parent = (RelativeLayout) holder.itemlayoutbg.getParent();
        // The padded side follows leftAligned alone, with no right-to-left flip; paddingRight is
        // 0, so one side gets 4dp and the other none.
        if (leftAligned) {
            parent.setPadding(padding, top, paddingRight, 0);
        } else {
            parent.setPadding(paddingRight, top, padding, 0);
        }
        holder.itemlayout.setPadding(padding, 0, padding, 0);

        holder.iconView.setCornerRadius(DimenUtils.dpToPxExact(mContext, 2.0f));
    }

    public void update(int position) {
        super.bindItem(holder, position);

        // Intro visibility depends on the group, not on whether the bound template has intro text.
        if (TemplateThemes.GROUP_WITH_INTRO.equals(getFilterKey())) {
            holder.introView.setVisibility(View.VISIBLE);
        } else {
            holder.introView.setVisibility(View.GONE);
        }
    }

    private int spacing = 4;
    private int gridGap = 8;
    private int edgeGap = 4;

    private boolean leftAligned = true;

    /**
     * Adds the three layouts that the constructor sizes and pads.
     */
    class GridItemHolder extends ItemBaseHolder {
        RelativeLayout itemlayout;
        RelativeLayout iconlayout;
        RelativeLayout itemlayoutbg;
    }

}
