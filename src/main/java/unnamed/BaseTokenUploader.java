/*
 * Base for uploaders whose upload returns an int code. Subclasses read the listener and callback
 * data that are set here.
 */
package unnamed;

import java.util.HashMap;

public abstract class BaseTokenUploader {
    protected UploadListener2 listener = null;
    protected Object callbackData = null;

    /**
     * 上传文件
     *
     * @param path 文件路径
     * @return 错误码
     */
    public abstract int upload(String path, HashMap<String, Object> hashMap2, Object obj);


    /**
     * 上传监听
     *
     * @param listener 监听
     */
    public final void setListener(UploadListener2 listener) {
        this.listener = listener;
    }

    /**
     * Notified when upload finds no token.
     */
    public interface UploadListener2 {

        void onTokenMissing();
    }
}
