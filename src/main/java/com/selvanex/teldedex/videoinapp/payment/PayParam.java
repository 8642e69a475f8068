/*
 * Carries one payment request built through Builder. The Builder constructor takes the channel and
 * the commodity, the other fields are set directly on the builder, and build copies them into
 * final fields. autoFinish stays writable, and the extras bundle stays open to changes.
 */
package com.selvanex.teldedex.videoinapp.payment;

import android.os.Bundle;

/**
 * What to pay for and through which channel (payType: "google", "wx", "alipay", "huawei", ...).
 */
public class PayParam {
    public final String payType;
    public final String commodityId;
    public final String userId;
    public final String title;
    public final String amount;
    public final String subject;
    public final String desc;
    public final boolean isMonthly;
    public boolean autoFinish = true;
    public final Bundle extras = new Bundle();
    /**
     * This is another name for extras, not a second bundle, so a write through either name is seen
     * through both.
     */
    public final Bundle opBundle = extras;

    private PayParam(Builder builder) {
        this.payType = builder.payType;
        this.commodityId = builder.commodityId;
        // userId is filled from the builder's serviceToken.
        this.userId = builder.serviceToken;
        this.title = builder.title;
        this.amount = builder.amount;
        this.subject = builder.subject;
        this.desc = builder.desc;
        this.isMonthly = builder.isMonthly;
    }

    public static final class Builder {
        public String payType;
        public final String commodityId;
        public String serviceToken;
        public String title;
        public String amount;
        public String subject;
        public String desc;
        public boolean isMonthly;

        public Builder(String payType, String commodityId) {
            this.payType = payType;
            this.commodityId = commodityId;
        }

        public PayParam build() {
            return new PayParam(this);
        }
    }
}
