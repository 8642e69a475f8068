/*
 * Sends requests to three tutorial video endpoints. Each method copies its arguments into a new
 * JSONObject, builds the body for that path with RequestBodyBuilder, calls the matching SchoolAPI
 * method and subscribes on the io scheduler. A JSONException while filling the object is printed
 * and returned as an error Single instead of being thrown.
 */
package com.selvanex.mobile.platform.school.api;

import com.selvanex.mobile.platform.httpcore.RequestBodyBuilder;
import com.selvanex.mobile.platform.httpcore.ServiceFactory;
import com.selvanex.mobile.platform.school.api.model.CommonResponseResult;
import com.selvanex.mobile.platform.school.api.model.TutorialVideoLabelResult;
import com.selvanex.mobile.platform.school.api.model.VideoListResult;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;


public class SchoolApiClient {
    public static Single<CommonResponseResult<String>> learnTutorialVideo2(Number puid) {
        JSONObject content = new JSONObject();
        try {
            // puid must not be null, since longValue would throw a NullPointerException that the
            // JSONException catch does not take; fractions are cut, so 3.7 is sent as 3.
            content.put("puid", puid.longValue());
            return ServiceFactory
                    .createService(SchoolAPI.class, "api/rest/sc/medi/learnTutorialVideo")
                    .learnTutorialVideo(RequestBodyBuilder.build("api/rest/sc/medi/learnTutorialVideo", content, false))
                    .subscribeOn(Schedulers.io());
        } catch (JSONException e) {
            e.printStackTrace();
            return Single.error(e);
        }
    }


    public static Single<CommonResponseResult<VideoListResult>> getTutorialVideoList2(Number labelId, int pageNo, int pageSize, String lang, String countryCode) {
        JSONObject content = new JSONObject();
        try {
            // labelId is put as a Number, so a non-finite double such as NaN makes put throw
            // JSONException and the method return an error Single; a null value leaves the key
            // out.
            content.put("labelId", labelId);
            content.put("pageNo", pageNo);
            content.put("pageSize", pageSize);
            // A null lang or countryCode is dropped from the body rather than sent as null.
            content.put("lang", lang);
            content.put("countryCode", countryCode);
            return ServiceFactory
                    .createService(SchoolAPI.class, "api/rest/sc/medi/getTutorialVideoList")
                    .getTutorialVideoList(RequestBodyBuilder.build("api/rest/sc/medi/getTutorialVideoList", content, false))
                    .subscribeOn(Schedulers.io());
        } catch (JSONException e) {
            e.printStackTrace();
            return Single.error(e);
        }
    }

    public static Single<CommonResponseResult<TutorialVideoLabelResult>> getTutorialVideoLabelList2(String lang, String countryCode) {
        JSONObject content = new JSONObject();
        try {
            content.put("lang", lang);
            content.put("countryCode", countryCode);
            return ServiceFactory
                    .createService(SchoolAPI.class, "api/rest/sc/medi/getTutorialVideoLabelList")
                    .getTutorialVideoLabelList(RequestBodyBuilder.build("api/rest/sc/medi/getTutorialVideoLabelList", content, false))
                    .subscribeOn(Schedulers.io());
        } catch (JSONException e) {
            e.printStackTrace();
            return Single.error(e);
        }
    }
}
