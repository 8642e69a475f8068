/*
 * Carries the outcome of a payment as one value whatever the payment type: a success flag, a
 * numeric code, a message, a description, a refresh flag and an extra Bundle. It is Parcelable, so
 * it can be passed between Android components. writeToParcel and the Parcel constructor must
 * handle the fields in the same order.
 */
package com.bradalio.eeyeful.iap.coin.pay;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Class PayResult
 * @Description Pay 统一回调 不管支付类型统一封装
 */

public class PayResult implements Parcelable {

    private boolean refresh = true;
    public final int code;
    public final String message;
    public final String description;
    public final boolean success;
    private Bundle extra;

    public PayResult(boolean result, int code, String desc, String message) {
        this.success = result;
        this.code = code;
        this.message = message;
        this.description = desc;
        this.extra = new Bundle();
    }

    /**
     * Reads in exactly the order writeToParcel writes (int, string, byte, string, byte, bundle).
     * Changing one side without the other misaligns every later field.
     */
    protected PayResult(Parcel in) {
        code = in.readInt();
        message = in.readString();
        success = in.readByte() != 0;
        description = in.readString();
        refresh = in.readByte() != 0;
        extra = in.readBundle(getClass().getClassLoader());
    }

    public static final Creator<PayResult> CREATOR = new Creator<PayResult>() {
        @Override
        public PayResult createFromParcel(Parcel in) {
            return new PayResult(in);
        }

        @Override
        public PayResult[] newArray(int size) {
            return new PayResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // description is not included in this string.
        return "PayResult{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", success=" + success +
                ", refresh=" + refresh +
                ", extra=" + extra +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(message);
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeString(description);
        dest.writeByte((byte) (refresh ? 1 : 0));
        dest.writeBundle(extra);
    }
}
