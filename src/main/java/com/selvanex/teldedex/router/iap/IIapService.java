/*
 * ARouter provider contract for purchase calls: a generic varargs execute, group code conversion,
 * VIP home launch, purchase checks and H5 payment results.
 */
package com.selvanex.teldedex.router.iap;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IIapService extends IProvider {
    Object execute(String str, Object... objArr);

    long groupCode2Long(String str);

    void launchVipHome(Context context, int i, String str, int i2);

    boolean needPurchase(long j);

    void payForH5(IapRouter.IapPayResult iapPayResult);
}
