package unnamed;

import android.os.Bundle;

/**
 * 分享事件回调
 */
public interface ShareCallback {
    /**
     *  开始处理
     */
    void onStart(int shareType);

    /**
     *  点击取消
     */
    void onCancel(int shareType);

    /**
     *  分享成功
     */
    void onSuccess(int shareType, Bundle bundle);

    /**
     *  分享错误
     */
    void onError(int shareType, int shareTasks, String errorInfo);



}
