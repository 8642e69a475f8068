/*
 * Retrofit interface for the upload call. It sends a multipart POST to an absolute URL and returns
 * the parsed BaseResponse as an RxJava Observable.
 */
package com.selvanex.mobile.component.videoring.api;

import com.selvanex.mobile.platform.httpcore.BaseResponse;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface KDVideoRingApi {

    @Multipart
    @POST(value = "https://upload.example")
    Observable<BaseResponse> upload(
            @Part List<MultipartBody.Part> multipartBodyParts);

}
