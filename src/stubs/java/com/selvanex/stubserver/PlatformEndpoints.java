// Part of the replacement for the app's REST server (StubServer): the platform endpoints of
// install attribution (report), app config and version (support, app config), and short links.
package com.selvanex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Install attribution and error reports are kept (records) and answered with the attribution set
 * for the path (setAnswer), e.g. the deep link a campaign install opens. The config queries answer
 * with the config set for their path. Short links are made and resolved for real.
 */
public final class PlatformEndpoints {
    static final String[] REPORTS = {
            "api/rest/report/vcmdeeplink", "api/rest/report/v3/uacs2s", "api/rest/report/link/record",
            "api/rest/report/crash", "api/rest/report/app/error", "api/rest/report/change/deeplink",
            "api/rest/report/channel", "api/rest/report/sourcereport"
    };

    static final String[] SUPPORT = {
            "api/rest/support/versionInfo/queryAppInfo", "api/rest/support/appConfig/queryDialog",
            "api/rest/support/appConfig/queryBrand", "api/rest/support/efficacy/queryEfficacy",
            "api/rest/support/appConfig/queryHdConfig", "api/rest/support/app_page_info/query_element"
    };

    /**
     * The app-config service (under api/rest/s/); its answers are the data itself, without the wrapper.
     */
    static final String[] APP_CONFIG = {"yx", "sa", "sj", "si", "sh", "st", "su", "configuration", "uploadfilerecord", "sw"};

    private PlatformEndpoints() {
    }

    public static void register(StubServer server) {
        for (String path : REPORTS) {
            server.addEndpoint(path, call -> call.server.answer(call.path));
        }
        for (String path : SUPPORT) {
            server.addEndpoint(path, call -> call.server.answer(call.path));
        }
        server.addEndpoint("api/rest/support/appConfig/queryBanner", PlatformEndpoints::banners);
        for (String path : APP_CONFIG) {
            server.addEndpoint("api/rest/s/" + path, call -> {
                JsonElement answer = call.server.answer(call.path);
                return new StubServer.Raw(answer != null ? answer : new JsonObject());
            });
        }
        ShortLinks links = new ShortLinks();
        server.addEndpoint("app/url", links::shorten);
        server.addHandler((path, params, body) -> links.resolve(server, path));
    }

    /**
     * The banners set for the path, with their count; those of another model code than the one
     * asked for are left out.
     */
    static Object banners(StubServer.Call call) {
        JsonElement set = call.server.answer(call.path);
        JsonArray banners = new JsonArray();
        String modelCode = call.param("modelCode");
        if (set != null && set.isJsonArray()) {
            for (JsonElement e : set.getAsJsonArray()) {
                JsonObject banner = e.getAsJsonObject();
                if (modelCode == null || !banner.has("modelCode") || modelCode.equals(banner.get("modelCode").getAsString())) {
                    banners.add(banner);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("code", 0);
        answer.addProperty("count", banners.size());
        answer.add("data", banners);
        return new StubServer.Raw(answer);
    }

    /**
     * POST app/url {"url": long} gives app/&lt;id&gt;; GET app/&lt;id&gt; gives the long URL back.
     */
    static final class ShortLinks {
        private final Map<String, String> links = new ConcurrentHashMap<>();
        private final AtomicLong next = new AtomicLong(1);

        Object shorten(StubServer.Call call) {
            String url = call.param("url");
            if (url == null) {
                throw new IllegalArgumentException("url is missing");
            }
            String id = Long.toString(next.getAndIncrement(), 36);
            links.put(id, url);
            JsonObject data = new JsonObject();
            data.addProperty("url", call.server.baseUrl() + "app/" + id);
            data.addProperty("uuid", id);
            return data;
        }

        String resolve(StubServer server, String path) {
            if (!path.startsWith("/app/")) {
                return null;
            }
            String url = links.get(path.substring("/app/".length()));
            if (url == null) {
                return null;
            }
            JsonObject data = new JsonObject();
            data.addProperty("url", url);
            data.addProperty("action", "redirect");
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.addProperty("code", 0);
            answer.add("data", data);
            return answer.toString();
        }
    }
}
