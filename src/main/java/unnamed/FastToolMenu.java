/*
 * Builds the quick tool menu. Each tool gets a resource icon, a localized title and a numeric id
 * in an EditorToolItem, and each item then goes into one of two insertion-ordered maps. Filter,
 * ratio, speed, trim and music go into fastTools, while subtitle and sticker go into the private
 * hiddenTools map. The context is used only to resolve titles.
 */
package unnamed;

import android.content.Context;

import com.selvanex.teldedex.editor.common.model.EditorToolItem;

import java.util.LinkedHashMap;
import java.util.Map;

public final class FastToolMenu {
    private Context context;

    /**
     * Holds the subtitle and sticker items; because it is private, code outside the class sees
     * only fastTools.
     */
    private Map<Integer, EditorToolItem> hiddenTools;

    /**
     * Public and mutable; iteration gives filter, ratio, speed, trim, music, the order of the puts
     * below, and each key matches its item's own id.
     */
    public Map<Integer, EditorToolItem> fastTools;



    public FastToolMenu(Context context) {
        this.hiddenTools = new LinkedHashMap<Integer, EditorToolItem>();
        this.fastTools = new LinkedHashMap<Integer, EditorToolItem>();
        this.context = context;

        int editor_fast_icon_filter_tool = R.drawable.editor_fast_icon_filter_tool;
        int xiaoying_str_ve_effect_title = R.string.xiaoying_str_ve_effect_title;
        String filterName = this.context.getString(xiaoying_str_ve_effect_title);
        EditorToolItem filterItem = new EditorToolItem(1001, editor_fast_icon_filter_tool, filterName);

        int editor_fast_icon_ratio_tool = R.drawable.editor_fast_icon_ratio_tool;
        int xiaoying_str_ve_edit_ratio_title = R.string.xiaoying_str_ve_edit_ratio_title;
        String ratioName = this.context.getString(xiaoying_str_ve_edit_ratio_title);
        EditorToolItem ratioItem = new EditorToolItem(1006, editor_fast_icon_ratio_tool, ratioName);

        int editor_fast_icon_speed_tool = R.drawable.editor_fast_icon_speed_tool;
        int xiaoying_str_ve_basic_speed_tool_title = R.string.xiaoying_str_ve_basic_speed_tool_title;
        String speedName = this.context.getString(xiaoying_str_ve_basic_speed_tool_title);
        EditorToolItem speedItem = new EditorToolItem(1005, editor_fast_icon_speed_tool, speedName);

        int editor_fast_icon_trim_tool = R.drawable.editor_fast_icon_trim_tool;
        int xiaoying_str_ve_basic_trim_title = R.string.xiaoying_str_ve_basic_trim_title;
        String trimName = this.context.getString(xiaoying_str_ve_basic_trim_title);
        EditorToolItem trimItem = new EditorToolItem(1003, editor_fast_icon_trim_tool, trimName);

        int editor_fast_icon_effect_music_tool = R.drawable.editor_fast_icon_effect_music_tool;
        int xiaoying_str_ve_bgm_title = R.string.xiaoying_str_ve_bgm_title;
        String musicName = this.context.getString(xiaoying_str_ve_bgm_title);
        EditorToolItem musicItem = new EditorToolItem(2005, editor_fast_icon_effect_music_tool, musicName);

        int editor_fast_effect_sticker_tool_icon = R.drawable.editor_fast_effect_sticker_tool_icon;
        int xiaoying_str_editor_sticker_title = R.string.xiaoying_str_editor_sticker_title;
        String stickerName = this.context.getString(xiaoying_str_editor_sticker_title);
        // Sticker and subtitle items get false as a fourth constructor argument, while the other
        // five items use the three-argument constructor.
        boolean hidden = false;
        EditorToolItem stickerItem = new EditorToolItem(2003, editor_fast_effect_sticker_tool_icon, stickerName, hidden);

        int editor_fast_effect_subtitle_tool_icon = R.drawable.editor_fast_effect_subtitle_tool_icon;
        int xiaoying_str_ve_subtitle_title = R.string.xiaoying_str_ve_subtitle_title;
        String subtitleName = this.context.getString(xiaoying_str_ve_subtitle_title);
        EditorToolItem subtitleItem = new EditorToolItem(2002, editor_fast_effect_subtitle_tool_icon, subtitleName, hidden);

        // Both maps are LinkedHashMaps, so reordering these puts reorders iteration.
        this.fastTools.put(1001, filterItem);
        this.fastTools.put(1006, ratioItem);
        this.fastTools.put(1005, speedItem);
        this.fastTools.put(1003, trimItem);
        this.fastTools.put(2005, musicItem);
        this.hiddenTools.put(2002, subtitleItem);
        this.hiddenTools.put(2003, stickerItem);
    }
}
