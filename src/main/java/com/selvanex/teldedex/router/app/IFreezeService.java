/*
 * Contract for an ARouter provider that reports a freeze code and shows a dialog for a message and
 * a code.
 */
package com.selvanex.teldedex.router.app;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IFreezeService extends IProvider {
    String SERVICE_NAME = "/app/IFreezeService";
    /**
     * -1 lies outside the positive type codes below.
     */
    int FREEZE_NOT = -1;
    int FREEZE_TYPE_ACCOUNT = 105;
    int FREEZE_TYPE_DEVICE = 203;
    int getFreezeCode();
    void showFreezeDialog(Context context, String msg, int freezeCode);
}
