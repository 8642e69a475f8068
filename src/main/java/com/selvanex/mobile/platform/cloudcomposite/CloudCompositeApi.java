package com.selvanex.mobile.platform.cloudcomposite;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selvanex.mobile.platform.cloudcomposite.model.CloudCompositeMakeRequest;
import com.selvanex.mobile.platform.cloudcomposite.model.CloudCompositeMakeResponse;
import com.selvanex.mobile.platform.cloudcomposite.model.CloudCompositeQueryResponse;
import com.selvanex.mobile.platform.httpcore.ServiceFactory;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Requests of the cloud composite server: make submits a template with the uploaded media and
 * returns a business id; query asks for the result of that business id.
 */
public class CloudCompositeApi {

    private static final String MAKE = "api/rest/cc/make";
    private static final String QUERY = "api/rest/cc/query";

    interface Service {
        @POST(MAKE)
        Observable<CloudCompositeMakeResponse> make(@Body RequestBody body);

        @POST(QUERY)
        Observable<CloudCompositeQueryResponse> query(@Body RequestBody body);
    }

    private static RequestBody json(String json) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    public static Observable<CloudCompositeMakeResponse> make(CloudCompositeMakeRequest request) {
        return ServiceFactory.create(Service.class, MAKE).make(json(new Gson().toJson(request)));
    }

    /**
     * isLast tells the server this is the final poll, so it should answer with whatever state the
     * task has reached.
     */
    public static Observable<CloudCompositeQueryResponse> query(String businessId, boolean isLast) {
        JsonObject body = new JsonObject();
        body.addProperty("businessId", businessId);
        body.addProperty("isLast", isLast);
        return ServiceFactory.create(Service.class, QUERY).query(json(body.toString()));
    }
}
