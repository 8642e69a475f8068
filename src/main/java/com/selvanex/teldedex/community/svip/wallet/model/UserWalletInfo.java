/*
 * Holds the values the wallet layout binds to. The two balances and the pay-account text are
 * ObservableFields, so setting them updates bound views, while user id and name are plain fields.
 * The format methods build display strings from a string resource or a fixed prefix. Each
 * object-typed setter rejects null through Kotlin's parameter check.
 */
package com.selvanex.teldedex.community.svip.wallet.model;

import android.text.TextUtils;

import unnamed.AppContextProvider;
import com.selvanex.teldedex.R;
import kotlin.jvm.internal.Intrinsics;
import androidx.databinding.ObservableField;

public final class UserWalletInfo {
    private long userId;
    private ObservableField<Integer> xyCash;
    private ObservableField<Integer> xyGold;
    private String userName = "";
    /**
     * Starts empty until WalletInfoCallback stores a nickname, an account, or a single space.
     */
    private ObservableField<String> payAccountField = new ObservableField<>("");

    /**
     * Both balances show 0 until the wallet-info response sets them.
     */
    public UserWalletInfo() {
        Integer n = 0;
        this.xyGold = new ObservableField<>(n);
        this.xyCash = new ObservableField<>(n);
    }

    /**
     * Puts the diamond title resource before the number, for example formatCashInfo(25) gives the
     * title followed by ": 25".
     */
    public final String formatCashInfo(int n) {
        return AppContextProvider.getContext().getString(R.string.xiaoying_str_svip_diamond_title) + ": " + n;
    }

    public final String formatUserName() {
        // Puts a fixed label in front of userName, so the default empty name yields the label
        // alone.
        return "小影账号：" + userName;
    }

    public final String formatUserId() {
        // With the default userId of 0, this gives "ID: 0". An id of 42 gives "ID: 42".
        return "ID: " + userId;
    }

    public final ObservableField<String> getPayAccountField() {
        return this.payAccountField;
    }

    /**
     * This swaps the field object itself. The class sends no change notice of its own, so a
     * binding already holding the old field keeps observing that old field.
     */
    public final void setPayAccountField(ObservableField<String> observableValue) {
        Intrinsics.checkNotNullParameter(observableValue, "<set-?>");
        this.payAccountField = observableValue;
    }

    /**
     * Returns the given text unchanged unless it is empty, in which case it returns the
     * bind-account prompt resource. A null argument throws in the check before this test is
     * reached.
     */
    public final String formatPayAccount(String str) {
        Intrinsics.checkNotNullParameter(str, "payAccount");
        if (TextUtils.isEmpty(str)) {
            str = AppContextProvider.getContext().getString(R.string.xiaoying_str_svip_withdraw_bind_alipay);
            Intrinsics.checkNotNullExpressionValue(str, "vmsBaseApplication.getI…vip_withdraw_bind_alipay)");
        }
        return str;
    }

    public final long getUserId() {
        return this.userId;
    }

    public final void setUserId(long j) {
        this.userId = j;
    }

    public final String getUserName() {
        return this.userName;
    }

    public final void setUserName(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.userName = str;
    }

    public final ObservableField<Integer> getXyGold() {
        return this.xyGold;
    }

    public final void setXyGold(ObservableField<Integer> observableValue) {
        Intrinsics.checkNotNullParameter(observableValue, "<set-?>");
        this.xyGold = observableValue;
    }

    public final ObservableField<Integer> getXyCash() {
        return this.xyCash;
    }

    public final void setXyCash(ObservableField<Integer> observableValue) {
        Intrinsics.checkNotNullParameter(observableValue, "<set-?>");
        this.xyCash = observableValue;
    }
}
