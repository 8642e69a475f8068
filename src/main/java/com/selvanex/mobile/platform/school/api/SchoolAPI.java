package com.selvanex.mobile.platform.school.api;

import com.selvanex.mobile.platform.school.api.model.CommonResponseResult;
import com.selvanex.mobile.platform.school.api.model.TutorialVideoLabelResult;
import com.selvanex.mobile.platform.school.api.model.VideoListResult;

import io.reactivex.Single;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The tutorial ("school") videos: their labels, the videos of a label, and marking one as learnt.
 * SchoolApiClient uses the same paths for ServiceFactory and RequestBodyBuilder.
 */
public interface SchoolAPI {
    @POST(value = "api/rest/sc/medi/learnTutorialVideo")
    Single<CommonResponseResult<String>> learnTutorialVideo(@Body RequestBody requestBody);

    @POST(value = "api/rest/sc/medi/getTutorialVideoList")
    Single<CommonResponseResult<VideoListResult>> getTutorialVideoList(@Body RequestBody requestBody);

    @POST(value = "api/rest/sc/medi/getTutorialVideoLabelList")
    Single<CommonResponseResult<TutorialVideoLabelResult>> getTutorialVideoLabelList(@Body RequestBody requestBody);
}
