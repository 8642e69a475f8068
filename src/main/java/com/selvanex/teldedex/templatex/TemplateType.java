/*
 * Lists the template categories, each with a fixed string key from getValue and lookups for a
 * display label, string resource, icon resource and numeric type id. THEME and THEME_MV map to the
 * same label, resources and id. LOCAL_COLLAGE, TEMPLATE_MIX and TEXT_ANIMATION match no branch, so
 * they get null or -1 from every lookup.
 */
package com.selvanex.teldedex.templatex;

import com.selvanex.teldedex.templatex.ui.R;

public enum TemplateType {
    /**
     * TemplateStatistics reads the value string, as the templateModel parameter and as the suffix
     * of cache-hit event names.
     */
    THEME("videoshow_template_theme"), THEME_MV("videoshow_template_album"), EFFECT_FILTER("videoshow_effectfilter"), BACKGROUND("videoshow_background"), FILTER("videoshow_normalfilter"), STICKER("videoshow_sticker"), TRANSITION("videoshow_transition"), SUBTITLE("videoshow_text"), FX("videoshow_effect"), FONT("videoshow_font"), LOCAL_COLLAGE("videoshow_local_collage"), TEMPLATE_MIX("videoshow_template_mix"), TEXT_ANIMATION("text_animation");
    private String value;

    TemplateType(String str) {
        this.value = str;
    }

    public final String getValue() {
        return value;
    }

    /**
     * Returns a fixed label; callers must handle null for the three types without one.
     */
    public final String getName() {
        if (this == THEME || this == THEME_MV) {
            return "主题";
        }
        if (this == EFFECT_FILTER) {
            return "特效滤镜";
        }
        if (this == BACKGROUND) {
            return "背景";
        }
        if (this == FILTER) {
            return "调色滤镜";
        }
        if (this == STICKER) {
            return "贴纸";
        }
        if (this == TRANSITION) {
            return "转场";
        }
        if (this == SUBTITLE) {
            return "字幕";
        }
        if (this == FX) {
            return "文字特效";
        }
        if (this == FONT) {
            return "字体";
        }
        return null;
    }

    /**
     * Returns -1 instead of a resource id for unmapped types, so callers must check for it before
     * resolving.
     */
    public final int getNameRes() {
        if (this == THEME || this == THEME_MV) {
            return R.string.xiaoying_str_ve_theme_title;
        }
        if (this == EFFECT_FILTER) {
            return R.string.xiaoying_str_specific_filter_title;
        }
        if (this == BACKGROUND) {
            return R.string.xiaoying_str_edit_clip_page_background_title;
        }
        if (this == FILTER) {
            return R.string.xiaoying_str_normal_filter_title;
        }
        if (this == STICKER) {
            return R.string.xiaoying_str_editor_sticker_title;
        }
        if (this == TRANSITION) {
            return R.string.xiaoying_str_edit_clip_transition;
        }
        if (this == SUBTITLE) {
            return R.string.xiaoying_str_ve_subtitle_title;
        }
        if (this == FX) {
            return R.string.xiaoying_str_ve_text_fx_title;
        }
        if (this == FONT) {
            return R.string.xiaoying_str_ve_font_title;
        }
        return -1;
    }

    /**
     * Same mapping and -1 fallback as getNameRes, but for drawables.
     */
    public final int getIconRes() {
        if (this == THEME || this == THEME_MV) {
            return R.drawable.templatex_icon_func_theme;
        }
        if (this == EFFECT_FILTER) {
            return R.drawable.templatex_icon_func_effect_filter;
        }
        if (this == BACKGROUND) {
            return R.drawable.templatex_icon_func_bg;
        }
        if (this == FILTER) {
            return R.drawable.templatex_icon_func_nor_filter;
        }
        if (this == STICKER) {
            return R.drawable.templatex_icon_func_sticker;
        }
        if (this == TRANSITION) {
            return R.drawable.templatex_icon_func_transition;
        }
        if (this == SUBTITLE) {
            return R.drawable.templatex_icon_func_subtitle;
        }
        if (this == FX) {
            return R.drawable.templatex_icon_func_fx;
        }
        if (this == FONT) {
            return R.drawable.templatex_icon_func_font;
        }
        return -1;
    }

    /**
     * Ids run consecutively from 32769 for THEME and THEME_MV to 32777 for FONT; the switch has no
     * default, so the unmapped types reach the -1 return.
     */
    public final int getTypeId() {
        switch (this) {
            case THEME:
            case THEME_MV: {
                return 32769;
            }
            case EFFECT_FILTER: {
                return 32770;
            }
            case BACKGROUND: {
                return 32771;
            }
            case FILTER: {
                return 32772;
            }
            case STICKER: {
                return 32773;
            }
            case TRANSITION: {
                return 32774;
            }
            case SUBTITLE: {
                return 32775;
            }
            case FX: {
                return 32776;
            }
            case FONT: {
                return 32777;
            }
        }
        return -1;
    }
}
