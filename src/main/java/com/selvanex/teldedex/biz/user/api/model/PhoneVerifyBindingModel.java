/*
 * State and rules for the phone verification page. It holds an observable phone number, country
 * code, verification code and resend countdown. Static helpers decide the page title, the
 * verification button text and whether buttons are enabled. Modes are plain ints (1 login, 2 bind,
 * 3 verify), tested by the isXMode helpers.
 */
package com.selvanex.teldedex.biz.user.api.model;

import android.text.TextUtils;

import com.selvanex.teldedex.biz.user.R;
import com.selvanex.teldedex.common.model.AppStateModel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AppContextProvider;
import unnamed.ObservableValue;

public class PhoneVerifyBindingModel {

    public ObservableValue<String> phoneNum = new ObservableValue<>();
    public long uniqueRequestId = -1;
    public ObservableValue<Integer> countryCode = new ObservableValue<>();

    public long requestPageCode = -1;
    public ObservableValue<String> verifyCode = new ObservableValue<>();
    public boolean isBindWithVerifyCode;
    /**
     * Starts at -1, which getSendVerifyBtnString treats as "no countdown yet".
     */
    public ObservableValue<Integer> retryTimer = new ObservableValue<>(-1);

    public int mode;
    public boolean isPhoneInputAuto;
    public int fromType;

    public static boolean isBindMode(int mode) {
        return mode == 2;
    }

    public static boolean isVerifyMode(int mode) {
        return mode == 3;
    }

    public static boolean isLoginMode(int mode) {
        return mode == 1;
    }

    /**
     * 是否显示跳过
     */
    public static boolean isSkipBtnValid(int mode, int bindResult) {
        // Skip is offered only in bind mode, and only when bindResult is 1.
        if (isBindMode(mode)) {
            return bindResult == 1;
        } else {
            return false;
        }
    }

    public static String getModeName(int mode, boolean isInputCodeMode) {
        // The input-code title takes precedence over every mode. An unknown mode with
        // isInputCodeMode false gives an empty string.
        if (isInputCodeMode) {
            return AppContextProvider.getContext().getString(R.string.xiaoying_str_verify_phone_page_title_input_verification_code);
        } else if (isLoginMode(mode)) {
            return AppContextProvider.getContext().getString(R.string.xiaoying_str_phone_number_to_login);
        } else if (isBindMode(mode) || isVerifyMode(mode)) {
            return AppContextProvider.getContext().getString(R.string.xiaoying_str_bind_phone_num);
        } else {
            return "";
        }
    }


    public static Long extractPhoneNum(String phoneNumStr) {
        if (TextUtils.isEmpty(phoneNumStr)) {
            return null;
        }
        Long phoneNum = null;
        // Only spaces are removed, so "138 1234 5678" gives 13812345678 while "138-1234" gives
        // null. A digit string too long for a long makes Long.valueOf throw NumberFormatException.
        String phoneNumTmp = phoneNumStr.replaceAll(" ", "");
        if (!TextUtils.isEmpty(phoneNumTmp) && TextUtils.isDigitsOnly(phoneNumTmp)) {
            phoneNum = Long.valueOf(phoneNumTmp);
        }

        return phoneNum;
    }

    /**
     * 获取验证码按钮文案
     */
    public static String getSendVerifyBtnString(int timeInSecond) {
        String text;
        // At -1 this returns the get-code text. At 0 it returns the resend text filled with an
        // empty string, and at 30 it returns the resend text filled with "30".
        if (timeInSecond < 0) {
            return AppContextProvider.getContext().getString(R.string.xiaoying_str_get_verification_code);
        }
        if (timeInSecond == 0) {
            text = "";
        } else {
            text = String.valueOf(timeInSecond);
        }
        return AppContextProvider.getContext().getString(R.string.xiaoying_str_verify_phone_page_verification_code_btn_resend, text);

    }

    private static boolean isPhoneNumValid(String phoneNum) {
        // Outside China every number is accepted, even an empty one.
        if (!AppStateModel.getInstance().isInChina()) {
            return true;
        }
        if (TextUtils.isEmpty(phoneNum)) {
            return false;
        }
        // Spaces and dashes are removed before the 11-digit match, so "138-1234-5678" passes but
        // "+8613812345678" fails.
        phoneNum = phoneNum.replaceAll(" ", "").replaceAll("-", "");
        String patternStr = "^1\\d{10}$";
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(phoneNum);
        return matcher.matches();
    }


    /**
     * 获取验证码按钮是否可用
     */
    public static boolean isSendVerifyBtnEnabled(String phoneNumStr, int countTime) {
        // Any running countdown disables the button, whatever number is entered.
        if (countTime > 0) {
            return false;
        }
        return isPhoneNumValid(phoneNumStr);
    }

    /**
     * 绑定按钮是否可用
     */
    public static boolean checkBindBtnValid(String phoneNumStr, String verifyCode) {
        // The bind button stays disabled until a code is entered, then the number decides.
        if (TextUtils.isEmpty(verifyCode)) {
            return false;
        }
        return isPhoneNumValid(phoneNumStr);
    }

}
