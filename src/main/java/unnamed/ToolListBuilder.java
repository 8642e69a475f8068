/*
 * Builds the effect tool list for the editor. The constructor counts existing effects of several
 * groups in the storyboard, creates one item per tool with a flag for groups already in use, puts
 * the items into an insertion-ordered map, and hands the map and toolIds to
 * EditorToolList.removeDisabledTools. getToolItems returns the items in a custom order from
 * GuideHelper.getToolOrder, or in the map's insertion order when that order is empty. The
 * storyboard and config are read only in the constructor, so the flags reflect the storyboard at
 * construction time.
 */
package unnamed;

import teldedex.engine.storyboard.QStoryboard;

import android.content.Context;
import android.text.TextUtils;

import com.selvanex.teldedex.editor.common.model.EditorToolItem;
import com.selvanex.mobile.engine.util.effect.EffectUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ToolListBuilder {
    private Context context;

    private QStoryboard storyboard;

    private List<Integer> toolIds;

    private Map<Integer, EditorToolItem> toolItems;



    public ToolListBuilder(Context context, QStoryboard storyboard, List<Integer> toolIds) {
        this.toolItems = new LinkedHashMap<Integer, EditorToolItem>();

        this.context = context;
        this.storyboard = storyboard;
        this.toolIds = toolIds;

        // Each count covers one engine effect group, given as the second argument, and only
        // whether it is above zero is used below.
        int subtitleCount = EffectUtils.getEffectCount(this.storyboard, 3);
        int pipCount = EffectUtils.getEffectCount(this.storyboard, 20);
        int mosaicCount = EffectUtils.getEffectCount(this.storyboard, 40);
        int stickerCount = EffectUtils.getEffectCount(this.storyboard, 8);
        int fxCount = EffectUtils.getEffectCount(this.storyboard, 6);

        int editor_icon_effect_collage_tool = R.drawable.editor_icon_effect_collage_tool;
        String title = this.context.getString(R.string.xiaoying_str_com_home_edit_pip);
        // The fourth argument is true when the storyboard holds at least one effect of the group:
        // pipCount 2 gives true, and 0 gives false. Dubbing, music and watermark use the
        // three-argument constructor and get no such flag.
        EditorToolItem pipItem = new EditorToolItem(2001, editor_icon_effect_collage_tool, title, pipCount > 0);

        EditorToolItem dubbingItem = new EditorToolItem(2006, R.drawable.editor_icon_effect_dubbing_tool, this.context.getString(R.string.xiaoying_str_ve_dub_title));

        int editor_icon_effect_fx_tool = R.drawable.editor_icon_effect_fx_tool;
        title = this.context.getString(R.string.xiaoying_str_ve_animate_frame_title);
        EditorToolItem fxItem = new EditorToolItem(2004, editor_icon_effect_fx_tool, title, fxCount > 0);

        EditorToolItem musicItem = new EditorToolItem(2005, R.drawable.editor_icon_effect_music_tool, this.context.getString(R.string.xiaoying_str_ve_multi_bgm_title));

        int editor_icon_effect_sticker_tool_icon = R.drawable.editor_icon_effect_sticker_tool_icon;
        title = this.context.getString(R.string.xiaoying_str_editor_sticker_title);
        EditorToolItem stickerItem = new EditorToolItem(2003, editor_icon_effect_sticker_tool_icon, title, stickerCount > 0);

        int editor_icon_effect_subtitle_tool = R.drawable.editor_icon_effect_subtitle_tool;
        title = this.context.getString(R.string.xiaoying_str_ve_subtitle_title);
        EditorToolItem subtitleItem = new EditorToolItem(2002, editor_icon_effect_subtitle_tool, title, subtitleCount > 0);

        int editor_icon_effect_mosaic_tool = R.drawable.editor_icon_effect_mosaic_tool;
        title = this.context.getString(R.string.xiaoying_str_ve_mosaic_title);
        EditorToolItem mosaicItem = new EditorToolItem(2007, editor_icon_effect_mosaic_tool, title, mosaicCount > 0);
        EditorToolItem watermarkItem = new EditorToolItem(2008, R.drawable.editor_icon_effect_watermark_tool, this.context.getString(R.string.xiaoying_str_editor_custom_watermark_short));
        // Put order sets the default order of getToolItems: music, subtitle, mosaic when enabled,
        // sticker, watermark, pip, fx, dubbing.
        this.toolItems.put(Integer.valueOf(2005), musicItem);
        this.toolItems.put(Integer.valueOf(2002), subtitleItem);

        // The mosaic tool is only listed when its config switch is on
        int mosaicConfig = ActivityConfig.AppConfigHolder.get().config.mosaicToolSwitch;
        boolean mosaicEnabled = mosaicConfig == 1;

        if (mosaicEnabled) {
            this.toolItems.put(Integer.valueOf(2007), mosaicItem);
        }

        this.toolItems.put(Integer.valueOf(2003), stickerItem);
        this.toolItems.put(Integer.valueOf(2008), watermarkItem);
        this.toolItems.put(Integer.valueOf(2001), pipItem);
        this.toolItems.put(Integer.valueOf(2004), fxItem);
        this.toolItems.put(Integer.valueOf(2006), dubbingItem);
        // This call comes after all puts, so it sees every item, with mosaic present only when
        // enabled.
        EditorToolList.removeDisabledTools(this.toolItems, this.toolIds);
    }

    public final ArrayList<EditorToolItem> getToolItems() {
        // A new list is built on each call, so callers can change it without touching the map.
        ArrayList<EditorToolItem> toolList = new ArrayList<EditorToolItem>();
        // Custom tool order, given as a comma-separated list of tool ids
        String toolOrder = GuideHelper.getToolOrder();

        if (!TextUtils.isEmpty(toolOrder)) {
            // split gives one entry per comma-separated piece and drops trailing empty pieces, so
            // "2005,2002" gives two pieces.
            String[] idStrings = toolOrder.split(",");
            int length = idStrings.length;

            int[] ids = new int[length];
            int index = 0;

            while (index < idStrings.length) {
                String str = idStrings[index];
                // parseInt gets 0 as its second argument, and no item is stored under key 0, so an
                // id of 0 matches nothing below.
                ids[index] = TemplateIdUtils.parseInt(str, 0);
                index++;
            }

            int k = 0;

            while (k < length) {
                int id = ids[k];
                // An id with no item in the map is skipped, and a repeated id adds the same
                // item twice. For example, "2005,2002" gives music, then subtitle.
                EditorToolItem item = this.toolItems.get(Integer.valueOf(id));
                if (item != null) {
                    toolList.add(item);
                }
                k++;
            }
        }
        else
        {
            // With no custom order, every item left in the map is returned once, in insertion
            // order.
            toolList.addAll(this.toolItems.values());
        }

        return toolList;
    }
}
