package unnamed;

import android.content.Context;

import com.selvanex.teldedex.module.iap.business.VipMembershipActivity;
import com.selvanex.teldedex.router.iap.IIapService;
import com.selvanex.teldedex.router.iap.IapRouter;

/**
 * The pay module's service for other modules (looked up through IapServiceProxy): VIP state,
 * rewarded unlocks, the VIP page, and purchase checks against the local inventory.
 */
public final class IapServiceImpl implements IIapService {
    /** Source of a right granted on the device for a watched reward. */
    public static final String SOURCE_REWARD = "reward";

    @Override
    public void init(Context context) {
    }

    @Override
    public Object execute(String name, Object... args) {
        if ("isVip".equals(name)) {
            return VipManager.getInstance().isVip();
        }
        if ("addReward".equals(name) && args != null && args.length > 0 && args[0] != null) {
            addReward(String.valueOf(args[0]));
            return Boolean.TRUE;
        }
        return null;
    }

    /** Grants the resource as an owned right until the next app start (the reward store replays live ones). */
    private static void addReward(String resId) {
        GoodsProduct product = new GoodsProduct(resId, true);
        product.source = SOURCE_REWARD;
        product.fetchTime = System.currentTimeMillis();
        IapService.getInstance().templateIssueType.getGoodsManager().put(resId, product);
    }

    /** A group code as written in template data ("0x..." hex or decimal). */
    @Override
    public long groupCode2Long(String code) {
        if (code == null || code.isEmpty()) {
            return 0L;
        }
        try {
            return Long.decode(code);
        } catch (NumberFormatException e) {
            try {
                return Long.parseLong(code, 16);
            } catch (NumberFormatException e2) {
                return 0L;
            }
        }
    }

    @Override
    public void launchVipHome(Context context, int requestCode, String from, int flags) {
        VipMembershipActivity.launch(context, from);
    }

    /** A template needs buying unless its goods (or a VIP membership) is owned. */
    @Override
    public boolean needPurchase(long templateId) {
        return !VipManager.getInstance().isGoodsPurchased("iap.template." + Long.toHexString(templateId));
    }

    /** A payment made in a web page: on success the owned rights are synced again. */
    @Override
    public void payForH5(IapRouter.IapPayResult result) {
        if (result == null) {
            return;
        }
        AnalyticsUtil.logEvent("Iap_H5_Pay_Result", AnalyticsUtil.param("goodsId", result.goodsId),
                AnalyticsUtil.param("success", String.valueOf(result.success)),
                AnalyticsUtil.param("code", String.valueOf(result.errorCode)));
        if (result.success) {
            IapService.getInstance().restore();
        }
    }
}
