/*
 * Builds the VIP purchase options from the cached goods list and answers lookups and selection
 * state about them. loadSkus converts each GoodsDetail into a SelectableSku and sorts the list by
 * sortOrder. It then registers the month, quarter and year subscription skus in skuMap under the
 * matching normal-period id and gives them display text. Lookups by id go through positions in
 * skuList, while skuMap links a normal-period id to its subscription counterpart, which
 * getSelectedSku and selectSku use to switch between them. loadSkus has to run before the other
 * methods, since they read skuList and skuMap.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class VipSkuManager {
    Map<String, SkuInfo> skuMap;
    List<SkuInfo> skuList;

    private List<SkuInfo> convertToSkus(List<GoodsDetail> list) {
        List<SkuInfo> converted = new ArrayList<>();
        if (list == null || list.isEmpty()) {
            return converted;
        }
        for (GoodsDetail prod : list) {
            if (prod != null) {
                SelectableSku sku = new SelectableSku(prod.skuId, prod.title, prod.getSubtitle(), prod.productInfo);
                sku.sortOrder = prod.sortOrder;
                sku.badgeText = prod.badgeText;
                // The promotion is kept only while sales stay under a positive limit. A limit of
                // 100 with 40 sold keeps it, while a limit of 0 never does.
                if (prod.getSoldCount() < prod.limit && prod.limit > 0) {
                    sku.promotion = prod.promotion;
                }
                // Normal-period skus start out selected.
                if (VipPeriods.isNormalVipPeriod(sku.skuId)) {
                    sku.selected = true;
                }
                converted.add(sku);
            }
        }
        return converted;
    }

    final void loadSkus() {
        // skuList is reassigned on each call, but skuMap entries are only overwritten by key,
        // never cleared.
        List<GoodsDetail> list = IapService.getInstance().templateIssueType.getCache().getAll();
        skuList = convertToSkus(list);
        Collections.sort(skuList);
        registerSkus(skuList);
    }

    private void registerSkus(List<SkuInfo> list) {
        int i = 0;
        while (list != null && i < list.size()) {
            if (list.get(i) != null) {
                SkuInfo sku = list.get(i);
                String skuId = sku.skuId;

                String keyRcv = null;
                int resId = 0;
                // Only the three subscription ids get a map entry and display text; every other
                // sku stays out of skuMap.
                if (VipPeriods.SubscriptionVipPeriods.monthPeriod.equals(skuId)) {
                    keyRcv = VipPeriods.NormalVipPeriods.monthPeriod;
                    resId = R.string.xiaoying_str_vip_domestic_subscription_goods;
                    setDisplayText(sku, resId);
                } else if (VipPeriods.SubscriptionVipPeriods.quarterPeriod.equals(skuId)) {
                    // Quarter and year subscriptions take the second state flag from
                    // VipStatusCodes, while month keeps the true value set by the constructor.
                    boolean flag = VipStatusCodes.isEnabled();
                    ((SelectableSku)sku).setState(flag);
                    keyRcv = VipPeriods.NormalVipPeriods.quarterPeriod;
                    resId = R.string.xiaoying_str_vip_domestic_subscription_quarter_goods;
                    setDisplayText(sku, resId);
                } else if (VipPeriods.SubscriptionVipPeriods.yearPeriod.equals(skuId)) {
                    boolean flag = VipStatusCodes.isEnabled();
                    ((SelectableSku)sku).setState(flag);
                    keyRcv = VipPeriods.NormalVipPeriods.yearPeriod;
                    resId = R.string.xiaoying_str_vip_domestic_subscription_yearly_goods;
                    setDisplayText(sku, resId);
                }

                // Created lazily on the first non-null element, so an empty or all-null list
                // leaves skuMap as it was, possibly null.
                if (skuMap == null) {
                    skuMap = new HashMap<>();
                }
                if (keyRcv != null) {
                    skuMap.put(keyRcv, list.get(i));
                }
            }
            i++;
        }
    }

    private static void setDisplayText(SkuInfo s, int resId) {
        IapInputHelper mgr = PayManagerFacade.getInstance();
        Context ctx = mgr.getContext();
        SelectableSku sku = (SelectableSku) s;
        if (sku == null) {
            return;
        }
        sku.displayText = ctx.getString(resId);
    }

    /**
     * 默认选中位置：月度商品位于前三个时取其下标，否则为0
     */
    private int getDefaultPosition() {
        if (!containsSku(VipPeriods.NormalVipPeriods.monthPeriod)) {
            return 0;
        }
        // containsSku only shows that a month subscription was registered; the index is still
        // searched by the normal month id.
        int monthPos = indexOfSku(VipPeriods.NormalVipPeriods.monthPeriod);
        if (monthPos <= 2 && monthPos >= 0) {
            return monthPos;
        }
        return 0;
    }

    /**
     * Returns the first index whose skuId equals kid, or 0 when kid or skuList is null or nothing
     * matches. A result of 0 therefore can't tell a miss from a match at the front.
     */
    private int indexOfSku(String kid) {
        int idx = 0;
        int ret = 0;
        if (kid == null) {
            return ret;
        }
        while (true) {
            if (skuList == null) {
                break;
            }
            int size = skuList.size();
            while (idx < size) {
                String tmp = skuList.get(idx).skuId;
                if (kid.equals(tmp)) {
                    ret = idx;
                    break;
                }
                idx++;
            }
            break;
        }
        return ret;
    }

    final SkuInfo getSkuAt(int i) {
        if (skuList == null) {
            return null;
        }
        if (i < skuList.size()) {
            return skuList.get(i);
        }
        return null;
    }

    /**
     * Because indexOfSku falls back to 0, an unknown or null id returns the first sku rather than
     * null. Null comes only when skuList is null.
     */
    final SkuInfo getSkuById(String str) {
        if (skuList != null) {
            int size = indexOfSku(str);
            return skuList.get(size);
        }
        return null;
    }

    final void setSelected(String str, boolean flag) {
        SelectableSku sKu = (SelectableSku) getSkuById(str);
        if (sKu != null) {
            sKu.selected = flag;
        }
    }

    final String getSkuIdAt(int i) {
        SkuInfo recSku = getSkuAt(i);
        if (recSku != null) {
            return recSku.skuId;
        }
        return null;
    }

    /**
     * When the normal-period sku is selected, skuMap supplies its subscription counterpart, so a
     * selected normal month id yields the month subscription sku. Otherwise the sku found by id is
     * returned unchanged.
     */
    final SkuInfo getSelectedSku(String str) {
        SkuInfo sku = getSkuById(str);
        if (sku != null && ((SelectableSku) sku).selected) {
            SkuInfo sku2 = getSkuByKey(sku.skuId);
            return sku2 == null ? sku : sku2;
        }
        return sku;
    }

    final void setPending(String str, boolean flag) {
        SelectableSku sKu = (SelectableSku) getSkuById(str);
        if (sKu != null) {
            sKu.renewFlag = flag;
        }
    }

    /**
     * Falls back to the given id only when getSelectedSku returns null, which happens when skuList
     * is null.
     */
    final String resolveSkuId(String str) {
        SkuInfo selSku = getSelectedSku(str);
        return selSku != null ? selSku.skuId : str;
    }

    final SkuInfo getSkuByKey(String str) {
        return skuMap.get(str);
    }

    final boolean containsSku(String str) {
        return getSkuByKey(str) != null;
    }

    /**
     * Returns a position from 0 to 2 to preselect. If str is a subscription id found among the
     * skuMap values, the normal sku stored under that key is marked selected and its index is
     * used. Otherwise the sku for str itself is deselected. For example, a year subscription id
     * whose normal sku sits at index 4 gives 4, which is beyond 2, so getDefaultPosition decides.
     */
    final int selectSku(String str) {
        if (TextUtils.isEmpty(str)) {
            return getDefaultPosition();
        }
        int ret = 0;
        SkuInfo sku = null;
        if (skuMap != null) {
            Iterator<String> it = skuMap.keySet().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                String key = it.next();
                SkuInfo tmp = skuMap.get(key);
                if (tmp != null && tmp.skuId.equals(str)) {
                    sku = getSkuById(key);
                    break;
                }
            }
        }

        if (sku != null) {
            ((SelectableSku) sku).selected = true;
            ret = indexOfSku(sku.skuId);
        } else {
            ret = indexOfSku(str);
            SelectableSku sKu = (SelectableSku) getSkuById(str);
            if (sKu != null) {
                sKu.selected = false;
            }
        }
        if (ret > 2 || ret < 0) {
            ret = getDefaultPosition();
        }
        return ret;
    }

    final boolean isPending(String str) {
        SelectableSku sKu = (SelectableSku) getSkuById(str);
        if (sKu != null) {
            return sKu.renewFlag;
        }
        return false;
    }

    final class SelectableSku extends SkuInfo {
        boolean[] stateFlags = new boolean[2];
        boolean selected;
        String displayText;
        private boolean renewFlag;

        SelectableSku(String str, String str2, String str3, VipGoodsExtend otherBenefit) {
            super(str, str2, str3);
            this.productInfo = otherBenefit;
            setState(true);
        }

        /**
         * Slot 0 is always true and slot 1 carries flag. Each call replaces the array with a new
         * one.
         */
        final void setState(boolean flag) {
            stateFlags = new boolean[]{true, flag};
        }
    }

    static class SkuInfo implements Comparable {
        String skuId;
        String title;
        String subtitle;
        String promotion;
        int sortOrder;
        VipGoodsExtend productInfo;
        String badgeText;

        SkuInfo(String str, String str2, String str3) {
            this.skuId = str;
            this.title = str2;
            this.subtitle = str3;
        }

        @Override
        public int compareTo(Object obj) {
            return sortOrder - ((SkuInfo) obj).sortOrder;
        }
    }
}
