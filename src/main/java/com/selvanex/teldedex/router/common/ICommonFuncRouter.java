package com.selvanex.teldedex.router.common;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.selvanex.teldedex.router.todoCode.TODOParamModel;

/**
 * Runs a to-do code for a caller outside the router package (CommonFuncRouterImpl).
 */
public interface ICommonFuncRouter extends IProvider {
    void executeTodo(Activity activity, TODOParamModel paramModel, Bundle bundle);
}
