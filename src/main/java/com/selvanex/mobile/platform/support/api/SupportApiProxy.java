/*
 * Builds JSON request bodies for two support endpoints and sends them through SupportApi services
 * created by ServiceFactory. Each method fills a JSONObject, passes it to RequestBodyBuilder along
 * with the same endpoint path given to createService, and subscribes the call on the io scheduler.
 * Any exception raised while building is logged and returned as an error stream instead of being
 * thrown, so both methods always hand back a stream.
 */
package com.selvanex.mobile.platform.support.api;

import android.text.TextUtils;

import com.selvanex.mobile.platform.httpcore.RequestBodyBuilder;
import com.selvanex.mobile.platform.httpcore.ServiceFactory;
import com.selvanex.mobile.platform.support.api.model.PageElementReq;
import com.selvanex.mobile.platform.support.api.model.PageElementResp;
import com.selvanex.mobile.platform.support.api.model.brand.AppBrand;
import unnamed.Logger;

import org.json.JSONArray;
import org.json.JSONObject;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;


/**
 * Support API Proxy
 */
public class SupportApiProxy {

    public static Observable<AppBrand> queryAppBrand(String country, String lang, String modelCode) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("country", country);
            jsonObject.put("lang", lang);
            // modelCode is sent only when it is non-empty, so a null or empty value leaves the key
            // out of the body entirely.
            if (!TextUtils.isEmpty(modelCode)) {
                jsonObject.put("modelCode", modelCode);
            }
            return ServiceFactory.createService(SupportApi.class, "/api/rest/support/appConfig/queryBrand").appBrand(RequestBodyBuilder.build("/api/rest/support/appConfig/queryBrand", jsonObject)).subscribeOn(Schedulers.io());
        } catch (Exception e) {
            Logger.e("AIVideoHttpCore", "SupportApiProxy->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }


    public static Single<PageElementResp> queryPageElement(PageElementReq param) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("countryCode", param.countryCode);
            jsonObject.put("deliveryType", param.deliveryType);
            if (!TextUtils.isEmpty(param.detailDelivery)) {
                jsonObject.put("detailDelivery", param.detailDelivery);
            }
            // pageKeys is added as a JSON array only when it has at least one entry, so a null or
            // empty array omits the key. For example, {"a","b"} becomes ["a","b"] in the same
            // order.
            if (param.pageKeys != null && param.pageKeys.length > 0) {
                JSONArray jsonArray = new JSONArray();
                for (String key : param.pageKeys) {
                    jsonArray.put(key);
                }
                jsonObject.put("pageKeys", jsonArray);
            }
            // subscribeOn(Schedulers.io()) moves the subscription, and so the network request, off
            // the caller's thread.
            return ServiceFactory.createService(SupportApi.class, "/api/rest/support/app_page_info/query_element").queryElement(RequestBodyBuilder.build("/api/rest/support/app_page_info/query_element", jsonObject)).subscribeOn(Schedulers.io());
        } catch (Exception e) {
            Logger.e("AIVideoHttpCore", "getPageElementConfig->e=" + e.getMessage(), e);
            return Single.error(e);
        }
    }
}
