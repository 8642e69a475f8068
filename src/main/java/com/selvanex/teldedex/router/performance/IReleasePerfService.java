/*
 * Provider contract for the release-build performance settings, given whether tracing is enabled.
 */
package com.selvanex.teldedex.router.performance;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Release-build performance switches (ReleasePerfServiceImpl).
 */
public interface IReleasePerfService extends IProvider {
    void checkFirebasePerfDisable(boolean isTraceEnable);
}
