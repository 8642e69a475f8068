/*
 * Builds the fixed list of seven template categories (theme, subtitle, animated frame, filter,
 * sticker, transition, font) in that order. buildCategoryList calls createCategoryItem once per
 * category with the same info list. Each item gets a localized title and a local icon resource. It
 * then takes its new-item count and image URL from the info entry whose tcid matches, if one
 * exists.
 */
package com.selvanex.teldedex.template.category;

import com.selvanex.teldedex.template.R;
import com.selvanex.teldedex.template.data.api.model.TemplateCategoryInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextProvider;
import unnamed.TemplateThemes;

public class TemplateCategoryBuilder {

    /**
     * Scans the whole list without breaking, so if two entries share this tcid, the later one's
     * newCount and imageUrl win. Null entries are skipped. With a null list, or no match, newCount
     * stays 0 and iconUrl stays null.
     */
    private static TemplateCategoryItem createCategoryItem(List<TemplateCategoryInfo> list, String tcid, int titleStrRes, int iconRes) {
        TemplateCategoryItem item = new TemplateCategoryItem();
        item.tcid = tcid;
        item.title = AppContextProvider.getContext().getString(titleStrRes);
        item.iconRes = iconRes;

        if (list == null) {
            return item;
        }

        for (TemplateCategoryInfo tcInfo : list) {
            if (tcInfo != null && item.tcid.equals(tcInfo.tcid)) {
                item.newCount = tcInfo.newCount;
                item.iconUrl = tcInfo.imageUrl;
            }
        }

        return item;
    }

    /**
     * The result always holds seven items, even for a null or empty list. Info entries whose tcid
     * is not one of these seven are ignored.
     */
    public static List<TemplateCategoryItem> buildCategoryList(List<TemplateCategoryInfo> list) {
        List<TemplateCategoryItem> resultList = new ArrayList<>();

        resultList.add(createCategoryItem(list, TemplateThemes.TCID_THEME, R.string.xiaoying_str_ve_theme_title_common,
                R.drawable.v5_xiaoying_materials_icon_theme));
        resultList.add(createCategoryItem(list, TemplateThemes.TCID_SUBTITLE, R.string.xiaoying_str_ve_subtitle_title,
                R.drawable.v5_xiaoying_materials_icon_subtitle));
        resultList.add(createCategoryItem(list, TemplateThemes.TCID_ANIMATED_FRAME, R.string.xiaoying_str_ve_animate_frame_title,
                R.drawable.v5_xiaoying_materials_icon_fx));
        resultList.add(createCategoryItem(list, TemplateThemes.TCID_FILTER, R.string.xiaoying_str_ve_effect_title,
                R.drawable.v5_xiaoying_materials_icon_filter));
        resultList.add(createCategoryItem(list, TemplateThemes.TCID_STICKER, R.string.xiaoying_str_ve_sticker,
                R.drawable.v5_xiaoying_materials_icon_sticker));
        resultList.add(createCategoryItem(list, TemplateThemes.TCID_TRANSITION, R.string.xiaoying_str_ve_transition_title,
                R.drawable.v5_xiaoying_materials_icon_transition));
        resultList.add(createCategoryItem(list, TemplateThemes.TCID_FONT, R.string.xiaoying_str_ve_font_title,
                R.drawable.v5_xiaoying_materials_icon_fonts));
        
        return resultList;
    }

}
