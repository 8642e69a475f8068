/*
 * Produces the device user record (device ID, duid, token and its validity) as an Observable.
 * Subscribing registers a DeviceConfig with DeviceManager, whose callback fills a shared
 * DeviceUserInfo with the device IDs, saves it to the DeviceUserStore and emits the result code.
 * The flatMap then either reuses the record that was read from the store when fetchDeviceUserInfo
 * was called, or requests a new token from the dg endpoint with retries. On a fetch, it writes the
 * token, lifetime and expiry into the same shared record.
 */
package unnamed;

import android.text.TextUtils;

import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.router.app.device.DeviceUserInfo;
import com.selvanex.mobile.platform.device.DeviceCallback;
import com.selvanex.mobile.platform.device.DeviceManager;
import com.selvanex.mobile.platform.device.model.DeviceConfig;

import java.util.HashMap;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.ObservableOnSubscribe;

/**
 * DeviceUserInfoFetcher — 设备用户信息获取器
 *
 * 负责从设备指纹 SDK 获取设备 ID，再通过服务端 API 换取 Token，
 * 组装成完整的 DeviceUserInfo 对象返回。
 *
 * 核心逻辑：
 *   1. 通过 DeviceConfig 获取设备 ID 并保存
 *   2. 判断是否需要重新获取 Token（基于过期时间判断）
 *   3. 若不需要，直接返回缓存的信息
 *   4. 若需要，调用服务端 API 获取 Token，组装成 DeviceUserInfo
 *
 * Token 有效期管理说明：
 *   - validTime: Token 有效时长（秒转毫秒）
 *   - expired: Token 绝对过期时间（时间戳）
 *   - 判断过期时：当前时间 + validTime/2 < expired 则认为有效
 */
final class DeviceUserInfoFetcher {

    /**
     * 获取设备用户信息（设备 ID + Token）。
     *
     * @param sessionUid 作为参数 b 提交给 dg 接口的值
     * @param store      用户信息存储（用于读写缓存）
     * @return Observable2 返回 DeviceUserInfo
     */
    final Observable<DeviceUserInfo> fetchDeviceUserInfo(final String sessionUid, final DeviceUserStore store) {
        // 从 Store 读取当前缓存的用户信息（null 表示首次登录）
        final DeviceUserInfo oldInfo = store.getUserInfo();
        // One object is shared by the SDK callback, the token request and the final map, so each
        // step writes into the record that is saved and emitted.
        final DeviceUserInfo info = new DeviceUserInfo();

        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public final void subscribe(final ObservableEmitter<Integer> emitter) throws Exception {
                // 通过设备指纹 SDK 获取设备信息（deviceId 等）
                DeviceConfig config = new DeviceConfig();
                config.countryCode = AppStateModel.getInstance().getCountryCode();
                config.zoneCode = AppStateModel.getInstance().getZoneCode();
                config.fingerprint = DeviceIdUtils.getFingerprint(AppContextProvider.getContext());
                config.callback = new DeviceCallback() {
                    @Override
                    public final void onEvent(String str, HashMap<String, String> hashMap) {
                    }

                    @Override
                    public final void onResult(int result) {
                        // 设备指纹 SDK 返回，回调通知下游
                        info.deviceId = DeviceManager.getDeviceInfo().deviceId;
                        info.duid = DeviceManager.getDeviceInfo().duid;
                        // 将设备信息持久化
                        store.saveUserInfo(info);
                        // oldInfo was captured before this save, so replacing the store's copy
                        // here does not affect the cache check below. The SDK result code is what
                        // the flatMap reads as the login type.
                        emitter.onNext(Integer.valueOf(result));
                    }
                };
                // 调用设备指纹 SDK（异步，回调返回登录类型）
                DeviceManager.register(config);
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .flatMap(new Function() {
                    /** 判断是否需要重新获取 Token 的逻辑 */
                    @Override
                    public final Object apply(Object o) throws Exception {
                        int loginType = (Integer) o;
                        final String reason;
                        // HTTP 登录时始终需要重新获取 Token
                        if (loginType == 2) {
                            // A result of 2 always refetches, even when the cached token is still
                            // valid.
                            reason = "DeviceLoginType.TYPE_HTTP";
                        }
                        // Token 有效期管理：validTime/2 作为提前量
                        else if (oldInfo != null
                                && !TextUtils.isEmpty(oldInfo.token)
                                && oldInfo.expired > 0
                                && oldInfo.validTime > 0) {
                            long limit = oldInfo.expired; // 过期绝对时间
                            // Example: a token valid for 3,600,000 ms that expires at T is reused
                            // only while now + 1,800,000 < T, that is, during the first half of
                            // its life. From the midpoint on, it is refetched.
                            long minus = oldInfo.validTime / 2; // 提前量（有效期的一半）
                            // 当前时间 + 有效期/2 >= 过期时间 → 即将过期，需要重新获取
                            reason = ((System.currentTimeMillis() + minus) < limit) ? "hitCache" : "expired";
                        } else {
                            // Covers both no stored record and a record that lacks a token, an
                            // expiry or a lifetime.
                            reason = "oldDeviceInfo == null";
                        }

                        // Every reason except hitCache leads to a new token request.
                        boolean needCheck = !reason.equals("hitCache");

                        // 上报 Token 获取事件
                        LoginEventLogger.logLoginEvent(needCheck, reason);

                        // On a hit the stored record is emitted as it is; the device IDs just
                        // saved into info are not merged into it.
                        if (!needCheck) {
                            // 缓存命中，直接复用旧的信息
                            return Observable.just(oldInfo);
                        }

                        // 准备获取设备信息
                        info.deviceId = DeviceManager.getDeviceInfo().deviceId;
                        info.duid = DeviceManager.getDeviceInfo().duid;

                        // 同时获取 UID 和 UID V2
                        final String devUid = DeviceIdUtils.getDevUid(AppContextProvider.getContext());
                        final String devUidV2 = DeviceIdUtils.getDevUidV2(AppContextProvider.getContext());
                        // Captured for the dg request, where it becomes the signed request's
                        // userId.
                        final String tmpDeviceId = info.deviceId;

                        // 检查是否有设备身份标识
                        boolean idEmpty = TextUtils.isEmpty(devUid) && TextUtils.isEmpty(devUidV2);

                        // 调用服务端 API 获取 Token
                        Observable<DeviceResponse> resultObservable;
                        if (idEmpty) {
                            // Without either UID the token step fails at once. retry below
                            // resubscribes to this error as well, so it still ends as an error for
                            // the subscriber.
                            resultObservable = Observable.error(new Throwable("devUID and devUIDV2 are null"));
                        } else {
                            resultObservable = DeviceApiClient.getDeviceApi()
                                    .flatMap(new Function() {
                                        @Override
                                        public final Object apply(Object o) throws Exception {
                                            DeviceApi api = (DeviceApi) o;
                                            HashMap<String, String> map = new HashMap<>();
                                            map.put("a", devUid);
                                            // Parameter a carries the device UID, b the session
                                            // value passed to fetchDeviceUserInfo, and d the V2
                                            // UID when present.
                                            map.put("b", sessionUid);
                                            if (!TextUtils.isEmpty(devUidV2)) {
                                                map.put("d", devUidV2);
                                            }

                                            // 构建带签名的请求
                                            AppConfig2 config = AppConfig2.getInstance();
                                            String url = config.getUrl("d") + "dg";
                                            UrlUtils encryptedUrl = UrlUtils.format(url);
                                            SignedRequestBuilder builder =
                                                    new SignedRequestBuilder(encryptedUrl, (Object) map);
                                            builder.userId = tmpDeviceId;
                                            // The builder lets userId be set to the device ID
                                            // before the signed body is built.
                                            return api.getDeviceConfig(builder.build());
                                        }
                                    })
                                    .toObservable();
                        }

                        // 请求失败时最多重试 3 次
                        return resultObservable.retry(3L)
                                .map(new Function() {
                                    @Override
                                    public final Object apply(Object o) throws Exception {
                                        DeviceResponse deviceResponse = (DeviceResponse) o;
                                        // 组装完整的 DeviceUserInfo（包括 Token 过期时间）
                                        info.validTime = deviceResponse.a.b * 1000L;
                                        // Field b is in seconds. For example, b = 7200 gives
                                        // validTime 7,200,000 ms and an expiry 7,200,000 ms after
                                        // the current time.
                                        info.expired = deviceResponse.a.b * 1000L + System.currentTimeMillis();
                                        info.token = deviceResponse.a.a;

                                        DebugLogger.debug("_DeviceUserManager DeviceUserInfo onNext = deviceId:" + info.deviceId
                                                + ",duid:" + info.duid + ",validTime:" + info.validTime);
                                        // Returns the shared record, now holding device IDs and
                                        // token. This result is not written back to the store
                                        // here.
                                        return info;
                                    }
                                });
                    }
                });
    }
}
