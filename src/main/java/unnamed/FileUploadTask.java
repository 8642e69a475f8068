/*
 * Resumes the upload of a local file from a byte position supplied in the request, reporting
 * progress, success or failure to config under the tag "vms". start checks the file and the
 * request, skips the bytes already sent, and posts the rest with BYTEPOS and TOKEN parameters
 * through HttpMultipartUploader. While the request runs, a task record keyed by uploadName plus
 * the path is kept. stop only flags the progress callback as cancelled.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;

public final class FileUploadTask extends BaseUploader {
    /**
     * start sets offset and totalLength before it creates the progress callback, which reads both
     * to compute the percentage.
     */
    long offset; // 当前已经上传的字节
    long totalLength; // 文件总长度
    ProgressCallback progressListener;

    /**
     * 指定路径的文件续传策略
     */
    @Override
    public final void start(UploadFileEntity pUploadRequest) {
        // Any Throwable thrown here ends in failure code 2000, with the last progress percent
        // appended.
        try {
            String localPath = pUploadRequest.strLocalDest;

            // 判断文件是否存在
            if (!FileUtils.isExistingFile(localPath)) {
                if (config != null) {
                    config.onFailure("vms", 2011, "file not exist Failed");
                }
                return;
            }

            // 判断文件长度是不是0
            long srcLength = TextUtils.isEmpty(localPath) ? 0 : FileUtils.computeSize(new File(localPath));
            // A zero size also covers an empty path; it is reported with the same 2011 code as a
            // missing file.
            if (srcLength == 0) {
                if (config != null) {
                    config.onFailure("vms", 2011, "file not exist Failed");
                }
                return;
            }

            // mimeType must be non-null because it is read next as the resume position.
            if (pUploadRequest.destUrl == null || pUploadRequest.mimeType == null) {
                if (config != null) {
                    config.onFailure("vms", 2011, "file not exist Failed");
                }
                return;
            }

            // 已经上传的长度，由请求中给出
            long uploadlen = 0;
            // mimeType is parsed as the number of bytes already uploaded; if it is empty or cannot
            // be parsed, the upload starts again from byte 0.
            if (!TextUtils.isEmpty(pUploadRequest.mimeType)) {
                try { uploadlen = Long.parseLong(pUploadRequest.mimeType); } catch (Exception e) { uploadlen = 0; }
            }

            // If the whole file is already uploaded, for example 1000 of 1000 bytes, this reports
            // 100 and success without sending a request.
            if (uploadlen == srcLength) {
                if (config != null) {
                    config.onProgress(100);
                    config.onSuccess("vms");
                }
                return;
            }

            String srcFileKey = pUploadRequest.uploadKey;
            // If no uploadKey is given, the key is derived from the local path with
            // FileUtils.getNameWithoutExtension.
            if (TextUtils.isEmpty(srcFileKey)) srcFileKey = FileUtils.getNameWithoutExtension(localPath);

            String desTokenString = pUploadRequest.uploadToken;

            offset       = uploadlen;
            totalLength  = srcLength;

            // 创建上传
            FileInputStream inputstream = new FileInputStream(new File(localPath));
            // Skipping to uploadlen means only the remaining bytes are sent, and this must match
            // the BYTEPOS parameter added below.
            inputstream.skip(uploadlen);   // 从截断点开始

            MultipartUploader m = new HttpMultipartUploader();
            m.addParam("BYTEPOS", String.valueOf(uploadlen));
            m.addParam("TOKEN", String.valueOf(desTokenString));
            m.setRawData(inputstream, "file", srcFileKey);

            // get the uploadId to resume
            cleanup();
            // A returned 0, the default, means no record exists for this key, so a record with
            // value 1 is saved.
            int uploadResumeid = getUploadId(uploadName + "_" + localPath, 0);
            if (uploadResumeid == 0) saveTaskRecord(uploadName + "_" + localPath, 1, 0);

            /*
             * Add the onProgress event
             */
            progressListener = new ProgressCallback() {
                @Override
                public final void onProgress (long total, long len) {
                    if (config != null) {
                        // The first argument is added to the resume offset; for example, offset
                        // 400, argument 100 and totalLength 1000 give (500*100)/1000 = 50.
                        int p = (int) ((total + offset) * 100 / totalLength);
                        status = p;
                        config.onProgress(p);
                    }
                }
            };
            m.setProgressCallback(progressListener);

            // upload it and get the response
            UploadResult uploadResult = m.createRequest(pUploadRequest.destUrl);
            // The record is deleted whether the upload succeeded or failed, but not if
            // createRequest throws, since control then jumps to the catch block.
            taskDao.deleteTask(uploadName + "_" + localPath);     //remove

            if (uploadResult.errorFlag == 0) {
                if (config != null) {
                    config.onSuccess("vms");
                }
            }
            else {
                if (config != null) {
                    // The failure carries the uploader's own code and the last progress percent.
                    config.onFailure("vms", uploadResult.code, "fail:process" + status);
                }
                return;
            }
        }
        catch (Throwable uploadFinalStep) {
            uploadFinalStep.printStackTrace();

            if (config != null) {
                config.onFailure("vms", 2000, "Failed: " + uploadFinalStep.getMessage() + ";process:" + status);
            }
        }
    }

    @Override
    public final void stop() {
        // This only sets a flag on the callback; progressListener stays null until start has
        // reached the point where the callback is created.
        if (progressListener != null) progressListener.cancelled = true;
    }

    public FileUploadTask(Context context, String name) {
        super(context, name);
    }
}
