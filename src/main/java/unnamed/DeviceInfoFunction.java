package unnamed;

import java.util.HashMap;
import io.reactivex.functions.Function;

/**
 * DeviceInfoFunction — 设备信息获取函数
 *
 * 构建签名请求后调用 DeviceApi 的 di 接口。
 */
public final class DeviceInfoFunction implements Function {

    /** 设备 ID */
    final String deviceId;

    /**
     * @param deviceId 设备 ID
     */
    public DeviceInfoFunction(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public final Object apply(Object o) throws Exception {
        DeviceApi api = (DeviceApi) o;
        HashMap<String, String> map = new HashMap<>();
        // 设备 ID 放在参数 a 中
        map.put("a", deviceId);

        // 从配置获取设备服务地址，并构建完整的设备信息查询 URL
        AppConfig2 config = AppConfig2.getInstance();
        // "di" is appended directly, so the configured device URL must end with a separator.
        String url = config.getUrl("d") + "di";
        UrlUtils url2 = UrlUtils.format(url);

        // 构建带签名的请求
        return api.getDeviceInfo(SignedRequestFactory.buildSignedRequest(url2, (Object) map));
    }
}
