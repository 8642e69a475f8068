package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class TeenagerModelService {
    /**
     * The base URL comes from config key "d". If it is null or empty, the stream fails with
     * ApiClientProvider.baseUrl as the message and no client is created.
     */
    private static Observable3<TeenagerModelApi> getApiService() {
        String baseUrl = AppConfig2.getInstance().getString("d");
        if (TextUtils.isEmpty(baseUrl)) {
            return Observable3.error(new Throwable(ApiClientProvider.baseUrl));
        }
        // Each subscription maps the client to a new TeenagerModelApi instance.
        return ApiClientProvider.getClientObservable(baseUrl).map(
                new Function() {
                    @Override
                    public final Object apply(Object client) throws Exception {
                        return ((RetrofitClient) client).create(TeenagerModelApi.class);
                    }
                }
        );
    }

    public static Observable3<EmptyResult> submitTeenagerModel(String password, String model) {
        // If getApiService errors, this function never runs and the error reaches the subscriber.
        return getApiService().flatMap(
                new Function() {
                    @Override
                    public final Object apply(Object service) throws Exception {
                        TeenagerModelApi api = (TeenagerModelApi) service;
                        // The keys are exactly "passWord" and "teenagerModel", with that casing.
                        Map<String, String> params = new HashMap<>();
                        params.put("passWord", password);
                        params.put("teenagerModel", model);
                        SignedRequestFactory.buildSignedRequestFromMap(
                                UrlUtils.build(AppConfig2.getInstance().getString("d") + "setTeenagerModel"),
                                params
                        );
                        return api.getTeenagerModelResult();
                    }
                }
        );
    }
}
