/*
 * Holds the display data for one entry in a VIP goods list as public fields filled in by callers.
 * compareTo orders items by ascending sortOrder. getDisplayText picks the text to show by falling
 * through displayText, then the first TextInfo description, then the extend HTML, and finally
 * title.
 */
package unnamed;

import android.text.SpannableString;
import android.text.TextUtils;

import androidx.core.text.HtmlCompat;

import com.selvanex.mobile.platform.iap.model.VipGoodsConfig;

import java.util.List;

/**
 * Represents an item in the VIP goods list.
 */
public final class VipGoodsItem implements Comparable {
    public String tag;
    public String title;
    public String subtitle;
    public String priceHead;
    public String priceTail;
    public String price;
    public String unit;
    public String originalPrice;
    public String label;
    public List<VipGoodsConfig.TextInfo> textInfos;
    public int type;
    public VipGoodsExtend extendEx;
    public String priceValue;
    public String displayText;
    public boolean selected;
    public int position = 1;
    public int goodsType;
    public long expireTime;
    public int sortOrder;
    /** 1 once bought on this page. */
    public int purchaseState;
    public String buttonText;
    public String subscribeText;
    public String description;
    public String customPriceText;
    /** The config's extend JSON as sent. */
    public String extraInfo;

    @Override
    public final int compareTo(Object obj) {
        // The cast runs before the null check, and a null argument passes the cast and returns -1,
        // which puts this item before it. Otherwise the sortOrder difference decides: 3 against 5
        // gives -2, so this item sorts first.
        VipGoodsItem vipGoodsItem = (VipGoodsItem) obj;
        if (vipGoodsItem == null) {
            return -1;
        }
        int sub = this.sortOrder - vipGoodsItem.sortOrder;
        return sub;
    }

    public SpannableString spannablePrice;

    public final CharSequence getDisplayText() {
        VipGoodsConfig.TextInfo info = null;
        if (null != textInfos && textInfos.size() > 0) {
            info = textInfos.get(0);
        }
        if (!TextUtils.isEmpty(this.displayText)) {
            return this.displayText;
        } else {
            if (info != null && !TextUtils.isEmpty(info.description)) {
                // Only a description containing %s is formatted, with priceValue as the argument.
                // For example, "Just %s today" with "12.99" gives "Just 12.99 today". Any other
                // description is returned unchanged.
                if (info.description.contains("%s")) {
                    return String.format(info.description, priceValue);
                }
                return info.description;
            }
        }

        if (null != extendEx && !TextUtils.isEmpty(extendEx.htmlText)) {
            return HtmlCompat.fromHtml(extendEx.htmlText, HtmlCompat.FROM_HTML_MODE_LEGACY);
        }
        if (TextUtils.isEmpty(title)) {
            return null;
        }
        return title;
    }
}
