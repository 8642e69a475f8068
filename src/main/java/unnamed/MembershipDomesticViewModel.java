/*
 * Backs a membership purchase page that lists products, applies a coupon to the current product's
 * price and shows VIP status. sortProducts publishes the cached goods ordered by their order
 * field. loadCoupon fetches coupons and picks the one for currentProduct, and updatePaymentText
 * builds the pay label from currentProduct and the current coupon. The caller must set
 * currentProduct before these two give a useful result, and nothing here re-runs updatePaymentText
 * when the coupon changes.
 */
package unnamed;

import android.app.Application;
import android.text.SpannableString;
import android.util.Log;

import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.router.user.model.LoginUserInfo;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MembershipDomesticViewModel extends AppViewModel {
    public ObservableLiveData<List<GoodsDetail>> productList = new ObservableLiveData<>();
    public ObservableLiveData<Coupon> coupon = new ObservableLiveData<>();
    public ObservableLiveData<String> paymentText = new ObservableLiveData<>();
    public ObservableLiveData<List<String>> benefitList = new ObservableLiveData<>();
    public ObservableLiveData<List<String>> secondaryBenefits = new ObservableLiveData<>();
    public ObservableLiveData<String> vipStatusText = new ObservableLiveData<>();
    public String region;
    public int selectedIndex;
    public GoodsDetail currentProduct;

    /**
     * The status text comes from the validity state, and the name is the nickname or a
     * not-logged-in string.
     */
    public final VipDisplayInfo buildUserInfo() {
        VipDisplayInfo info = new VipDisplayInfo();
        info.statusText = buildVipStatusText();
        info.vip = VipManager.getInstance().isVip();
        LoginUserInfo user = UserServiceProxy.getUserInfo();
        if(user == null) {info.userName = getApp().getString(R.string.xiaoying_str_not_login);}else{info.userName = user.nickname;}
        return info;
    }
    /**
     * A valid state shows the valid-until date, an expired state shows the renewal text, and any
     * other state shows the no-VIP text.
     */
    private SpannableString buildVipStatusText(){
        int vipStatus = ValidTimeUtil.getVipState();
        Log.i("MembershipDomestic", "[getVipStatus] " + ValidTimeUtil.getValidUntil());
        if (ValidTimeUtil.isValid(vipStatus)) {
            return new SpannableString(getApp().getString(R.string.xiaoying_str_iap_valid_until_time, ValidTimeUtil.getValidUntil()));
        } else if (ValidTimeUtil.isExpired(vipStatus)) {
            return new SpannableString(getApp().getString(R.string.iap_vip_renew_out_of_date));
        } else {
            return new SpannableString(getApp().getString(R.string.xiaoying_str_vip_no_vip));
        }
    }
    public MembershipDomesticViewModel(Application application) {super(application);}

    /**
     * Sorts the list returned by the cache in place by ascending order field, so orders 3, 1, 2
     * become 1, 2, 3, then publishes that same list.
     */
    public final void sortProducts(){
        List<GoodsDetail> list = IapService.getInstance().templateIssueType.getCache().getAll();
        Collections.sort(list, new Comparator<GoodsDetail>() {
            @Override
            public int compare(GoodsDetail a, GoodsDetail b) {
                return a.order-b.order;
            }
        });
        productList.b(list);
    }

    /**
     * Gives the same result as getCurrentSkuId.
     */
    public final String getCurrentSkuCode(){return currentProduct == null ? null : currentProduct.skuId;}
    /**
     * Null when no coupon is set.
     */
    public final String getCouponCode(){return coupon.getValue() == null ? null : coupon.getValue().code;}
    public final void setCoupon(Coupon coupon){this.coupon.b(coupon);}

    public final void loadCoupon(){
        CouponManager.fetchCoupons(new CouponManager.CouponFetchCallback() {
            @Override
            public void onResult(boolean success) {
                // The success flag is not checked. The coupon is looked up for the product that is
                // current when the callback runs, and a missing match publishes null.
                Coupon newCoupon=CouponManager.getCouponByCode(getCurrentSkuId());
                coupon.a(newCoupon);
            }
        });
    }

    /**
     * Does nothing until currentProduct is set. With a coupon, the coupon formats the price;
     * otherwise the plain price is formatted. The result fills the pay-now string.
     */
    public final void updatePaymentText(){
        Coupon currentCoupon = coupon.getValue();
        if (currentProduct == null) {return;}
        String formattedPrice;
        if (currentCoupon != null) {
            formattedPrice = currentCoupon.formatPrice(currentProduct.getPrice());
            Log.i("MembershipDomestic", "[updatePaymentText] coupon: " + formattedPrice);
        } else {
            formattedPrice = NumberTextFormatter.format(currentProduct.getPrice());
            Log.i("MembershipDomestic", "[updatePaymentText] null: " + formattedPrice);
        }
        paymentText.b(getApp().getString(R.string.xiaoying_str_pay_yuan_immediately, formattedPrice));
    }

    public final String getCurrentSkuId(){return currentProduct != null ? currentProduct.skuId : null;}
}
