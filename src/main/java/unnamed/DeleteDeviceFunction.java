/*
 * Maps a DeviceApi instance to its delete-device call. The URL is the device service base (key
 * "d") plus "deleteDeviceForAndroid", formatted by UrlUtils and signed by SignedRequestFactory
 * together with an empty parameter map.
 */
package unnamed;

import java.util.HashMap;
import io.reactivex.functions.Function;

/**
 * DeleteDeviceFunction — 删除设备函数
 *
 * 构建签名请求后调用服务端的删除设备接口。
 */
public final class DeleteDeviceFunction implements Function {

    /**
     * 执行设备删除请求。
     *
     * @param o DeviceApi 接口实例
     * @return 删除操作的响应
     */
    @Override
    public final Object apply(Object o) throws Exception {
        DeviceApi api = (DeviceApi) o;
        AppConfig2 config = AppConfig2.getInstance();
        String url = config.getUrl("d") + "deleteDeviceForAndroid";
        UrlUtils url2 = UrlUtils.format(url);

        HashMap<String, String> map = new HashMap<>();
        // 构建带签名的请求
        return api.deleteDevice(SignedRequestFactory.buildSignedRequest(url2, (Object) map));
    }
}
