package unnamed;

/**
 * 上传监听器
 *
 */
public interface UploadListener {
    /**
     *  上传成功
     *
     * @param localPath 上传文件路径
     */
    void onSuccess(String localPath);

    /**
     * 上传失败
     *
     * @param cloudTag  上传使用的云厂商标识，如 vms/aws/ali
     * @param errorCode 错误码
     * @param errorMsg  错误消息
     */
    void onFailure(String cloudTag, int errorCode, String errorMsg);

    /**
     * 上传进度回调
     *
     * @param progress 进度，0 ~ 100
     */
    void onProgress(int progress);

}
