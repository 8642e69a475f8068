/*
 * Contract of the in-app purchase channel service, looked up as an ARouter provider; the requests
 * and the pay client come back as plain Object, which callers cast.
 */
package com.selvanex.teldedex.router.iaplitehw;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The Huawei in-app purchase channel.
 */
public interface ILiteIAPHWService extends IProvider {

    interface IapCallback {
        void onResult(boolean success, int returnCode, String errorMsg);
    }

    Object createGoodsRequest();

    Object createPurchaseRequest();

    Object getPayClient(String name);

    void isHWLogin(Activity activity, IapCallback callback);
}
