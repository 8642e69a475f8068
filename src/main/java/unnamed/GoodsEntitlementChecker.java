/*
 * Decides whether the user holds the right to a goods id by walking two static graphs.
 * parentGoodsMap leads from an id to the packs that include it, and childGoodsMap leads from a
 * pack to the ids it contains. appraise passes when the id or any ancestor is owned or entitled,
 * or when the id and every descendant reachable from it pass. Any id containing "iap.template." is
 * checked as ALL_TEMPLATE, and a null provider returns false after logging.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * Description : 验证当前Goods权益信息
 */
public class GoodsEntitlementChecker implements Appraiser<GoodsProduct> {

    /**
     * Maps each goods id to the ids whose ownership covers it. checkAncestors walks it
     * breadth-first and keeps no visited set, so the walk ends only because this map has no cycle.
     * Adding a cycle would make it loop forever.
     */
    private static Map<String, List<String>> parentGoodsMap = new HashMap<>();
    /**
     * Maps a pack id to the ids it contains. checkDescendants walks it, and like the parent map it
     * must stay free of cycles.
     */
    private static Map<String, List<String>> childGoodsMap = new HashMap<>();

    static {
        // 去广告
        List<String> adIaps = Collections.singletonList(BackgroundType.ALL.id);
        // AD, DURATION_LIMIT and WATER_MARK are each covered by ALL.
        parentGoodsMap.put(BackgroundType.AD.id, adIaps);
        parentGoodsMap.put(BackgroundType.DURATION_LIMIT.id, adIaps);
        parentGoodsMap.put(BackgroundType.WATER_MARK.id, adIaps);

        // 会员
        List<String> vipIaps = Collections.singletonList(BackgroundType.PREMIUM_PACK.id);
        // ALL and HD are covered by PREMIUM_PACK.
        parentGoodsMap.put(BackgroundType.ALL.id, vipIaps);
        parentGoodsMap.put(BackgroundType.HD.id, vipIaps);

        // 模板
        List<String> fxIaps = Collections.singletonList(BackgroundType.ALL_TEMPLATE.id);
        // The four HD resolution ids are covered by ALL_TEMPLATE.
        parentGoodsMap.put(BackgroundType.HD_2k.id, fxIaps);
        parentGoodsMap.put(BackgroundType.HD_4k.id, fxIaps);
        parentGoodsMap.put(BackgroundType.HD_720p.id, fxIaps);
        parentGoodsMap.put(BackgroundType.HD_1080p.id, fxIaps);

        List<String> ttIaps = Collections.singletonList(BackgroundType.ALL_TEMPLATE.id);
        parentGoodsMap.put(BackgroundType.TEMPLATE_THEME.id, ttIaps);
        parentGoodsMap.put(BackgroundType.TEMPLATE_FILTER.id, ttIaps);
        parentGoodsMap.put(BackgroundType.TEMPLATE_SUBTITLE.id, ttIaps);
        parentGoodsMap.put(BackgroundType.TEMPLATE_STICKER.id, ttIaps);

        // 语音转换
        List<String> voiceIaps = Collections.singletonList(BackgroundType.AUDIO_EXTRA.id);
        // VIDEO_TO_AUDIO is covered by AUDIO_EXTRA.
        parentGoodsMap.put(BackgroundType.VIDEO_TO_AUDIO.id, voiceIaps);


        // PLATINUM_PREMIUM_PACK covers PREMIUM_PACK, ALL_TEMPLATE and the single-feature ids that
        // follow.
        List<String> lifeIaps = Collections.singletonList(BackgroundType.PLATINUM_PREMIUM_PACK.id);
        parentGoodsMap.put(BackgroundType.PREMIUM_PACK.id, lifeIaps);
        parentGoodsMap.put(BackgroundType.ALL_TEMPLATE.id, lifeIaps);

        parentGoodsMap.put(BackgroundType.ANIM_TITLE.id, lifeIaps);
        parentGoodsMap.put(BackgroundType.MOSAIC.id, lifeIaps);
        parentGoodsMap.put(BackgroundType.USER_WATER_MARK.id, lifeIaps);
        parentGoodsMap.put(BackgroundType.MAGIC_SOUND.id, lifeIaps);
        parentGoodsMap.put(BackgroundType.KEY_FRAME.id, lifeIaps);
        parentGoodsMap.put(BackgroundType.AUDIO_EXTRA.id, lifeIaps);
        parentGoodsMap.put(BackgroundType.VIDEO_PARAM_ADJUST.id, lifeIaps);
        parentGoodsMap.put(BackgroundType.CUSTOMIZED_BACKGROUND.id, lifeIaps);

        List<String> lifeParents = Arrays.asList(
                BackgroundType.GOLD_MONTHLY.id, BackgroundType.GOLD_YEARLY.id,
                BackgroundType.PLATINUM_PREMIUM_PACK.id
        );
        // This put replaces the earlier PREMIUM_PACK entry, so PREMIUM_PACK ends up with these
        // three parents rather than only PLATINUM_PREMIUM_PACK.
        parentGoodsMap.put(BackgroundType.PREMIUM_PACK.id, lifeParents);

        List<String> lifeParentPacks = Arrays.asList(
                BackgroundType.PLATINUM_YEARLY.id, BackgroundType.PLATINUM_MONTHLY.id,
                BackgroundType.PLATINUM_WEEKLY.id, BackgroundType.PERMANENT_PACKAGE.id,
                BackgroundType.PERMANENT_PACKAGE_NEW.id, BackgroundType.PLATINUM_HALF_YEARLY.id,
                BackgroundType.PLATINUM_QUARTERLY.id
        );
        // The plan ids here have no entries of their own, so an upward walk stops at them. For
        // example, WATER_MARK is checked against ALL, then PREMIUM_PACK, then GOLD_MONTHLY,
        // GOLD_YEARLY and PLATINUM_PREMIUM_PACK, then these plans, and the walk ends at the first
        // id that passes.
        parentGoodsMap.put(BackgroundType.PLATINUM_PREMIUM_PACK.id, lifeParentPacks);

        List<String> lifeChildren = Arrays.asList(
                BackgroundType.PREMIUM_PACK.id, BackgroundType.ALL_TEMPLATE.id,
                BackgroundType.ANIM_TITLE.id, BackgroundType.VIDEO_PARAM_ADJUST.id,
                BackgroundType.CUSTOMIZED_BACKGROUND.id, BackgroundType.MOSAIC.id,
                BackgroundType.USER_WATER_MARK.id, BackgroundType.MAGIC_SOUND.id,
                BackgroundType.KEY_FRAME.id, BackgroundType.AUDIO_EXTRA.id
        );
        // Downward, PLATINUM_PREMIUM_PACK expands into these ten ids, and several of them expand
        // again through the entries below.
        childGoodsMap.put(BackgroundType.PLATINUM_PREMIUM_PACK.id, lifeChildren);

        List<String> highDefinitions = Arrays.asList(
                BackgroundType.HD_720p.id, BackgroundType.HD_1080p.id, BackgroundType.HD_2k.id, BackgroundType.HD_4k.id
        );
        childGoodsMap.put(BackgroundType.HD.id, highDefinitions);

        List<String> allTemplateChilrend = Arrays.asList(
                BackgroundType.TEMPLATE_FILTER.id, BackgroundType.TEMPLATE_STICKER.id,
                BackgroundType.TEMPLATE_SUBTITLE.id, BackgroundType.TEMPLATE_THEME.id
        );
        childGoodsMap.put(BackgroundType.ALL_TEMPLATE.id, allTemplateChilrend);

        childGoodsMap.put(BackgroundType.AUDIO_EXTRA.id, Collections.singletonList(BackgroundType.VIDEO_TO_AUDIO.id));

        childGoodsMap.put(BackgroundType.PREMIUM_PACK.id, Arrays.asList(BackgroundType.ALL.id, BackgroundType.HD.id));

        childGoodsMap.put(BackgroundType.ALL.id, Arrays.asList(BackgroundType.AD.id, BackgroundType.DURATION_LIMIT.id, BackgroundType.WATER_MARK.id));
    }


    /**
     * 验证 Goods
     */
    @Override
    public boolean appraise(ProductProvider<GoodsProduct> resultProvider, String goodsId) {
        if (resultProvider == null) {
            PayManagerFacade.getInstance().logError(new IllegalStateException("ProviderRes had been null when appraise."));
            // resultProvider为空不进行拦截
            return false;
        }
        boolean isWildcard = !TextUtils.isEmpty(goodsId) && goodsId.contains("iap.template.");
        if (isWildcard) {
            // 模板类商品统一按全部模板校验
            goodsId = BackgroundType.ALL_TEMPLATE.id;
        }

        // Both walks are computed before the || is evaluated, so the descendant walk runs even
        // when an ancestor has already passed. For example, "x.iap.template.y" becomes
        // ALL_TEMPLATE. Upward it is checked against PLATINUM_PREMIUM_PACK and the plans, and
        // downward against the four template ids.
        boolean isAllowed = checkAncestors(resultProvider, goodsId);
        boolean isDescendantAllowed = checkDescendants(resultProvider, goodsId);
        return isAllowed || isDescendantAllowed;
    }

    /**
     * Passes only when goodsId and every id reachable below it pass checkProvider, and it stops at
     * the first failure. For example, HD passes only if HD, HD_720p, HD_1080p, HD_2k and HD_4k all
     * pass.
     */
    private static boolean checkDescendants(ProductProvider<GoodsProduct> resultProvider, String goodsId) {
        boolean isAllowed;
        Queue<String> childIaps = new ArrayDeque<>();
        childIaps.add(goodsId);

        // 检查下级 Iap
        do {
            goodsId = childIaps.poll();
            isAllowed = checkProvider(resultProvider, goodsId);
            if (!isAllowed) {
                break;
            }

            List<String> childResult = getLinkedGoods(goodsId, childGoodsMap);
            if (childResult != null && !childResult.isEmpty()) {
                childIaps.addAll(childResult);
            }
        } while (!childIaps.isEmpty());

        return isAllowed;
    }

    /**
     * Breadth-first upward search that returns true at the first id that passes. An empty id
     * returns false without any check.
     */
    private static boolean checkAncestors(ProductProvider<GoodsProduct> resultProvider, String goodsId) {
        boolean isAllowed;
        if (TextUtils.isEmpty(goodsId)) {
            return false;
        }
        Queue<String> iapQueue = new ArrayDeque<>();
        iapQueue.add(goodsId);

        do {
            goodsId = iapQueue.poll();

            // 检查上级商品
            isAllowed = checkProvider(resultProvider, goodsId);
            if (isAllowed) {
                break;
            }

            List<String> iapResult = getLinkedGoods(goodsId, parentGoodsMap);
            if (iapResult != null && !iapResult.isEmpty()) {
                iapQueue.addAll(iapResult);
            }
        } while (!iapQueue.isEmpty());

        return isAllowed;
    }

    /**
     * Returns null when goodsId is not a key, an empty list when the key maps to null, and a new
     * copy of the mapped list otherwise.
     */
    private static List<String> getLinkedGoods(String goodsId, Map<String, List<String>> childGoodsMap) {
        List<String> result = null;
        if (childGoodsMap.containsKey(goodsId)) {
            List<String> temp = childGoodsMap.get(goodsId);
            if (temp == null) {
                result = Collections.emptyList();
            } else {
                result = new ArrayList<>(temp);
            }
        }
        return result;
    }

    /**
     * An owned product passes at once. Otherwise the id is checked with EntitlementUtil, and an id
     * that isValid rejects is first replaced by resolveId. It passes only if the final id is valid
     * and hasEntitlement holds for it.
     */
    private static boolean checkProvider(ProductProvider<GoodsProduct> resultProvider, String goodsId) {
        GoodsProduct result = resultProvider.getProduct(goodsId);
        if (result != null && result.isOwned()) {
            return true;
        }

        boolean isValid = EntitlementUtil.isValid(goodsId);
        if (!isValid) {
            goodsId = EntitlementUtil.resolveId(goodsId);
            isValid = EntitlementUtil.isValid(goodsId);
        }
        return isValid && EntitlementUtil.hasEntitlement(goodsId);
    }
}
