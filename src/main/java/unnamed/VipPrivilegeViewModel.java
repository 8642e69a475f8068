/*
 * Holds the observable state a VIP screen watches: two privilege lists, a loading flag, the VIP
 * flag, dialog events and payment display info. The post and set methods pass a value to the
 * matching holder's b method. isPaySuccess and buildPrivileges read VIP status through
 * PayManagerFacade on each call, so their results follow any change in it. getRedeemCodeUrl builds
 * a link whose lang parameter comes from the default locale.
 */
package unnamed;

import android.app.Application;
import android.text.TextUtils;

import com.selvanex.teldedex.videoinapp.payment.PayResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VipPrivilegeViewModel extends AppViewModel {

    /**
     * All six holders are created in the constructor; loadingState alone is private.
     */
    public ObservableLiveData<List<PrivilegeItem>> privileges;
    public ObservableLiveData<List<PrivilegeItem>> secondaryPrivileges;
    private ObservableLiveData<Boolean> loadingState;
    public ObservableLiveData<Boolean> vipState;
    public ObservableLiveData<VipDialogEvent> dialogEvent;
    public ObservableLiveData<VipDisplayInfo> payResult;

    public VipPrivilegeViewModel(Application application) {
        super(application);
        privileges = new ObservableLiveData<>();
        secondaryPrivileges = new ObservableLiveData<>();
        loadingState = new ObservableLiveData<>();
        vipState = new ObservableLiveData<>();
        dialogEvent = new ObservableLiveData<>();
        payResult = new ObservableLiveData<>();
    }

    public final void postDialogEvent(VipDialogEvent dialogEvent) {
        this.dialogEvent.b(dialogEvent);
    }

    /**
     * The success code depends on VIP status at call time: -2 for a VIP user, 1 for anyone else,
     * so a non-VIP result with code -2 returns false; payResult must be non-null.
     */
    public static boolean isPaySuccess(PayResult payResult) {
        boolean isVip = isVip();
        if (isVip) {
            return payResult.code == -2;
        } else {
            return payResult.code == 1;
        }
    }

    /**
     * Wraps the flag in a new VipDialogEvent and sends it through dialogEvent. vipState itself is changed
     * only by setVipState.
     */
    public final void postVipState(boolean vipState) {
        postDialogEvent(new VipDialogEvent(vipState));
    }

    public static String getRedeemCodeUrl() {
        final String base = "https://app.example//redeem-code-20200628/dist/index.html";
        final String param = "lang=";
        final String language = Locale.getDefault().getLanguage();
        // Only a language equal to "in", ignoring case, keeps its own value; for example "fr" or
        // "de" gives "lang=en", and "IN" gives "lang=in".
        String region = "en";
        if (!TextUtils.isEmpty(language))
            if (language.equalsIgnoreCase("in")) {
                region = "in";
            }
        // No separator sits between base and the parameter except the "?" added here, so base must
        // not already carry a query.
        return base + "?" + param + region;
    }

    public final void postPayResult(VipDisplayInfo paymentStatus) {
        payResult.b(paymentStatus);
    }

    public final void setVipState(boolean state) {
        vipState.b(state);
    }

    private static boolean isVip() {
        return PayManagerFacade.getInstance().isVipUser();
    }

    /**
     * Adds 15 fixed items in display order and then exactly one more chosen by VIP status, so the
     * list always has 16 entries, matching its initial capacity.
     */
    public final List<PrivilegeItem> buildPrivileges() {
        final List<PrivilegeItem> list = new ArrayList<>(16);
        // Each title is resolved through getApp().getString at call time, so the labels follow the
        // current resource locale.
        list.add(new PrivilegeItem(R.drawable.iap_vip_membership_ic_privilege_mosaic, getApp().getString(R.string.xiaoying_str_ve_mosaic_title)));

        list.add(new PrivilegeItem(R.drawable.iap_vip_membership_ic_privilege_key_frame, getApp().getString(R.string.xiaoying_str_template_key_frame)));
        list.add(new PrivilegeItem(R.drawable.iap_vip_membership_ic_privilege_audio_extraction, getApp().getString(R.string.xiaoying_str_template_audio_extract)));

        list.add(new PrivilegeItem(R.drawable.iap_vip_membership_ic_privilege_change_voice, getApp().getString(R.string.xiaoying_str_vip_title_magic_sound)));
        list.add(new PrivilegeItem(R.drawable.iap_vip_membership_ic_privilege_custom_watermark, getApp().getString(R.string.xiaoying_str_editor_custom_watermark)));
        list.add(new PrivilegeItem(R.drawable.iap_vip_membership_ic_privilege_custom_bg, getApp().getString(R.string.xiaoying_str_vip_item_custom_bg_title)));
        list.add(new PrivilegeItem(R.drawable.iap_vip_membership_ic_privilege_dynamic_lyrics, getApp().getString(R.string.xiaoying_str_vip_item_animated_text_title)));
        list.add(new PrivilegeItem(R.drawable.iap_vip_membership_ic_privilege_adjust_params, getApp().getString(R.string.xiaoying_str_param_adjust_title)));
        list.add(new PrivilegeItem(R.drawable.iap_vip_membership_ic_privilege_themes, getApp().getString(R.string.xiaoying_str_vip_apply_theme)));
        list.add(new PrivilegeItem(R.drawable.iap_vip_membership_ic_privilege_filters, getApp().getString(R.string.xiaoying_str_vip_apply_filter)));
        list.add(new PrivilegeItem(R.drawable.iap_vip_membership_ic_privilege_stickers, getApp().getString(R.string.xiaoying_str_vip_apply_paster)));
        list.add(new PrivilegeItem(R.drawable.iap_vip_membership_ic_privilege_lyrics, getApp().getString(R.string.xiaoying_str_vip_apply_caption)));
        list.add(new PrivilegeItem(R.drawable.iap_vip_membership_ic_privilege_transition, getApp().getString(R.string.xiaoying_str_editor_vip_transition)));
        list.add(new PrivilegeItem(R.drawable.iap_vip_membership_ic_privilege_effects, getApp().getString(R.string.xiaoying_str_editor_vip_effect)));
        list.add(new PrivilegeItem(R.drawable.iap_vip_membership_ic_privilege_fonts, getApp().getString(R.string.xiaoying_str_vip_font)));

        // A VIP user gets the only item built with a link as its third argument; everyone else
        // gets the "more" item in the same final position.
        if (isVip()) {
            list.add(new PrivilegeItem(R.drawable.iap_vip_membership_ic_privilege_lucky_money, getApp().getString(R.string.xiaoying_str_red_paper), "https://app.example/indexa.html"));
        } else {
            list.add(new PrivilegeItem(R.drawable.iap_vip_membership_ic_privilege_more, getApp().getString(R.string.xiaoying_str_com_more)));
        }

        return list;
    }

}
