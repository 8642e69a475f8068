package com.selvanex.teldedex.router.app;

/**
 * Told whether the external storage could be set up (IAppService.initExternal).
 */
public interface ExternalStorageListener {
    void onSuccess();

    void onFailed();
}
