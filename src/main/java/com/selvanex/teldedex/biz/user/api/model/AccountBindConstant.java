/*
 * Defines the numeric bind-type codes for account binding and turns them into the short names
 * placed in the "option" entry of bind event parameter maps.
 */
package com.selvanex.teldedex.biz.user.api.model;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppContextProvider;

public class AccountBindConstant {
    /**
     * BIND_TYPE_BASE shares the value 2 with BIND_TYPE_PHONE, so getSnsName names it "phone" too.
     */
    public static final int BIND_TYPE_BASE = 2;
    public static final int BIND_TYPE_PHONE = 2;
    public static final int BIND_TYPE_HUAWEI = 6;
    public static final int BIND_TYPE_QQ = 3;
    public static final int BIND_TYPE_WEIXIN = 4;
    public static final int BIND_TYPE_WEIBO = 5;


    private static final String EVENT_CLICK_SET_BINDTAB_BIND = "Click_Set_BindTab_Bind";
    private static final String EVENT_CLICK_SET_BINDTAB_UNBIND = "Click_Set_BindTab_UnBind";

    private static final String EVENT_SUCCESS_BIND = "Success_Bind";
    private static final String EVENT_FAIL_BIND = "Fail_Bind";

    /**
     * Any code not listed falls back to "other"; for example, 1 or 7 both give "other".
     */
    private static String getSnsName(int type) {
        if (type == BIND_TYPE_PHONE) {
            return "phone";
        } else if (type == BIND_TYPE_HUAWEI) {
            return "huawei";
        } else if (type == BIND_TYPE_QQ) {
            return "QQ";
        } else if (type == BIND_TYPE_WEIXIN) {
            return "wechat";
        } else if (type == BIND_TYPE_WEIBO) {
            return "weibo";
        }

        return "other";
    }


    public static void onEventBindClick(boolean boundStatus, int bindType) {
        Map<String, String> map = new HashMap<>();
        map.put("option", getSnsName(bindType));
        AppContextProvider.getContext();
    }

    public static void onEventBindResult(boolean result, int bindType, String reason) {
        Map<String, String> map = new HashMap<>();
        map.put("option", getSnsName(bindType));
        // A reason is added only for a failed result with a non-empty reason. For example, (false,
        // 3, "timeout") gives {option=QQ, reason=timeout}, while (true, 3, "timeout") gives
        // {option=QQ}.
        if (!result) {
            if (!TextUtils.isEmpty(reason)) {
                map.put("reason", reason);
            }
        }
        AppContextProvider.getContext();

    }
}
