package unnamed;

/**
 * WeChatPayChannel requires mchId, nonceStr, prepayId, timestamp and sign to be non-empty before
 * paying.
 */
public class PayChargeResult {

    @JsonKey(value = "appId")
    public String appId;

    @JsonKey(value = "mchId")
    public String mchId;

    @JsonKey(value = "prepayId")
    public String prepayId;

    @JsonKey(value = "nonceStr")
    public String nonceStr;

    @JsonKey(value = "timestamp")
    public String timestamp;

    @JsonKey(value = "sign")
    public String sign;

    @JsonKey(value = "code")
    public int code = 0;

    @JsonKey(value = "requestId")
    public String requestId;

    @JsonKey(value = "extend")
    public String extend;

    @Override
    public String toString() {
        // Prints requestId under the label orderId and timestamp as timeStamp.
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
