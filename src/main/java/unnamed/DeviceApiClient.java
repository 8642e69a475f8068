/*
 * Supplies DeviceApi instances and two device lookups. getDeviceApi turns the device service base
 * URL from AppConfig2 into a Retrofit client through ApiClientProvider and creates the DeviceApi
 * from it, failing when that URL is empty. requestFreezeReason chains on getDeviceApi to query
 * freezeReason. requestDeviceId instead registers a DeviceConfig with DeviceManager and emits the
 * device ID from its callback.
 */
package unnamed;

import retrofit2.Retrofit;

import android.text.TextUtils;

import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.mobile.platform.device.DeviceCallback;
import com.selvanex.mobile.platform.device.DeviceManager;
import com.selvanex.mobile.platform.device.model.DeviceConfig;

import java.util.HashMap;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Function;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;

/**
 * DeviceApiClient — 设备系统 API 客户端
 *
 * 提供 DeviceApi 接口实例的获取方法，以及设备 ID 请求和冻结原因查询。
 */
public final class DeviceApiClient {

    /**
     * 获取设备系统 API 实例。
     * 从 AppConfig2 读取设备服务地址（key "d"），
     * 若地址为空则返回错误。
     *
     * @return DeviceApi 接口实例
     */
    public static Single<DeviceApi> getDeviceApi() {
        // Key "d" is the same base that the signed device requests append their endpoint paths to.
        String baseUrl = AppConfig2.getInstance().getUrl("d");
        if (TextUtils.isEmpty(baseUrl)) {
            // 配置中未找到设备服务地址，返回错误
            return Single.error(new Throwable(ApiClientProvider.baseUrl));
        }

        return ApiClientProvider.getClientObservable(baseUrl)
                .map(new Function() {
                    @Override
                    public final Object apply(Object o) throws Exception {
                        // A DeviceApi implementation is created from the Retrofit for each
                        // emitted client.
                        return (DeviceApi) ((Retrofit) o).create(DeviceApi.class);
                    }
                });
    }

    /**
     * 请求设备 ID（通过 DeviceConfig SDK）。
     *
     * @param deviceUID   设备 UID
     * @param deviceUIDV2 设备 UID V2
     * @return Observable2 返回设备 ID 字符串
     */
    public static Observable<String> requestDeviceId(String deviceUID, String deviceUIDV2) {
        // Fails only when both IDs are empty; one non-empty ID is enough to proceed.
        if (TextUtils.isEmpty(deviceUID) && TextUtils.isEmpty(deviceUIDV2)) {
            return Observable.error(new Throwable("devUID and devUIDV2 are null"));
        }

        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public final void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                DeviceConfig deviceConfig = new DeviceConfig();
                deviceConfig.countryCode = AppStateModel.getInstance().getCountryCode();
                deviceConfig.zoneCode = AppStateModel.getInstance().getZoneCode();
                deviceConfig.fingerprint = DeviceIdUtils.getFingerprint(AppContextProvider.getContext());

                // 注册设备信息回调，获取到 deviceId 后通知订阅方
                deviceConfig.callback = new DeviceCallback() {
                    @Override
                    public final void onEvent(String str, HashMap<String, String> hashMap) {
                    }

                    @Override
                    public final void onResult(int result) {
                        // Every DeviceManager result emits the current device ID. The emitter is
                        // not completed here, so the stream stays open after the first value.
                        emitter.onNext(DeviceManager.getDeviceInfo().deviceId);
                    }
                };
                // Registration runs once per subscription, so each subscriber triggers its own
                // DeviceManager registration with the current country, zone and fingerprint.
                DeviceManager.register(deviceConfig);
            }
        });
    }

    /**
     * 请求设备冻结原因。
     *
     * @param deviceDigest 设备 ID 的摘要
     * @return 冻结原因响应
     */
    public static Single<JsonParams> requestFreezeReason(final String deviceDigest) {
        return getDeviceApi().flatMap(new Function() {
            @Override
            public final Object apply(Object o) throws Exception {
                DeviceApi api = (DeviceApi) o;
                HashMap<String, String> map = new HashMap<>();
                map.put("duiddigest", deviceDigest);
                // Sent as the GET query parameter duiddigest. An empty device service URL reaches
                // the subscriber as the error from getDeviceApi.
                return api.getFreezeReason(map);
            }
        });
    }
}
