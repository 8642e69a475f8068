/*
 * Chooses which badge, if any, to draw on a template or group, and answers whether a template
 * still needs unlocking. getLockIcon and getLargeLockIcon differ only in the drawable sizes they
 * fetch from the UiResourceProvider, and both funnel into pickLockIcon, whose order of checks
 * decides the badge. refreshLock and refreshGroupLock forward server group responses into
 * AppConfigUtil, which the other checks read through AppConfigUtil.getIap() and VipManager.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.selvanex.teldedex.router.ad.AdServiceProxy;
import com.selvanex.teldedex.router.kiwi.LDPProtect;
import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.mobile.platform.template.api.model.SpecificTemplateGroupResponse;
import com.selvanex.mobile.platform.template.api.model.TemplateGroupListResponse;
import com.selvanex.teldedex.templatex.util.TemplateTypeUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Lock icon provider for template groups and individual templates.
 * Maps template TTIDs to their corresponding lock/VIP icons based on
 * VIP status, purchased goods and ad-unlock availability.
 */
@LDPProtect
public final class TemplateLockIcons {

    public static final TemplateLockIcons INSTANCE = new TemplateLockIcons();

    private TemplateLockIcons() {
    }

    public static final Drawable getLockIcon(long ttid) {
        UiResourceProvider iap = AppConfigUtil.getIap();
        Intrinsics.checkNotNullExpressionValue(iap, "iap");
        Drawable adLockIcon = iap.getAdLockIcon();
        Intrinsics.checkNotNullExpressionValue(adLockIcon, "iap.adLockIcon");
        // Each Intrinsics check throws if the provider returns null, so all four drawables must
        // exist even though the result uses only the ad-lock and VIP icons.
        Intrinsics.checkNotNullExpressionValue(iap.getLimitFreeIcon(), "iap.limitFreeIcon");
        Drawable vipIconLarge = iap.getVipIconLarge();
        Intrinsics.checkNotNullExpressionValue(vipIconLarge, "iap.vipIconLarge");
        return pickLockIcon(ttid, adLockIcon, vipIconLarge);
    }

    public static final Drawable getLargeLockIcon(Long l) {
        // A null id gives no icon rather than an exception.
        if (l == null) {
            return null;
        }
        long ttid = l.longValue();
        UiResourceProvider iap = AppConfigUtil.getIap();
        Intrinsics.checkNotNullExpressionValue(iap, "iap");
        Drawable adLockIconLarge = iap.getAdLockIconLarge();
        Intrinsics.checkNotNullExpressionValue(adLockIconLarge, "iap.adLockIconLarge");
        Intrinsics.checkNotNullExpressionValue(iap.getLimitFreeIconLarge(), "iap.limitFreeIconLarge");
        Drawable vipIconLarge = iap.getVipIconLarge();
        Intrinsics.checkNotNullExpressionValue(vipIconLarge, "iap.vipIconLarge");
        return pickLockIcon(ttid, adLockIconLarge, vipIconLarge);
    }

    public static final Drawable getLockIconForHex(String str) {
        CharSequence charSequence = str;
        // A null, empty or whitespace-only hex string gives null; otherwise the hex is converted
        // and the small icon set is used.
        if (charSequence == null || StringsKt.isBlank(charSequence)) {
            return null;
        }
        return getLockIcon(com.selvanex.mobile.component.template.XytManager.ttidHexStrToLong(str));
    }

    public static final void refreshLock(SpecificTemplateGroupResponse specificTemplateGroupResponse) {
        // The response must not be null, or the check throws before AppConfigUtil is touched.
        Intrinsics.checkNotNullParameter(specificTemplateGroupResponse, "data");
        // The thread is logged because these calls arrive from TemplateManager's group listener.
        DebugLogger.debug("refreshLock " + Thread.currentThread());
        AppConfigUtil.getInstance();
        AppConfigUtil.updateTemplateLock(specificTemplateGroupResponse);
    }

    public static final void refreshGroupLock(TemplateGroupListResponse templateGroupListResponse) {
        Intrinsics.checkNotNullParameter(templateGroupListResponse, "data");
        DebugLogger.debug("refreshGroupLock " + Thread.currentThread());
        AppConfigUtil.getInstance();
        AppConfigUtil.updateGroupLock(templateGroupListResponse);
    }

    /**
     * drawable is the ad-lock icon and drawable2 is the VIP icon, as getLockIcon and
     * getLargeLockIcon pass them.
     */
    private static Drawable pickLockIcon(long ttid, Drawable drawable, Drawable drawable2) {
        String ttidHex = com.selvanex.mobile.component.template.XytManager.ttidLongToHex(ttid);
        CharSequence charSequence = ttidHex;
        // A ttid with no hex form gets no badge.
        if (charSequence == null || StringsKt.isBlank(charSequence)) {
            return null;
        }
        UiResourceProvider iap = AppConfigUtil.getIap();
        // Ownership is tested before VIP status, so an owned product shows the VIP icon even for
        // VIP users; VIP users otherwise see nothing.
        if (iap.isProductOwned(ttidHex)) {
            return drawable2;
        }
        VipManager vipManager = VipManager.getInstance();
        Intrinsics.checkNotNullExpressionValue(vipManager, "LocalInventory.getInstance()");
        if (vipManager.isVip()) {
            return null;
        }
        // For non-VIP users, subscription-active templates and ad/premium-only ones show the
        // ad-lock icon; every other template shows none.
        if (iap.isSubscriptionActive(ttid)) {
            return drawable;
        }
        return isAdOrPremiumOnly(ttid) ? drawable : null;
    }

    public static boolean isAdOrPremiumOnly(long ttid) {
        // Only ad-unlockable templates qualify, and buying any one of the ALL, PREMIUM_PACK or AD
        // goods lifts the restriction.
        if (!AppConfigUtil.getIap().isAdUnlockable(ttid)) {
            return false;
        }
        VipManager vipManager = VipManager.getInstance();
        return (vipManager.isGoodsPurchased(BackgroundType.ALL.id) || vipManager.isGoodsPurchased(BackgroundType.PREMIUM_PACK.id) || vipManager.isGoodsPurchased(BackgroundType.AD.id)) ? false : true;
    }

    public static final boolean needsUnlock(long ttid) {
        VipManager vipManager = VipManager.getInstance();
        Intrinsics.checkNotNullExpressionValue(vipManager, "LocalInventory.getInstance()");
        if (vipManager.isVip()) {
            return false;
        }
        CharSequence ttidHexSequence = com.selvanex.mobile.component.template.XytManager.ttidLongToHex(ttid);
        // A ttid with a blank hex form needs no unlock.
        if (ttidHexSequence == null || StringsKt.isBlank(ttidHexSequence)) {
            return false;
        }
        boolean z = true;
        VipManager vipManager2 = VipManager.getInstance();
        Intrinsics.checkNotNullExpressionValue(vipManager2, "LocalInventory.getInstance()");
        // The user is already known to be non-VIP at this point, so the result depends on the
        // branches below.
        if (!vipManager2.isVip()) {
            String ttidHex = com.selvanex.mobile.component.template.XytManager.ttidLongToHex(ttid);
            // z stays true only when the provider reports the product owned, neither the hex id
            // nor "iap.template." plus hex was bought, the type maps to a product, and none of
            // that type's goods, ALL_TEMPLATE or PREMIUM_PACK was bought. For example, an owned
            // sticker with no sticker, all-template or premium purchase gives true.
            if (AppConfigUtil.getIap().isProductOwned(ttidHex)) {
                VipManager inventory = VipManager.getInstance();
                if (!inventory.isGoodsPurchased(ttidHex) && !inventory.isGoodsPurchased("iap.template." + ttidHex)) {
                    TemplateType2 templateType2 = mapToProductId(ttid);
                    if (templateType2 == null || inventory.isGoodsPurchased(templateType2.backgroundType.id)
                            || inventory.isGoodsPurchased(BackgroundType.ALL_TEMPLATE.id)
                            || inventory.isGoodsPurchased(BackgroundType.PREMIUM_PACK.id)) {
                        z = false;
                    }
                } else {
                    z = false;
                }
            } else {
                z = false;
            }
        } else {
            z = false;
        }
        // A theme template that AdServiceProxy reports as unlocked needs no unlock, even when the
        // checks above said yes.
        if (z && Intrinsics.areEqual((Object) TemplateType.THEME.getValue(), (Object) AppConfigUtil.getIap().getTemplateType(ttid)) && AdServiceProxy.isTemplateUnlock(ttid)) {
            return false;
        }
        return z;
    }

    /**
     * Maps the template-type string for an id to its purchasable product kind. A null id or an
     * unlisted type gives null, which needsUnlock treats as nothing left to buy.
     */
    private static TemplateType2 mapToProductId(Long l) {
        TemplateType2 templateType2 = null;
        if (l != null) {
            AppConfigUtil.getInstance();
            String templateType = TemplateTypeUtils.getTemplateType(l.longValue());
            // Theme and theme-MV share one product, as do filter and effect-filter; subtitles
            // split into animated text or plain subtitle according to SubtitleUtils.
            if (Intrinsics.areEqual((Object) templateType, (Object) TemplateType.THEME.getValue()) || Intrinsics.areEqual((Object) templateType, (Object) TemplateType.THEME_MV.getValue())) {
                templateType2 = TemplateType2.theme;
            } else if (Intrinsics.areEqual((Object) templateType, (Object) TemplateType.BACKGROUND.getValue())) {
                templateType2 = TemplateType2.customBg;
            } else if (Intrinsics.areEqual((Object) templateType, (Object) TemplateType.STICKER.getValue())) {
                templateType2 = TemplateType2.sticker;
            } else if (Intrinsics.areEqual((Object) templateType, (Object) TemplateType.TRANSITION.getValue())) {
                templateType2 = TemplateType2.transition;
            } else if (Intrinsics.areEqual((Object) templateType, (Object) TemplateType.SUBTITLE.getValue())) {
                templateType2 = com.selvanex.mobile.engine.util.SubtitleUtils.isAnimatedText(l.longValue()) ? TemplateType2.animatedText : TemplateType2.subtitle;
            } else if (Intrinsics.areEqual((Object) templateType, (Object) TemplateType.FX.getValue())) {
                templateType2 = TemplateType2.effects;
            } else if (Intrinsics.areEqual((Object) templateType, (Object) TemplateType.FONT.getValue())) {
                templateType2 = TemplateType2.font;
            } else if (Intrinsics.areEqual((Object) templateType, (Object) TemplateType.FILTER.getValue()) || Intrinsics.areEqual((Object) templateType, (Object) TemplateType.EFFECT_FILTER.getValue())) {
                templateType2 = TemplateType2.filter;
            }
        }
        return templateType2;
    }
}
