/*
 * Request body for a server charge, serialized with Gson by convertToJson. The seven-argument
 * constructor fills the serialized fields from its arguments and copies optional values out of the
 * extras bundle. The recharge constructor delegates to it with only the price, commodity code and
 * extras, then sets the plain fields. Fields without SerializedName are still serialized under
 * their own names, because a default Gson instance includes every non-transient instance field.
 */
package unnamed;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.selvanex.plugin.net.model.PayCommonReq;

import java.util.Map;

public final class PayRequest extends PayCommonReq {
    /**
     * 商品ID
     */
    @SerializedName(value = "commodityId")
    public String commodityId;

    @SerializedName(value = "extend")
    public String extend;

    @SerializedName(value = "isNewCommodity")
    public String isNewCommodity;

    @SerializedName(value = "requestParam")
    public String requestParam;

    @SerializedName(value = "channel")
    public String channel;

    @SerializedName(value = "configId")
    public String configId;

    @SerializedName(value = "couponCode")
    public String couponCode;

    @SerializedName(value = "flag")
    public String flag;

    @SerializedName(value = "productDesc")
    public String productDesc;

    @SerializedName(value = "productName")
    public String productName;

    /**
     * 金额
     */
    @SerializedName(value = "amount")
    public String amount;

    /**
     * 币种
     */
    @SerializedName(value = "currency")
    public String currency;

    /**
     * 用户id
     */
    @SerializedName(value = "userId")
    public String userId;

    @SerializedName(value = "country")
    public String country;


    /** Pay type as PayHelper maps it to a channel name (5 wx, 2 huawei, ...). */
    public int payType;
    /** The commodity code paid for. */
    public String code;
    public String title;
    public String productId;
    public String subject;

    /**
     * A recharge of a wallet product: productId, commodity code, pay type, title, description,
     * price and extras.
     */
    PayRequest(String productId, String commodityCode, int payType, String title, String description,
               String price, Bundle extra) {
        // The price becomes amount and the commodity code becomes commodityId. Channel, country,
        // currency and userId stay null.
        this(price, null, commodityCode, null, null, null, extra);
        this.productId = productId;
        this.code = commodityCode;
        this.payType = payType;
        this.title = title;
        this.subject = description;
    }

    /** Collects the recharge fields before the request is made. */
    public static final class Builder {
        public String productId;
        public String commodityCode;
        public final int payType;
        public String title;
        public String description;
        public String price;
        public Bundle extra;

        public Builder(String commodityCode, int payType) {
            // productId starts equal to the commodity code. The other public fields are assigned
            // directly after construction.
            this.productId = commodityCode;
            this.commodityCode = commodityCode;
            this.payType = payType;
        }
    }

    PayRequest(String amount, String channel, String commodityId, String country,
               String currency, String userId, Bundle bundle) {
        this.amount = amount;
        this.channel = channel;
        this.commodityId = commodityId;
        this.country = country;
        this.currency = currency;
        this.userId = userId;

        // With a null bundle, every optional field below stays null.
        if (bundle != null) {
            // requestParam is converted to JSON only when the stored serializable is a Map; any
            // other type leaves it null.
            Object mapParam = bundle.getSerializable("requestParam");
            if (mapParam instanceof Map) {
                this.requestParam = new Gson().toJson(bundle.getSerializable("requestParam"));
            }

            this.flag = bundle.getString("flag");
            this.configId = bundle.getString("configId");
            this.couponCode = bundle.getString("couponCode");
            this.productName = bundle.getString("productName");
            this.productDesc = bundle.getString("productDesc");

            this.extend = bundle.getString("extend");
            // A missing payment_is_new value is sent as the string "false".
            this.isNewCommodity = bundle.getString("payment_is_new", "false");
        }
    }

    @Override
    public final String convertToJson() {
        // Gson also includes the fields inherited from PayCommonReq.
        return new Gson().toJson(this);
    }
}
