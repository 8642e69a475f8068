/*
 * Defines the ordered tool ids for each toolbar mode and maps each id to an icon and title
 * resource. Modes 1, 2 and 3 each have their own array, and every other mode uses the default one;
 * getToolList, getToolCount and indexOfTool all pick the array the same way. ToolListManager seeds
 * its lists from getToolList and orders insertions with indexOfTool, so an array's order becomes
 * the list order. All members are static, and INSTANCE is the only instance.
 */
package unnamed;

import com.bradalio.widgetlib.R;

import java.util.ArrayList;
import java.util.List;

public final class ToolRegistry {
    /**
     * The default array holds 15 ids, the mode 3 and mode 1 arrays hold 11 each, and the mode 2
     * array holds 2.
     */
    private static final int[] toolIdsDefault = {1003, 1004, 1008, 1006, 1005, 1007, 1021, 1023, 1011, 1022, 2008, 1010, 1013, 1009, 1018};
    private static final int[] toolIdsMode3 = {1006, 1003, 1004, 1008, 1005, 1011, 1022, 2008, 1013, 1009, 1018};
    private static final int[] toolIdsMode1 = {1011, 1014, 1006, 1022, 1004, 1008, 1017, 1013, 2008, 1009, 1018};
    private static final int[] toolIdsMode2 = {1020, 1008};
    /**
     * Callers reach the static methods through this field, as in
     * ToolRegistry.INSTANCE.getToolList(1).
     */
    public static final ToolRegistry INSTANCE = new ToolRegistry();

    private ToolRegistry() {}

    /**
     * Uses the same icon and title mapping as getToolList. ToolListManager calls it when an id is
     * not in its list.
     */
    public static ToolItem createItem(int toolId) {
        return new ToolItem(toolId, getIconRes(toolId), getTitleRes(toolId));
    }

    /**
     * Returns a new list of new items on every call, so a caller can change it without affecting
     * later calls. Example: mode 2 yields items for 1020 and then 1008.
     */
    public static List<ToolItem> getToolList(int mode) {
        ArrayList<ToolItem> list = new ArrayList<>();
        int[] ids;
        // Modes 1, 2 and 3 pick their own arrays; every other value, including 0 and negatives,
        // uses the default array.
        if (mode != 1) {
            if (mode != 2) {
                if (mode != 3) {
                    ids = toolIdsDefault;
                } else {
                    ids = toolIdsMode3;
                }
            } else {
                ids = toolIdsMode2;
            }
        } else {
            ids = toolIdsMode1;
        }
        for (int toolId : ids) {
            ToolItem item = new ToolItem(toolId, getIconRes(toolId), getTitleRes(toolId));
            if (toolId == 2008) {
                item.mode = 2;
            }
            list.add(item);
        }
        return list;
    }

    /**
     * Picks the array the same way as getToolList and returns 15 for the default, 11 for modes 1
     * and 3, and 2 for mode 2.
     */
    public static int getToolCount(int mode) {
        if (mode != 1) {
            if (mode != 2) {
                if (mode != 3) {
                    return toolIdsDefault.length;
                }
                return toolIdsMode3.length;
            }
            return toolIdsMode2.length;
        }
        return toolIdsMode1.length;
    }

    /**
     * Returns the first position of toolId in the mode's array, or -1 if it is absent. Example:
     * (1008, 2) gives 1, while (1014, 3) gives -1 because the mode 3 array lacks 1014.
     */
    public static int indexOfTool(int toolId, int mode) {
        int[] ids;
        if (mode != 1) {
            if (mode != 2) {
                if (mode != 3) {
                    ids = toolIdsDefault;
                } else {
                    ids = toolIdsMode3;
                }
            } else {
                ids = toolIdsMode2;
            }
        } else {
            ids = toolIdsMode1;
        }
        for (int i = 0; i < ids.length; i++) {
            if (toolId == ids[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Five ids are tested first, then nested switches cover the rest. Any id not listed falls
     * through to the delete selector, including 1008, which appears in every mode's array.
     */
    private static int getIconRes(int i) {
        if (i == 1013) {
            return R.drawable.editorx_icon_rotate_n;
        }
        if (i == 1014) {
            return R.drawable.editorx_icon_pic_trim_n;
        }
        if (i == 1017) {
            return R.drawable.editorx_icon_pic_anim_on;
        }
        if (i == 1018) {
            return R.drawable.editorx_icon_order_n;
        }
        if (i == 2008) {
            return R.drawable.edit_icon_watermark_nor;
        }
        switch (i) {
            case 1003:
                return R.drawable.editorx_icon_video_trim_n;
            case 1004:
                return R.drawable.editorx_sel_btn_clip_split;
            case 1005:
                return R.drawable.editorx_icon_speed_n;
            case 1006:
                return R.drawable.editorx_icon_ratio_n;
            case 1007:
                return R.drawable.super_timeline_audio_open_all;
            default:
                switch (i) {
                    case 1009:
                        return R.drawable.editorx_icon_duplicate_n;
                    case 1010:
                        return R.drawable.editorx_icon_reverser_n;
                    case 1011:
                        return R.drawable.editorx_sel_btn_clip_trans;
                    default:
                        switch (i) {
                            case 1020:
                                return R.drawable.editorx_icon_effect_edit;
                            case 1021:
                                return R.drawable.super_timeline_audio_mute_all;
                            case 1022:
                                return R.drawable.editorx_icon_adjust_n;
                            case 1023:
                                return R.drawable.editorx_icon_magic_sound;
                            default:
                                return R.drawable.editorx_selector_clip_del;
                        }
                }
        }
    }

    /**
     * Follows getIconRes case by case, so an id's title matches its icon; unlisted ids, 1008 among
     * them, get the delete title.
     */
    private static int getTitleRes(int i) {
        if (i == 1013) {
            return R.string.xiaoying_str_ve_basic_rotate_title;
        }
        if (i == 1014) {
            return R.string.xiaoying_str_ve_img_duration_title;
        }
        if (i == 1017) {
            return R.string.xiaoying_str_ve_edit_pic_anim_title;
        }
        if (i == 1018) {
            return R.string.xiaoying_str_clip_order_title;
        }
        if (i == 2008) {
            return R.string.xiaoying_str_edit_clip_watermark;
        }
        switch (i) {
            case 1003:
                return R.string.xiaoying_str_ve_basic_trim_title;
            case 1004:
                return R.string.xiaoying_str_ve_split_clip_title;
            case 1005:
                return R.string.xiaoying_str_ve_basic_speed_tool_title;
            case 1006:
                return R.string.xiaoying_str_ve_edit_ratio_title;
            case 1007:
                return R.string.xiaoying_str_ve_basic_mute_title;
            default:
                switch (i) {
                    case 1009:
                        return R.string.xiaoying_str_ve_basic_duplicate_title;
                    case 1010:
                        return R.string.xiaoying_str_ve_basic_more_menu_reverse_title;
                    case 1011:
                        return R.string.xiaoying_str_edit_clip_transition;
                    default:
                        switch (i) {
                            case 1020:
                                return R.string.xiaoying_str_edit_clip_edit;
                            case 1021:
                                return R.string.xiaoying_str_edit_audio_vloume_text;
                            case 1022:
                                return R.string.xiaoying_str_ve_effect_title;
                            case 1023:
                                return 2131888372;
                            default:
                                return R.string.xiaoying_str_com_delete_title;
                        }
                }
        }
    }
}
