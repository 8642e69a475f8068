/*
 * Declares the calls other modules make into the app module, as an ARouter IProvider so that
 * BizServiceManager.getService(IAppService.class) yields the implementation or null. It mixes
 * screen launchers that need an Activity or Application, media-source queries, observer
 * registration for config and device-login changes, and home tab state.
 */
package com.selvanex.teldedex.router.app;

import androidx.fragment.app.FragmentActivity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.selvanex.teldedex.router.app.config.AppConfigObserver;
import com.selvanex.teldedex.router.app.device.DeviceLoginObserver;

import io.reactivex.Observable;
import unnamed.JsonParams;

/**
 * The app module's service (AppServiceImpl), found through BizServiceManager or ARouter.
 */
public interface IAppService extends IProvider {
    void setUpgradeReceiveMain(Activity act);

    /**
     * The listener is given onSuccess or onFailed once the external storage setup ends.
     */
    void initExternal(ExternalStorageListener onFinishedListener);

    boolean getLoginPopUIStyle();

    void showEeyefulProtocol(Application application);

    void applySchoolTemplate(Activity activity, String ttid);

    String getAppMediaSourceExtra();

    String getCurMediaSource();

    int getMediaResult();

    void showNotification(Context context, int notifyId, String pushinfo);

    void showPrivacyTerms(Application application, int skinType);

    void showUserProtocol(Application application);

    boolean isNonOrganic();

    boolean isDefaultOrganic();

    Dialog startH5Dialog(Activity activity, String url);

    String formatVMSUrl(String url, Context context);

    String getShareTitleNewYear();

    String getFAQUrl();

    void showFeedBack(FragmentActivity activity);

    boolean isForbiddenWave();

    boolean isForbiddenZuoSi();

    void launchVideoFetcher(Activity activity);

    /**
     * Observers are handed to the implementation; no matching unregister call is declared here.
     */
    void registerAppConfigObserver(AppConfigObserver appConfigObserver);

    void registerDeviceObserver(DeviceLoginObserver deviceLoginObserver);

    void startHybridPage(String url);

    int getHomeTabId(int initTabId);

    void setHomeTabId(int tabId);

    boolean isYoungerMode();

    void onDeviceRegSuc();

    /**
     * Results come back as JsonParams through the returned Observable instead of a callback.
     */
    Observable<JsonParams> requestMapPlaceInfo(String skeyword, int sdkVersion, int offset, String latitude, String longitude);
}
