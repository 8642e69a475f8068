package com.selvanex.teldedex.videoinapp.payment;

import android.os.Bundle;

/**
 * The outcome of one payment on any channel: success, the channel's code, what was bought
 * (description), the channel's message, and extras such as payment_order_id.
 */
public class PayResult {
    public final boolean success;
    public final int code;
    public final String description;
    public final String message;
    public final String extra;
    public final Bundle extras = new Bundle();
    public String payload;
    public boolean autoFinish = true;

    public PayResult(boolean success, int code, String description, String message) {
        this.success = success;
        this.code = code;
        this.description = description;
        this.message = message;
        this.extra = message;
        this.payload = description;
    }

    /** A payment that could not start. */
    public PayResult(String description, String message) {
        this(false, -1, description, message);
    }

    @Override
    public String toString() {
        return "PayResult{success=" + success + ", code=" + code + ", description=" + description
                + ", message=" + message + "}";
    }
}
