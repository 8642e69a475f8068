package unnamed;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import io.reactivex.Single;

/**
 * DeviceApi — 设备系统 HTTP 接口
 *
 * 由 DeviceApiClient 通过 Retrofit 创建实现。
 *
 * 接口列表：
 *   - di                     : 设备信息
 *   - deleteDeviceForAndroid : 删除设备
 *   - freezeReason           : 设备冻结原因
 *   - dg                     : 获取设备 Token
 */
interface DeviceApi {

    /** 请求设备信息 */
    @POST(value = "di")
    Single<JsonParams> getDeviceInfo(@Body RequestBody body);

    /** 删除当前设备 */
    @POST(value = "deleteDeviceForAndroid")
    Single<JsonParams> deleteDevice(@Body RequestBody body);

    /** 查询设备冻结原因 */
    @GET(value = "freezeReason")
    Single<JsonParams> getFreezeReason(@QueryMap Map<String, String> params);

    /** 获取设备 Token 信息 */
    @POST(value = "dg")
    Single<DeviceResponse> getDeviceConfig(@Body RequestBody body);
}
