/*
 * Maps numeric VIP feature codes to product keys and builds display items that carry a title
 * string and an icon drawable. getProductKey prefers TemplateType2's mapping and otherwise walks a
 * fixed chain of VipType comparisons. buildVipItem uses that key to ask VipManager and
 * VipStatusHelper, drops items whose template is in use or whose status check passes, and labels
 * items whose template exists. buildVipItems applies it to a list. buildVipItemSimple fills the
 * same title and icon table without any of these checks.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class VipItemFactory {

    /**
     * A non-null code is first passed to TemplateType2.fromVipCode. When that yields a type, its
     * backgroundType key is returned at once, so those entries override the chain below. Otherwise
     * the code is compared with each VipType value in turn, and the first match returns the paired
     * BackgroundType key.
     */
    public static String getProductKey(Integer vipType) {
        TemplateType2 type = vipType == null ? null : TemplateType2.fromVipCode(vipType);
        if (type != null) {
            return type.backgroundType.key;
        }
        // The first matching comparison wins, so order matters only if two VipType constants share
        // a value.
        if (vipType == VipType.VIP_ALL.value) {
            return BackgroundType.TEMPLATE_THEME.key;
        } else if (vipType == VipType.VIP_FILTER.value) {
            return BackgroundType.TEMPLATE_FILTER.key;
        } else if (vipType == VipType.VIP_STICKER.value) {
            return BackgroundType.TEMPLATE_STICKER.key;
        } else if (vipType == VipType.VIP_MAGIC_SOUND.value) {
            return BackgroundType.MAGIC_SOUND.key;
        } else if (vipType == VipType.VIP_BACKGROUND.value) {
            return BackgroundType.CUSTOMIZED_BACKGROUND.key;
        } else if (vipType == VipType.VIP_ANIM_SUBTITLE.value) {
            return BackgroundType.ANIM_TITLE.key;
        } else if (vipType == VipType.VIP_NORMAL_SUBTITLE.value) {
            return BackgroundType.TEMPLATE_SUBTITLE.key;
        } else if (vipType == VipType.VIP_MOSAIC.value) {
            return BackgroundType.MOSAIC.key;
        } else if (vipType == VipType.VIP_MUSIC_EXTRACT.value) {
            return BackgroundType.AUDIO_EXTRA.key;
        } else if (vipType == VipType.VIP_DURATION_LIMIT.value) {
            return BackgroundType.DURATION_LIMIT.key;
        } else if (vipType == VipType.VIP_KEY_FRAME.value) {
            return BackgroundType.KEY_FRAME.key;
        } else if (vipType == VipType.VIP_VIDEO_PARAM.value) {
            return BackgroundType.VIDEO_PARAM_ADJUST.key;
        } else if (vipType == VipType.VIP_CUSTOMIZE_WM.value) {
            return BackgroundType.USER_WATER_MARK.key;
        } else if (vipType == VipType.VIP_720HD.value) {
            return BackgroundType.HD_720p.key;
        } else if (vipType == VipType.VIP_1080HD.value) {
            return BackgroundType.HD_1080p.key;
        } else if (vipType == VipType.VIP_2K.value) {
            return BackgroundType.HD_2k.key;
        } else if (vipType == VipType.VIP_4K.value) {
            return BackgroundType.HD_4k.key;
        }  else if (vipType == VipType.VIP_FX.value) {
            return BackgroundType.TEMPLATE_EFFECTS.key;
        } else if (vipType == VipType.VIP_TRANSITION.value) {
            return BackgroundType.TEMPLATE_TRANSITION.key;
        } else if (vipType == VipType.VIP_FONT.value) {
            return BackgroundType.TEMPLATE_FONT.key;
        } else if (vipType == VipType.VIP_WATERMARK.value) {
            return BackgroundType.WATER_MARK.key;
        }
        // Fallback for a code with no TemplateType2 type and no matching branch, so callers get an
        // empty key rather than null.
        return "";
    }

    /**
     * A true answer makes buildVipItem set labelType to 1.
     */
    private static boolean checkTemplateExists(String productKey) {
        return VipManager.getInstance().hasTemplate(productKey);
    }

    /**
     * A true answer makes buildVipItem return null for the item.
     */
    private static boolean checkTemplateInUse(String productKey) {
        return VipManager.getInstance().isTemplateInUse(productKey);
    }

    /**
     * Returns null for a null code or for an item that fails the checks. In every other case it
     * returns an item whose title and icon come from the branch matching the code.
     */
    public static VipItem buildVipItem(Context context, Integer vipType) {
        if (vipType == null) {
            return null;
        }
        VipItem vipItem = new VipItem(vipType);
        // Computed for every non-null code but read only by the template checks in the last
        // branch.
        final String productKey = getProductKey(vipType);

        // Returned before any field is set, so for VIP_ALL titleText stays null and iconResId and
        // labelType stay 0.
        if (vipType == VipType.VIP_ALL.value) {
            return vipItem;
        }

        // These three codes skip the template and status checks. They are never dropped, never get
        // labelType 1, and reach the final return with their fields set directly.
        if (vipType == VipType.VIP_FX.value) {
            vipItem.titleText = context.getString(R.string.xiaoying_str_editor_vip_effect);
            vipItem.iconResId = R.drawable.iap_vip_function_11;
        } else if (vipType == VipType.VIP_TRANSITION.value) {
            vipItem.titleText = context.getString(R.string.xiaoying_str_editor_vip_transition);
            vipItem.iconResId = R.drawable.iap_vip_function_18;
        } else if (vipType == VipType.VIP_FONT.value) {
            vipItem.titleText = context.getString(R.string.xiaoying_str_vip_font);
            vipItem.iconResId = R.drawable.iap_vip_function_19;
        } else {
            // Items whose template is already in use are not offered
            if (checkTemplateInUse(productKey) || VipStatusHelper.isStatusTwo(productKey)) {
                // Reached when VipManager reports the template in use or
                // VipStatusHelper.isStatusTwo is true for the key. buildVipItems skips this null.
                return null;
            }

            // labelType is set to 1 only here, and only for items that passed the check above;
            // otherwise it keeps its default of 0.
            if (checkTemplateExists(productKey)) {
                vipItem.labelType = 1;
            }

            // Stays 0 when no branch matches, so an unlisted code gets iconResId 0 and a null
            // title.
            int iconId = 0;
            if (vipType == VipType.VIP_THEME.value) {
                vipItem.titleText = context.getString(R.string.xiaoying_str_vip_apply_theme);
                iconId = R.drawable.iap_vip_function_8;

            } else if (vipType == VipType.VIP_FILTER.value) {
                vipItem.titleText = context.getString(R.string.xiaoying_str_vip_apply_filter);
                iconId = R.drawable.iap_vip_function_12;

            } else if (vipType == VipType.VIP_STICKER.value) {
                vipItem.titleText = context.getString(R.string.xiaoying_str_vip_apply_paster);
                iconId = R.drawable.iap_vip_function_10;

            } else if (vipType == VipType.VIP_MAGIC_SOUND.value) {
                vipItem.titleText = context.getString(R.string.xiaoying_str_vip_apply_voice_changed);
                iconId = R.drawable.iap_vip_function_6;

            } else if (vipType == VipType.VIP_BACKGROUND.value) {
                vipItem.titleText = context.getString(R.string.xiaoying_str_vip_item_custom_bg_title);
                iconId = R.drawable.iap_vip_function_13;

            } else if (vipType == VipType.VIP_ANIM_SUBTITLE.value) {
                vipItem.titleText = context.getString(R.string.xiaoying_str_vip_item_animated_text_title);
                iconId = R.drawable.iap_vip_function_9;

            } else if (vipType == VipType.VIP_NORMAL_SUBTITLE.value) {
                // Captions reuse the animated-text drawable, so two codes share one icon. The
                // recorded voice changer below likewise reuses the voice-changer icon.
                vipItem.titleText = context.getString(R.string.xiaoying_str_vip_apply_caption);
                iconId = R.drawable.iap_vip_function_9;

            } else if (vipType == VipType.VIP_MOSAIC.value) {
                vipItem.titleText = context.getString(R.string.xiaoying_str_ve_mosaic_title);
                iconId = R.drawable.iap_vip_function_5;

            } else if (vipType == VipType.VIP_MUSIC_EXTRACT.value) {
                vipItem.titleText = context.getString(R.string.xiaoying_str_template_audio_extract);
                iconId = R.drawable.iap_vip_function_1;

            } else if (vipType == VipType.VIP_DURATION_LIMIT.value) {
                // This title differs from the one buildVipItemSimple uses for the same code, as
                // does the watermark title below.
                vipItem.titleText = context.getString(R.string.xiaoying_str_vip_apply_duration_limit);
                iconId = R.drawable.iap_vip_function_14;

            } else if (vipType == VipType.VIP_KEY_FRAME.value) {
                vipItem.titleText = context.getString(R.string.xiaoying_str_template_key_frame);
                iconId = R.drawable.iap_vip_function_7;

            } else if (vipType == VipType.VIP_VIDEO_PARAM.value) {
                vipItem.titleText = context.getString(R.string.xiaoying_str_vip_item_adjust_title);
                iconId = R.drawable.iap_vip_function_4;

            } else if (vipType == VipType.VIP_CUSTOMIZE_WM.value) {
                vipItem.titleText = context.getString(R.string.xiaoying_str_editor_custom_watermark);
                iconId = R.drawable.iap_vip_function_3;

            } else if (vipType == VipType.VIP_WATERMARK.value) {
                vipItem.titleText = context.getString(R.string.xiaoying_str_editor_remove_watermark);
                iconId = R.drawable.iap_vip_function_2;

            } else if (vipType == VipType.VIP_720HD.value) {
                vipItem.titleText = context.getString(R.string.xiaoying_str_hd_action_height_720p);
                iconId = R.drawable.iap_vip_function_17;

            } else if (vipType == VipType.VIP_2K.value) {
                vipItem.titleText = context.getString(R.string.viva_publish_2k_item_title);
                iconId = R.drawable.iap_vip_function_20;

            } else if (vipType == VipType.VIP_4K.value) {
                vipItem.titleText = context.getString(R.string.viva_publish_4k_item_title);
                iconId = R.drawable.iap_vip_function_16;

            } else if (vipType == VipType.VIP_1080HD.value) {
                vipItem.titleText = context.getString(R.string.xiaoying_str_hd_action_full_1080p);
                iconId = R.drawable.iap_vip_function_15;

            } else if (vipType == VipType.VIP_RECORD_MAGIC_SOUND.value) {
                vipItem.titleText = context.getString(R.string.xiaoying_str_edit_record_voice_changer);
                iconId = R.drawable.iap_vip_function_6;

            } else if (vipType == VipType.VIP_TEXT_ANIM.value) {
                vipItem.titleText = context.getString(R.string.xiaoying_str_edit_text_anim);
                iconId = R.drawable.iap_vip_function_25;

            }
            // Assigned once after the chain, so each branch only needs to set iconId.
            vipItem.iconResId = iconId;
            return vipItem;
        }

        // Reached only by the effects, transitions and fonts branches, whose fields are already
        // set.
        return vipItem;
    }

    /**
     * Builds an item for each code in list order and keeps only non-null, enabled items. A null
     * code or a dropped item leaves no entry, so the result can be shorter than the input, and an
     * empty input gives an empty list. enabled starts true and nothing in this class clears it. A
     * null list would make the for-each loop throw.
     */
    public static List<VipItem> buildVipItems(Context context, List<Integer> vipTypes) {
        List<VipItem> results = new ArrayList<>();
        for (Integer v : vipTypes) {
            final VipItem item = buildVipItem(context, v);
            if (item != null && item.enabled) {
                results.add(item);
            }
        }
        return results;
    }

    /**
     * Uses the same title and icon table as buildVipItem but never asks VipManager or
     * VipStatusHelper. It returns null only for a null code and never sets labelType. For example,
     * a code whose template is in use gets null from buildVipItem but a full item here. The
     * duration-limit and watermark titles use different strings from buildVipItem.
     */
    public static VipItem buildVipItemSimple(Context context, Integer vipType) {
        if (vipType == null) {
            return null;
        }
        VipItem vipItem = new VipItem(vipType);

        if (vipType == VipType.VIP_ALL.value) {
            return vipItem;
        }

        int iconId = 0;
        if (vipType == VipType.VIP_FX.value) {
            vipItem.titleText = context.getString(R.string.xiaoying_str_editor_vip_effect);
            iconId = R.drawable.iap_vip_function_11;
        } else if (vipType == VipType.VIP_TRANSITION.value) {
            vipItem.titleText = context.getString(R.string.xiaoying_str_editor_vip_transition);
            iconId = R.drawable.iap_vip_function_18;
        } else if (vipType == VipType.VIP_FONT.value) {
            vipItem.titleText = context.getString(R.string.xiaoying_str_vip_font);
            iconId = R.drawable.iap_vip_function_19;
        } else if (vipType == VipType.VIP_THEME.value) {
            vipItem.titleText = context.getString(R.string.xiaoying_str_vip_apply_theme);
            iconId = R.drawable.iap_vip_function_8;
        } else if (vipType == VipType.VIP_FILTER.value) {
            vipItem.titleText = context.getString(R.string.xiaoying_str_vip_apply_filter);
            iconId = R.drawable.iap_vip_function_12;
        } else if (vipType == VipType.VIP_STICKER.value) {
            vipItem.titleText = context.getString(R.string.xiaoying_str_vip_apply_paster);
            iconId = R.drawable.iap_vip_function_10;
        } else if (vipType == VipType.VIP_MAGIC_SOUND.value) {
            vipItem.titleText = context.getString(R.string.xiaoying_str_vip_apply_voice_changed);
            iconId = R.drawable.iap_vip_function_6;
        } else if (vipType == VipType.VIP_BACKGROUND.value) {
            vipItem.titleText = context.getString(R.string.xiaoying_str_vip_item_custom_bg_title);
            iconId = R.drawable.iap_vip_function_13;
        } else if (vipType == VipType.VIP_ANIM_SUBTITLE.value) {
            vipItem.titleText = context.getString(R.string.xiaoying_str_vip_item_animated_text_title);
            iconId = R.drawable.iap_vip_function_9;
        } else if (vipType == VipType.VIP_NORMAL_SUBTITLE.value) {
            vipItem.titleText = context.getString(R.string.xiaoying_str_vip_apply_caption);
            iconId = R.drawable.iap_vip_function_9;
        } else if (vipType == VipType.VIP_MOSAIC.value) {
            vipItem.titleText = context.getString(R.string.xiaoying_str_ve_mosaic_title);
            iconId = R.drawable.iap_vip_function_5;
        } else if (vipType == VipType.VIP_MUSIC_EXTRACT.value) {
            vipItem.titleText = context.getString(R.string.xiaoying_str_template_audio_extract);
            iconId = R.drawable.iap_vip_function_1;
        } else if (vipType == VipType.VIP_DURATION_LIMIT.value) {
            vipItem.titleText = context.getString(R.string.xiaoying_str_vip_item_duration_limie_title);
            iconId = R.drawable.iap_vip_function_14;
        } else if (vipType == VipType.VIP_KEY_FRAME.value) {
            vipItem.titleText = context.getString(R.string.xiaoying_str_template_key_frame);
            iconId = R.drawable.iap_vip_function_7;
        } else if (vipType == VipType.VIP_VIDEO_PARAM.value) {
            vipItem.titleText = context.getString(R.string.xiaoying_str_vip_item_adjust_title);
            iconId = R.drawable.iap_vip_function_4;
        } else if (vipType == VipType.VIP_CUSTOMIZE_WM.value) {
            vipItem.titleText = context.getString(R.string.xiaoying_str_editor_custom_watermark);
            iconId = R.drawable.iap_vip_function_3;
        } else if (vipType == VipType.VIP_WATERMARK.value) {
            vipItem.titleText = context.getString(R.string.xiaoying_str_vip_item_water_mark_title);
            iconId = R.drawable.iap_vip_function_2;
        } else if (vipType == VipType.VIP_720HD.value) {
            vipItem.titleText = context.getString(R.string.xiaoying_str_hd_action_height_720p);
            iconId = R.drawable.iap_vip_function_17;
        } else if (vipType == VipType.VIP_2K.value) {
            vipItem.titleText = context.getString(R.string.viva_publish_2k_item_title);
            iconId = R.drawable.iap_vip_function_20;
        } else if (vipType == VipType.VIP_4K.value) {
            vipItem.titleText = context.getString(R.string.viva_publish_4k_item_title);
            iconId = R.drawable.iap_vip_function_16;
        } else if (vipType == VipType.VIP_1080HD.value) {
            vipItem.titleText = context.getString(R.string.xiaoying_str_hd_action_full_1080p);
            iconId = R.drawable.iap_vip_function_15;
        } else if (vipType == VipType.VIP_RECORD_MAGIC_SOUND.value) {
            vipItem.titleText = context.getString(R.string.xiaoying_str_edit_record_voice_changer);
            iconId = R.drawable.iap_vip_function_6;
        } else if (vipType == VipType.VIP_TEXT_ANIM.value) {
            vipItem.titleText = context.getString(R.string.xiaoying_str_edit_text_anim);
            iconId = R.drawable.iap_vip_function_25;
        }

        // Unmatched codes end with icon 0 and a null title.
        vipItem.iconResId = iconId;
        return vipItem;
    }

    /**
     * Mutable holder accessed through public fields. vipType keeps the raw code. labelType is 1
     * only when buildVipItem finds an existing template. iconResId is 0 and titleText is null when
     * no branch matched. enabled decides whether buildVipItems keeps the item.
     */
    public static final class VipItem {
        public int labelType;
        public int vipType;
        public int iconResId;
        public String titleText;
        public boolean enabled = true;

        public VipItem(int vipType) {
            this.vipType = vipType;
        }
    }
}
