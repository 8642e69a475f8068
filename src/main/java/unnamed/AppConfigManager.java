/*
 * Fetches the remote app configuration and hands it to observers. refreshAppConfig builds a
 * signature from user, device, zone, language and country and compares it with the one saved after
 * the last successful fetch. When the signatures match, it compares the age of the last successful
 * check instead, then builds the request parameters and subscribes on the IO scheduler. A
 * successful response is serialized back to JSON and stored in memory and in the config
 * preferences, together with the new signature and timestamp. It is then passed to ConfigHandler
 * and sent to observers with type 2. addObserver and getAppConfig read the same
 * AppConfigStoreManager singleton, whose isWorking flag is raised on subscription and lowered in
 * both terminal callbacks, so refreshes made while a request is pending return early.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.router.app.AppServiceProxy;
import com.selvanex.teldedex.router.app.config.AppConfigObserver;
import com.selvanex.teldedex.router.app.device.DeviceUserProxy;
import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * AppConfigManager — 应用配置统一管理器
 *
 * 静态工具类，管理 App 远程配置（从服务端拉取）的获取与观察。
 * 所有方法均为 static。
 */
public class AppConfigManager {

    /**
     * 添加配置变化观察者。
     * 立即以当前缓存配置通知该观察者（类型 1），已存在的观察者不会重复添加。
     */
    public static void addObserver(AppConfigObserver observer) {
        AppConfigStoreManager appConfigStore2 = AppConfigStoreManager.getInstance();
        if (observer != null) {
            // The observer is called with type 1 and the cached value before the duplicate check.
            // An observer passed twice is therefore notified each time but listed only once, and
            // later updates reach it with type 2 through notifyObservers.
            observer.onChange(1, appConfigStore2.configCache.getCachedValue());
            AppConfigObserverList appConfigObserverList = appConfigStore2.observers;
            Objects.requireNonNull(observer);
            if (!appConfigObserverList.observers.contains(observer)) {
                appConfigObserverList.observers.add(observer);
            }
        }
    }

    /**
     * 获取当前缓存的 App 配置字符串（JSON 格式）。
     */
    public static String getAppConfig() {
        // Returns the in-memory value, which refreshAppConfig replaces only after a successful
        // fetch. Before that it is whatever the store holds, and refreshAppConfig treats an empty
        // value as the init case.
        return AppConfigStoreManager.getInstance().configCache.getCachedValue();
    }

    /**
     * 刷新 App 配置：检查配置是否过期或发生变化，必要时从服务端拉取最新配置。
     *
     * 逻辑流程：
     * 1. 检查 isWorking 标记（防止并发请求）
     * 2. 比较当前签名与上次保存的签名，判断用户身份等参数是否变化
     * 3. 检查距上次请求的时间是否超过检查周期
     * 4. 若需要更新：构建请求参数，发起网络请求；成功后更新缓存并通知观察者，结果均上报
     */
    public static void refreshAppConfig() {
        AppConfigStoreManager appConfigStore2 = AppConfigStoreManager.getInstance();
        DebugLogger.info("AppConfig: refreshAppConfig isWorking = " + appConfigStore2.isWorking);

        // The flag is set only in onSubscribe of the request below and cleared in onSuccess or
        // onError, so a call made while a fetch is in flight stops here before any check event is
        // logged.
        if (appConfigStore2.isWorking) {
            // 已有请求在进行中，直接返回避免重复请求
            return;
        }

        // 获取当前用户信息：用户ID、设备ID、国家代码、区域代码、语言代码
        AppContextProvider.getContext();
        final String userId = UserServiceProxy.getUserId();
        final String deviceId = DeviceUserProxy.getDuid();
        final String countryCode = AppStateModel.getInstance().getCountryCode();
        final String zoneCode = AppStateModel.getInstance().getZoneCode();
        final String language = ClickThrottle.getLanguage();

        // 构建当前签名（用于判断请求参数是否变化）
        final String currentKey = AppConfigStore.buildKey(userId, deviceId, zoneCode, language, countryCode);

        // 读取上一次保存的签名
        AppConfigStore appConfigStore = appConfigStore2.configCache;
        // Any change in user, device, zone, language or country yields a different key and forces
        // a fetch regardless of age. The signature is written only on success, so after a failed
        // fetch the old signature stays in place.
        String oldKey = appConfigStore.getConfig().getString("signature", "");

        // 如果当前签名与上次不同，标记需要更新配置
        boolean needCheck = !currentKey.equals(oldKey);
        DebugLogger.debug("AppConfig:CurrentSignature = " + currentKey + ",OldSignature = " + oldKey + ",needCheck=" + needCheck);

        // 上报配置对比日志
        if (needCheck) {
            // An empty cache means no config has been stored yet, which is reported as the init
            // case rather than as a signature change.
            boolean isNotCached = TextUtils.isEmpty(appConfigStore.getCachedValue());
            String reason = isNotCached ? "AppConfig init" : "Signature diff";
            AppConfigEventLogger.logCheckEvent(true, reason, 0L);
        } else {
            // 检查距上次请求是否超过检查周期
            long lastCheckTimeMillis = appConfigStore.getConfig().getLong("last_check_time", 0L);
            // Time since the last successful fetch. With no saved time, the default 0 makes this
            // the whole current epoch time in milliseconds.
            long costTimeMillis = System.currentTimeMillis() - lastCheckTimeMillis;
            // toSeconds truncates, so 90,500 ms is logged and reported as 90 s. The decision below
            // compares the untruncated milliseconds.
            long costTime = TimeUnit.MILLISECONDS.toSeconds(costTimeMillis);

            long checkCycleMillis = AppConfigStore.CACHE_DURATION_MILLIS;
            long checkCycle = TimeUnit.MILLISECONDS.toSeconds(checkCycleMillis);
            // Strictly greater, so a fetch exactly one cycle old still counts as a cache hit.
            needCheck = costTimeMillis > checkCycleMillis;

            DebugLogger.debug("AppConfig:Last Request AppConfig in " + costTime + "s,checkCycle=" + checkCycle + "s,needCheck=" + needCheck);

            // 上报缓存命中日志
            String reason = needCheck ? "expired" : "hitCache";
            AppConfigEventLogger.logCheckEvent(needCheck, reason, costTime);
        }

        if (needCheck) {
            // Sent below as reserved: "1" when no activity is on top of the stack, "0" otherwise.
            boolean installurl = ActivityStack.getInstance().getTopActivity() == null;

            // 构建获取配置的 URL，并发起请求
            Single<JsonParams> observable;
            // Without a device ID no request is built, and retry is not applied. The error Single
            // still goes to the observer below, so isWorking is set and cleared through the same
            // callbacks and onError handles the failure.
            if (TextUtils.isEmpty(deviceId)) {
                // 设备 ID 为空：直接返回错误
                DebugLogger.error("AppConfig requestAppConfig DeviceId = " + deviceId);
                observable = Single.error(new Throwable("DeviceId is null"));
            } else {
                // 构建配置接口 URL（优先使用服务器基础 URL，其次使用路由路径）
                String baseUrl = ServerUrlProvider.getBaseUrl();
                String appCfgUrl;
                // A base URL ending in a slash gets "appconfig" appended directly, and one without
                // gets "/appconfig", so both forms yield exactly one slash. getBaseUrl is non-null
                // only for QA and pre-production server types, so other environments fall through
                // to the router URL, which is appended to without that check, or to the fixed
                // fallback.
                if (!TextUtils.isEmpty(baseUrl)) {
                    appCfgUrl = baseUrl.endsWith("/") ? baseUrl + "appconfig" : baseUrl + "/appconfig";
                } else {
                    String routerUrl = AppConfig2.getInstance().getUrl("rt");
                    if (!TextUtils.isEmpty(routerUrl)) {
                        appCfgUrl = routerUrl + "appconfig";
                        DebugLogger.debug(">>>>>> getAppCfgUrl route path=" + appCfgUrl);
                    } else {
                        appCfgUrl = "https://app-server.example/appconfig";
                    }
                }

                // 构建请求参数
                Map<String, String> map = new HashMap<>();
                if (!TextUtils.isEmpty("YOUR_APP_KEY")) {
                    map.put("appkey", "YOUR_APP_KEY");
                }
                map.put("duid", deviceId);
                if (!TextUtils.isEmpty(userId)) {
                    map.put("auid", userId);
                }
                if (!TextUtils.isEmpty(countryCode)) {
                    map.put("country", countryCode);
                }

                // 获取渠道来源信息
                boolean nonOrganic = AppServiceProxy.isNonOrganic();
                String deliveryKey = "deliveryType";
                String curMediaSource;
                // Non-organic installs send deliveryType "3" plus detailDelivery set to the
                // current media source. Organic installs send only deliveryType "2".
                if (nonOrganic) {
                    map.put("deliveryType", "3");
                    curMediaSource = AppServiceProxy.getCurMediaSource();
                    deliveryKey = "detailDelivery";
                } else {
                    curMediaSource = "2";
                }
                map.put(deliveryKey, curMediaSource);
                map.put("reserved", installurl ? "1" : "0");
                map.put("lang", language);
                AppInfo.getInstance();
                map.put("productId", AppInfo.getChannelId());

                DebugLogger.debug("[XY-SDK] === url = " + appCfgUrl + ", appkey = " + map.get("appkey")
                        + ", country = " + map.get("country") + ", lang = " + map.get("lang")
                        + ", duid = " + map.get("duid") + ", auid = " + map.get("auid"));

                // 请求失败时最多重试 3 次
                Single<JsonParams> jsonBean1 = ApiClientProvider.createClientObservable("http://app-server.example/rt/")
                        .flatMap(new AppConfigRequestFunction(appCfgUrl, map));
                // Both subscription and callbacks run on the IO scheduler. retry(3) resubscribes
                // up to three times after the first failure, so the request can be sent four times
                // before onError runs.
                observable = jsonBean1.subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .retry(3L);
            }

            // 注册响应观察者
            observable.subscribe(new SingleObserver() {
                @Override
                public void onSubscribe(Disposable disposable) {
                    // Raised only once a subscription exists, and cleared by both onSuccess and
                    // onError.
                    appConfigStore2.isWorking = true;
                }

                @Override
                public void onSuccess(Object o) {
                    // 保存服务返回的配置数据
                    JsonParams temp = (JsonParams) o;
                    // The parsed response is serialized back to JSON with Gson. This string is
                    // what gets cached, persisted, handed to ConfigHandler and sent to observers.
                    String result = new Gson().toJson(temp);
                    boolean success = !TextUtils.isEmpty(result);

                    if (success) {
                        DebugLogger.info("AppConfig: result : " + result);

                        // 更新缓存
                        if (appConfigStore2.configCache != null) {
                            AppConfigStore configStore = appConfigStore2.configCache;
                            if (!TextUtils.isEmpty(result)) {
                                // The memory and preference writes for app_config happen together
                                // under the AppConfigManager class lock.
                                synchronized (AppConfigManager.class) {
                                    // 同时更新内存缓存和持久化存储
                                    configStore.cachedValue = result;
                                    configStore.getConfig().putString("app_config", result);
                                }
                            }

                            // 保存本次签名
                            AppConfigStore signatureStore = appConfigStore2.configCache;
                            String signatureValue = currentKey;
                            DebugLogger.debug("saveSignature = " + signatureValue);
                            // Signature and time are saved only on this success path, so the next
                            // refresh compares against the parameters and moment of the last
                            // successful fetch.
                            signatureStore.getConfig().putString("signature", signatureValue);

                            // 保存本次更新时间
                            AppConfigStore timeStore = appConfigStore2.configCache;
                            long currentTimeMillis = System.currentTimeMillis();
                            timeStore.getConfig().putLong("last_check_time", currentTimeMillis);
                        }

                        ConfigHandler.getInstance().update(result);

                        // 通知所有观察者配置已变化
                        if (appConfigStore2.observers != null) {
                            appConfigStore2.observers.notifyObservers(result);
                        }
                    }
                    // Cleared whether or not the serialized result was empty, so a blank response
                    // does not block later refreshes.
                    appConfigStore2.isWorking = false;

                    // 上报请求结果
                    DebugLogger.debug("AppConfig:DEV_EVENT_APP_CONFIG_NET_WORK success=");
                    HashMap<String, String> eventMap = new HashMap<>();
                    String eventkey = "result";
                    String value = success ? "success" : "success error";
                    eventMap.put(eventkey, value);

                    if (!success) {
                        if (temp != null && TextUtils.isEmpty(temp.toString())) {
                            eventkey = "errorJson";
                            value = temp.toString();
                            eventMap.put(eventkey, value);
                        }
                    }
                    // Every onSuccess call reports code 0 with the serialized result.
                    AppConfigStoreManager.reportRequestResult(0, language, countryCode, result);
                }

                @Override
                public void onError(Throwable throwable) {
                    throwable.printStackTrace();

                    boolean parseSuccess;
                    ServerErrorInfo errorResponse = null;

                    try {
                        // A parse that throws or returns null sends the failure down the
                        // client-error branch.
                        errorResponse = ErrorResponseParser.parseErrorResponse(throwable);
                        parseSuccess = errorResponse != null;
                    } catch (Exception ignored) {
                        parseSuccess = false;
                    }

                    if (parseSuccess) {
                        // 服务端返回了错误信息
                        try {
                            int errorCode = errorResponse.code;
                            DebugLogger.debug("AppConfig:DEV_EVENT_APP_CONFIG_NET_WORK errorCode=" + errorCode);
                            HashMap<String, String> eventMap = new HashMap<>();
                            eventMap.put("result", String.valueOf(errorCode));
                            if (!TextUtils.isEmpty(language)) {
                                eventMap.put("language", language);
                            }
                            if (!TextUtils.isEmpty(countryCode)) {
                                eventMap.put("country", countryCode);
                            }
                            // Server errors report their own code and response body. Exceptions
                            // raised while reporting are swallowed, so isWorking is still cleared
                            // below.
                            AppConfigStoreManager.reportRequestResult(errorResponse.code, language, countryCode, errorResponse.response);
                        } catch (Exception ignored) {
                        }
                    } else {
                        // 客户端错误（网络异常等）
                        String errorCause = throwable.getClass().getSimpleName() + "(" + throwable.getMessage() + ")";
                        boolean networkConnected = NetworkUtils.isConnected(AppContextProvider.getContext(), false);
                        DebugLogger.debug("AppConfig:DEV_EVENT_APP_CONFIG_CLIENT_WORK country=" + countryCode
                                + ",networkConnect=" + networkConnected + ",msg=" + errorCause);
                        HashMap<String, String> eventMap = new HashMap<>();
                        eventMap.put("result", "-1111");
                        if (!TextUtils.isEmpty(language)) {
                            eventMap.put("language", language);
                        }
                        if (!TextUtils.isEmpty(countryCode)) {
                            eventMap.put("country", countryCode);
                        }
                        eventMap.put("netWork", String.valueOf(networkConnected));
                        if (!TextUtils.isEmpty(errorCause)) {
                            eventMap.put("msg", errorCause);
                        }
                        // Client failures report code -1 with a cause built as
                        // SimpleName(message). For example, an IOException with message "timeout"
                        // becomes "IOException(timeout)".
                        AppConfigStoreManager.reportRequestResult(-1, language, countryCode, errorCause);
                    }
                    // Reached after either branch, so a failed fetch leaves the next
                    // refreshAppConfig call free to try again.
                    appConfigStore2.isWorking = false;
                }

            });
        }
    }

}
