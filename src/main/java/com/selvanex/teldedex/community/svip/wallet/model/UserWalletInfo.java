package com.selvanex.teldedex.community.svip.wallet.model;

import android.text.TextUtils;

import unnamed.AppContextProvider;
import unnamed.ResourceIds;
import unnamed.ma;
import unnamed.sda;

/**
 * Wallet state for the binding. The observable fields start at 0 and "", so views have values
 * before any response arrives.
 */
public final class UserWalletInfo {
    private long userId;
    private ma<Integer> xyCash;
    private ma<Integer> xyGold;
    private String userName = "";
    private ma<String> payAccountField = new ma<>("");

    public UserWalletInfo() {
        Integer n = 0;
        this.xyGold = new ma<>(n);
        this.xyCash = new ma<>(n);
    }

    /**
     * Prefixes the count with the diamond title string. For n = 120 the result is "<title>: 120".
     */
    public final String formatCashInfo(int n) {
        return AppContextProvider.getContext().getString(ResourceIds.StringIds.xiaoying_str_svip_diamond_title) + ": " + n;
    }

    public final String formatUserName() {
        return "小影账号：" + userName;
    }

    public final String formatUserId() {
        // userId defaults to 0, giving "ID: 0" until it is set.
        return "ID: " + userId;
    }

    public final ma<String> getPayAccountField() {
        return this.payAccountField;
    }

    public final void setPayAccountField(ma<String> observableValue) {
        sda.d(observableValue, "<set-?>");
        this.payAccountField = observableValue;
    }

    /**
     * An empty account falls back to the bind-prompt resource string. Any non-empty value, even a
     * space, is returned unchanged.
     */
    public final String formatPayAccount(String str) {
        sda.d(str, "payAccount");
        if (TextUtils.isEmpty(str)) {
            str = AppContextProvider.getContext().getString(ResourceIds.StringIds.xiaoying_str_svip_withdraw_bind_alipay);
            sda.b(str, "vmsBaseApplication.getI…vip_withdraw_bind_alipay)");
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
        sda.d(str, "<set-?>");
        this.userName = str;
    }

    public final ma<Integer> getXyGold() {
        return this.xyGold;
    }

    public final void setXyGold(ma<Integer> observableValue) {
        sda.d(observableValue, "<set-?>");
        this.xyGold = observableValue;
    }

    public final ma<Integer> getXyCash() {
        return this.xyCash;
    }

    public final void setXyCash(ma<Integer> observableValue) {
        sda.d(observableValue, "<set-?>");
        this.xyCash = observableValue;
    }
}
