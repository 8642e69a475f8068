// Part of the replacement for the app's REST server (StubServer): the tutorial ("school") videos.
package com.selvanex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The labels and the videos are the ones set for getTutorialVideoLabelList and
 * getTutorialVideoList (setAnswer); a list request answers the videos of its labelId, a page of
 * pageSize from pageNo (1-based). learnTutorialVideo counts one more use of the video.
 */
final class SchoolEndpoints {
    /**
     * These paths are also the keys whose setAnswer data holds the labels and videos.
     */
    static final String LABELS = "api/rest/sc/medi/getTutorialVideoLabelList";
    static final String VIDEOS = "api/rest/sc/medi/getTutorialVideoList";
    static final String LEARN = "api/rest/sc/medi/learnTutorialVideo";

    private SchoolEndpoints() {
    }

    static void register(StubServer server) {
        // Labels are not paged. Page 1 with a size of Integer.MAX_VALUE and no label filter
        // returns every label that was set. The page end is computed as a long, so it cannot
        // overflow.
        server.addEndpoint(LABELS, call -> list(call.server.answer(LABELS), 1, Integer.MAX_VALUE, null));
        // Defaults to page 1 of 20. A request without labelId lists videos of all labels.
        server.addEndpoint(VIDEOS, call -> list(call.server.answer(VIDEOS), parse(call.param("pageNo"), 1),
                parse(call.param("pageSize"), 20), call.param("labelId")));
        server.addEndpoint(LEARN, SchoolEndpoints::learn);
    }

    /**
     * A missing or non-integer value gives the fallback. The value is not trimmed, so " 2" also
     * falls back. Zero and negative numbers are returned as they are.
     */
    private static int parse(String value, int fallback) {
        try {
            return value != null ? Integer.parseInt(value) : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * An item is kept when no labelId was asked for, when it has no labelId of its own, or when
     * the two are equal. count is the number of matches, not the size of the page.
     */
    private static JsonObject list(JsonElement all, int pageNo, int pageSize, String labelId) {
        JsonArray matches = new JsonArray();
        if (all != null && all.isJsonArray()) {
            for (JsonElement e : all.getAsJsonArray()) {
                JsonObject item = e.getAsJsonObject();
                if (labelId == null || !item.has("labelId") || labelId.equals(item.get("labelId").getAsString())) {
                    matches.add(item);
                }
            }
        }
        JsonArray page = new JsonArray();
        // A pageNo of 0 or below counts as 1. For example, pageNo 3 with pageSize 20 gives from =
        // 40 and returns matches 40 to 59, or fewer near the end. A pageSize of 0 gives an empty
        // list.
        long from = (long) Math.max(pageNo - 1, 0) * pageSize;
        for (long i = from; i < matches.size() && i < from + pageSize; i++) {
            page.add(matches.get((int) i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", matches.size());
        data.add("list", page);
        return data;
    }

    /**
     * Adds one to useCount, starting from 0 if absent, on the first video whose puid matches,
     * working on the element that answer(VIDEOS) returned. With no puid, no video list set or no
     * match, it throws instead of answering "ok".
     */
    private static Object learn(StubServer.Call call) {
        String puid = call.param("puid");
        JsonElement all = call.server.answer(VIDEOS);
        if (puid != null && all != null && all.isJsonArray()) {
            for (JsonElement e : all.getAsJsonArray()) {
                JsonObject video = e.getAsJsonObject();
                if (video.has("puid") && puid.equals(video.get("puid").getAsString())) {
                    video.addProperty("useCount", (video.has("useCount") ? video.get("useCount").getAsInt() : 0) + 1);
                    return "ok";
                }
            }
        }
        throw new IllegalArgumentException("no tutorial video " + puid);
    }
}
