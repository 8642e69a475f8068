/*
 * Single-method listener; T types the call's result, but onError only takes an ErrorCode.
 */
package unnamed;

import com.teldedex.imapi.model.ErrorCode;

public interface ErrorListener<T> { // 请求失败时回调的接口
    public void onError(ErrorCode error);
}
