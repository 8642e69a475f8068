/*
 * Builds the catalogue of clip-editing tools for the editor and decides their display order. The
 * constructor creates one item per mode and keys them in a LinkedHashMap, whose insertion order
 * becomes the default order. It then records which modes belong to the short list and drops any
 * mode that is not enabled. getToolItems applies a saved comma-separated order, falls back to the
 * default order when that order cannot be fully resolved, and can reduce the result to the short
 * list followed by a delete tool.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.selvanex.teldedex.editor.common.model.EditorToolItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class EditorToolList {
    private Context context;
    /**
     * Maps mode id to tool item. Insertion order is the fallback display order, and it is also the
     * index each tool missing from a saved order is restored to.
     */
    private Map<Integer, EditorToolItem> toolsByMode = new LinkedHashMap();
    /**
     * Kept out of toolsByMode, so it is never removed as disabled and appears only at the end of
     * the short list.
     */
    private EditorToolItem deleteTool;
    /**
     * Modes kept when getToolItems is asked for the short list; their order here does not change
     * output order, which follows the resolved list.
     */
    private List<Integer> defaultModes = new ArrayList();
    private List<Integer> enabledModes;

    public EditorToolList(Context context, List<Integer> enabledModes) {
        this.context = context;
        this.enabledModes = enabledModes;

        EditorToolItem paramAdjust = new EditorToolItem(1002, R.drawable.editor_icon_param_adjust_tool,
                context.getString(R.string.xiaoying_str_ve_video_param_adjust));
        EditorToolItem filter = new EditorToolItem(1001, R.drawable.editor_icon_filter_tool,
                context.getString(R.string.xiaoying_str_ve_effect_title));
        EditorToolItem ratio = new EditorToolItem(1006, R.drawable.editor_icon_ratio_tool,
                context.getString(R.string.xiaoying_str_ve_edit_ratio_title));
        EditorToolItem transition = new EditorToolItem(1011, R.drawable.editor_icon_clip_transition_tool,
                context.getString(R.string.xiaoying_str_ve_transition_title));
        EditorToolItem picAnim = new EditorToolItem(1017, R.drawable.editor_icon_clip_anim_on_tool,
                context.getString(R.string.xiaoying_str_ve_edit_pic_anim_title));
        EditorToolItem split = new EditorToolItem(1004, R.drawable.editor_icon_split_tool,
                context.getString(R.string.xiaoying_str_ve_split_clip_title));
        EditorToolItem magicSound = new EditorToolItem(1019, R.drawable.editor_icon_clip_magic_sound,
                context.getString(R.string.xiaoying_str_clip_func_magic_sound));
        // The trim label joins two strings as "trim(duration)", since this tool also sets image
        // duration.
        String trimTitle = this.context.getString(R.string.xiaoying_str_ve_basic_trim_title)
                + "("
                + this.context.getString(R.string.xiaoying_str_ve_img_duration_title)
                + ")";
        EditorToolItem trim = new EditorToolItem(1003, R.drawable.editor_icon_trim_tool, trimTitle);
        EditorToolItem speed = new EditorToolItem(1005, R.drawable.editor_icon_speed_tool,
                context.getString(R.string.xiaoying_str_ve_basic_speed_tool_title));
        EditorToolItem mute = new EditorToolItem(1007, R.drawable.editor_icon_tool_mute_on,
                context.getString(R.string.xiaoying_str_ve_basic_mute_title));
        EditorToolItem duplicate = new EditorToolItem(1009, R.drawable.editor_icon_duplicate_tool,
                context.getString(R.string.xiaoying_str_ve_basic_duplicate_title));
        EditorToolItem reverse = new EditorToolItem(1010, R.drawable.editor_icon_reverse_tool,
                context.getString(R.string.xiaoying_str_ve_basic_more_menu_reverse_title));
        // Sort uses mode 3 rather than a 10xx id; it is put into the map last, so it ends the
        // default order.
        EditorToolItem sort = new EditorToolItem(3, R.drawable.editor_icon_sort_tool,
                context.getString(R.string.xiaoying_str_edit_preview_sorting));
        EditorToolItem multiSelect = new EditorToolItem(1012, R.drawable.editor_icon_clip_multiselect_tool,
                context.getString(R.string.xiaoying_str_ve_storyboard_title_btn_text_multiselect));
        EditorToolItem rotate = new EditorToolItem(1013, R.drawable.editor_icon_rotate_tool,
                context.getString(R.string.xiaoying_str_ve_basic_rotate_title));
        EditorToolItem clipOrder = new EditorToolItem(1018, R.drawable.editor_icon_clip_order_tool,
                context.getString(R.string.xiaoying_str_clip_order_title));
        this.deleteTool = new EditorToolItem(1008, R.drawable.editor_icon_clip_delete_tool,
                context.getString(R.string.xiaoying_str_com_delete_title));

        // Insertion order decides the default order: filter comes first and sort comes last.
        this.toolsByMode.put(1001, filter);
        this.toolsByMode.put(1006, ratio);
        this.toolsByMode.put(1003, trim);
        this.toolsByMode.put(1004, split);
        this.toolsByMode.put(1019, magicSound);
        this.toolsByMode.put(1009, duplicate);
        this.toolsByMode.put(1005, speed);
        this.toolsByMode.put(1002, paramAdjust);
        this.toolsByMode.put(1010, reverse);
        this.toolsByMode.put(1007, mute);
        this.toolsByMode.put(1013, rotate);
        this.toolsByMode.put(1011, transition);
        this.toolsByMode.put(1017, picAnim);
        this.toolsByMode.put(1012, multiSelect);
        this.toolsByMode.put(1018, clipOrder);
        this.toolsByMode.put(3, sort);

        this.defaultModes.add(1001);
        this.defaultModes.add(1005);
        this.defaultModes.add(1002);
        this.defaultModes.add(1019);
        this.defaultModes.add(1007);
        this.defaultModes.add(1011);
        this.defaultModes.add(1017);

        // Must run after the map is filled. With a null or empty enabled list nothing is removed;
        // the delete tool and defaultModes are never touched.
        removeDisabledTools(this.toolsByMode, this.enabledModes);
    }

    /**
     * Returns a new list each call. With simple true, it holds only short-list tools in the
     * resolved order, then the delete tool.
     */
    public final ArrayList<EditorToolItem> getToolItems(boolean simple) {
        ArrayList<EditorToolItem> result = new ArrayList<EditorToolItem>();
        String order = GuideHelper.getToolOrder();

        if (!TextUtils.isEmpty(order)) {
            String[] parts = order.split(",");
            int[] modes = new int[parts.length];
            for (int i = 0; i < parts.length; i++) {
                modes[i] = TemplateIdUtils.parseInt(parts[i], 0);
            }
            // Stops at the first id that has no item, for example an unknown id or a mode removed
            // as disabled.
            for (int i = 0; i < modes.length; i++) {
                if (this.toolsByMode.get(modes[i]) == null) {
                    break;
                }
                result.add(this.toolsByMode.get(modes[i]));
            }
            // One unresolved id discards the whole saved order. For example, with "1001,9999" the
            // result holds one item for two ids, so the default order replaces it.
            if (result.size() != modes.length) {
                result.clear();
                result.addAll(this.toolsByMode.values());
            }
            // Tools absent from the saved order are keyed by their position in the default order
            // and inserted back at that index of the result.
            Map<Integer, EditorToolItem> missing = new HashMap<Integer, EditorToolItem>();
            List<EditorToolItem> all = new ArrayList<EditorToolItem>(this.toolsByMode.values());
            for (int i = 0; i < all.size(); i++) {
                EditorToolItem item = all.get(i);
                if (!result.contains(item)) {
                    missing.put(i, item);
                }
            }
            if (!missing.isEmpty()) {
                for (Map.Entry<Integer, EditorToolItem> entry : missing.entrySet()) {
                    result.add(entry.getKey(), entry.getValue());
                }
            }
        } else {
            // With no saved order, the default order is used as is.
            result.addAll(this.toolsByMode.values());
        }

        // The short list keeps the resolved order and filters it by defaultModes; tools removed as
        // disabled cannot appear.
        if (simple) {
            ArrayList<EditorToolItem> filtered = new ArrayList<EditorToolItem>();
            for (EditorToolItem item : result) {
                if (this.defaultModes.contains(item.mode)) {
                    // Resets the cover icons of mute and picture animation to their "on"
                    // drawables. These are the same item objects the map holds, so later full
                    // lists see the change too.
                    if (item.mode == 1007) {
                        item.coverResID = R.drawable.editor_icon_tool_mute_on;
                    } else if (item.mode == 1017) {
                        item.coverResID = R.drawable.editor_icon_clip_anim_on_tool;
                    }
                    filtered.add(item);
                }
            }
            // The delete tool is always last in the short list, even when no other tool passed the
            // filter.
            filtered.add(this.deleteTool);
            result.clear();
            result = filtered;
        }

        return result;
    }

    /**
     * Removes, in place, every tool whose mode is not in enabledModes; a null or empty list means
     * all tools stay.
     */
    public static void removeDisabledTools(Map<Integer, EditorToolItem> tools, List<Integer> enabledModes) {
        if (enabledModes != null && !enabledModes.isEmpty()) {
            Set<Integer> keys = tools.keySet();
            // Keys are collected first and removed afterwards, because removing from the map while
            // iterating its keySet would throw ConcurrentModificationException.
            List<Integer> toRemove = new ArrayList<Integer>();
            for (Integer mode : keys) {
                if (!enabledModes.contains(mode)) {
                    toRemove.add(mode);
                }
            }
            for (Integer mode : toRemove) {
                tools.remove(mode);
            }
        }
    }
}
