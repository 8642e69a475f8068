/*
 * Builds the list of ten VIP privileges shown on the VIP page, in a fixed order, with titles read
 * through the pay facade's context. When the goods id given to the constructor equals a privilege
 * type's id, that entry is inserted at the front instead of appended. The page then leads with the
 * feature it was opened for.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The VIP privileges a VIP page lists. A page opened for one feature's goods lists that feature
 * first.
 */
public final class PrivilegeProvider {
    private final String goodsId;

    public PrivilegeProvider(String goodsId) {
        this.goodsId = goodsId;
    }

    /**
     * Each call builds a new list. Worked case: if goodsId equals BackgroundType.KEY_FRAME.id,
     * mosaic is added first and key frame then goes to index 0. The result starts key frame,
     * mosaic, audio extraction, and the rest follow in written order.
     */
    public List<PrivilegeItem> getPrivileges() {
        Context context = PayManagerFacade.getInstance().getContext();
        List<PrivilegeItem> list = new ArrayList<>();
        add(list, context, BackgroundType.MOSAIC, R.drawable.iap_vip_membership_ic_privilege_mosaic, R.string.xiaoying_str_ve_mosaic_title);
        add(list, context, BackgroundType.KEY_FRAME, R.drawable.iap_vip_membership_ic_privilege_key_frame, R.string.xiaoying_str_template_key_frame);
        add(list, context, BackgroundType.AUDIO_EXTRA, R.drawable.iap_vip_membership_ic_privilege_audio_extraction, R.string.xiaoying_str_template_audio_extract);
        add(list, context, BackgroundType.MAGIC_SOUND, R.drawable.iap_vip_membership_ic_privilege_change_voice, R.string.xiaoying_str_vip_title_magic_sound);
        add(list, context, BackgroundType.USER_WATER_MARK, R.drawable.iap_vip_membership_ic_privilege_custom_watermark, R.string.xiaoying_str_editor_custom_watermark);
        add(list, context, BackgroundType.CUSTOMIZED_BACKGROUND, R.drawable.iap_vip_membership_ic_privilege_custom_bg, R.string.xiaoying_str_vip_item_custom_bg_title);
        add(list, context, BackgroundType.VIDEO_PARAM_ADJUST, R.drawable.iap_vip_membership_ic_privilege_adjust_params, R.string.xiaoying_str_param_adjust_title);
        add(list, context, BackgroundType.TEMPLATE_THEME, R.drawable.iap_vip_membership_ic_privilege_themes, R.string.xiaoying_str_vip_apply_theme);
        add(list, context, BackgroundType.TEMPLATE_FILTER, R.drawable.iap_vip_membership_ic_privilege_filters, R.string.xiaoying_str_vip_apply_filter);
        add(list, context, BackgroundType.TEMPLATE_STICKER, R.drawable.iap_vip_membership_ic_privilege_stickers, R.string.xiaoying_str_vip_apply_paster);
        return list;
    }

    private void add(List<PrivilegeItem> list, Context context, BackgroundType type, int icon, int title) {
        PrivilegeItem item = new PrivilegeItem(icon, context.getString(title));
        // A null goodsId never matches, so the written order is kept. If several types matched,
        // the last one added would end up first.
        if (type.id.equals(goodsId)) {
            list.add(0, item);
        } else {
            list.add(item);
        }
    }
}
