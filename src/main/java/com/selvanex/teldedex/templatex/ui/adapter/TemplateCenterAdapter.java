/*
 * Builds the scrolling template-center screen as one RecyclerView whose rows sit at fixed
 * positions: a title, a header with items and banners, one eight-cover theme grid, eight category
 * rows of two or three covers each, and, for non-VIP users only, a VIP footer. setData sorts a
 * flat server list into nine per-category lists by each item's model string. At bind time each row
 * holder picks its list from its adapter position. Taps on covers or the "view all" text go back
 * through the single OnItemClickListener2 with the category's TemplateType, the tapped theme item
 * or null, and an area tag.
 */
package com.selvanex.teldedex.templatex.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.router.banner.BannerInfo;
import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.teldedex.templatex.util.TemplateBadgeHelper;
import com.selvanex.teldedex.templatex.ui.R;
import com.selvanex.teldedex.templatex.ui.TemplateDescHelper;
import com.selvanex.teldedex.templatex.view.RoundRelativeLayoutForTouchRL;
import com.selvanex.teldedex.templatex.view.TouchRelativeLayout;
import com.selvanex.mobile.platform.template.api.model.TemplateCenterResponse;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import unnamed.AppConfigUtil;
import unnamed.ItemData;
import unnamed.VipManager;
import com.bumptech.glide.Glide;

/**
 * Positions are hard-wired to content: 0 title, 1 header, 2 themes, 3 subtitles, 4 fx, 5 effect
 * filters, 6 filters, 7 stickers, 8 transitions, 9 backgrounds, 10 fonts, 11 VIP footer.
 * getItemViewType, the bindData switches and the click switches must all change together if this
 * order changes.
 */
public class TemplateCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Each category list is replaced, not cleared, by setData, and the inner holders read these
     * fields at bind and click time, so they always see the latest lists.
     */
    private LinkedList<TemplateCenterResponse.Data> themeList = new LinkedList<>();
    private LinkedList<TemplateCenterResponse.Data> subtitleList = new LinkedList<>();
    private LinkedList<TemplateCenterResponse.Data> fxList = new LinkedList<>();

    private LinkedList<TemplateCenterResponse.Data> effectFilterList = new LinkedList<>();
    private LinkedList<TemplateCenterResponse.Data> filterList = new LinkedList<>();
    private LinkedList<TemplateCenterResponse.Data> stickerList = new LinkedList<>();
    private LinkedList<TemplateCenterResponse.Data> transitionList = new LinkedList<>();
    private LinkedList<TemplateCenterResponse.Data> backgroundList = new LinkedList<>();
    private LinkedList<TemplateCenterResponse.Data> fontList = new LinkedList<>();

    /**
     * Null until setListener is called; every click handler checks for null, so taps before then
     * are ignored.
     */
    private OnItemClickListener2 listener;
    /**
     * Handed unchanged to the header holder at position 1 together with bannerList.
     */
    private List<ItemData> headerItems = new ArrayList<>();
    private List<BannerInfo> bannerList = new ArrayList<>();

    /**
     * str carries the tapped area's tag: "cover", "view_all", or "material_area" when the touch
     * layout reports an empty or null tag.
     */
    public interface OnItemClickListener2 {
        void onItemClick(TemplateType type, TemplateCenterResponse.Data data, String str);
    }

    public void setListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    /**
     * Only the header row at position 1 shows these items, so only that row is redrawn instead of
     * the whole list.
     */
    public void setHeaderItems(List<ItemData> items) {
        this.headerItems = items;
        notifyItemChanged(1);
    }

    /**
     * Shares the header row with setHeaderItems, so it too refreshes only position 1.
     */
    public void setBannerList(List<BannerInfo> list) {
        bannerList = list;
        notifyItemChanged(1);
    }

    @Override
    public int getItemCount() {
        // VIP users get 11 rows, which drops position 11, the VIP footer. Every other row keeps
        // its position in both cases.
        return VipManager.getInstance().isVip() ? 11 : 12;
    }

    /**
     * Maps positions to holder types: 0 title, 1 header, 5 eight-cover themes, 3 two-cover rows
     * (3, 7, 10), 4 three-cover rows (4, 5, 6, 8, 9) and 2 the VIP footer at 11.
     */
    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 5;
            case 3:
            case 7:
            case 10:
                return 3;
            case 4:
            case 5:
            case 6:
            case 8:
            case 9:
                return 4;
            case 11:
                return 2;
            default:
                return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts below depend on onCreateViewHolder having built the matching holder class for
        // this same view type.
        int viewType = getItemViewType(position);

        // Type 0, the title row, has nothing to bind and falls through every branch.
        if (viewType == 1) {
            TemplateCenterHeaderViewHolder viewHolder = (TemplateCenterHeaderViewHolder) holder;
            viewHolder.bindData(headerItems, bannerList);
        } else if (viewType == 2) {
            addVipView(holder);
        } else if (viewType == 3) {
            TwoCoverViewHolder viewHolder = (TwoCoverViewHolder) holder;
            viewHolder.bindData(position);
        } else if (viewType == 4) {
            ThreeCoverViewHolder viewHolder = (ThreeCoverViewHolder) holder;
            viewHolder.bindData(position);
        } else if (viewType == 5) {
            EightCoverViewHolder viewHolder = (EightCoverViewHolder) holder;
            viewHolder.bindData(position);
        }
    }

    /**
     * Fills the footer's container with a view from AppConfigUtil. That helper's init is called
     * just before the view is created.
     */
    private void addVipView(RecyclerView.ViewHolder holder) {
        View itemBaseView = holder.itemView;

        ViewGroup vipContainer = itemBaseView.findViewById(R.id.vipContainer);
        AppConfigUtil.init();
        View vipView = AppConfigUtil.createVipView(vipContainer.getContext());

        // Removing the old children first keeps exactly one VIP view in the container when a
        // recycled footer is bound again.
        vipContainer.removeAllViews();
        vipContainer.addView(vipView);
        vipContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Inflates the layout for each view type, with the same type numbers that getItemViewType
     * returns. Types 0 and 2 both use the bare TitleViewHolder because neither needs any views
     * looked up.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                View view0 = LayoutInflater.from(parent.getContext()).inflate(R.layout.templatex_center_head_title, parent, false);
                viewHolder = new TitleViewHolder(view0);
                break;
            case 1:
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.templatex_center_head, parent, false);
                viewHolder = new TemplateCenterHeaderViewHolder(view1, parent);
                break;
            case 2:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.templatex_center_foot, parent, false);
                viewHolder = new TitleViewHolder(view2);
                break;
            case 3:
                View view_2_c = LayoutInflater.from(parent.getContext()).inflate(R.layout.templatex_center_t2, parent, false);
                viewHolder = new TwoCoverViewHolder(view_2_c);
                break;
            case 4:
                View view3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.templatex_center_t3, parent, false);
                viewHolder = new ThreeCoverViewHolder(view3);
                break;
            case 5:
                View view4 = LayoutInflater.from(parent.getContext()).inflate(R.layout.templatex_center_t8, parent, false);
                viewHolder = new EightCoverViewHolder(view4);
                break;
            // Any type other than 0 to 5 leaves viewHolder null.
            default:
                break;
        }
        return viewHolder;
    }

    /**
     * 数据设置
     */
    public void setData(List<TemplateCenterResponse.Data> list) {
        // Fresh lists are built on every call, so items from an earlier call never stay behind in
        // any category.
        themeList = new LinkedList<>();
        subtitleList = new LinkedList<>();
        fxList = new LinkedList<>();
        effectFilterList = new LinkedList<>();
        filterList = new LinkedList<>();
        stickerList = new LinkedList<>();
        transitionList = new LinkedList<>();
        backgroundList = new LinkedList<>();
        fontList = new LinkedList<>();

        LinkedList<TemplateCenterResponse.Data> dataList;
        // Each item goes to the list whose TemplateType value equals its model string. Items
        // matching none of the nine types are skipped, and input order is kept inside each list.
        // For example, models [sticker, font, sticker] give stickerList two items and fontList
        // one.
        for (TemplateCenterResponse.Data data : list) {
            if (data.model.equals(TemplateType.THEME.getValue()))
                dataList = themeList;
            else if (data.model.equals(TemplateType.SUBTITLE.getValue()))
                dataList = subtitleList;
            else if (data.model.equals(TemplateType.FX.getValue()))
                dataList = fxList;
            else if (data.model.equals(TemplateType.EFFECT_FILTER.getValue()))
                dataList = effectFilterList;
            else if (data.model.equals(TemplateType.FILTER.getValue()))
                dataList = filterList;
            else if (data.model.equals(TemplateType.STICKER.getValue()))
                dataList = stickerList;
            else if (data.model.equals(TemplateType.TRANSITION.getValue()))
                dataList = transitionList;
            else if (data.model.equals(TemplateType.BACKGROUND.getValue()))
                dataList = backgroundList;
            else if (data.model.equals(TemplateType.FONT.getValue()))
                dataList = fontList;
            else
                continue;
            dataList.add(data);
        }
        // Rebinds every row at once because any of the nine category rows may have changed.
        notifyDataSetChanged();
    }

    /**
     * Has no fields because the title and footer layouts need no lookups. The footer's content is
     * added later by addVipView.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {

        TitleViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Row for positions 3 (subtitles), 7 (stickers) and 10 (fonts). It shows the first two items
     * of its list and a badge for the first item only.
     */
    class TwoCoverViewHolder extends RecyclerView.ViewHolder {

        ImageView coverImage1;
        ImageView coverImage2;

        TextView viewAllText;

        TextView titleText;
        TextView descText;

        /**
         * The click listener is built once in the constructor, but a recycled holder can be bound
         * to another position. bindData keeps this field current so taps go to the category now on
         * screen.
         */
        int curPos;

        TouchRelativeLayout touchLayout;

        ImageView vipImage1;

        TwoCoverViewHolder(View itemView) {
            super(itemView);

            coverImage1 = itemView.findViewById(R.id.iv_2_1);
            coverImage2 = itemView.findViewById(R.id.iv_2_2);
            viewAllText = itemView.findViewById(R.id.tv_all);

            titleText = itemView.findViewById(R.id.tv_title);
            descText = itemView.findViewById(R.id.tv_desc);

            vipImage1 = itemView.findViewById(R.id.imgVip1);

            // Casting itemView requires the templatex_center_t2 layout to have a
            // TouchRelativeLayout as its root. Both covers share the "cover" tag, so the listener
            // cannot tell them apart and always passes null data.
            touchLayout = (TouchRelativeLayout) itemView;
            touchLayout.addTouchArea(coverImage1, "cover");
            touchLayout.addTouchArea(coverImage2, "cover");
            touchLayout.addTouchArea(viewAllText, "view_all");
            touchLayout.setListener(new TouchRelativeLayout.OnAreaClickListener() {
                @Override
                public void onAreaClick(View view, String tag) {
                    if (listener != null) {
                        // An empty tag means the tap hit the row outside the registered areas, and
                        // it is reported as "material_area".
                        tag = TextUtils.isEmpty(tag) ? "material_area" : tag;
                        // Uses the same position to category mapping as bindData. Any position
                        // other than 3, 7 or 10 sends nothing.
                        switch (curPos) {
                            case 3:
                                listener.onItemClick(TemplateType.SUBTITLE, null, tag);
                                break;
                            case 7:
                                listener.onItemClick(TemplateType.STICKER, null, tag);
                                break;
                            case 10:
                                listener.onItemClick(TemplateType.FONT, null, tag);
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
        }

        /**
         * Sets the title and description for the category at this position, then loads up to two
         * covers from that category's list.
         */
        void bindData(int position) {
            curPos = position;

            String titleStr = null;
            LinkedList<TemplateCenterResponse.Data> dataList = null;
            switch (position) {
                case 3:
                    dataList = subtitleList;
                    titleStr = TemplateDescHelper.getDescription(TemplateType.SUBTITLE);
                    titleText.setText(R.string.xiaoying_str_ve_subtitle_title);
                    break;
                case 7:
                    dataList = stickerList;
                    titleStr = TemplateDescHelper.getDescription(TemplateType.STICKER);
                    titleText.setText(R.string.xiaoying_str_editor_sticker_title);
                    break;
                case 10:
                    dataList = fontList;
                    titleStr = TemplateDescHelper.getDescription(TemplateType.FONT);
                    titleText.setText(R.string.xiaoying_str_ve_font_title);
                    break;
                default:
                    break;
            }

            // TextUtils.isEmpty is true for null as well as "", so a missing description shows as
            // blank text.
            titleStr = TextUtils.isEmpty(titleStr) ? "" : titleStr;
            descText.setText(titleStr);

            // Clearing both covers and the badge first stops a recycled holder from showing the
            // last row's images when this list is shorter. Glide's clear also cancels any load
            // still pending into that view.
            if (dataList != null) {
                Glide.with(itemView.getContext()).clear(coverImage1);
                Glide.with(itemView.getContext()).clear(coverImage2);
                vipImage1.setImageDrawable(null);
                // Size 0 returns with both covers empty. Size 1 skips the second cover. Any larger
                // size loads item 1 into the second cover, and then item 0 goes into the first
                // below.
                switch (dataList.size()) {
                    case 0:
                        return;
                    case 1:
                        break;
                    default:
                        Glide.with(itemView.getContext()).load(dataList.get(1).coverUrl).into(coverImage2);
                }
                Glide.with(itemView.getContext()).load(dataList.get(0).coverUrl).into(coverImage1);

                // The badge is chosen from the first item's groupCode and is cleared above, so a
                // row with no items shows no badge.
                vipImage1.setImageDrawable(TemplateBadgeHelper.getBadgeDrawable(dataList.get(0).groupCode));

            }

        }
    }

    /**
     * Row for positions 4 (fx), 5 (effect filters), 6 (filters), 8 (transitions) and 9
     * (backgrounds). It shows up to three covers, each with its own badge.
     */
    class ThreeCoverViewHolder extends RecyclerView.ViewHolder {

        ImageView coverImage1;
        ImageView coverImage2;
        ImageView coverImage3;

        TextView viewAllText;

        TextView titleText;
        TextView descText;

        /**
         * Updated in bindData so the click listener fixed in the constructor follows the position
         * this recycled holder now shows.
         */
        int curPos;
        TouchRelativeLayout touchLayout;

        ImageView vipImage1;
        ImageView vipImage2;
        ImageView vipImage3;

        ThreeCoverViewHolder(View itemView) {
            super(itemView);

            coverImage1 = itemView.findViewById(R.id.iv_3_1);
            coverImage2 = itemView.findViewById(R.id.iv_3_2);
            coverImage3 = itemView.findViewById(R.id.iv_3_3);
            viewAllText = itemView.findViewById(R.id.tv_all);

            vipImage1 = itemView.findViewById(R.id.imgVip1);
            vipImage2 = itemView.findViewById(R.id.imgVip2);
            vipImage3 = itemView.findViewById(R.id.imgVip3);

            titleText = itemView.findViewById(R.id.tv_title);
            descText = itemView.findViewById(R.id.tv_desc);

            // The layout's root must be a TouchRelativeLayout. All three covers share the "cover"
            // tag and clicks always pass null data, so a tap reports only the category and area.
            touchLayout = (TouchRelativeLayout) itemView;
            touchLayout.addTouchArea(coverImage1, "cover");
            touchLayout.addTouchArea(coverImage2, "cover");
            touchLayout.addTouchArea(coverImage3, "cover");
            touchLayout.addTouchArea(viewAllText, "view_all");
            touchLayout.setListener(new TouchRelativeLayout.OnAreaClickListener() {
                @Override
                public void onAreaClick(View view, String tag) {
                    if (listener != null) {
                        tag = TextUtils.isEmpty(tag) ? "material_area" : tag;
                        switch (curPos) {
                            case 4:
                                listener.onItemClick(TemplateType.FX, null, tag);
                                break;
                            case 5:
                                listener.onItemClick(TemplateType.EFFECT_FILTER, null, tag);
                                break;
                            case 6:
                                listener.onItemClick(TemplateType.FILTER, null, tag);
                                break;
                            case 8:
                                listener.onItemClick(TemplateType.TRANSITION, null, tag);
                                break;
                            case 9:
                                listener.onItemClick(TemplateType.BACKGROUND, null, tag);
                                break;
                            default:
                                break;
                        }
                    }
                }
            });

        }

        /**
         * Same flow as the two-cover row: the position picks the list, title text and description,
         * then covers and badges are cleared and loaded again.
         */
        void bindData(int position) {
            curPos = position;
            String titleStr = null;
            LinkedList<TemplateCenterResponse.Data> dataList = null;
            switch (position) {
                case 4:
                    dataList = fxList;
                    titleStr = TemplateDescHelper.getDescription(TemplateType.FX);
                    titleText.setText(R.string.xiaoying_str_ve_animate_frame_title);
                    break;
                case 5:
                    dataList = effectFilterList;
                    titleStr = TemplateDescHelper.getDescription(TemplateType.EFFECT_FILTER);
                    titleText.setText(R.string.xiaoying_str_specific_filter_title);
                    break;
                case 6:
                    dataList = filterList;
                    titleStr = TemplateDescHelper.getDescription(TemplateType.FILTER);
                    titleText.setText(R.string.xiaoying_str_normal_filter_title);
                    break;
                case 8:
                    dataList = transitionList;
                    titleStr = TemplateDescHelper.getDescription(TemplateType.TRANSITION);
                    titleText.setText(R.string.xiaoying_str_edit_clip_transition);
                    break;
                case 9:
                    dataList = backgroundList;
                    titleStr = TemplateDescHelper.getDescription(TemplateType.BACKGROUND);
                    titleText.setText(R.string.xiaoying_str_edit_clip_page_background_title);
                    break;
                default:
                    break;
            }
            titleStr = TextUtils.isEmpty(titleStr) ? "" : titleStr;
            descText.setText(titleStr);
            // All three covers and all three badges are cleared, so slots beyond the list's size
            // show nothing after the holder is reused.
            if (dataList != null) {
                Glide.with(itemView.getContext()).clear(coverImage1);
                Glide.with(itemView.getContext()).clear(coverImage2);
                Glide.with(itemView.getContext()).clear(coverImage3);
                vipImage1.setImageDrawable(null);
                vipImage2.setImageDrawable(null);
                vipImage3.setImageDrawable(null);
                // falls through from the highest available cover down to the second one
                switch (dataList.size()) {
                    // For a size of 2, case 2 loads item 1 and breaks. For 5, default loads item 2
                    // and falls into case 2 for item 1. In both cases item 0 is loaded below. Size
                    // 1 loads only item 0.
                    case 0:
                        return;
                    case 1:
                        break;
                    default:
                        Glide.with(itemView.getContext()).load(dataList.get(2).coverUrl).into(coverImage3);
                        vipImage3.setImageDrawable(TemplateBadgeHelper.getBadgeDrawable(dataList.get(2).groupCode));
                    case 2:
                        Glide.with(itemView.getContext()).load(dataList.get(1).coverUrl).into(coverImage2);
                        vipImage2.setImageDrawable(TemplateBadgeHelper.getBadgeDrawable(dataList.get(1).groupCode));
                        break;
                }
                // Reached for every size above 0, because a size of 0 returned before this point.
                Glide.with(itemView.getContext()).load(dataList.get(0).coverUrl).into(coverImage1);
                vipImage1.setImageDrawable(TemplateBadgeHelper.getBadgeDrawable(dataList.get(0).groupCode));
            }
        }
    }


    /**
     * Row at position 2 that shows up to eight theme items. Each item has a cover, a title and a
     * badge, and a tap can report the tapped theme item itself.
     */
    class EightCoverViewHolder extends RecyclerView.ViewHolder {

        /**
         * Index i in each of the four arrays belongs to the same grid cell i, so the arrays must
         * stay in the same order as the layout IDs.
         */
        ImageView[] coverImages = new ImageView[8];
        TextView[] titleTexts = new TextView[8];

        /**
         * These round layouts, not the cover images, are what a click's view is compared against
         * to find which theme was tapped.
         */
        RoundRelativeLayoutForTouchRL[] roundLayouts = new RoundRelativeLayoutForTouchRL[8];

        ImageView[] vipImages = new ImageView[8];

        TextView viewAllText;

        TextView titleText;
        TextView descText;

        TouchRelativeLayout touchLayout;

        EightCoverViewHolder(View itemView) {
            super(itemView);
            coverImages[0] = itemView.findViewById(R.id.iv_8_1);
            coverImages[1] = itemView.findViewById(R.id.iv_8_2);
            coverImages[2] = itemView.findViewById(R.id.iv_8_3);
            coverImages[3] = itemView.findViewById(R.id.iv_8_4);
            coverImages[4] = itemView.findViewById(R.id.iv_8_5);
            coverImages[5] = itemView.findViewById(R.id.iv_8_6);
            coverImages[6] = itemView.findViewById(R.id.iv_8_7);
            coverImages[7] = itemView.findViewById(R.id.iv_8_8);

            roundLayouts[0] = itemView.findViewById(R.id.rllft_8_1);
            roundLayouts[1] = itemView.findViewById(R.id.rllft_8_2);
            roundLayouts[2] = itemView.findViewById(R.id.rllft_8_3);
            roundLayouts[3] = itemView.findViewById(R.id.rllft_8_4);
            roundLayouts[4] = itemView.findViewById(R.id.rllft_8_5);
            roundLayouts[5] = itemView.findViewById(R.id.rllft_8_6);
            roundLayouts[6] = itemView.findViewById(R.id.rllft_8_7);
            roundLayouts[7] = itemView.findViewById(R.id.rllft_8_8);

            titleTexts[0] = itemView.findViewById(R.id.tv_8_1);
            titleTexts[1] = itemView.findViewById(R.id.tv_8_2);
            titleTexts[2] = itemView.findViewById(R.id.tv_8_3);
            titleTexts[3] = itemView.findViewById(R.id.tv_8_4);
            titleTexts[4] = itemView.findViewById(R.id.tv_8_5);
            titleTexts[5] = itemView.findViewById(R.id.tv_8_6);
            titleTexts[6] = itemView.findViewById(R.id.tv_8_7);
            titleTexts[7] = itemView.findViewById(R.id.tv_8_8);

            vipImages[0] = itemView.findViewById(R.id.imgVip1);
            vipImages[1] = itemView.findViewById(R.id.imgVip2);
            vipImages[2] = itemView.findViewById(R.id.imgVip3);
            vipImages[3] = itemView.findViewById(R.id.imgVip4);
            vipImages[4] = itemView.findViewById(R.id.imgVip5);
            vipImages[5] = itemView.findViewById(R.id.imgVip6);
            vipImages[6] = itemView.findViewById(R.id.imgVip7);
            vipImages[7] = itemView.findViewById(R.id.imgVip8);


            titleText = itemView.findViewById(R.id.tv_title);
            descText = itemView.findViewById(R.id.tv_desc);
            viewAllText = itemView.findViewById(R.id.tv_all);

            // The root of templatex_center_t8 must be a TouchRelativeLayout. All eight covers
            // share the "cover" tag, so the tapped view, not the tag, tells the cells apart.
            touchLayout = (TouchRelativeLayout) itemView;
            touchLayout.addTouchArea(coverImages[0], "cover");
            touchLayout.addTouchArea(coverImages[1], "cover");
            touchLayout.addTouchArea(coverImages[2], "cover");
            touchLayout.addTouchArea(coverImages[3], "cover");
            touchLayout.addTouchArea(coverImages[4], "cover");
            touchLayout.addTouchArea(coverImages[5], "cover");
            touchLayout.addTouchArea(coverImages[6], "cover");
            touchLayout.addTouchArea(coverImages[7], "cover");

            touchLayout.addTouchArea(viewAllText, "view_all");

            touchLayout.setListener(new TouchRelativeLayout.OnAreaClickListener() {
                @Override
                public void onAreaClick(View view, String tag) {
                    if (listener != null) {
                        TemplateCenterResponse.Data coverData = null;
                        // A null view means no particular cell, so coverData stays null and only
                        // the THEME category and tag are reported.
                        if (view != null) {

                            // Linear search by reference over the eight round layouts. The
                            // matching index is the themeList index, so the view in cell 3 maps to
                            // themeList.get(3).
                            int dataIndex = -1;
                            for (int i = 0; i < roundLayouts.length; i++) {
                                if (roundLayouts[i] == view) {
                                    dataIndex = i;
                                    break;
                                }
                            }

                            // The index is checked against the current list size, so with three
                            // themes a tap on cell 5 reports null data instead of throwing.
                            if (dataIndex >= 0 && dataIndex < themeList.size()) {
                                coverData = themeList.get(dataIndex);
                            }
                        }

                        // Unlike the other rows, the category is always THEME because this holder
                        // is only created for position 2.
                        tag = TextUtils.isEmpty(tag) ? "material_area" : tag;
                        listener.onItemClick(TemplateType.THEME, coverData, tag);
                    }

                }
            });
        }

        /**
         * Does nothing for any position other than 2. Unlike the two- and three-cover rows, it
         * does not clear images, titles or badges first, so each call only overwrites the cells
         * that the list fills.
         */
        void bindData(int position) {
            if (position == 2) {
                String titleStr = TemplateDescHelper.getDescription(TemplateType.THEME);
                titleStr = TextUtils.isEmpty(titleStr) ? "" : titleStr;
                descText.setText(titleStr);
                titleText.setText(R.string.xiaoying_str_ve_theme_title);

                // setData and the field initializer always assign a list, so this check only
                // matters if the field is set to null some other way.
                if (themeList == null) {
                    return;
                }
                // falls through from the highest available cover down to the second one
                switch (themeList.size()) {
                    // Each case falls through to the next lower index. Size 3 enters at case 3 and
                    // sets items 2 and 1, and size 8 or more enters at default and sets items 7
                    // down to 1. Item 0 is always set below, and any items past the eighth are not
                    // shown.
                    case 0:
                        return;
                    case 1:
                        break;
                    default:
                        Glide.with(itemView.getContext()).load(themeList.get(7).coverUrl).into(coverImages[7]);
                        titleTexts[7].setText(themeList.get(7).title);
                        vipImages[7].setImageDrawable(TemplateBadgeHelper.getBadgeDrawable(themeList.get(7).groupCode));
                    case 7:
                        Glide.with(itemView.getContext()).load(themeList.get(6).coverUrl).into(coverImages[6]);
                        titleTexts[6].setText(themeList.get(6).title);
                        vipImages[6].setImageDrawable(TemplateBadgeHelper.getBadgeDrawable(themeList.get(6).groupCode));
                    case 6:
                        Glide.with(itemView.getContext()).load(themeList.get(5).coverUrl).into(coverImages[5]);
                        titleTexts[5].setText(themeList.get(5).title);
                        vipImages[5].setImageDrawable(TemplateBadgeHelper.getBadgeDrawable(themeList.get(5).groupCode));
                    case 5:
                        Glide.with(itemView.getContext()).load(themeList.get(4).coverUrl).into(coverImages[4]);
                        titleTexts[4].setText(themeList.get(4).title);
                        vipImages[4].setImageDrawable(TemplateBadgeHelper.getBadgeDrawable(themeList.get(4).groupCode));
                    case 4:
                        Glide.with(itemView.getContext()).load(themeList.get(3).coverUrl).into(coverImages[3]);
                        titleTexts[3].setText(themeList.get(3).title);
                        vipImages[3].setImageDrawable(TemplateBadgeHelper.getBadgeDrawable(themeList.get(3).groupCode));
                    case 3:
                        Glide.with(itemView.getContext()).load(themeList.get(2).coverUrl).into(coverImages[2]);
                        titleTexts[2].setText(themeList.get(2).title);
                        vipImages[2].setImageDrawable(TemplateBadgeHelper.getBadgeDrawable(themeList.get(2).groupCode));
                    case 2:
                        Glide.with(itemView.getContext()).load(themeList.get(1).coverUrl).into(coverImages[1]);
                        titleTexts[1].setText(themeList.get(1).title);
                        vipImages[1].setImageDrawable(TemplateBadgeHelper.getBadgeDrawable(themeList.get(1).groupCode));
                        break;
                }
                // The first cell is filled for any list that is not empty, because a size of 0 has
                // already returned.
                Glide.with(itemView.getContext()).load(themeList.get(0).coverUrl).into(coverImages[0]);
                titleTexts[0].setText(themeList.get(0).title);
                vipImages[0].setImageDrawable(TemplateBadgeHelper.getBadgeDrawable(themeList.get(0).groupCode));
            }

        }
    }

}
