package unnamed;

import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;

abstract class BaseUploadRequest
{
    // 进度回调
    protected ProgressCallback progressCallback;

    // 节流进度回调
    protected ThrottledProgress throttledCallback;

    // 请求参数
    protected HashMap<String, Object> params = new LinkedHashMap<String, Object>();

    /**
     * 设置进度回调
     *
     * @param progressCallback 进度回调
     */
    public final void setProgressCallback(ProgressCallback progressCallback)
    {
        this.progressCallback = progressCallback;
        // Each call builds a new throttling wrapper. A null callback yields a wrapper whose
        // onProgress returns at once.
        this.throttledCallback = new ThrottledProgress(progressCallback);
    }

    /**
     * 转化为请求
     *
     * @param url 请求地址
     * @return 请求
     */
    public abstract UploadResult createRequest(String url);

    /**
     * 流数据
     *
     */
    public static final class RawData
    {
        public String name;

        public InputStream stream;

        public String contentType;

        protected RawData()
        {
        }
    }

    /**
     * 设置流传输
     *
     * @param stream      流数据
     * @param name        文件名 (filename)
     * @param contentType 流类型 (Content-Type)
     */
    public final void setRawData(InputStream stream, String name, String contentType)
    {
        RawData rawData = new RawData();
        // String.valueOf turns a null name or type into the text "null".
        rawData.name = String.valueOf(name);
        rawData.contentType = String.valueOf(contentType);
        rawData.stream = stream;
        // The raw data shares the params map under a fixed key. A second call, or addParam with
        // that key, replaces it.
        params.put("POST_RAW_DATA_KEY", rawData);
    }

    /**
     * the params entity for file uploading
     *
     * @param key   request parameter name
     * @param value request parameter value
     */
    public final void addParam(String key, Object value)
    {
        this.params.put(key, value);
    }
}
