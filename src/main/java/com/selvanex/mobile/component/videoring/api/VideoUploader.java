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

import unnamed.rqu;
import unnamed.rrh;
import unnamed.slh;
import unnamed.sol;
import unnamed.som;

public class VideoUploader {

    /**
     * A missing video file ends in an error before any request is built. Any exception while
     * building the body is logged and returned as an error rather than thrown.
     */
    public static rrh<BaseResponse> upload2(Context context, UploadRequest request) {
        return rrh.b(request)
            .b(rqu.b())
            .b(uploadRequest -> {
                try {
                    long ts = System.currentTimeMillis();
                    File videoFile = new File(uploadRequest.filePath);
                    if (!videoFile.exists()) {
                        return rrh.a(new Throwable("File Not Exist path=" + uploadRequest.filePath));
                    }
                    som.a builder = new som.a()
                            .a(som.e);
                    String sign;
                    // The same ts value goes into the token, the ts form field and the signature,
                    // so it is read only once.
                    String token = TokenUtil.createToken(uploadRequest.phone, ts);
                    Map<String, Object> signMap = new HashMap<>();
                    builder.a("appid", "YOUR_APP_ID");
                    builder.a("tid", uploadRequest.taskId);
                    builder.a("token", token);
                    builder.a("ts", String.valueOf(ts));
                    builder.a("v_name", uploadRequest.videoName);

                    // The signature covers appid, tid, token, ts and v_name. The sign field itself
                    // is added only after it is computed.
                    signMap.put("appid", "YOUR_APP_ID");
                    signMap.put("tid", uploadRequest.taskId);
                    signMap.put("token", token);
                    signMap.put("ts", String.valueOf(ts));
                    signMap.put("v_name", videoFile.getName());
                    sign = SignUtil.createSign(signMap);

                    builder.a("sign", sign);
                    // The cover image is optional, and a missing file just leaves out v_img. A
                    // null imagePath throws here and ends in the error path.
                    File imageFile = new File(uploadRequest.imagePath);
                    if (imageFile.exists()) {
                        slh imageBody = slh.a(sol.b("multipart/form-data"), imageFile);
                        builder.a("v_img", imageFile.getName(), imageBody);
                    }
                    slh body = slh.a(sol.b("multipart/form-data"), videoFile);
                    builder.a("v_file", videoFile.getName(), body);
                    som requestBody = builder.a();
                    List<som.b> parts = requestBody.f;
                    return submit(parts);
                } catch (Exception e) {
                    VideoRingLog.e("AIVideoHttpCore", "upload->e=" + e.getMessage(), e);
                    return rrh.a(e);
                }
            });
    }

    /**
     * A fresh client is created for each submission.
     */
    private static rrh<BaseResponse> submit(List<som.b> parts) {
        return new ApiClientFactory()
            .createRetrofit()
            .a(KDVideoRingApi.class)
            .upload(parts)
            .b(rqu.b());
    }

}
