package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.selvanex.teldedex.module.iap.R;
import com.selvanex.teldedex.router.BizServiceManager;
import com.selvanex.teldedex.router.setting.ISettingRouter;
import com.selvanex.teldedex.router.setting.LocaleModel;
import com.selvanex.mobile.platform.iap.model.VipGoodsConfig;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that turn cached goods details and VipGoodsConfig entries into display configs,
 * price strings and titles. Every lookup goes through the IapService goods cache, so goods not
 * yet in the cache yield null rather than a fetch.
 */
public final class VipGoodsHelper {
    /**
     * Identify the yearly renewal product ID
     *
     * @param productId for store
     * @return true if matches the yearly renewal product ID; otherwise, false
     */
    static boolean isPlatinumYearly(String productId) {
        // The raw store id is normalized through EntitlementUtil before the comparison.
        return EntitlementUtil.getProductId(productId)
                .equals(BackgroundType.PLATINUM_YEARLY.productId);
    }

    /**
     * Get VipGoodsConfig on goodsDetail
     *
     * @param goodsId for goods id
     * @return VipGoodsConfig
     */
    static VipGoodsConfig buildGoodsConfig(String goodsId) {

        if (null == goodsId) {
            return null;
        }
        GoodsDetail detail = (GoodsDetail) IapService.getInstance().templateIssueType.getCache().get(goodsId);
        if (null == detail) {
            return null;
        }
        if (detail.isPermanent()) {
            VipGoodsConfig vipGoodsConfig = new VipGoodsConfig();
            vipGoodsConfig.goodsId = detail.goodsId;
            vipGoodsConfig.titleType = 1101;
            vipGoodsConfig.showPrice = false;
            return vipGoodsConfig;
        }
        // 1: 7-29 days, 2: 30-364 days, 4: a year or more, 3: shorter than a week
        int periodType;
        // Bucket bounds are half-open. For example, 7 days gives 1, 30 gives 2, 364 gives 2 and
        // 365 gives 4. Anything under 7, including zero or negative, gives 3.
        int period = PeriodCalculator.getDays(detail.period);
        if (period >= 7 && period < 30) {
            periodType = 1;
        } else if (period >= 30 && period < 365) {
            periodType = 2;
        } else if (period >= 365) {
            periodType = 4;
        } else {
            periodType = 3;
        }
        // Only the trial branch sets descriptionType. The other branch leaves it at the
        // VipGoodsConfig default.
        boolean hasTrail = detail.expireTime > 0;
        if (hasTrail) {
            VipGoodsConfig vipGoodsConfig = new VipGoodsConfig();
            vipGoodsConfig.goodsId = detail.goodsId;
            vipGoodsConfig.titleType = mapTitleType(periodType);
            // periodType is always 1 to 4 here, so each case maps one-to-one to 2205 to 2208.
            switch (periodType) {
                case 1:
                    vipGoodsConfig.descriptionType = 2205;
                    break;
                case 2:
                    vipGoodsConfig.descriptionType = 2206;
                    break;
                case 3:
                    vipGoodsConfig.descriptionType = 2207;
                    break;
                case 4:
                    vipGoodsConfig.descriptionType = 2208;
                    break;
                default:
                    vipGoodsConfig.descriptionType = 2200;
                    break;
            }
            vipGoodsConfig.showPrice = true;

            return vipGoodsConfig;
        } else {
            VipGoodsConfig vipGoodsConfig = new VipGoodsConfig();
            vipGoodsConfig.goodsId = detail.goodsId;
            vipGoodsConfig.titleType = mapTitleType(periodType);
            vipGoodsConfig.showPrice = true;

            return vipGoodsConfig;
        }
    }

    /**
     * Maps period types 1 to 4 onto 1201 to 1204. Any other value gives 1200.
     */
    private static int mapTitleType(int periodType) {
        switch (periodType) {
            case 1:
                return 1201;
            case 2:
                return 1202;
            case 3:
                return 1203;
            case 4:
                return 1204;
            default:
                return 1200;
        }
    }

    /**
     * The loop body always returns on its first pass, so only the starting case matters. Cases 2
     * and 3 fall through when their count is zero. For example, 2 gives 2 if months are nonzero,
     * else 3 if weeks are nonzero, else 4. Starting values of 0 or less hit the default and give
     * 0. Values of 5 or more skip the loop and give 0.
     */
    static int findPeriodIndex(int periodType, String key) {
        for (int loop = periodType; loop < 5; loop++) {
            switch (loop) {
                case 1:
                    return 1;
                case 2:
                    if (PeriodCalculator.getMonths(key) != 0) {
                        return 2;
                    }
                case 3:
                    if (PeriodCalculator.getWeeks(key) != 0) {
                        return 3;
                    }
                case 4:
                    return 4;
                default:
                    return 0;
            }
        }
        return 0;
    }

    /**
     * Gets the discount text for the specified discount value.
     *
     * @param discount discount off(0~1)
     * @return the discount text
     */
    static String formatDiscountText(double discount) {

        // Only discounts in (0, 1] produce text. The exact BigDecimal keeps multiplied values like
        // 0.85 × 10 from drifting.
        BigDecimal discountOff = BigDecimal.valueOf(discount);

        if (discountOff.compareTo(BigDecimal.ZERO) <= 0 || discountOff.compareTo(BigDecimal.ONE) > 0) {
            return null;
        }
        // The app-chosen locale overrides the system language unless it is empty or "default".
        String languageCode = Locale.getDefault().getLanguage();

        ISettingRouter settingService = BizServiceManager.getService(ISettingRouter.class);
        if (null != settingService) {
            LocaleModel model = settingService.getAppSettedLocaleModel(PayManagerFacade.getInstance().getContext());
            if (null != model && !TextUtils.isEmpty(model.value) && !"default".equalsIgnoreCase(model.value)) {
                languageCode = model.value;
            }
        }
        if (!TextUtils.isEmpty(languageCode) && languageCode.contains("zh")) {

            // zh locales show the paid fraction in tenths, truncated. For example, 0.85 becomes
            // 8.5 and 0.855 also becomes 8.5.
            double rate = discountOff.multiply(BigDecimal.TEN).setScale(1, RoundingMode.DOWN).doubleValue();
            String text = NumberTextFormatter.trimZeros(Double.toString(rate));

            if (TextUtils.isEmpty(text)) {
                return null;
            }
            return text + "折";
        } else {
            // Other locales show the percentage taken off, truncated. For example, 0.85 becomes 15
            // and 0.333 becomes 66. A discount of exactly 1 gives 0.
            double rate = BigDecimal.ONE.subtract(discountOff).multiply(BigDecimal.valueOf(100))
                    .setScale(0, RoundingMode.DOWN).doubleValue();
            String text = NumberTextFormatter.trimZeros(Double.toString(rate));

            if (TextUtils.isEmpty(text)) {
                return null;
            }
            return text + "% OFF";
        }
    }

    /**
     * Gets the price text for one unit of the specified period.
     *
     * @param period      the period of the goods
     * @param goodsDetail the goods detail holding the price
     * @return the price text per unit
     */
    public static String formatPricePerUnit(int period, GoodsDetail goodsDetail) {
        if (period <= 0) {
            return null;
        }
        BigDecimal unitPrice = BigDecimal
                .valueOf(goodsDetail.getPriceMicros())
                .divide(BigDecimal.valueOf(1000000L), 2, RoundingMode.DOWN)
                .divide(BigDecimal.valueOf(period), 2, RoundingMode.DOWN);
        return replacePriceInText(goodsDetail.getPriceTemplate(), unitPrice.doubleValue());
    }

    /**
     * Same arithmetic as formatPricePerUnit, but returns the number. A period of 0 or less gives
     * 0.0.
     */
    public static double getPricePerUnit(int period, GoodsDetail goodsDetail) {
        if (period <= 0) {
            return 0.0d;
        }
        return BigDecimal
                .valueOf(goodsDetail.getPriceMicros())
                .divide(BigDecimal.valueOf(1000000L), 2, RoundingMode.DOWN)
                .divide(BigDecimal.valueOf(period), 2, RoundingMode.DOWN).doubleValue();
    }

    /**
     * Gets the price text for the specified price.
     *
     * @param template the price template for display
     * @param price    the price for display
     * @return the price text
     */
    static String replacePriceInText(String template, double price) {
        if (TextUtils.isEmpty(template)) {
            return null;
        }
        String priceText = NumberTextFormatter.trimZeros(Double.toString(price));
        if (TextUtils.isEmpty(priceText)) {
            return null;
        }
        // Every run of digits, with any following ',', '|' or '.' groups, is replaced. "US$59.99"
        // therefore becomes "US$" plus priceText. priceText is a replacement string, so any '$' or
        // '\' in it keeps its regex-replacement meaning.
        return template.replaceAll("\\d+([,|.]*\\d*)*", priceText);
    }

    /**
     * Gets the price before the discount, in micros.
     *
     * @param config the vip goods configuration
     * @return the price before the discount, or null if there is no price info available
     */
    static BigDecimal getDiscountedPrice(VipGoodsConfig config) {
        if (null == config) {
            return null;
        }

        BigDecimal discount = BigDecimal.valueOf(config.discount);
        GoodsDetail detail = (GoodsDetail) IapService.getInstance().templateIssueType.getCache().get(config.goodsId);

        if (discount.compareTo(BigDecimal.ZERO) <= 0 || discount.compareTo(BigDecimal.ONE) > 0 || detail == null) {
            return null;
        }

        return new BigDecimal(detail.getPriceMicros()).divide(discount, 2, RoundingMode.DOWN);
    }

    /**
     * Gets the saved price text for the specified vip goods configuration.
     *
     * @param config the vip goods configuration
     * @return the saved price text
     */
    static String getSavePriceText(VipGoodsConfig config) {
        GoodsDetail detail = (GoodsDetail) IapService.getInstance().templateIssueType.getCache().get(config.goodsId);
        if (null == detail) {
            return null;
        }

        // The detail is fetched separately above because getDiscountedPrice returns only the
        // computed amount.
        BigDecimal discountedPrice = getDiscountedPrice(config);
        if (discountedPrice == null) {
            return null;
        }

        // The difference is in micros, so it is scaled down here. For example, (9,980,000 −
        // 4,990,000) / 1,000,000 gives 4.99.
        double price =
                discountedPrice
                        .subtract(BigDecimal.valueOf(detail.getPriceMicros()))
                        .divide(BigDecimal.valueOf(1000000L), 2, RoundingMode.DOWN)
                        .doubleValue();

        String text = replacePriceInText(detail.getPriceTemplate(), price);
        if (TextUtils.isEmpty(text)) {
            return null;
        }

        Context context = PayManagerFacade.getInstance().getContext();
        if (null == context) {
            return null;
        }
        return context.getString(R.string.xiaoying_str_vip_save_price, text);
    }

    /**
     * Gets the title text for the specified vip goods configuration.
     *
     * @param config the vip goods configuration
     * @return the title text
     */
    public static String getTitle(VipGoodsConfig config) {
        if (null == config) {
            return null;
        }
        Context context = PayManagerFacade.getInstance().getContext();
        if (null == context) {
            return null;
        }
        // This check runs before the titleType switch, so a VIP goods id always gets the permanent
        // title.
        if (isPermanentVip(config)) {
            return context.getString(R.string.xiaoying_str_iap_permanent_vip_member);
        }
        switch (config.titleType) {
            case 1101:
                return context.getString(R.string.xiaoying_str_vip_subscribe);
            case 1102:
            case 1201:
                return context.getString(R.string.iap_vip_week);
            case 1103:
            case 1202:
                return context.getString(R.string.iap_vip_month);
            case 1104:
            case 1203:
                return context.getString(R.string.iap_vip_half_year);
            case 1108:
                return context.getString(R.string.iap_vip_quarter);
            case 1206:
                return context.getString(R.string.iap_vip_quarter);
            case 1105:
            case 1204:
                return context.getString(R.string.iap_vip_year_member);
            case 1107:
            case 1205: {
                GoodsDetail detail = (GoodsDetail) IapService.getInstance().templateIssueType.getCache().get(config.goodsId);
                int month = PeriodCalculator.getMonths(detail.period);
                if (month > 1) {
                    return context.getResources().getString(R.string.xiaoying_str_num_of_month_for_vip,
                            String.valueOf(PeriodCalculator.getMonths(detail.period)));
                }
                // The rewrite to 1202 or 1201 is written into the caller's config and persists
                // after the call. The recursion ends because both codes return directly. Zero
                // months maps to 1201.
                config.titleType = (month == 1) ? 1202 : 1201;
                return getTitle(config);
            }
            case 1106: {
                GoodsDetail detail = (GoodsDetail) IapService.getInstance().templateIssueType.getCache().get(config.goodsId);
                int freeTrialDays = PeriodCalculator.getDays(detail.trialPeriod);
                // The plural form is chosen by the trial day count, then the generic free-trial
                // suffix is appended.
                String title = context.getResources().getQuantityString(R.plurals.xiaoying_str_vip_home_free_trial_day_pluals, freeTrialDays, String.valueOf(freeTrialDays)) + " " + context.getString(R.string.xiaoying_str_vip_home_free_trial);
                return title;
            }
            case 1109: {
                GoodsDetail detail = (GoodsDetail) IapService.getInstance().templateIssueType.getCache().get(config.goodsId);
                int freeTrialDays = PeriodCalculator.getDays(detail.trialPeriod);
                return context.getString(R.string.xiaoying_str_vip_free_day_trial_btn_text, String.valueOf(freeTrialDays));
            }
            default:
                break;
        }

        return null;
    }

    /**
     * Parse the extend string to VipGoodsExtend object.
     *
     * @param config the vip goods configuration
     * @return the parsed VipGoodsExtend object
     */
    static String getExtraInfo(VipGoodsConfig config) {
        return config == null ? null : config.extend;
    }

    static VipGoodsExtend parseGoodsExtend(VipGoodsConfig config) {
        if (config == null || TextUtils.isEmpty(config.extend)) {
            return null;
        }

        try {
            // A value of 9999 in a type field tells the parser to take that text from the extend
            // JSON. Malformed JSON returns null.
            return VipGoodsExtend.parse(
                    new JSONObject(config.extend),
                    config.titleType == 9999,
                    config.descriptionType == 9999,
                    config.labelType == 9999);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Does the specified goods id is permanent VIP.
     *
     * @param config the vip goods configuration
     * @return true if the specified goods id is permanent VIP, or false if not it isn't
     */
    static boolean isPermanentVip(VipGoodsConfig config) {
        // The result comes only from VipManager.isVip on the goods id.
        return (null != config && VipManager.getInstance().isVip(config.goodsId));
    }
}
