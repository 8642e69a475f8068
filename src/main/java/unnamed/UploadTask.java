/*
 * Runs one upload on the BackgroundTask executor. doInBackground2 validates the entity, picks an
 * uploader by numeric cloud type (4 OSS, 5 S3, 0 FileUploadTask) and starts it with a listener
 * that relays to the caller's listeners. Setup errors come back as a nonzero code, which
 * onPostExecute on the main thread turns into a "vms" failure. Once an uploader has started, its
 * own callbacks report the outcome and the task result is 0.
 */
package unnamed;

import android.content.Context;

/**
 * 上传任务
 *
 */

public final class UploadTask extends BackgroundTask<UploadFileEntity, Integer, Integer>
{
    /**
     * Kept per process, so after an SDK class has been found once, Class.forName is not called
     * again for it.
     */
    private static volatile boolean ossLoaded;

    private static volatile boolean s3Loaded;

    public BaseUploader uploader = null;

    public UploadListener listener = null;

    public UploadFailureListener failureListener = null;

    String tag;

    private Context context;

    private static boolean isClassAvailable(String className)
    {
        try
        {
            if (Class.forName(className) != null)
            {
                return true;
            }
        }
        catch (ClassNotFoundException e)
        {
            // A missing class is logged and reported as false, which the caller turns into code
            // 2007.
            e.printStackTrace();
        }
        return false;
    }

    static final class UploadResult
    {
        public UploadFileEntity request;

        public int code;
    }

    private UploadResult resolveUploader(Context context, UploadFileEntity request)
    {
        UploadResult result = new UploadResult();

        // 参数校验
        result.request = request;
        // A nonzero validate code is returned unchanged and reaches onPostExecute, which labels it
        // "file not exist" unless it is 2007.
        result.code = result.request.validate();
        if (0 != result.code)
        {
            return result;
        }

        // 云类型为空时不支持上传
        String strCloudType = result.request.strCloudType;
        // Missing or non-numeric cloud types, and any type other than 0, 4 or 5, all yield 2007.
        if (strCloudType == null)
        {
            result.code = 2007;
            return result;
        }
        int cloudType;
        try
        {
            cloudType = Integer.parseInt(result.request.strCloudType);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            result.code = 2007;
            return result;
        }
        BaseUploader resultUploader = null;
        switch (cloudType)
        {
            case 4:
                // 阿里云 OSS
                if (!ossLoaded)
                {
                    if (!isClassAvailable("com.alibaba.sdk.android.oss.OSSClient"))
                    {
                        result.code = 2007;
                        return result;
                    }
                    ossLoaded = true;
                }
                resultUploader = new OssUploader(context, tag);
                break;
            case 5:
                // AWS S3
                if (!s3Loaded)
                {
                    if (!isClassAvailable("com.amazonaws.services.s3.AmazonS3Client"))
                    {
                        result.code = 2007;
                        return result;
                    }
                    s3Loaded = true;
                }
                resultUploader = new S3Uploader(context, tag);
                break;
            case 0:
                resultUploader = new FileUploadTask(context, tag);
                break;
            default:
                result.code = 2007;
                return result;
        }
        // uploader is assigned only here; each early return leaves it unchanged.
        uploader = resultUploader;
        return result;
    }

    public UploadTask(Context context, String id, UploadListener callback, UploadFailureListener failureListener)
    {
        // Only the application context is stored, and it is later handed to the uploaders.
        this.context = context.getApplicationContext();
        tag = id;
        this.listener = callback;
        this.failureListener = failureListener;
    }

    @Override
    protected final Integer doInBackground2(UploadFileEntity... requests)
    {
        // A task cancelled before its work starts returns 0, and the handler skips onPostExecute
        // for it anyway.
        if (cancelled.get())
        {
            return 0;
        }
        UploadFileEntity request = requests[0];
        UploadResult result = this.resolveUploader(this.context, request);
        // No uploader means resolveUploader failed, and its code becomes the task result.
        if (this.uploader == null)
        {
            return result.code;
        }
        else
        {
            this.uploader.config = new UploadListener()
            {
                @Override
                public final void onProgress(int progress)
                {
                    if (listener != null)
                    {
                        listener.onProgress(progress);
                    }
                }

                @Override
                public final void onSuccess(String localPath)
                {
                    if (failureListener != null)
                    {
                        // failureListener is called on success too, so it fires once per finished
                        // upload whatever the outcome.
                        failureListener.onUploadFailed(tag);
                    }
                    if (listener != null)
                    {
                        listener.onSuccess(localPath);
                    }
                }

                @Override
                public final void onFailure(String cloudTag, int errorCode, String msg)
                {
                    if (failureListener != null)
                    {
                        failureListener.onUploadFailed(tag);
                    }
                    StringBuilder sb = new StringBuilder(msg);
                    String sep = ":";
                    String fieldName = "uploadEntity=";

                    sb.append(sep);
                    sb.append(fieldName);
                    // The message is extended to msg:uploadEntity= followed by the entity's string
                    // form, e.g. "timeout" becomes "timeout:uploadEntity=...".
                    sb.append(request);

                    if (listener != null)
                    {
                        listener.onFailure(cloudTag, errorCode, sb.toString());
                    }
                }
            };
            // start runs on the executor thread; the OSS and S3 uploaders hand the transfer to
            // their SDKs and return, so a result of 0 means only that the upload began.
            this.uploader.start(request);
            return 0;
        }
    }

    @Override
    protected final void onPostExecute(Integer result)
    {
        // 0 means an upload was started or the task was cancelled early; only nonzero setup codes
        // are reported here.
        if (result.intValue() != 0)
        {
            if (failureListener != null)
            {
                failureListener.onUploadFailed(tag);
            }
            String strError = "file not exist";
            if (result.intValue() == 2007)
            {
                strError = "unsupported api";
            }
            if (listener != null)
            {
                listener.onFailure("vms", result.intValue(), strError);
            }
        }
    }
}
