/*
 * Gson model for a server charge reply. It holds the fields of a WeChat pay request (app and
 * merchant ids, prepay id, nonce, timestamp and sign) plus a code, a request id and an extend
 * string.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class PayChargeResult {

    @SerializedName(value = "appId")
    public String appId;

    @SerializedName(value = "mchId")
    public String mchId;

    @SerializedName(value = "prepayId")
    public String prepayId;

    @SerializedName(value = "nonceStr")
    public String nonceStr;

    @SerializedName(value = "timestamp")
    public String timestamp;

    @SerializedName(value = "sign")
    public String sign;

    /**
     * Stays 0 when the JSON has no code field.
     */
    @SerializedName(value = "code")
    public int code = 0;

    @SerializedName(value = "requestId")
    public String requestId;

    @SerializedName(value = "extend")
    public String extend;

    @Override
    public String toString() {
        // Two labels differ from the field names: timestamp prints as timeStamp and requestId
        // prints as orderId.
        return "ChargeResult{" +
                "appId='" + appId + '\'' +
                ", mchId='" + mchId + '\'' +
                ", prepayId='" + prepayId + '\'' +
                ", extend='" + extend + '\'' +
                ", nonceStr='" + nonceStr + '\'' +
                ", timeStamp='" + timestamp + '\'' +
                ", sign='" + sign + '\'' +
                ", code=" + code +
                ", orderId='" + requestId + '\'' +
                '}';
    }
}
