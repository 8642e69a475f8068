/*
 * Turns an UploadRequest into a signed multipart upload and sends it through the Retrofit API.
 * upload2 runs on the IO scheduler and first checks that the video file exists. It adds app id,
 * task id, token, timestamp and video name as form fields, and signs the same values with
 * SignUtil. It then attaches an optional cover image and the video, and passes the resulting parts
 * to submit. Failures before sending reach the subscriber as an error instead of being thrown.
 */
package com.selvanex.mobile.component.videoring.api;

import android.content.Context;

import com.selvanex.mobile.component.videoring.util.SignUtil;
import com.selvanex.mobile.component.videoring.util.TokenUtil;
import com.selvanex.mobile.component.videoring.util.VideoRingLog;
import com.selvanex.mobile.platform.httpcore.BaseResponse;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class VideoUploader {

    /**
     * Nothing runs until subscription; the work then moves to an IO thread, so the file checks and
     * body building stay off the caller's thread.
     */
    public static Observable<BaseResponse> upload2(Context context, UploadRequest request) {
        return Observable.just(request)
            .subscribeOn(Schedulers.io())
            .flatMap(uploadRequest -> {
                try {
                    // One timestamp feeds the token, the ts field and the signature, so all three
                    // agree for this request.
                    long ts = System.currentTimeMillis();
                    File videoFile = new File(uploadRequest.filePath);
                    if (!videoFile.exists()) {
                        // A missing video ends the stream with an error and no request is sent.
                        return Observable.error(new Throwable("File Not Exist path=" + uploadRequest.filePath));
                    }
                    MultipartBody.Builder builder = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM);
                    String sign;
                    String token = TokenUtil.createToken(uploadRequest.phone, ts);
                    Map<String, Object> signMap = new HashMap<>();
                    builder.addFormDataPart("appid", "YOUR_APP_ID");
                    builder.addFormDataPart("tid", uploadRequest.taskId);
                    builder.addFormDataPart("token", token);
                    builder.addFormDataPart("ts", String.valueOf(ts));
                    builder.addFormDataPart("v_name", uploadRequest.videoName);

                    // These entries mirror the five text fields added above, so the signature
                    // covers exactly the values sent; changing one list without the other makes
                    // them differ.
                    signMap.put("appid", "YOUR_APP_ID");
                    signMap.put("tid", uploadRequest.taskId);
                    signMap.put("token", token);
                    signMap.put("ts", String.valueOf(ts));
                    signMap.put("v_name", uploadRequest.videoName);
                    sign = SignUtil.createSign(signMap);

                    builder.addFormDataPart("sign", sign);
                    File imageFile = new File(uploadRequest.imagePath);
                    // The cover image is optional: if the file is absent, the form simply has no
                    // v_img part.
                    if (imageFile.exists()) {
                        RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
                        builder.addFormDataPart("v_img", imageFile.getName(), imageBody);
                    }
                    RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), videoFile);
                    builder.addFormDataPart("v_file", videoFile.getName(), body);
                    MultipartBody requestBody = builder.build();
                    // The API method takes a list of parts, so the built body serves only to
                    // collect its parts in order.
                    List<MultipartBody.Part> parts = requestBody.parts();
                    return submit(parts);
                } catch (Exception e) {
                    VideoRingLog.e("AIVideoHttpCore", "upload->e=" + e.getMessage(), e);
                    return Observable.error(e);
                }
            });
    }

    /**
     * Builds a new Retrofit client on every call and subscribes the network request on the IO
     * scheduler.
     */
    private static Observable<BaseResponse> submit(List<MultipartBody.Part> parts) {
        return new ApiClientFactory()
            .createRetrofit()
            .create(KDVideoRingApi.class)
            .upload(parts)
            .subscribeOn(Schedulers.io());
    }

}
