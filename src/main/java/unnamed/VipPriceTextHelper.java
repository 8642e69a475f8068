/*
 * Builds localized price labels, price descriptions and benefit names for VIP goods, choosing the
 * text by which IapProductIds set holds the goods id. When the id is in no set, it falls back to a
 * one-time-purchase text if VipManager reports the id as VIP. The public entry points fetch the
 * GoodsDetail from the IapService goods cache and the Context from PayManagerFacade, and return
 * null when either is missing. They then decide from the app config load state and a description
 * type whether any price text is shown. Per-unit prices come from formatUnitPrice, which divides
 * the store price by the number of period units and writes the result into the store's price
 * template.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.selvanex.mobile.platform.iap.model.VipGoodsConfig;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class VipPriceTextHelper {

    /**
     * Formats the unit price for the specified period and goodsDetail text.
     *
     * @param period      the period of the configuration
     * @param goodsDetail the goodsDetail text
     * @return the formatted unit price text
     */
    private static String formatUnitPrice(int period, GoodsDetail goodsDetail) {
        // A unit count of zero or less returns null before any division, which keeps the second
        // divide from running on zero.
        if (period <= 0) {
            return null;
        }
        // Micros become currency units truncated to two decimals, then are divided by the unit
        // count and truncated again. For example, 59990000 micros over 12 units gives 59.99, then
        // 4.99.
        BigDecimal unitPrice = BigDecimal
                .valueOf(goodsDetail.getPriceMicros())
                .divide(BigDecimal.valueOf(1000000L), 2, RoundingMode.DOWN)
                .divide(BigDecimal.valueOf(period), 2, RoundingMode.DOWN);
        String template = goodsDetail.getPriceTemplate();
        double price = unitPrice.doubleValue();

        String priceText;
        String text = null;
        // priceText is only computed once the template is known to be non-empty, and either one
        // being empty leaves text null.
        if (!TextUtils.isEmpty(template) && !TextUtils.isEmpty(priceText = NumberTextFormatter.trimZeros(Double.toString(price)))) {
            // Each run of digits, together with any following commas, dots, pipes and digits, is
            // replaced by the unit price, so a template such as "$59.99" becomes "$4.99".
            text = template.replaceAll("\\d+([,|.]*\\d*)*", priceText);
        }
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        return text;
    }

    /**
     * goodsDetail must be non-null. The sets are checked in the order yearly, monthly, weekly,
     * half-yearly, quarterly, so an id in more than one set takes the first match. An id in no set
     * that VipManager does not report as VIP gives null.
     */
    static String getBenefitName(GoodsDetail goodsDetail, Context context) {
        String productId = goodsDetail.goodsId;
        if (IapProductIds.yearlyProductIds.contains(productId)) {
            return context.getString(R.string.iap_vip_year_member);
        }
        if (IapProductIds.monthlyProductIds.contains(productId)) {
            return context.getString(R.string.iap_vip_month);
        }
        if (IapProductIds.weeklyProductIds.contains(productId)) {
            return context.getString(R.string.iap_vip_week);
        }
        if (IapProductIds.halfYearlyProductIds.contains(productId)) {
            return context.getString(R.string.iap_vip_half_year);
        }
        if (IapProductIds.quarterlyProductIds.contains(productId)) {
            return context.getString(R.string.iap_vip_quarter);
        } else if (VipManager.getInstance().isVip(productId)) { //life time product
            return context.getString(R.string.xiaoying_str_iap_permanent_vip_member);
        }
        return null;
    }

    /**
     * Gets the price label for the specified configuration.
     *
     * @param vipGoodsConfig the vip goods configuration
     * @return the price label
     */
    public static String getPriceLabel(VipGoodsConfig vipGoodsConfig, boolean isPermanent, boolean isUseBreakdown) {
        boolean bNeedShowPriceInfo;
        AppConfigUtil.load();
        boolean isAppConfigLoaded = AppConfigUtil.isLoaded();
        int priceDescriptionType = VipStatusCodes.STATUS_DEFAULT;
        // isUseBreakdown swaps the default description type for STATUS_ALTERNATE, which changes
        // the outcome of the show-price test below.
        if (isUseBreakdown) {
            priceDescriptionType = VipStatusCodes.STATUS_ALTERNATE;
        }

        if (null == vipGoodsConfig) {
            return null;
        }

        GoodsDetail goodsDetail = (GoodsDetail) IapService.getInstance().templateIssueType.getCache().get(vipGoodsConfig.goodsId);
        if (null == goodsDetail) {
            return null;
        }
        Context context = PayManagerFacade.getInstance().getContext();
        if (null == context) {
            return null;
        }

        // Permanent goods get the flat description text from getPriceDescriptionText, and
        // subscription goods get the per-unit breakdown from getPriceBreakdown. Either can still
        // return null when the id matches no set.
        if (goodsDetail.isPermanent()) {
            // permanent product
            if (isPermanent) {
                // Every branch applies the same rule: with the app config loaded only type -1
                // shows price info, and without it type 0 does too. isPermanent does not change
                // the outcome.
                if (isAppConfigLoaded) {
                    bNeedShowPriceInfo = priceDescriptionType == -1;
                } else {
                    bNeedShowPriceInfo = priceDescriptionType == 0 || priceDescriptionType == -1;
                }
            } else {
                if (isAppConfigLoaded) {
                    bNeedShowPriceInfo = priceDescriptionType == -1;
                } else {
                    bNeedShowPriceInfo = priceDescriptionType == 0 || priceDescriptionType == -1;
                }
            }
            if (bNeedShowPriceInfo) {
                return getPriceDescriptionText(goodsDetail, context);
            }
            return null;
        } else {
            // else product like monthly / yearly / week
            if (isPermanent) {
                if (isAppConfigLoaded) {
                    bNeedShowPriceInfo = priceDescriptionType == -1;
                } else {
                    bNeedShowPriceInfo = priceDescriptionType == 0 || priceDescriptionType == -1;
                }
            } else {
                if (isAppConfigLoaded) {
                    bNeedShowPriceInfo = priceDescriptionType == -1;
                } else {
                    bNeedShowPriceInfo = priceDescriptionType == 0 || priceDescriptionType == -1;
                }
            }

            if (bNeedShowPriceInfo) {
                return getPriceBreakdown(goodsDetail, context);
            }
            return null;
        }
    }

    /**
     * Inserts the full template price, not a per-unit price, into a period-specific sentence. Here
     * the set order is yearly, monthly, weekly, quarterly, then half-yearly. Ids outside every set
     * get the purchase-once text only when VipManager reports them as VIP.
     */
    private static String getPriceDescriptionText(GoodsDetail goodsDetail, Context context) {
        String productId = goodsDetail.goodsId;
        if (IapProductIds.yearlyProductIds.contains(productId)) {
            return context.getString(R.string.xiaoying_str_yearly_price_des, goodsDetail.getPriceTemplate());
        }
        if (IapProductIds.monthlyProductIds.contains(productId)) {
            return context.getString(R.string.xiaoying_str_monthly_price_des, goodsDetail.getPriceTemplate());
        }
        if (IapProductIds.weeklyProductIds.contains(productId)) {
            return context.getString(R.string.xiaoying_str_weekly_price_des, goodsDetail.getPriceTemplate());
        }
        if (IapProductIds.quarterlyProductIds.contains(productId)) {
            return context.getString(R.string.xiaoying_str_quarterly_price_des, goodsDetail.getPriceTemplate());
        }
        if (IapProductIds.halfYearlyProductIds.contains(productId)) {
            return context.getString(R.string.xiaoying_str_half_year_price_des, goodsDetail.getPriceTemplate());
        }
        // Life time product
        if (VipManager.getInstance().isVip(productId)) {
            return context.getString(R.string.xiaoying_str_iap_purchase_once);
        }
        return null;
    }

    /**
     * Gets the price info for the My VIP text.
     *
     * @param vipGoodsConfig the vip goods configuration
     * @return the price info
     */
    public static String getPriceDescription(VipGoodsConfig vipGoodsConfig, boolean isProductIdBasicMonth) {
        boolean bNeedShowPriceInfo;
        AppConfigUtil.load();
        boolean isAppConfigLoaded = AppConfigUtil.isLoaded();
        int priceDescriptionType = VipStatusCodes.STATUS_DEFAULT;

        if (null == vipGoodsConfig) {
            return null;
        }

        Context context = PayManagerFacade.getInstance().getContext();
        if (null == context) {
            return null;
        }

        GoodsDetail goodsDetail = (GoodsDetail) IapService.getInstance().templateIssueType.getCache().get(vipGoodsConfig.goodsId);
        if (null == goodsDetail) {
            return null;
        }

        // Both branches apply the same show-price rule as getPriceLabel, so isProductIdBasicMonth
        // does not change the result, and the type here is always STATUS_DEFAULT.
        if (isProductIdBasicMonth) {
            if (isAppConfigLoaded) {
                bNeedShowPriceInfo = priceDescriptionType == -1;
            } else {
                bNeedShowPriceInfo = priceDescriptionType == 0 || priceDescriptionType == -1;
            }
        } else {
            if (isAppConfigLoaded) {
                bNeedShowPriceInfo = priceDescriptionType == -1;
            } else {
                bNeedShowPriceInfo = priceDescriptionType == 0 || priceDescriptionType == -1;
            }
        }
        if (bNeedShowPriceInfo) {
            // The result is the bare price text from getDefaultPriceLabel, with no surrounding
            // sentence.
            return getDefaultPriceLabel(goodsDetail);
        } else {
            return null;
        }
    }

    /**
     * Gets the price breakdown for the specified goods detail.
     *
     * @param goodsDetail the goods detail object
     * @param context     the context for string resources
     * @return the price breakdown
     */
    static String getPriceBreakdown(GoodsDetail goodsDetail, Context context) {
        // Yearly, monthly, weekly and quarterly goods show the price for one unit of their period,
        // so a unit count of 2 halves the price. Each returns null when the unit count is not
        // positive or the template is empty.
        if (IapProductIds.yearlyProductIds.contains(goodsDetail.goodsId)) {
            //Yearly product
            String priceText = formatUnitPrice(PeriodCalculator.getYears(goodsDetail.period), goodsDetail);
            if (TextUtils.isEmpty(priceText)) {
                return null;
            }
            return context.getString(R.string.xiaoying_str_vip_price_per_year, priceText);
        } else if (IapProductIds.monthlyProductIds.contains(goodsDetail.goodsId)) {
            //Monthly product
            String priceText = formatUnitPrice(PeriodCalculator.getMonths(goodsDetail.period), goodsDetail);
            if (TextUtils.isEmpty(priceText)) {
                return null;
            }
            return context.getString(R.string.xiaoying_str_vip_home_purchase_month, priceText);
        } else if (IapProductIds.weeklyProductIds.contains(goodsDetail.goodsId)) {
            //Weekly product
            String priceText = formatUnitPrice(PeriodCalculator.getWeeks(goodsDetail.period), goodsDetail);
            if (TextUtils.isEmpty(priceText)) {
                return null;
            }
            return context.getString(R.string.xiaoying_str_vip_price_by_week, priceText);
        } else if (IapProductIds.quarterlyProductIds.contains(goodsDetail.goodsId)) {
            //Quarterly product
            String priceText = formatUnitPrice(PeriodCalculator.getQuarters(goodsDetail.period), goodsDetail);
            if (TextUtils.isEmpty(priceText)) {
                return null;
            }
            return context.getString(R.string.xiaoying_str_vip_price_by_quarter, priceText);
        } else if (IapProductIds.halfYearlyProductIds.contains(goodsDetail.goodsId)) {
            //Semi-annual product
            if (TextUtils.isEmpty(goodsDetail.introPrice)) {
                // Half-yearly goods need an intro price. The text combines it with the full
                // template price and is null when no intro price is set.
                return null;
            }
            return context
                    .getString(R.string.xiaoying_str_vip_intro_price_later_year_half, goodsDetail.introPrice,
                            goodsDetail.getPriceTemplate());
        }
        //Life time product
        if (VipManager.getInstance().isVip(goodsDetail.goodsId)) {
            return context.getString(R.string.xiaoying_str_iap_purchase_once);
        }
        return null;
    }

    /**
     * Monthly, weekly and yearly ids get a per-unit price, which is null whenever formatUnitPrice
     * gives none. Every other id gets the raw template price.
     */
    private static String getDefaultPriceLabel(GoodsDetail goodsDetail) {
        String productId = goodsDetail.goodsId;
        if (IapProductIds.monthlyProductIds.contains(productId)) {
            return formatUnitPrice(PeriodCalculator.getMonths(goodsDetail.period), goodsDetail);
        }
        if (IapProductIds.weeklyProductIds.contains(productId)) {
            return formatUnitPrice(PeriodCalculator.getWeeks(goodsDetail.period), goodsDetail);
        }
        if (IapProductIds.yearlyProductIds.contains(productId)) {
            return formatUnitPrice(PeriodCalculator.getYears(goodsDetail.period), goodsDetail);
        }
        return goodsDetail.getPriceTemplate();
    }

}
