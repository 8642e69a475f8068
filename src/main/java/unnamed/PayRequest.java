package unnamed;

import android.os.Bundle;

import com.google.gson.Gson;
import com.selvanex.plugin.net.model.PayCommonReq;

import java.util.Map;

public final class PayRequest extends PayCommonReq {
    /**
     * 商品ID
     */
    @JsonKey(value = "commodityId")
    public String commodityId;

    @JsonKey(value = "extend")
    public String extend;

    @JsonKey(value = "isNewCommodity")
    public String isNewCommodity;

    @JsonKey(value = "requestParam")
    public String requestParam;

    @JsonKey(value = "channel")
    public String channel;

    @JsonKey(value = "configId")
    public String configId;

    @JsonKey(value = "couponCode")
    public String couponCode;

    @JsonKey(value = "flag")
    public String flag;

    @JsonKey(value = "productDesc")
    public String productDesc;

    @JsonKey(value = "productName")
    public String productName;

    /**
     * 金额
     */
    @JsonKey(value = "amount")
    public String amount;

    /**
     * 币种
     */
    @JsonKey(value = "currency")
    public String currency;

    /**
     * 用户id
     */
    @JsonKey(value = "userId")
    public String userId;

    @JsonKey(value = "country")
    public String country;


    /**
     * Amount, channel, commodity, country, currency and user come from the arguments; the rest
     * come from the optional Bundle and stay null without it.
     */
    PayRequest(String amount, String channel, String commodityId, String country,
               String currency, String userId, Bundle bundle) {
        this.amount = amount;
        this.channel = channel;
        this.commodityId = commodityId;
        this.country = country;
        this.currency = currency;
        this.userId = userId;

        if (bundle != null) {
            // requestParam is sent as a JSON string, and only when the stored value is a Map; any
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
            // Read from key payment_is_new, not isNewCommodity, and defaults to the string
            // "false".
            this.isNewCommodity = bundle.getString("payment_is_new", "false");
        }
    }

    @Override
    public final String convertToJson() {
        return new Gson().toJson(this);
    }
}
