package com.selvanex.teldedex.router.todoCode;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records where a to-do was started from: in its JSON parameters (key "from"), or as the "from"
 * query parameter of a web page URL.
 */
public class TodoH5UrlFromParamHandler {
    public static final String KEY_FROM = "from";

    public static void addFromParam(TODOParamModel model, String prefix, String name) {
        if (model == null) {
            return;
        }
        JSONObject json = model.getJsonObj();
        if (json == null) {
            json = new JSONObject();
        }
        try {
            json.put(KEY_FROM, prefix + name);
        } catch (JSONException e) {
            return;
        }
        model.mJsonParam = json.toString();
    }

    public static String addFromParamToUrl(String url, String from) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(from)) {
            return url;
        }
        return Uri.parse(url).buildUpon().appendQueryParameter(KEY_FROM, from).build().toString();
    }
}
