package unnamed;

/**
 * 精简版监听器
 *
 */
public interface UploadFailureListener
{
    /**
     * 上传结束（成功或失败）时回调
     *
     * @param tag 用于判断是哪个文件的上传
     */
    void onUploadFailed(String tag);
}
