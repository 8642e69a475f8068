/*
 * Provider contract that gives other modules the app language chosen in settings.
 */
package com.selvanex.teldedex.router.setting;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The settings module's service (SettingRouterImpl).
 */
public interface ISettingRouter extends IProvider {
    LocaleModel getAppSettedLocaleModel(Context context);
}
