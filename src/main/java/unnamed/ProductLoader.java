/*
 * Builds the display list of VIP goods items from server goods configs, falling back to
 * country-based default product ids, and fetches those configs over the network.
 * requestGoodsConfig sends the request, ConfigResponseMapper turns the response into items through
 * buildGoodsList, and the success path hands them to the callback and then persists them under the
 * store name loadCachedGoods reads. createGoodsItem builds each item only when IapService's
 * template cache holds a goods detail for the config's goodsId. It then fills titles, prices,
 * labels and button texts through private formatters, each keyed on a numeric code from the
 * config.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.LocaleList;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;

import com.selvanex.teldedex.module.iap.R.plurals;
import com.selvanex.teldedex.router.BizServiceManager;
import com.selvanex.teldedex.router.app.AppServiceProxy;
import com.selvanex.teldedex.router.setting.ISettingRouter;
import com.selvanex.teldedex.router.setting.LocaleModel;
import com.selvanex.mobile.platform.iap.IapRequests;
import com.selvanex.mobile.platform.iap.model.VipGoodsConfig;
import com.selvanex.mobile.platform.iap.model.VipGoodsReq;
import com.selvanex.mobile.platform.support.api.SupportApiProxy;
import com.selvanex.mobile.platform.support.api.model.PageElementReq;
import com.selvanex.mobile.platform.support.api.model.PageElementResp;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import com.google.gson.reflect.TypeToken;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Holds only static members and no state of its own; the state it reads and writes lives in
 * IapService's template cache, AppConfigUtil, VipManager and the persistent goods store.
 */
public final class ProductLoader {

    /**
     * Builds one display item from a goods config. Returns null when the config is null, when the
     * template cache has no detail for its goodsId, or when a replacement config cannot be built.
     * isNoConfig is true only for default goods built from bare product ids; channel 2 selects the
     * alternate price-head text.
     */
    private static VipGoodsItem createGoodsItem(VipGoodsConfig goodsConfig, boolean isNoConfig, int channel) {
        // Logs the template cache size on every call, before any of the null checks below.
        Log.d("商品下发数量",""+ IapService.getInstance().templateIssueType.getCache().getAll().size());

        VipGoodsConfig config = goodsConfig;
        if (config == null) {
            return null;
        }

        // This method and every formatter it calls look up the same cache by config.goodsId; a
        // missing entry drops the whole item here.
        GoodsDetail goodsDetail = IapService.getInstance().templateIssueType.getCache().get(config.goodsId);
        if (goodsDetail == null) {
            return null;
        }
        // Rebuild the config when its free-trial flag differs from the loaded goods detail
        boolean freeTrialMatches = goodsDetail.getStatus() == config.freeTrial;
        if (!freeTrialMatches) {
            // Every later field read uses the rebuilt config instead of the incoming one; if it
            // cannot be built the item is dropped.
            config = VipGoodsHelper.buildGoodsConfig(config.goodsId);
            if (config == null) {
                return null;
            }
        }

        final VipGoodsItem goodsItem = new VipGoodsItem();
        goodsItem.sortOrder = config.order;
        // selected mirrors the detail's status flag, the same flag compared with config.freeTrial
        // above.
        goodsItem.selected = goodsDetail.getStatus();
        goodsItem.subtitle = config.goodsId;
        // position is 0 for goods VipManager reports as held and 1 otherwise; buildGoodsList sets
        // 0 again for owned goods.
        goodsItem.position = isGoodsOwned(config) ? 0 : 1;
        goodsItem.textInfos = config.textInfoList;
        // Remaining VIP time as the difference of the two config timestamps, in whatever unit they
        // share. For example, end 1,000 and system 400 give 600, and an end date already passed
        // gives a negative value.
        goodsItem.expireTime = config.vipStatusEndDate - config.systemDate;
        goodsItem.type = config.vipStatus;

        if (config.showPrice) {
            // The discount window is strictly above 0.0001 and below 1.0001. So 0.8 passes, and
            // 1.0 passes too because 1.0 - 1 = 0 < 0.0001, while 0 and 1.5 do not.
            if ((config.discount - 0) > 0.0001 && (config.discount - 1) < 0.0001) {
                String priceValue = null;
                // Looks the detail up again and writes the discounted micros and replaced price
                // text into the object the cache returns. Later readers of that same entry see the
                // discounted values.
                GoodsDetail detail = IapService.getInstance().templateIssueType.getCache().get(config.goodsId);
                if (detail != null) {
                    BigDecimal newPrice = VipGoodsHelper.getDiscountedPrice(config);
                    if (newPrice != null) {
                        detail.priceMicros = newPrice.longValue();
                        // Converts micros to currency units, truncated to two decimals: 23,990,000
                        // becomes 23.99 and 12,345,678 becomes 12.34. priceMicros above keeps the
                        // whole micros value from longValue(), taken before this scaling.
                        newPrice = newPrice.divide(BigDecimal.valueOf(1_000_000), 2, RoundingMode.DOWN);
                        String replacedPriceText = VipGoodsHelper.replacePriceInText(detail.getPriceText(), newPrice.doubleValue());
                        if (!TextUtils.isEmpty(replacedPriceText)) {
                            detail.displayPrice = replacedPriceText;
                            priceValue = replacedPriceText;
                        }
                    }
                }
                // unit is assigned only inside the discount window, and stays null there when no
                // discounted price or replacement text was produced.
                goodsItem.unit = priceValue;
            }
        }

        // The remaining fields come from the final config; each formatter re-reads the cache by
        // goodsId on its own.
        goodsItem.extendEx = VipGoodsHelper.parseGoodsExtend(config);
        // 标题
        goodsItem.title = getGoodsItemTitle(config);
        // 价格
        goodsItem.price = getGoodsItemPrice(config, goodsDetail.getPriceText());
        // 价格
        goodsItem.priceValue = goodsDetail.getPriceText();
        goodsItem.spannablePrice = getFormatActionText(config);
        goodsItem.label = getGoodsItemLabel(config);
        goodsItem.extraInfo = VipGoodsHelper.getExtraInfo(config);

        // Every isVip() read in this class is preceded by refresh(). The primary renew status is
        // used here; the channel 2 price head reads the secondary one.
        AppConfigUtil.refresh();
        boolean isVip = AppConfigUtil.isVip();
        int renewStatus = VipStatusCodes.renewStatusPrimary;
        goodsItem.displayText = getFormatDisplayText(config, isVip, renewStatus, isNoConfig);
        goodsItem.originalPrice = VipPriceTextHelper.getPriceLabel(config, isNoConfig, false);
        goodsItem.priceTail = VipPriceTextHelper.getPriceDescription(config, isNoConfig);

        // Only channel 2 gets the trial-plus-price or price-breakdown head; every other channel
        // gets the pay-continue string or null.
        if (channel == 2) {
            goodsItem.priceHead = getGoodsItemPriceHead2(config, isNoConfig);
        } else {
            goodsItem.priceHead = getGoodsItemPriceHead(config, isNoConfig);
        }
        return goodsItem;
    }

    /**
     * Returns the pay-continue string or null. Both isNoConfig branches apply the same rule: a VIP
     * user qualifies only with renew status -1, and a non-VIP user with 0 or -1. The looked-up
     * detail only gates the result, since a missing cache entry returns null.
     */
    private static String getGoodsItemPriceHead(VipGoodsConfig config, boolean isNoConfig) {
        AppConfigUtil.refresh();
        boolean isVip = AppConfigUtil.isVip();
        int renewStatus = VipStatusCodes.renewStatusPrimary;
        String benefitName = null;
        if (config == null) {
            return null;
        }
        final GoodsDetail detail = IapService.getInstance().templateIssueType.getCache().get(config.goodsId);
        if (detail == null) {
            return null;
        }
        Context context = PayManagerFacade.getInstance().getContext();
        if (isNoConfig) {
            if (isVip) {
                if (renewStatus == -1) {
                    benefitName = context.getString(R.string.xiaoying_str_vip_pay_continue);
                }
            } else {
                if ((renewStatus == 0 || renewStatus == -1)) {
                    benefitName = context.getString(R.string.xiaoying_str_vip_pay_continue);
                }
            }
        } else {
            if (isVip) {
                if (renewStatus == -1) {
                    benefitName = context.getString(R.string.xiaoying_str_vip_pay_continue);
                }
            } else {
                if ((renewStatus == 0 || renewStatus == -1)) {
                    benefitName = context.getString(R.string.xiaoying_str_vip_pay_continue);
                }
            }
        }
        return benefitName;
    }

    /**
     * Price head used for channel 2, driven by the secondary renew status and by the detail's
     * status flag, the one createGoodsItem compares with config.freeTrial. A null config or a
     * missing cache entry returns null.
     */
    private static String getGoodsItemPriceHead2(VipGoodsConfig config, boolean isNoConfig) {
        AppConfigUtil.refresh();
        boolean isVip = AppConfigUtil.isVip();
        int renewStatus = VipStatusCodes.renewStatusSecondary;
        String benefitName = null;
        if (config == null) {
            return null;
        }
        final GoodsDetail detail = IapService.getInstance().templateIssueType.getCache().get(config.goodsId);
        if (detail == null) {
            return null;
        }
        Context context = PayManagerFacade.getInstance().getContext();
        // When the flag is set, eligible users get the trial-days text, a comma, then the price
        // label built with its last argument true. Ineligible users get null.
        if (detail.getStatus()) {
            if (isVip) {
                if (renewStatus == -1) {
                    benefitName = context.getString(R.string.xiaoying_str_vip_free_day_trial_btn_text, "" + PeriodCalculator.toDays(detail.trialDays)) + "," + VipPriceTextHelper.getPriceLabel(config, isNoConfig, true);
                }
            } else {
                if ((renewStatus == 0 || renewStatus == -1)) {
                    benefitName = context.getString(R.string.xiaoying_str_vip_free_day_trial_btn_text, "" + PeriodCalculator.toDays(detail.trialDays)) + "," + VipPriceTextHelper.getPriceLabel(config, isNoConfig, true);
                }
            }
        } else {
            // Same eligibility rule as the other branch, but here both outcomes set text: eligible
            // users get the price breakdown, others the pay-continue string. For example, a
            // non-VIP with status 0 is eligible, while a VIP with status 0 is not.
            boolean renewAllowed = isVip ? renewStatus == -1 : (renewStatus == 0 || renewStatus == -1);
            benefitName = renewAllowed
                    ? VipPriceTextHelper.getPriceBreakdown(detail, context)
                    : context.getString(R.string.xiaoying_str_vip_pay_continue);
        }
        return benefitName;
    }

    /**
     * Builds a config for a bare product id and adds its item as a no-config entry. Ids whose
     * config or cached detail is missing add nothing, so the list can be shorter than the ids
     * tried.
     */
    private static void addGoodsById(List<VipGoodsItem> goodsList, String productId, int channel) {
        VipGoodsItem newItem = createGoodsItem(VipGoodsHelper.buildGoodsConfig(productId), true, channel);
        if (newItem != null) {
            goodsList.add(newItem);
        }
    }

    /**
     * Builds the purchase button text selected by btnTextType and returns it as a SpannableString.
     * Returns null for a null config, a missing cache entry, or types 4105 and 4106 when no
     * per-unit price can be formatted. An unrecognised type yields an empty SpannableString,
     * because buttonText starts as an empty string.
     */
    private static SpannableString getFormatActionText(VipGoodsConfig config) {
        String buttonText = "";
        if (config == null) {
            return null;
        }
        GoodsDetail detail = IapService.getInstance().templateIssueType.getCache().get(config.goodsId);
        if (detail == null) {
            return null;
        }

        Context context = PayManagerFacade.getInstance().getContext();
        // Permanent goods skip the type switch and show either the purchased text or the buy text,
        // with no size span.
        if (VipGoodsHelper.isPermanentVip(config)) {
            int resId = VipManager.getInstance().isPurchased() ? R.string.xiaoying_str_vip_purchased : R.string.xiaoying_str_iap_buy;
            buttonText = context.getString(resId);
            return new SpannableString(buttonText);
        }

        // Trial length converted to days by PeriodCalculator; shared by every trial-text case
        // below.
        final int trialDays = PeriodCalculator.toDays(detail.trialDays);
        boolean isUserLoggedIn = PayManagerFacade.getInstance().isUserLoggedIn();
        // Separator between the plural day count and the trial word: empty for logged-in users,
        // one space otherwise.
        final String spacing = isUserLoggedIn ? "" : " ";

        switch (config.btnTextType) {
            case 4101:
                buttonText = context.getString(R.string.xiaoying_str_vip_subscribe);
                break;

            case 4102:
                // getQuantityString picks the plural form from trialDays and also fills in that
                // count as text.
                String dayUnit = context.getResources().getQuantityString(plurals.xiaoying_str_vip_home_free_trial_day_pluals, trialDays, String.valueOf(trialDays));
                String trialText = context.getString(R.string.xiaoying_str_vip_home_free_trial);
                buttonText = dayUnit + spacing + trialText;
                break;

            // 4103 and 4104 share one layout: the trial line, a newline, then the full price
            // phrased for the first product-id set that contains detail.productId. The sets are
            // checked in yearly, monthly, weekly, quarterly, half-yearly order. A product in none
            // of them leaves the text ending with the newline.
            case 4103:
            case 4104:
                String freeTrialText = context.getResources().getQuantityString(plurals.xiaoying_str_vip_home_free_trial_day_pluals, trialDays, String.valueOf(trialDays)) + spacing +
                        context.getString(R.string.xiaoying_str_vip_home_free_trial) + "\n";

                if (IapProductIds.yearlyProductIds.contains(detail.productId)) {
                    freeTrialText += context.getString(R.string.xiaoying_str_yearly_price_des, detail.getPriceText());
                } else if (IapProductIds.monthlyProductIds.contains(detail.productId)) {
                    freeTrialText += context.getString(R.string.xiaoying_str_monthly_price_des, detail.getPriceText());
                } else if (IapProductIds.weeklyProductIds.contains(detail.productId)) {
                    freeTrialText += context.getString(R.string.xiaoying_str_weekly_price_des, detail.getPriceText());
                } else if (IapProductIds.quarterlyProductIds.contains(detail.productId)) {
                    freeTrialText += context.getString(R.string.xiaoying_str_quarterly_price_des, detail.getPriceText());
                } else if (IapProductIds.halfYearlyProductIds.contains(detail.productId)) {
                    freeTrialText += context.getString(R.string.xiaoying_str_half_year_price_des, detail.getPriceText());
                }
                buttonText = freeTrialText;
                break;

            case 4105:
                // Per-week price from the period converted to weeks; an empty result drops the
                // whole button text and returns null.
                String weeklyPrice = VipGoodsHelper.formatPricePerUnit(PeriodCalculator.toWeeks(detail.period), detail);
                if (TextUtils.isEmpty(weeklyPrice)) {
                    return null;
                }

                String text1 = context.getResources().getQuantityString(plurals.xiaoying_str_vip_home_free_trial_day_pluals, trialDays, String.valueOf(trialDays));
                String trial1 = context.getString(R.string.xiaoying_str_vip_home_free_trial);
                String text2 = context.getString(R.string.xiaoying_str_weekly_price_des, weeklyPrice);
                // Appends the full price in parentheses: the per-year string for platinum yearly
                // goods, or the per-month string when the product id matches PLATINUM_MONTHLY's.
                // Any other product appends nothing.
                String text3 = (VipGoodsHelper.isPlatinumYearly(config.goodsId) || EntitlementUtil.getProductId(config.goodsId).equals(BackgroundType.PLATINUM_MONTHLY.productId))
                        ? "(" + context.getString(VipGoodsHelper.isPlatinumYearly(config.goodsId) ? R.string.xiaoying_str_vip_price_per_year : R.string.xiaoying_str_vip_home_purchase_month, detail.getPriceText()) + ")"
                        : "";
                buttonText = text1 + spacing + trial1 + "\n" + text2 + text3;
                break;

            case 4106:
                String monthlyPrice = VipGoodsHelper.formatPricePerUnit(PeriodCalculator.toMonths(detail.period), detail);
                if (TextUtils.isEmpty(monthlyPrice)) {
                    return null;
                }

                String partA = context.getResources().getQuantityString(plurals.xiaoying_str_vip_home_free_trial_day_pluals, trialDays, String.valueOf(trialDays));
                String partB = context.getString(R.string.xiaoying_str_vip_home_free_trial);
                String partC = context.getString(R.string.xiaoying_str_monthly_price_des, monthlyPrice);
                // The monthly variant appends only a yearly total, and only for platinum yearly
                // goods.
                String partD = VipGoodsHelper.isPlatinumYearly(config.goodsId)
                        ? "(" + context.getString(R.string.xiaoying_str_vip_price_per_year, detail.getPriceText()) + ")"
                        : "";
                buttonText = partA + spacing + partB + "\n" + partC + partD;
                break;

            case 4107:
                buttonText = context.getString(R.string.xiaoying_str_vip_pay_continue);
                break;

        }
        final String displayText = buttonText;
        final SpannableString spannableString = new SpannableString(displayText);
        // Types 4101 and 4102 stay at one size. For the others, everything from the first newline
        // to the end gets an absolute size of (int)(scaledDensity + 0.5) times 14 px. With
        // scaledDensity 2.75 that is (int)3.25 = 3, so 42 px, because the cast truncates before
        // the multiply. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
        if (config.btnTextType != 4101 && config.btnTextType != 4102 && spannableString.length() != 0 && displayText.contains("\n")) {
            spannableString.setSpan(
                    new AbsoluteSizeSpan((int) (DisplayUtils.getDisplayMetrics2().scaledDensity + (0.5f)) * 14),
                    displayText.indexOf("\n"),
                    spannableString.length(),
                    33);
        }

        return spannableString;
    }

    /**
     * Maps labelType to badge text: 3101 and 3201 give the recommend string, 3102 and 3202 the
     * promotion string, 3203 the formatted discount, and 3204 the saving text. Any other code, a
     * null config or a null context gives null.
     */
    private static String getGoodsItemLabel(final VipGoodsConfig config) {
        String title = null;
        if (config != null) {
            Context context = PayManagerFacade.getInstance().getContext();
            if (context != null) {
                if (config.labelType == 3101) {
                    title = context.getString(R.string.iap_vip_renew_purchase_recommend);
                } else if (config.labelType == 3102) {
                    title = context.getString(R.string.iap_goods_scriptions_for_promotion);
                } else {
                    switch (config.labelType) {
                        case 3201:
                            title = context.getString(R.string.iap_vip_renew_purchase_recommend);
                            break;
                        case 3202:
                            title = context.getString(R.string.iap_goods_scriptions_for_promotion);
                            break;
                        case 3203:
                            title = VipGoodsHelper.formatDiscountText(config.discount);
                            break;
                        case 3204:
                            title = VipGoodsHelper.getSavePriceText(config);
                            break;
                    }
                }
            }
        }
        return title;
    }


    /**
     * Chooses the item title by descriptionType. Permanent goods get the purchase-once text. A
     * null config, missing cache entry, null context or unknown code gives null.
     */
    private static String getGoodsItemTitle(final VipGoodsConfig config) {
        String title = null;
        if (config != null) {
            final GoodsDetail detail = IapService.getInstance().templateIssueType.getCache().get(config.goodsId);
            if (detail != null) {
                Context context = PayManagerFacade.getInstance().getContext();
                if (context != null) {
                    if (VipGoodsHelper.isPermanentVip(config)) {
                        title = context.getString(R.string.xiaoying_str_iap_purchase_once);
                    } else {
                        int trialDays;
                        int featurePeriod;
                        int freeTrialDays;
                        // Code groups: 2101-2104 trial texts; 2105-2108 full price per billing
                        // period; 2109-2114 per-month price with billing period, where the total
                        // variants also show the full price. 2201-2204 and 2215 are per day, week,
                        // month, year or quarter; 2205-2212 introductory price alone or followed
                        // by the regular price; 2213-2214 discount and saving. 2216-2221 use a
                        // second string set mirroring 2109-2114, and 2222 is per half year.
                        switch (config.descriptionType) {
                            case 2101:
                                trialDays = PeriodCalculator.toDays(detail.trialDays);
                                title = context.getResources().getQuantityString(plurals.xiaoying_str_vip_home_free_trial_day_pluals, trialDays, String.valueOf(trialDays)) + " " +
                                        context.getString(R.string.xiaoying_str_vip_home_free_trial);
                                break;

                            case 2102:
                                trialDays = PeriodCalculator.toDays(detail.trialDays);
                                // Passes the trial day count as text plus the detail's full price
                                // text, not a computed per-week amount.
                                title = context.getString(R.string.xiaoying_str_free_trial_then_price_week, String.valueOf(trialDays), detail.getPriceText());
                                break;

                            case 2103:

                                featurePeriod = PeriodCalculator.toMonths(detail.period);
                                String monthlyPrice = VipGoodsHelper.formatPricePerUnit(featurePeriod, detail);
                                if (TextUtils.isEmpty(monthlyPrice)) {
                                }
                                freeTrialDays = PeriodCalculator.toDays(detail.trialDays);
                                title = context.getString(R.string.xiaoying_str_free_trial_then_price_month,
                                        String.valueOf(freeTrialDays), monthlyPrice);
                                break;

                            case 2104:
                                freeTrialDays = PeriodCalculator.toDays(detail.trialDays);
                                title = context.getString(R.string.xiaoying_str_free_trial_then_price_year,
                                        String.valueOf(freeTrialDays), detail.getPriceText());
                                break;

                            case 2105:
                                String weeklyPrice = detail.getPriceText();
                                title = context.getString(R.string.xiaoying_str_weekly_price_des, weeklyPrice);
                                break;

                            case 2106:
                                String monthlyPrice1 = detail.getPriceText();
                                title = context.getString(R.string.xiaoying_str_monthly_price_des, monthlyPrice1);
                                break;

                            case 2107:
                                String yearlyPrice = detail.getPriceText();
                                title = context.getString(R.string.xiaoying_str_yearly_price_des, yearlyPrice);
                                break;

                            case 2108:
                                String quarterlyPrice = detail.getPriceText();
                                title = context.getString(R.string.xiaoying_str_quarterly_price_des, quarterlyPrice);
                                break;

                            case 2109:

                                featurePeriod = PeriodCalculator.toMonths(detail.period);
                                String quarterlyMonthly = VipGoodsHelper.formatPricePerUnit(featurePeriod, detail);
                                // In the per-unit cases, an empty formatted price breaks out with
                                // title still null.
                                if (TextUtils.isEmpty(quarterlyMonthly)) {
                                    break;
                                }
                                title = context.getString(R.string.xiaoying_str_monthly_price_des_billing_quarterly, quarterlyMonthly);
                                break;

                            case 2110:

                                featurePeriod = PeriodCalculator.toMonths(detail.period);
                                String halfYearMonthly = VipGoodsHelper.formatPricePerUnit(featurePeriod, detail);
                                if (TextUtils.isEmpty(halfYearMonthly)) {
                                    break;
                                }
                                title = context.getString(R.string.xiaoying_str_monthly_price_des_billing_half_yearly, halfYearMonthly);
                                break;

                            case 2111:

                                featurePeriod = PeriodCalculator.toMonths(detail.period);
                                String yearlyMonthly = VipGoodsHelper.formatPricePerUnit(featurePeriod, detail);
                                if (TextUtils.isEmpty(yearlyMonthly)) {
                                    break;
                                }
                                title = context.getString(R.string.xiaoying_str_monthly_price_des_billing_yearly, yearlyMonthly);
                                break;


                            case 2112:

                                featurePeriod = PeriodCalculator.toMonths(detail.period);
                                String yearlyNoDiscountText = VipGoodsHelper.formatPricePerUnit(featurePeriod, detail);
                                if (TextUtils.isEmpty(yearlyNoDiscountText)) {
                                    break;
                                }
                                // The total variants pass the full price text first and the
                                // per-month amount second.
                                title = context.getString(R.string.xiaoying_str_monthly_price_des_billing_yearly_total, detail.getPriceText(), yearlyNoDiscountText);
                                break;


                            case 2113:
                                featurePeriod = PeriodCalculator.toMonths(detail.period);
                                String quarterlyNoDiscountText = VipGoodsHelper.formatPricePerUnit(featurePeriod, detail);
                                if (TextUtils.isEmpty(quarterlyNoDiscountText)) {
                                    break;
                                }
                                title = context.getString(R.string.xiaoying_str_monthly_price_des_billing_quarterly_total, detail.getPriceText(), quarterlyNoDiscountText);
                                break;
                            case 2114:
                                featurePeriod = PeriodCalculator.toMonths(detail.period);
                                String halfYearNoDiscountText = VipGoodsHelper.formatPricePerUnit(featurePeriod, detail);
                                if (TextUtils.isEmpty(halfYearNoDiscountText)) {
                                    break;
                                }
                                title = context.getString(R.string.xiaoying_str_monthly_price_des_billing_half_yearly_total, detail.getPriceText(), halfYearNoDiscountText);
                                break;

                            case 2201:
                                // The period is converted to the unit the string names before
                                // formatPricePerUnit: days here, and weeks, months, years or
                                // quarters in the neighbouring cases.
                                featurePeriod = PeriodCalculator.toDays(detail.period);
                                String dailyPrice = VipGoodsHelper.formatPricePerUnit(featurePeriod, detail);
                                if (TextUtils.isEmpty(dailyPrice)) {
                                    break;
                                }
                                title = context.getString(R.string.xiaoying_str_vip_price_by_day, dailyPrice);
                                break;
                            case 2202:

                                featurePeriod = PeriodCalculator.toWeeks(detail.period);
                                String weeklyFormatted = VipGoodsHelper.formatPricePerUnit(featurePeriod, detail);
                                if (TextUtils.isEmpty(weeklyFormatted)) {
                                    break;
                                }
                                title = context.getString(R.string.xiaoying_str_vip_price_by_week, weeklyFormatted);
                                break;
                            case 2203:

                                featurePeriod = PeriodCalculator.toMonths(detail.period);
                                String monthlyFormatted = VipGoodsHelper.formatPricePerUnit(featurePeriod, detail);
                                if (TextUtils.isEmpty(monthlyFormatted)) {
                                    break;
                                }
                                title = context.getString(R.string.xiaoying_str_vip_home_purchase_month, monthlyFormatted);
                                break;
                            case 2204:

                                featurePeriod = PeriodCalculator.toYears(detail.period);
                                String monthlyToYearly = VipGoodsHelper.formatPricePerUnit(featurePeriod, detail);
                                if (TextUtils.isEmpty(monthlyToYearly)) {
                                    break;
                                }
                                title = context.getString(R.string.xiaoying_str_vip_price_per_year, monthlyToYearly);
                                break;
                            case 2205:

                                // The introductory-price cases need a non-empty introPrice;
                                // otherwise the title stays null.
                                String introPrice = detail.introPrice;
                                if (TextUtils.isEmpty(introPrice)) {
                                    break;
                                }
                                title = context.getString(R.string.xiaoying_str_vip_for_first_price_week, introPrice);
                                break;
                            case 2206:

                                introPrice = detail.introPrice;
                                if (TextUtils.isEmpty(introPrice)) {
                                    break;
                                }
                                title = context.getString(R.string.xiaoying_str_vip_for_first_price_month, introPrice);
                                break;
                            case 2207:
                                introPrice = detail.introPrice;
                                if (TextUtils.isEmpty(introPrice)) {
                                    break;
                                }
                                title = context.getString(R.string.xiaoying_str_vip_for_first_price_year_half, introPrice);
                                break;
                            case 2208:

                                introPrice = detail.introPrice;
                                if (TextUtils.isEmpty(introPrice)) {
                                    break;
                                }
                                title = context.getString(R.string.xiaoying_str_vip_for_first_price_year, introPrice);

                                break;
                            case 2209:
                                if (TextUtils.isEmpty(detail.introPrice))
                                    break;
                                // Intro price first, then the regular price text as the later
                                // price.
                                title = context.getString(R.string.xiaoying_str_vip_intro_price_later_week, detail.introPrice, detail.getPriceText());
                                break;
                            case 2210:
                                if (TextUtils.isEmpty(detail.introPrice))
                                    break;
                                title = context.getString(R.string.xiaoying_str_vip_intro_price_later_month, detail.introPrice, detail.getPriceText());
                                break;
                            case 2211:
                                if (TextUtils.isEmpty(detail.introPrice))
                                    break;
                                title = context.getString(R.string.xiaoying_str_vip_intro_price_later_year_half, detail.introPrice, detail.getPriceText());
                                break;
                            case 2212:
                                if (TextUtils.isEmpty(detail.introPrice))
                                    break;
                                title = context.getString(R.string.xiaoying_str_vip_intro_price_later_year, detail.introPrice, detail.getPriceText());
                                break;
                            case 2213:

                                // Same discount and saving texts as label codes 3203 and 3204
                                // produce.
                                title = VipGoodsHelper.formatDiscountText(config.discount);
                                break;

                            case 2214:

                                title = VipGoodsHelper.getSavePriceText(config);
                                break;

                            case 2215:

                                featurePeriod = PeriodCalculator.toQuarters(detail.period);
                                String quarterlyPriceFormat = VipGoodsHelper.formatPricePerUnit(featurePeriod, detail);
                                if (TextUtils.isEmpty(quarterlyPriceFormat)) {
                                    break;
                                }
                                title = context.getString(R.string.xiaoying_str_vip_price_by_quarter, quarterlyPriceFormat);
                                break;


                            case 2216:
                                featurePeriod = PeriodCalculator.toMonths(detail.period);
                                String monthlyQuarterlyFormat = VipGoodsHelper.formatPricePerUnit(featurePeriod, detail);
                                if (TextUtils.isEmpty(monthlyQuarterlyFormat)) {
                                    break;
                                }
                                title = context.getString(R.string.xiaoying_str_nf_monthly_price_des_billing_quarterly, monthlyQuarterlyFormat);
                                break;

                            case 2217:
                                featurePeriod = PeriodCalculator.toMonths(detail.period);
                                String monthlyHalfYearFormat = VipGoodsHelper.formatPricePerUnit(featurePeriod, detail);
                                if (TextUtils.isEmpty(monthlyHalfYearFormat)) {
                                    break;
                                }
                                title = context.getString(R.string.xiaoying_str_nf_monthly_price_des_billing_half_yearly, monthlyHalfYearFormat);
                                break;

                            case 2218:

                                featurePeriod = PeriodCalculator.toMonths(detail.period);
                                String monthlyYearlyFormat = VipGoodsHelper.formatPricePerUnit(featurePeriod, detail);
                                if (TextUtils.isEmpty(monthlyYearlyFormat)) {
                                    break;
                                }
                                title = context.getString(R.string.xiaoying_str_nf_monthly_price_des_billing_yearly, monthlyYearlyFormat);
                                break;

                            case 2219:

                                featurePeriod = PeriodCalculator.toMonths(detail.period);
                                String monthlyYearlyTotalFormat = VipGoodsHelper.formatPricePerUnit(featurePeriod, detail);
                                if (TextUtils.isEmpty(monthlyYearlyTotalFormat)) {
                                    break;
                                }
                                title = context.getString(R.string.xiaoying_str_nf_monthly_price_des_billing_yearly_total, detail.getPriceText(), monthlyYearlyTotalFormat);
                                break;

                            case 2220:

                                featurePeriod = PeriodCalculator.toMonths(detail.period);
                                String monthlyQuarterlyTotalFormat = VipGoodsHelper.formatPricePerUnit(featurePeriod, detail);
                                if (TextUtils.isEmpty(monthlyQuarterlyTotalFormat)) {
                                    break;
                                }
                                title = context.getString(R.string.xiaoying_str_nf_monthly_price_des_billing_quarterly_total, detail.getPriceText(), monthlyQuarterlyTotalFormat);
                                break;

                            case 2221:

                                featurePeriod = PeriodCalculator.toMonths(detail.period);
                                String monthlyHalfYearTotalFormat = VipGoodsHelper.formatPricePerUnit(featurePeriod, detail);
                                if (TextUtils.isEmpty(monthlyHalfYearTotalFormat)) {
                                    break;
                                }
                                title = context.getString(R.string.xiaoying_str_nf_monthly_price_des_billing_half_yearly_total, detail.getPriceText(), monthlyHalfYearTotalFormat);
                                break;

                            case 2222:
                                title = context.getString(R.string.xiaoying_str_vip_price_per_half_year, detail.getPriceText());
                                break;
                        }
                    }
                }
            }
        }
        return title;
    }


    /**
     * Chooses the displayed price by the index findPeriodIndex returns for displayPriceType and
     * the detail period. Index 1 uses defaultPriceText unchanged, 2 per month, 3 per week, 4 per
     * day, and anything else gives null. Permanent goods show the detail's full price text, and an
     * empty per-unit result also gives null.
     */
    private static String getGoodsItemPrice(VipGoodsConfig goodsConfig, String defaultPriceText) {
        String priceText = null;

        if (goodsConfig != null) {
            Context context = PayManagerFacade.getInstance().getContext();
            if (context != null) {

                final GoodsDetail detail = IapService.getInstance().templateIssueType.getCache().get(goodsConfig.goodsId);
                if (detail != null) {
                    if (VipGoodsHelper.isPermanentVip(goodsConfig)) {
                        priceText = detail.getPriceText();
                    } else {
                        int priceUnitType = VipGoodsHelper.findPeriodIndex(goodsConfig.displayPriceType, detail.period);

                        switch (priceUnitType) {
                            case 1:
                                priceText = defaultPriceText;
                                break;
                            case 2:
                                String monthlyPrice = VipGoodsHelper.formatPricePerUnit(PeriodCalculator.toMonths(detail.period), detail);
                                if (TextUtils.isEmpty(monthlyPrice)) {
                                    priceText = null;
                                } else {
                                    priceText = context.getString(R.string.xiaoying_str_vip_home_purchase_month, monthlyPrice);
                                }
                                break;
                            case 3:
                                String weeklyPrice = VipGoodsHelper.formatPricePerUnit(PeriodCalculator.toWeeks(detail.period), detail);
                                if (TextUtils.isEmpty(weeklyPrice)) {
                                    priceText = null;
                                } else {
                                    priceText = context.getString(R.string.xiaoying_str_vip_price_by_week, weeklyPrice);
                                }
                                break;
                            case 4:
                                String dailyPrice = VipGoodsHelper.formatPricePerUnit(PeriodCalculator.toDays(detail.period), detail);
                                if (TextUtils.isEmpty(dailyPrice)) {
                                    priceText = null;
                                } else {
                                    priceText = context.getString(R.string.xiaoying_str_vip_price_by_day, dailyPrice);
                                }
                                break;
                        }
                    }
                }
            }
        }
        return priceText;
    }

    /**
     * Builds the secondary line under the price. Eligibility is the same in every branch: a VIP
     * needs renewStatus -1 and a non-VIP 0 or -1, and isNoConfig does not change the outcome.
     * Eligible goods with the detail status flag set get the trial-days text, other eligible goods
     * the benefit name, and ineligible users null. createGoodsItem confirms a cache entry exists
     * for config.goodsId before calling this.
     */
    private static String getFormatDisplayText(final VipGoodsConfig config, boolean isVip, int renewStatus, boolean isNoConfig) {
        String displayText = null;
        if (config != null) {
            Context context = PayManagerFacade.getInstance().getContext();
            if (context != null) {

                final GoodsDetail detail = IapService.getInstance().templateIssueType.getCache().get(config.goodsId);
                if (detail.getStatus()) {
                    final int trialDays;
                    if (isNoConfig) {

                        if (isVip) {
                            if (renewStatus == -1) {

                                trialDays = PeriodCalculator.toDays(detail.trialDays);
                                displayText = context.getResources().getQuantityString(plurals.xiaoying_str_vip_home_free_trial_day_pluals,
                                        trialDays, String.valueOf(trialDays)) + " " + context.getString(R.string.xiaoying_str_vip_home_free_trial);
                            }
                        } else {
                            if (renewStatus == 0 || renewStatus == -1) {

                                trialDays = PeriodCalculator.toDays(detail.trialDays);
                                displayText = context.getResources().getQuantityString(plurals.xiaoying_str_vip_home_free_trial_day_pluals,
                                        trialDays, String.valueOf(trialDays)) + " " + context.getString(R.string.xiaoying_str_vip_home_free_trial);
                            }
                        }
                    } else {

                        if (isVip) {
                            if (renewStatus == -1) {
                                trialDays = PeriodCalculator.toDays(detail.trialDays);
                                displayText = context.getResources().getQuantityString(plurals.xiaoying_str_vip_home_free_trial_day_pluals,
                                        trialDays, String.valueOf(trialDays)) + " " + context.getString(R.string.xiaoying_str_vip_home_free_trial);
                            }
                        } else {
                            if (renewStatus == 0 || renewStatus == -1) {

                                trialDays = PeriodCalculator.toDays(detail.trialDays);
                                displayText = context.getResources().getQuantityString(plurals.xiaoying_str_vip_home_free_trial_day_pluals,
                                        trialDays, String.valueOf(trialDays)) + " " + context.getString(R.string.xiaoying_str_vip_home_free_trial);
                            }
                        }
                    }
                } else {
                    if (isNoConfig) {

                        if (isVip) {
                            if (renewStatus == -1) {
                                displayText = VipPriceTextHelper.getBenefitName(detail, context);
                            }
                        } else {

                            if ((renewStatus == 0 || renewStatus == -1)) {
                                displayText = VipPriceTextHelper.getBenefitName(detail, context);
                            }
                        }
                    } else {
                        if (isVip) {
                            if (renewStatus == -1) {
                                displayText = VipPriceTextHelper.getBenefitName(detail, context);
                            }
                        } else {

                            if ((renewStatus == 0 || renewStatus == -1)) {
                                displayText = VipPriceTextHelper.getBenefitName(detail, context);
                            }
                        }
                    }
                }
            }
        }
        return displayText;
    }


    /**
     * Owned means VipManager reports holding goods with this goodsId; a null config counts as not
     * owned.
     */
    private static boolean isGoodsOwned(final VipGoodsConfig config) {
        return config != null && VipManager.getInstance().hasGoods(config.goodsId);
    }


    /**
     * Reads the list last persisted by requestGoodsConfig's success path, using the same store
     * name and an equivalent List<VipGoodsItem> type. Whatever the store returns when nothing has
     * been written is passed through unchanged.
     */
    public static List<VipGoodsItem> loadCachedGoods() {
        Type goodsListType = new TypeToken<List<VipGoodsItem>>() {
        }.getType();

        ObjectCache.PersistentStoreBuilder builder = new ObjectCache.PersistentStoreBuilder(
                PayManagerFacade.getInstance().getContext(),
                "Abroad_goods_config_cache",
                goodsListType
        );
        builder.cacheable = true;
        return (List) builder.build().get();
    }


    /**
     * Converts server configs into sorted display items. A null or empty list returns the channel
     * defaults straight away, unsorted. Configs whose item cannot be built are skipped, and if
     * none survive, the defaults are used and sorted like the rest of this path.
     */
    public static List<VipGoodsItem> buildGoodsList(List<VipGoodsConfig> configList, int channel) {
        if (configList == null || configList.isEmpty()) {
            return getDefaultGoodsList(channel);
        }
        AppInfo.getInstance();
        List<VipGoodsItem> goodsList = new ArrayList<>();
        for (VipGoodsConfig config : configList) {
            VipGoodsItem item = createGoodsItem(config, false, channel);
            if (item == null) {
                continue;
            }

            if (isGoodsOwned(config)) {
                item.position = 0;
                // Owned goods get goodsType 1 when VipManager reports a purchase, else 0; other
                // items keep the goodsType a new VipGoodsItem starts with.
                item.goodsType = VipManager.getInstance().isPurchased() ? 1 : 0;
            }

            goodsList.add(item);
        }

        if (goodsList.isEmpty()) {
            goodsList = getDefaultGoodsList(channel);
        }


        // Sorts by VipGoodsItem's natural ordering.
        Collections.sort(goodsList);
        return goodsList;
    }


    /**
     * Picks up to two fallback product ids from the upper-cased country code, VIP state and
     * channel, then builds no-config items for them in that order. Channel 0 gets two ids and
     * channels 1 and 2 get one. Any other channel gets none, which leaves the list empty. Ids
     * whose config or cache entry is missing are left out.
     */
    public static List<VipGoodsItem> getDefaultGoodsList(int channel) {
        final int RS_SUBSCRIPTION_SERVICE = 0;
        final int RS_ACCOUNT_LAYANAN = 1;
        final int RS_HOME_DIALOG = 2;

        final List<VipGoodsItem> goodsList = new ArrayList<>(2);

        // Channels 1 and 2 also store the channel in AppConfigUtil; channel 0 leaves the stored
        // value as it is.
        if (channel == 1) {
            AppConfigUtil.refresh();
            AppConfigUtil.setChannel(1);

        }
        if (channel == 2) {
            AppConfigUtil.refresh();
            AppConfigUtil.setChannel(2);

        }

        AppInfo.getInstance();

        AppInfo.getInstance();
        // The switch keys on the upper-cased getCountryCode() value, so it must be non-null.
        String countryCode = PayManagerFacade.getInstance().getCountryCode().toUpperCase();
        AppConfigUtil.refresh();
        // resetCache() runs between refresh calls, before the VIP check that selects which table
        // is used below.
        AppConfigUtil.resetCache();
        String productId1 = null, productId2 = null;
        AppConfigUtil.refresh();
        // Non-VIP table. For example, country "gb" becomes "GB"; on channel 0 that gives the
        // yearly 23.99 id and then the monthly 4.99 id, and on channel 1 or 2 only the yearly one.
        if (!AppConfigUtil.isVip()) {
            switch (countryCode) {
                case "TW":
                case "KR":
                case "US":
                case "AU": {
                    if (channel == RS_SUBSCRIPTION_SERVICE) {
                        productId1 = "premium_platinium_yearly_29.99";
                        productId2 = "premium_platinum_monthly_6.99";
                    } else if (channel == RS_ACCOUNT_LAYANAN || channel == RS_HOME_DIALOG) {
                        productId1 = "premium_platinium_yearly_29.99";
                    }
                    break;
                }

                case "JP":
                case "IT":
                case "FR":
                case "GB":
                case "SG": {
                    if (channel == RS_SUBSCRIPTION_SERVICE) {
                        productId1 = "premium_platinium_yearly_23.99";
                        productId2 = "premium_platinium_monthly_4.99";
                    } else if (channel == RS_ACCOUNT_LAYANAN || channel == RS_HOME_DIALOG) {
                        productId1 = "premium_platinium_yearly_23.99";
                    }
                    break;
                }

                case "TH":
                case "BR":
                case "ES":
                case "DE":
                case "IN":
                case "TR":
                case "MX":
                case "VN": {
                    if (channel == RS_SUBSCRIPTION_SERVICE) {
                        productId1 = "premium_platinium_yearly_19.99";
                        productId2 = "premium_platinium_monthly_3.99";
                    } else if (channel == RS_ACCOUNT_LAYANAN || channel == RS_HOME_DIALOG) {
                        productId1 = "premium_platinium_yearly_19.99";
                    }
                    break;
                }

                case "PT":
                    if (channel == RS_SUBSCRIPTION_SERVICE) {
                        productId1 = "premium_platinium_yearly_17.99";
                        productId2 = "premium_platinium_monthly_3.49";
                    } else if (channel == RS_ACCOUNT_LAYANAN || channel == RS_HOME_DIALOG) {
                        productId1 = "premium_platinium_yearly_17.99";
                    }
                    break;

                // ID and PH put the monthly id first, and channels 1 and 2 get a different monthly
                // id than channel 0.
                case "ID":
                case "PH": {
                    if (channel == RS_SUBSCRIPTION_SERVICE) {
                        productId1 = "premium_platinium_monthly_2.99";
                        productId2 = "premium_platinium_yearly_12.99";
                    } else if (channel == RS_ACCOUNT_LAYANAN || channel == RS_HOME_DIALOG) {
                        productId1 = "premium_platinium_monthly_3.49";
                    }
                    break;
                }

                case "CA":
                    if (channel == RS_SUBSCRIPTION_SERVICE) {
                        productId1 = "premium_platinium_yearly_15.99";
                        productId2 = "premium_platinium_monthly_3.99";
                    } else if (channel == RS_ACCOUNT_LAYANAN || channel == RS_HOME_DIALOG) {
                        productId1 = "premium_platinium_yearly_15.99";
                    }
                    break;

                case "RU":
                    if (channel == RS_SUBSCRIPTION_SERVICE) {
                        productId1 = "premium_platinium_yearly_15.99";
                        productId2 = "premium_platinium_monthly_1.99";
                    } else if (channel == RS_ACCOUNT_LAYANAN || channel == RS_HOME_DIALOG) {
                        productId1 = "premium_platinium_yearly_15.99";
                    }
                    break;

                // Countries not listed get the yearly 15.99 id, plus the monthly 2.99 id on
                // channel 0.
                default: {
                    if (channel == RS_SUBSCRIPTION_SERVICE) {
                        productId1 = "premium_platinium_yearly_15.99";
                        productId2 = "premium_platinium_monthly_2.99";
                    } else if (channel == RS_ACCOUNT_LAYANAN || channel == RS_HOME_DIALOG) {
                        productId1 = "premium_platinium_yearly_15.99";
                    }
                    break;
                }
            }
        } else {

            // VIP table. Its country groups and ids differ from the non-VIP table; for example, US
            // has its own yearly 35.99 id.
            switch (countryCode) {
                case "US": {
                    if (channel == RS_SUBSCRIPTION_SERVICE) {
                        productId1 = "premium_platinium_yearly_35.99";
                        productId2 = "premium_platinium_monthly_4.99";
                    } else if (channel == RS_ACCOUNT_LAYANAN || channel == RS_HOME_DIALOG) {
                        productId1 = "premium_platinium_yearly_35.99";
                    }
                    break;
                }

                case "TW":
                case "KR":
                case "IT":
                case "FR":
                case "ES":
                case "DE":
                case "GB":
                case "AU":
                case "CA":
                case "SG": {
                    if (channel == RS_SUBSCRIPTION_SERVICE) {
                        productId1 = "premium_platinium_yearly_29.99";
                        productId2 = "premium_platinium_monthly_4.99";
                    } else if (channel == RS_ACCOUNT_LAYANAN || channel == RS_HOME_DIALOG) {
                        productId1 = "premium_platinium_yearly_29.99";
                    }
                    break;
                }

                case "JP": {
                    if (channel == RS_SUBSCRIPTION_SERVICE) {
                        productId1 = "premium_platinium_yearly_23.99";
                        productId2 = "premium_platinium_monthly_4.99";
                    } else if (channel == RS_ACCOUNT_LAYANAN || channel == RS_HOME_DIALOG) {
                        productId1 = "premium_platinium_yearly_23.99";
                    }
                    break;
                }

                case "TH":
                case "BR":
                case "RU":
                case "ID":
                case "MY":
                case "VN":
                case "SA":
                case "TR": {
                    if (channel == RS_SUBSCRIPTION_SERVICE) {
                        productId1 = "premium_platinium_yearly_17.99";
                        productId2 = "premium_platinium_monthly_2.99";
                    } else if (channel == RS_ACCOUNT_LAYANAN || channel == RS_HOME_DIALOG) {
                        productId1 = "premium_platinium_yearly_17.99";
                    }
                    break;
                }

                case "PT": {
                    if (channel == RS_SUBSCRIPTION_SERVICE) {
                        productId1 = "premium_platinium_yearly_17.99";
                        productId2 = "premium_platinium_monthly_3.49";
                    } else if (channel == RS_ACCOUNT_LAYANAN || channel == RS_HOME_DIALOG) {
                        productId1 = "premium_platinium_yearly_17.99";
                    }
                    break;
                }

                case "PH": {
                    if (channel == RS_SUBSCRIPTION_SERVICE) {
                        productId1 = "premium_platinium_monthly_1.99";
                        productId2 = "premium_platinium_yearly_12.99";
                    } else if (channel == RS_ACCOUNT_LAYANAN || channel == RS_HOME_DIALOG) {
                        productId1 = "premium_platinium_monthly_2.49";
                    }
                    break;
                }

                // Unlisted countries for VIP users get monthly 2.49 first, and yearly 12.99 as
                // well on channel 0.
                default: {
                    if (channel == RS_SUBSCRIPTION_SERVICE) {
                        productId1 = "premium_platinium_monthly_2.49";
                        productId2 = "premium_platinium_yearly_12.99";
                    } else if (channel == RS_ACCOUNT_LAYANAN || channel == RS_HOME_DIALOG) {
                        productId1 = "premium_platinium_monthly_2.49";
                    }
                    break;
                }
            }

        }
        // productId1 is added before productId2, so it comes first in the returned list, which is
        // not sorted here.
        if (productId1 != null) {
            addGoodsById(goodsList, productId1, channel);
        }

        if (productId2 != null) {
            addGoodsById(goodsList, productId2, channel);
        }
        return goodsList;
    }


    /**
     * Requests goods configs for the current language, country and VIP state, maps them on arrival
     * with ConfigResponseMapper, and reports through responseListener. On success the listener
     * gets the mapped list with true, and the list is then persisted. On error it gets the channel
     * defaults with false, and the persisted list stays as it was. freeTrialDays travels both in
     * the request and as the mapper's pageCode.
     */
    public static void requestGoodsConfig(int freeTrialDays, final ProductCallback responseListener, int channel) {
        String language = Locale.getDefault().getLanguage();
        ISettingRouter settingService = BizServiceManager.getService(ISettingRouter.class);

        if (settingService != null) {
            LocaleModel localeModel = settingService.getAppSettedLocaleModel(PayManagerFacade.getInstance().getContext());
            // A locale chosen in the app settings overrides the system language unless its value
            // is empty or "default".
            if (localeModel != null && !TextUtils.isEmpty(localeModel.value) && !"default".equalsIgnoreCase(localeModel.value)) {
                language = localeModel.value;
            }
        }

        // For Chinese, the tag becomes language-script from the first system locale (LocaleList on
        // API 24+, else Locale.getDefault()), e.g. "zh-Hant". A locale with no script gives "zh-"
        // because getScript() returns an empty string. This reads the system locale even when the
        // "zh" came from the app setting.
        if ("zh".equals(language)) {
            Locale locale;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = LocaleList.getDefault().get(0);
            } else {
                locale = Locale.getDefault();
            }

            language = locale.getLanguage() + "-" + locale.getScript();
        }
        // The country code is sent as the request's brand id.
        String brandId = PayManagerFacade.getInstance().getCountryCode();

        AppConfigUtil.refresh();
        // User type 3 marks a VIP user and 2 anyone else; only VIP requests also carry
        // fineChannel.
        int userType = AppConfigUtil.isVip() ? 3 : 2;
        VipGoodsReq request = new VipGoodsReq(brandId, language, userType, freeTrialDays);

        AppConfigUtil.refresh();
        if (AppConfigUtil.isVip()) {
            AppConfigUtil.refresh();
            request.fineChannel = AppConfigUtil.getFineChannel();
        }

        // The map step builds every item, including cache lookups and resource strings, before the
        // observer sees the result.
        IapRequests.queryVipGoodsConfig(request)
                .subscribeOn(Schedulers.io())
                .map(new ConfigResponseMapper(freeTrialDays, channel))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new OrderStatusObserver() {
                    @Override
                    public void onSuccess(Object result) {
                        // The mapper output is a List of VipGoodsItem, handed to the listener
                        // before it is written to the persistent store.
                        List response = (List) result;
                        if (responseListener != null) {
                            responseListener.onLoaded(response, true);
                        }

                        // GoodsItemType supplies the List<VipGoodsItem> type the store is built
                        // with.
                        Type goodsItemType = new GoodsItemType().getType();

                        ObjectCache.PersistentStoreBuilder builder = new ObjectCache.PersistentStoreBuilder(
                                PayManagerFacade.getInstance().getContext(),
                                "Abroad_goods_config_cache",
                                goodsItemType
                        );

                        builder.cacheable = true;

                        // Stored under the same name loadCachedGoods reads, replacing the previous
                        // list.
                        builder.build().put(response);
                    }

                    @Override
                    public void onError(Throwable error) {
                        if (responseListener != null) {
                            // On failure the listener still receives a usable list, the channel
                            // defaults, with false marking that it did not come from the server.
                            responseListener.onLoaded(getDefaultGoodsList(channel), false);
                        }
                    }
                });
    }


    /**
     * countryCode is filled from getCountryCode(). Non-organic installs send deliveryType 3 with their
     * media source, others send 2. On error the callback receives null.
     */
    public static void requestPageElements(String[] elementKeys, final PageElementCallback callback) {
        PageElementReq request = new PageElementReq();
        request.pageKeys = elementKeys;
        request.countryCode = PayManagerFacade.getInstance().getCountryCode();
        if (AppServiceProxy.isNonOrganic()) {
            request.deliveryType = 3;
            request.detailDelivery = AppServiceProxy.getCurMediaSource();
        } else {
            request.deliveryType = 2;
        }

        SupportApiProxy.queryPageElement(request)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new OrderStatusObserver() {
                    @Override
                    public void onSuccess(Object result) {
                        // response.data is passed to the callback as it is, including when null or
                        // empty.
                        PageElementResp response = (PageElementResp) result;
                        if (callback != null) {
                            callback.onElementsLoaded(response.data);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        if (callback != null) {
                            callback.onElementsLoaded(null);
                        }
                    }
                });
    }

}
