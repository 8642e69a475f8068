package unnamed;

/**
 * DeviceApi — 设备系统 HTTP 接口
 *
 * 由 DeviceApiClient 通过 RetrofitClient 创建实现。
 *
 * 接口列表：
 *   - di                     : 设备信息
 *   - deleteDeviceForAndroid : 删除设备
 *   - freezeReason           : 设备冻结原因
 *   - dg                     : 获取设备 Token
 */
interface DeviceApi {

    /** 请求设备信息 */
    @PostEndpoint(value = "di")
    Observable4<JsonParams> getDeviceInfo();

    /** 删除当前设备 */
    @PostEndpoint(value = "deleteDeviceForAndroid")
    Observable4<JsonParams> deleteDevice();

    /** 查询设备冻结原因 */
    @GetEndpoint(value = "freezeReason")
    Observable4<JsonParams> getFreezeReason();

    /** 获取设备 Token 信息 */
    @PostEndpoint(value = "dg")
    Observable4<DeviceResponse> getDeviceConfig();
}
