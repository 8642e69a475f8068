/*
 * Maps layout ids and view tags to data-binding classes for the data-binding runtime.
 * getDataBinder first turns a layout id into a case number from 1 to 18 through layoutIds. It then
 * checks the view's tag against the one tag string expected for that layout before it builds the
 * matching binding, and it returns null for ids it does not know. LayoutTagMap does the reverse
 * lookup from tag to layout id for getLayoutId, and BrNameMap turns binding variable ids into
 * names. The tables stay in step: each layout has the same id in layoutIds and layoutTagIds, and a
 * case in the switch.
 */
package com.galribex.videomaker;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bradalio.widgetlib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import unnamed.IapOffersBinding;
import unnamed.PremiumRateBinding;
import unnamed.FrameTextBinding;
import unnamed.SingleTextBinding;
import unnamed.TextFrameBindingImpl;
import unnamed.RateBannerBindingImpl;
import unnamed.ConstraintContentBindingImpl;
import unnamed.ImageTextBindingImpl;
import unnamed.TemplateDetailBindingImpl;
import unnamed.TemplateDetailRecyclerVariantBindingImpl;
import unnamed.TemplateDetailItemBindingImpl;
import unnamed.TemplateDetailRecyclerBindingImpl;
import unnamed.ImageOnlyItemBinding;
import unnamed.CardItemBinding;
import unnamed.TitledImageItemBinding;
import unnamed.CardDividerItemBinding;
import unnamed.ImageBadgeItemBinding;
import unnamed.SelectableItemBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps a layout resource id to the case number used by the switch in getDataBinder; the
     * capacity of 18 matches the entries added in the static block. SparseIntArray.get returns 0
     * for an absent key, which is why no case uses 0 and getDataBinder tests for a value above 0.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(18);

    /**
     * Nested holder, so the tag table is filled by its own static initializer on first access to
     * layoutTagIds, from getLayoutId, not when the outer class loads.
     */
    static final class LayoutTagMap {
        static final HashMap<String, Integer> layoutTagIds = new HashMap<>(18);

        static {
            // Keys take the form layout/<name>_0, the same strings getDataBinder compares against
            // the view tag; values are the same layout ids registered in layoutIds.
            layoutTagIds.put("layout/activity_app_iap_0", Integer.valueOf(2131558432));
            layoutTagIds.put("layout/activity_result_expr_0", Integer.valueOf(2131558448));
            layoutTagIds.put("layout/dialog_bottom_iap_0", Integer.valueOf(2131558506));
            layoutTagIds.put("layout/dialog_bottom_iap_info_0", Integer.valueOf(2131558507));
            layoutTagIds.put("layout/dialog_error_query_purchase_0", Integer.valueOf(2131558510));
            layoutTagIds.put("layout/dialog_rate_full_screen_0", Integer.valueOf(2131558516));
            layoutTagIds.put("layout/iap_banner_view_premiun_0", Integer.valueOf(2131558978));
            layoutTagIds.put("layout/item_premium_grid_0", Integer.valueOf(2131558989));
            layoutTagIds.put("layout/templatex_act_effect_detail_0", Integer.valueOf(R.layout.templatex_act_effect_detail));
            layoutTagIds.put("layout/templatex_act_subtitle_sticker_detail_0", Integer.valueOf(R.layout.templatex_act_subtitle_sticker_detail));
            layoutTagIds.put("layout/templatex_act_theme_detail_0", Integer.valueOf(R.layout.templatex_act_theme_detail));
            layoutTagIds.put("layout/templatex_act_trans_detail_0", Integer.valueOf(R.layout.templatex_act_trans_detail));
            layoutTagIds.put("layout/templatex_view_font_list_item_0", Integer.valueOf(R.layout.templatex_view_font_list_item));
            layoutTagIds.put("layout/templatex_view_list_item_l_0", Integer.valueOf(R.layout.templatex_view_list_item_l));
            layoutTagIds.put("layout/templatex_view_list_item_s_0", Integer.valueOf(R.layout.templatex_view_list_item_s));
            layoutTagIds.put("layout/templatex_view_list_item_xl_0", Integer.valueOf(R.layout.templatex_view_list_item_xl));
            layoutTagIds.put("layout/templatex_view_list_item_xs_0", Integer.valueOf(R.layout.templatex_view_list_item_xs));
            layoutTagIds.put("layout/templatex_view_list_item_xxs_0", Integer.valueOf(R.layout.templatex_view_list_item_xxs));
        }
    }

    /**
     * Maps a binding variable id to its name for convertBrIdToString; id 0 holds the catch-all
     * _all entry and ids 1 to 5 the named variables.
     */
    static final class BrNameMap {
        static final SparseArray<String> brNames = new SparseArray<>(6);

        static {
            brNames.put(0, "_all");
            brNames.put(1, "isShowHeader");
            brNames.put(2, "itemview");
            brNames.put(3, "path");
            brNames.put(4, "template");
            brNames.put(5, "viewModel");
        }
    }

    static {
        // Case numbers run from 1 to 18 in the same order as the tag table, so case n handles the
        // n-th layout. For example, R.layout.templatex_act_theme_detail maps to 11, whose case
        // expects the tag layout/templatex_act_theme_detail_0 and builds
        // TemplateDetailItemBindingImpl.
        layoutIds.put(2131558432, 1);
        layoutIds.put(2131558448, 2);
        layoutIds.put(2131558506, 3);
        layoutIds.put(2131558507, 4);
        layoutIds.put(2131558510, 5);
        layoutIds.put(2131558516, 6);
        layoutIds.put(2131558978, 7);
        layoutIds.put(2131558989, 8);
        layoutIds.put(R.layout.templatex_act_effect_detail, 9);
        layoutIds.put(R.layout.templatex_act_subtitle_sticker_detail, 10);
        layoutIds.put(R.layout.templatex_act_theme_detail, 11);
        layoutIds.put(R.layout.templatex_act_trans_detail, 12);
        layoutIds.put(R.layout.templatex_view_font_list_item, 13);
        layoutIds.put(R.layout.templatex_view_list_item_l, 14);
        layoutIds.put(R.layout.templatex_view_list_item_s, 15);
        layoutIds.put(R.layout.templatex_view_list_item_xl, 16);
        layoutIds.put(R.layout.templatex_view_list_item_xs, 17);
        layoutIds.put(R.layout.templatex_view_list_item_xxs, 18);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unregistered layout id reads as 0 here and skips to the final return null, so the
        // caller gets null rather than an exception for layouts this mapper does not hold.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // The tag is the only thing that ties the view to its layout string, so a registered
            // layout with an untagged view is an error rather than a null result.
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts just one tag string for its layout. A different tag under a known
            // layout id, such as a view inflated from another layout, throws
            // IllegalArgumentException naming the layout and the tag received.
            switch (localizedLayoutId) {
                case 1:
                    if ("layout/activity_app_iap_0".equals(tag)) {
                        return new IapOffersBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_app_iap is invalid. Received: " + tag);
                case 2:
                    if ("layout/activity_result_expr_0".equals(tag)) {
                        return new PremiumRateBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_result_expr is invalid. Received: " + tag);
                case 3:
                    if ("layout/dialog_bottom_iap_0".equals(tag)) {
                        return new FrameTextBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_bottom_iap is invalid. Received: " + tag);
                case 4:
                    if ("layout/dialog_bottom_iap_info_0".equals(tag)) {
                        return new SingleTextBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_bottom_iap_info is invalid. Received: " + tag);
                case 5:
                    if ("layout/dialog_error_query_purchase_0".equals(tag)) {
                        return new TextFrameBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_error_query_purchase is invalid. Received: " + tag);
                case 6:
                    if ("layout/dialog_rate_full_screen_0".equals(tag)) {
                        return new RateBannerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_rate_full_screen is invalid. Received: " + tag);
                case 7:
                    if ("layout/iap_banner_view_premiun_0".equals(tag)) {
                        return new ConstraintContentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for iap_banner_view_premiun is invalid. Received: " + tag);
                case 8:
                    if ("layout/item_premium_grid_0".equals(tag)) {
                        return new ImageTextBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_premium_grid is invalid. Received: " + tag);
                case 9:
                    if ("layout/templatex_act_effect_detail_0".equals(tag)) {
                        return new TemplateDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for templatex_act_effect_detail is invalid. Received: " + tag);
                case 10:
                    if ("layout/templatex_act_subtitle_sticker_detail_0".equals(tag)) {
                        return new TemplateDetailRecyclerVariantBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for templatex_act_subtitle_sticker_detail is invalid. Received: " + tag);
                case 11:
                    if ("layout/templatex_act_theme_detail_0".equals(tag)) {
                        return new TemplateDetailItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for templatex_act_theme_detail is invalid. Received: " + tag);
                case 12:
                    if ("layout/templatex_act_trans_detail_0".equals(tag)) {
                        return new TemplateDetailRecyclerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for templatex_act_trans_detail is invalid. Received: " + tag);
                case 13:
                    if ("layout/templatex_view_font_list_item_0".equals(tag)) {
                        // Cases 13 to 17 build binding classes from another package and refer to
                        // them by fully qualified name.
                        return new com.selvanex.teldedex.templatex.ui.binding.TemplateItemImageBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for templatex_view_font_list_item is invalid. Received: " + tag);
                case 14:
                    if ("layout/templatex_view_list_item_l_0".equals(tag)) {
                        return new com.selvanex.teldedex.templatex.ui.binding.TemplateItemLockBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for templatex_view_list_item_l is invalid. Received: " + tag);
                case 15:
                    if ("layout/templatex_view_list_item_s_0".equals(tag)) {
                        return new com.selvanex.teldedex.templatex.ui.binding.TemplateItemTitleBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for templatex_view_list_item_s is invalid. Received: " + tag);
                case 16:
                    if ("layout/templatex_view_list_item_xl_0".equals(tag)) {
                        return new com.selvanex.teldedex.templatex.ui.binding.TemplateItemDividerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for templatex_view_list_item_xl is invalid. Received: " + tag);
                case 17:
                    if ("layout/templatex_view_list_item_xs_0".equals(tag)) {
                        return new com.selvanex.teldedex.templatex.ui.binding.TemplateItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for templatex_view_list_item_xs is invalid. Received: " + tag);
                case 18:
                    if ("layout/templatex_view_list_item_xxs_0".equals(tag)) {
                        return new SelectableItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for templatex_view_list_item_xxs is invalid. Received: " + tag);
            }
        }
        // Only unregistered layout ids reach here, since every case number stored in layoutIds has
        // a case that either returns or throws.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Multi-root form: a null or empty array, or an unregistered layout id, gives null.
        if (views == null || views.length == 0 || layoutIds.get(layoutId) <= 0) {
            return null;
        }
        // For a registered layout this method builds no binding: a tagged first view gives null
        // and an untagged one throws. Only views[0] is looked at.
        if (views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public int getLayoutId(String tag) {
        Integer tmpVal;
        // A null tag and a tag missing from LayoutTagMap both give 0. No entry in layoutIds uses
        // 0, so passing that result on to getDataBinder yields null.
        if (tag == null || (tmpVal = LayoutTagMap.layoutTagIds.get(tag)) == null) {
            return 0;
        }
        return tmpVal.intValue();
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for any id outside 0 to 5.
        return BrNameMap.brNames.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Builds a new one-element list on each call, holding the data-binding library's
        // base-adapters mapper as the only dependency.
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
