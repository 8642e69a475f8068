/*
 * Backs a membership purchase page. It builds the user and VIP header text, loads page-style
 * elements and loads the SKU list, filtering SKUs against the user's current entitlements.
 * loadSkuItems publishes a cached list first and then a remotely configured list; both pass
 * through filterSkus, and the first remaining remote item supplies the countdown value for
 * unlockTime. loadSubscriptionElements fills the element list that getPageStyle searches, so a
 * style lookup made before that list is filled returns null. The static helpers read entitlement
 * state from VipManager and EntitlementUtil at call time and keep no state of their own.
 */
package unnamed;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;

import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.router.user.model.LoginUserInfo;
import com.selvanex.teldedex.videoinapp.payment.PayResult;
import com.selvanex.mobile.platform.support.api.model.PageElementResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AbroadViewModel extends AppViewModel {

    /**
     * Filtered SKU list shown on the page; loadSkuItems may set it twice, once from the cache and
     * once from the remote config.
     */
    public ObservableLiveData<List<VipGoodsItem>> skuList = new ObservableLiveData<>();
    /**
     * Countdown value taken from the first filtered remote SKU; it is set only when that value is
     * positive.
     */
    public ObservableLiveData<Long> unlockTime = new ObservableLiveData<>();
    /**
     * Chosen SKU; getSelectedSkuCode reads its subtitle, which is the field filterSkus treats as
     * the SKU id.
     */
    public VipGoodsItem selectedSku;

    // 辅助字段
    private List<PageElementResp.PageElementInfo> subscriptionElements = new ArrayList<>();

    /**
     * The success code depends on the active payment flow: -2 means success in the alternate flow
     * and 1 in the normal one, so a result with code 1 counts as a failure while the alternate
     * flow is on.
     */
    public static boolean isPaySuccess(PayResult payResult) {
        return PayManagerFacade.getInstance().isAlternatePayFlow()
                ? payResult.code == -2
                : payResult.code == 1;
    }

    /**
     * Status text is chosen in priority order: lifetime VIP first, then any VIP, else not VIP; a
     * lifetime member who is also VIP gets the all-life text. With no logged-in user, the name
     * falls back to a not-logged-in string or a generic VIP-user string, depending on whether the
     * facade requires login.
     */
    public final VipDisplayInfo buildVipInfo() {
        VipDisplayInfo info = new VipDisplayInfo();
        info.vip = VipManager.getInstance().isVip();

        LoginUserInfo user = UserServiceProxy.getUserInfo();
        info.userName = user == null
                    ? getApp().getString(PayManagerFacade.getInstance().isLoginRequired()
                                            ? R.string.xiaoying_str_not_login
                                            : R.string.xiaoying_str_vip_user)
                    : user.nickname;

        boolean vipActive = isVipActive();
        boolean vip = VipManager.getInstance().isVip();
        info.statusText = getApp().getString(vipActive
            ? R.string.xiaoying_str_vip_all_life_use
            : vip ? R.string.xiaoying_str_vip_in_use :
            R.string.xiaoying_str_vip_membership_not_vip);
        return info;
    }

    /**
     * True only for lifetime membership; an ordinary active subscription returns false here.
     */
    public static boolean isVipActive(){
        return VipManager.getInstance().isLifetimeVip();
    }

    public AbroadViewModel(Application application) {super(application);}
    /**
     * Whitelisted here means listed among the yearly product ids.
     */
    public static boolean isInWhitelist(String sku){return IapProductIds.yearlyProductIds.contains(sku);}
    public static boolean isSkuPurchased(String sku){return VipManager.getInstance().isPurchased(sku);}
    /**
     * True when any one of the five platinum plans is entitled.
     */
    public static boolean isPlatinumSubscribed(){
        return EntitlementUtil.hasEntitlement(BackgroundType.PLATINUM_MONTHLY.productId)
                ||EntitlementUtil.hasEntitlement(BackgroundType.PLATINUM_YEARLY.productId)
                ||EntitlementUtil.hasEntitlement(BackgroundType.PLATINUM_WEEKLY.productId)
                ||EntitlementUtil.hasEntitlement(BackgroundType.PLATINUM_HALF_YEARLY.productId)
                ||EntitlementUtil.hasEntitlement(BackgroundType.PLATINUM_QUARTERLY.productId);
    }
    public static boolean isPlatinumYearly(){return EntitlementUtil.hasEntitlement(BackgroundType.PLATINUM_YEARLY.productId);}
    /**
     * Corner radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left, so the
     * first three corners are rounded by 3dp and the bottom-left corner stays square. color must
     * be a string Color.parseColor accepts, such as "#FF6A00"; otherwise that call throws
     * IllegalArgumentException.
     */
    public static GradientDrawable createRoundedBackground(String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(new float[] {
                DisplayUtils.dipToPixels(3f), DisplayUtils.dipToPixels(3f), DisplayUtils.dipToPixels(3f), DisplayUtils.dipToPixels(3f),
                DisplayUtils.dipToPixels(3f), DisplayUtils.dipToPixels(3f), DisplayUtils.dipToPixels(0f), DisplayUtils.dipToPixels(0f)
        });
        drawable.setColor(Color.parseColor(color));
        return drawable;
    }
    /**
     * Returns the subtitle, which this class uses as the SKU code; null when nothing is selected.
     */
    public final String getSelectedSkuCode(){return selectedSku == null ? null : selectedSku.subtitle;}
    /**
     * Returns the style of the first subscription element whose key equals subtitle and whose
     * style is non-empty, or null if there is none. subtitle must not be null, because equals is
     * called on it.
     */
    public final String getPageStyle(String subtitle) {
        if (subscriptionElements != null) {
            for (PageElementResp.PageElementInfo element : subscriptionElements) {
                if (subtitle.equals(element.elementKey) && !TextUtils.isEmpty(element.styleContent)) {return element.styleContent;}
            }
        }
        return null;
    }

    /**
     * With no platinum plan every item is kept. With lifetime VIP the loop stops at the first
     * item, so the result is empty. For a monthly platinum user, a SKU in the yearly list that was
     * never purchased is kept, while an unlisted, unpurchased one is skipped.
     */
    private static List<VipGoodsItem> filterSkus(List<VipGoodsItem> raw){
        List<VipGoodsItem> filtered=new ArrayList<>();
        boolean platinum=isPlatinumSubscribed();
        for(VipGoodsItem item:raw){
            String sku=item.subtitle;
            if(isVipActive())break;
            // yearly platinum keeps only purchased items, other platinum plans also keep whitelisted ones
            if(isPlatinumYearly()?!isSkuPurchased(sku):platinum&&!isInWhitelist(sku)&&!isSkuPurchased(sku))continue;
            filtered.add(item);
        }
        return filtered;
    }

    /**
     * Uses the facade's page elements when it already has them; otherwise it requests them
     * asynchronously. In both cases only elements of subscription_page are appended. Entries are
     * never cleared, so calling this again appends duplicates; getPageStyle tolerates these
     * because it returns the first match.
     */
    public final void loadSubscriptionElements(){
        List<PageElementResp.PageElementInfo>list=PayManagerFacade.getInstance().getPageElements();
        if(list!=null){for (PageElementResp.PageElementInfo item:list) if("subscription_page".equals(item.pageKey))subscriptionElements.add(item);}
        else ProductLoader.requestPageElements(new String[]{"subscription_page"}, new PageElementCallback() {
            @Override
            public void onElementsLoaded(List<PageElementResp.PageElementInfo> list) {
                // Runs after loading finishes, so getPageStyle returns null until then; a null
                // list adds nothing.
                if(list!=null)for (PageElementResp.PageElementInfo item:list) if("subscription_page".equals(item.pageKey))subscriptionElements.add(item);
            }
        });
    }

    /**
     * Publishes the filtered cached list at once when one exists, then requests the remote config
     * and publishes its filtered list when it arrives.
     */
    public final void loadSkuItems(){
        List<VipGoodsItem> cachedSkus = ProductLoader.loadCachedGoods();
        if (cachedSkus != null) {
            Log.i("AbroadViewModel", "[requestSkuItems] size: "+cachedSkus.size());
            List<VipGoodsItem> processedSkus = filterSkus(cachedSkus);
            skuList.b(processedSkus); // 即使空也回调
        }

        AppInfo.getInstance();
        ProductLoader.requestGoodsConfig(450, new ProductCallback() {
            @Override
            public void onLoaded(List<VipGoodsItem> configSkus, boolean isVip) {
                if (configSkus != null) {
                    Log.i("AbroadViewModel", "[onRenderConfigLoaded] size: " + configSkus.size());
                    List<VipGoodsItem> processedSkus = filterSkus(configSkus);
                    skuList.a(processedSkus);
                    // Only the first filtered item drives the countdown; an empty filtered list
                    // leaves unlockTime unchanged.
                    if (processedSkus != null && !processedSkus.isEmpty()){
                        VipGoodsItem topItem = processedSkus.get(0);
                        int vipType = topItem.type;
                        new HashMap<>().put("VIPstatus",AnalyticsUtil.getVipStatus(vipType));
                        PayManagerFacade.getInstance();
                        // A zero or negative expire time is only logged, so the previous countdown
                        // value stays.
                        if(topItem.expireTime>0L){unlockTime.a(topItem.expireTime);}else{Log.d("AbroadViewModel", "[startCounter] invalid: " + topItem.expireTime);}
                    }
                }
            }
        }, 0);
    }
}
