/*
 * Display state for one row of the account-binding list, holding an observable bound flag, name,
 * type and id. It turns them into the row's label, visibility and icon.
 */
package com.selvanex.teldedex.biz.user.api.model;

import android.graphics.drawable.Drawable;

import com.selvanex.teldedex.biz.user.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AppContextProvider;
import unnamed.ObservableValue;
import unnamed.ObservableValues;

public class AccountBindDisplayModel {
    public ObservableValue<Boolean> isBinded = new ObservableValue<>(false);
    public String bindName;
    public int bindType;
    public String bindID;

    /**
     * When unbound, the row shows the not-bound string. A phone name of 11 digits starting with 1
     * is masked, keeping the first 3 and last 4 digits, so "13812345678" becomes "138****5678";
     * any other name is returned unchanged.
     */
    public String getBindName(boolean isBinded) {
        if (!isBinded) {
            return AppContextProvider.getContext().getString(R.string.xiaoying_str_not_bing_account_settinig_title);
        }

        if (bindType == AccountBindConstant.BIND_TYPE_PHONE) {
            String patternStr = "^1\\d{10}$";
            Pattern pattern = Pattern.compile(patternStr);
            Matcher matcher = pattern.matcher(bindName);
            if (matcher.matches()) {
                return bindName.substring(0, 3) + "****" + bindName.substring(7);
            } else {
                return bindName;
            }
        } else {
            return bindName;
        }
    }

    /**
     * A Huawei row is visible only while it is bound; rows of every other type stay visible.
     */
    public boolean checkBindItemVisible() {
        if (bindType == AccountBindConstant.BIND_TYPE_HUAWEI) {
            return ObservableValues.unboxBoolean(isBinded);
        }
        return true;
    }

    /**
     * This reads the bindType parameter, not the field. Any type not matched, including Huawei
     * (6), gets the Huawei selector drawable.
     */
    public Drawable getBindTypeIcon(int bindType) {
        Drawable drawable;
        if (bindType == AccountBindConstant.BIND_TYPE_PHONE) {
            drawable = AppContextProvider.getContext().getResources().getDrawable(R.drawable.user_selector_bind_phone);
        } else if (bindType == AccountBindConstant.BIND_TYPE_QQ) {
            drawable = AppContextProvider.getContext().getResources().getDrawable(R.drawable.user_selector_bind_qq);
        } else if (bindType == AccountBindConstant.BIND_TYPE_WEIXIN) {
            drawable = AppContextProvider.getContext().getResources().getDrawable(R.drawable.user_selector_bind_weixin);
        } else if (bindType == AccountBindConstant.BIND_TYPE_WEIBO) {
            drawable = AppContextProvider.getContext().getResources().getDrawable(R.drawable.user_selector_bind_weibo);
        } else {
            drawable = AppContextProvider.getContext().getResources().getDrawable(R.drawable.user_selector_bind_huawei);
        }
        return drawable;
    }
}
