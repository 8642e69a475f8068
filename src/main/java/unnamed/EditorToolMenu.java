/*
 * Builds the editor's main tool menu. Each tool gets a resource icon, a localized title and a
 * numeric tool id, wrapped in an EditorToolItem, and all items go into toolItems under integer
 * keys. Because toolItems is a LinkedHashMap, callers see the tools in the order of the put calls
 * at the end of the constructor, not the order in which the items are created. The context is
 * needed only to resolve titles.
 */
package unnamed;

import android.content.Context;

import com.selvanex.teldedex.editor.common.model.EditorToolItem;

import java.util.LinkedHashMap;
import java.util.Map;

public final class EditorToolMenu {
    private Context context;

    /**
     * Public and mutable, so callers can read or change the entries directly; iteration follows
     * insertion order.
     */
    public Map<Integer, EditorToolItem> toolItems;



    public EditorToolMenu(Context context) {
        // The map is created first so the constructor can fill it, and a LinkedHashMap keeps the
        // put order as iteration order.
        this.toolItems = new LinkedHashMap<Integer, EditorToolItem>();
        this.context = context;

        int editor_icon_speed_tool = R.drawable.editor_icon_speed_tool;
        int xiaoying_str_ve_basic_more_menu_speed_title = R.string.xiaoying_str_ve_basic_more_menu_speed_title;
        // getString resolves the title in the context's current locale, so menu text follows the
        // language in force when the menu is built.
        String speedName = this.context.getString(xiaoying_str_ve_basic_more_menu_speed_title);
        EditorToolItem speedItem = new EditorToolItem(1005, editor_icon_speed_tool, speedName);

        int editor_icon_param_adjust_tool = R.drawable.editor_icon_param_adjust_tool;
        int xiaoying_str_ve_video_param_adjust = R.string.xiaoying_str_ve_video_param_adjust;
        String paramName = this.context.getString(xiaoying_str_ve_video_param_adjust);
        EditorToolItem paramItem = new EditorToolItem(1002, editor_icon_param_adjust_tool, paramName);

        int editor_icon_filter_tool = R.drawable.editor_icon_filter_tool;
        int xiaoying_str_ve_effect_title = R.string.xiaoying_str_ve_effect_title;
        String filterName = this.context.getString(xiaoying_str_ve_effect_title);
        EditorToolItem filterItem = new EditorToolItem(1001, editor_icon_filter_tool, filterName);

        int editor_icon_split_tool = R.drawable.editor_icon_split_tool;
        int xiaoying_str_ve_split_clip_title = R.string.xiaoying_str_ve_split_clip_title;
        String splitName = this.context.getString(xiaoying_str_ve_split_clip_title);
        EditorToolItem splitItem = new EditorToolItem(1004, editor_icon_split_tool, splitName);

        int editor_icon_trim_tool = R.drawable.editor_icon_trim_tool;
        int xiaoying_str_ve_basic_trim_title = R.string.xiaoying_str_ve_basic_trim_title;
        String trimName = this.context.getString(xiaoying_str_ve_basic_trim_title);
        EditorToolItem trimItem = new EditorToolItem(1003, editor_icon_trim_tool, trimName);

        int editor_icon_rotate_tool = R.drawable.editor_icon_rotate_tool;
        int xiaoying_str_ve_basic_rotate_title = R.string.xiaoying_str_ve_basic_rotate_title;
        String rotateName = this.context.getString(xiaoying_str_ve_basic_rotate_title);
        EditorToolItem rotateItem = new EditorToolItem(1013, editor_icon_rotate_tool, rotateName);

        int editor_icon_ratio_tool = R.drawable.editor_icon_ratio_tool;
        int xiaoying_str_ve_edit_ratio_title = R.string.xiaoying_str_ve_edit_ratio_title;
        String ratioName = this.context.getString(xiaoying_str_ve_edit_ratio_title);
        EditorToolItem ratioItem = new EditorToolItem(1006, editor_icon_ratio_tool, ratioName);

        int editor_icon_effect_subtitle_tool = R.drawable.editor_icon_effect_subtitle_tool;
        int xiaoying_str_ve_subtitle_title = R.string.xiaoying_str_ve_subtitle_title;
        String subtitleName = this.context.getString(xiaoying_str_ve_subtitle_title);
        EditorToolItem subtitleItem = new EditorToolItem(2002, editor_icon_effect_subtitle_tool, subtitleName);

        int editor_icon_effect_collage_tool = R.drawable.editor_icon_effect_collage_tool;
        int xiaoying_str_com_home_edit_pip = R.string.xiaoying_str_com_home_edit_pip;
        String pipName = this.context.getString(xiaoying_str_com_home_edit_pip);
        EditorToolItem pipItem = new EditorToolItem(2001, editor_icon_effect_collage_tool, pipName);

        int editor_icon_effect_fx_tool = R.drawable.editor_icon_effect_fx_tool;
        int xiaoying_str_ve_animate_frame_title = R.string.xiaoying_str_ve_animate_frame_title;
        String fxName = this.context.getString(xiaoying_str_ve_animate_frame_title);
        EditorToolItem fxItem = new EditorToolItem(2004, editor_icon_effect_fx_tool, fxName);

        int editor_icon_effect_sticker_tool_icon = R.drawable.editor_icon_effect_sticker_tool_icon;
        int xiaoying_str_editor_sticker_title = R.string.xiaoying_str_editor_sticker_title;
        String stickerName = this.context.getString(xiaoying_str_editor_sticker_title);
        EditorToolItem stickerItem = new EditorToolItem(2003, editor_icon_effect_sticker_tool_icon, stickerName);

        // A map key is not always the item's own id: speed is stored under 2006 and ratio under
        // 2005, while their items carry 1005 and 1006. The other nine items use matching keys.
        // Resulting order: speed, ratio, filter, trim, split, rotate, param adjust, subtitle, pip,
        // sticker, fx.
        this.toolItems.put(2006, speedItem);
        this.toolItems.put(2005, ratioItem);
        this.toolItems.put(1001, filterItem);
        this.toolItems.put(1003, trimItem);
        this.toolItems.put(1004, splitItem);
        this.toolItems.put(1013, rotateItem);
        this.toolItems.put(1002, paramItem);
        this.toolItems.put(2002, subtitleItem);
        this.toolItems.put(2001, pipItem);
        this.toolItems.put(2003, stickerItem);
        this.toolItems.put(2004, fxItem);
    }
}
