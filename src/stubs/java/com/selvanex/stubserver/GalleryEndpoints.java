// Part of the replacement server (StubServer): small working replacements of the gallery's outside
// media sources, under the app's server URL: Giphy ("giphy/"), Google Photos and Google's OAuth
// token service ("gphotos/"), and the Instagram API ("instagram/").
package com.selvanex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Media is kept as it is posted (newest first), with its file bytes, and served back in each
 * service's own JSON shape; files are served at giphy/media/ID.gif, gphotos/media/ID (a
 * "=w..-h.." size suffix is allowed), instagram/media/ID.jpg|mp4 and gallery/material/ID.EXT.
 * <ul>
 * <li>Giphy: POST giphy/v1/upload {category: gifs|stickers|emoji|text, title, tags, width, height,
 * file: base64} adds one; GET giphy/v1/CATEGORY/trending and giphy/v1/CATEGORY/search?q= (title or
 * tags contain q) page with offset and limit; GET giphy/v1/trending/searches lists the searched
 * words, most searched first.</li>
 * <li>Google: POST gphotos/v1/upload {filename, mimeType, description, width, height, file: base64}
 * adds one; GET gphotos/v1/mediaItems pages with pageToken and pageSize; POST
 * gphotos/oauth2/token (grant_type authorization_code with code, or refresh_token with a refresh
 * token it issued) issues tokens.</li>
 * <li>Instagram: POST instagram/v1/upload {type: image|video, caption, file: base64} adds one; GET
 * instagram/v1/users/self/media/recent pages with count and max_id (pagination.next_url);
 * POST instagram/oauth/access_token (code) issues a token and a user; GET instagram/USER_ID
 * answers the user's id and name.</li>
 * <li>Template materials (the app's own REST paths): POST api/rest/gallery/material/upload
 * {categoryId, categoryName, name, ext, duration, file: base64, cover: base64} adds one; GET
 * api/rest/gallery/material/categories lists the categories in order of their first material;
 * GET api/rest/gallery/material/items?categoryId=&page= (1-based, 20 a page) lists them.</li>
 * </ul>
 */
public final class GalleryEndpoints {
    /**
     * Each category gets its own trending and search route in register, and an upload's category
     * field decides which of those lists shows it; an upload naming any other category is still
     * stored but appears in no Giphy list.
     */
    private static final String[] GIPHY_CATEGORIES = {"gifs", "stickers", "emoji", "text"};

    /**
     * Used only for baseUrl, so every media URL handed out points back at this same server, where
     * the file source registered in register serves the stored bytes.
     */
    private final StubServer server;
    /**
     * The three media lists are kept newest first (each upload inserts at index 0), and every page
     * is an index range into one of them; copy-on-write lists let a page be read while an upload
     * lands.
     */
    private final List<JsonObject> gifs = new CopyOnWriteArrayList<>();
    private final List<JsonObject> photos = new CopyOnWriteArrayList<>();
    private final List<JsonObject> instagram = new CopyOnWriteArrayList<>();
    /**
     * Keys are request paths with a leading slash, such as "/giphy/media/ID.gif", which file looks
     * up; each URL given out is baseUrl plus the same path without that slash, so the two must be
     * built alike.
     */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /**
     * Search word to the number of times it was searched; merge with Integer::sum counts
     * concurrent searches of one word without losing any.
     */
    private final Map<String, Integer> searches = new ConcurrentHashMap<>();
    /**
     * Maps each issued refresh token to the sign-in code it came from; token only checks that the
     * key exists.
     */
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    /**
     * Unlike the other lists, materials are appended in upload order, and that order drives both
     * the category order and the item pages.
     */
    private final List<JsonObject> materials = new CopyOnWriteArrayList<>();

    private GalleryEndpoints(StubServer server) {
        this.server = server;
    }

    public static void register(StubServer server) {
        // One instance holds all the state these routes share; instagramUser is added as a general
        // handler because the user id is part of its path.
        GalleryEndpoints e = new GalleryEndpoints(server);
        server.addEndpoint("giphy/v1/upload", e::giphyUpload);
        server.addEndpoint("giphy/v1/trending/searches", e::giphyTrendingSearches);
        for (String category : GIPHY_CATEGORIES) {
            // Trending passes a null word, so nothing is filtered by text and nothing is counted
            // as a search.
            server.addEndpoint("giphy/v1/" + category + "/trending", call -> e.giphyPage(call, category, null));
            // The search word comes from the query string only, not from form fields or other
            // parameters.
            server.addEndpoint("giphy/v1/" + category + "/search", call -> e.giphyPage(call, category, call.query.get("q")));
        }
        server.addEndpoint("gphotos/v1/upload", e::photosUpload);
        server.addEndpoint("gphotos/v1/mediaItems", e::photosPage);
        server.addEndpoint("gphotos/oauth2/token", e::token);
        server.addEndpoint("instagram/v1/upload", e::instagramUpload);
        server.addEndpoint("instagram/v1/users/self/media/recent", e::instagramPage);
        server.addEndpoint("instagram/oauth/access_token", e::instagramToken);
        server.addHandler(e::instagramUser);
        server.addEndpoint("api/rest/gallery/material/upload", e::materialUpload);
        server.addEndpoint("api/rest/gallery/material/categories", e::materialCategories);
        server.addEndpoint("api/rest/gallery/material/items", e::materialItems);
        server.addFileSource(e::file);
    }

    // ---- Giphy ----

    private Object giphyUpload(StubServer.Call call) {
        // The id is used both in the stored file path and as the gif's id, so the URL below leads
        // back to these bytes.
        String id = newId();
        String category = value(call, "category", "gifs");
        files.put("/giphy/media/" + id + ".gif", decode(call));
        JsonObject gif = new JsonObject();
        gif.addProperty("id", id);
        gif.addProperty("category", category);
        gif.addProperty("title", value(call, "title", ""));
        gif.addProperty("tags", value(call, "tags", ""));
        String url = server.baseUrl() + "giphy/media/" + id + ".gif";
        JsonObject image = new JsonObject();
        image.addProperty("url", url);
        image.addProperty("width", Integer.parseInt(value(call, "width", "0")));
        image.addProperty("height", Integer.parseInt(value(call, "height", "0")));
        JsonObject images = new JsonObject();
        // All five renditions share one object, so each names the same file and size and one
        // upload serves whatever rendition the client asks for.
        for (String name : new String[]{"original", "fixed_width", "fixed_width_small", "downsized_medium", "preview_gif"}) {
            images.add(name, image);
        }
        gif.add("images", images);
        // Inserted at the front, so the newest upload is at offset 0 of its category's trending
        // list.
        gifs.add(0, gif);
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        return meta(data);
    }

    private Object giphyPage(StubServer.Call call, String category, String q) {
        List<JsonObject> matches = new ArrayList<>();
        // A q that is blank after trimming becomes "" rather than null: it is not counted below,
        // and text.contains("") is true, so it matches every gif in the category.
        String word = q == null ? null : q.trim().toLowerCase(Locale.ROOT);
        if (word != null && !word.isEmpty()) {
            searches.merge(word, 1, Integer::sum);
        }
        for (JsonObject gif : gifs) {
            if (!category.equals(gif.get("category").getAsString())) {
                continue;
            }
            // Title and tags are joined and lowercased, so q "cat" matches a title "Cats" or a tag
            // "cat".
            String text = (gif.get("title").getAsString() + " " + gif.get("tags").getAsString()).toLowerCase(Locale.ROOT);
            if (word == null || text.contains(word)) {
                matches.add(gif);
            }
        }
        int offset = intParam(call, "offset", 0);
        int limit = intParam(call, "limit", 25);
        JsonArray data = new JsonArray();
        // Example: 30 matches, offset 25, limit 25 gives rows 25 to 29, so count is 5 and
        // total_count 30; an offset past the end gives an empty page.
        for (int i = offset; i < matches.size() && i < offset + limit; i++) {
            // The stored entry is copied before removing category, since later filtering still
            // reads category from the stored entry.
            JsonObject gif = matches.get(i).deepCopy();
            gif.remove("category");
            data.add(gif);
        }
        JsonObject pagination = new JsonObject();
        pagination.addProperty("total_count", matches.size());
        pagination.addProperty("count", data.size());
        pagination.addProperty("offset", offset);
        StubServer.Raw answer = meta(data);
        ((JsonObject) answer.body).add("pagination", pagination);
        return answer;
    }

    private Object giphyTrendingSearches(StubServer.Call call) {
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(searches.entrySet());
        // Most searched first; words with equal counts keep the map's iteration order.
        entries.sort((a, b) -> b.getValue() - a.getValue());
        JsonArray data = new JsonArray();
        for (Map.Entry<String, Integer> entry : entries) {
            data.add(entry.getKey());
        }
        return meta(data);
    }

    /**
     * The Giphy envelope: data plus meta with status 200 and "OK", used by upload, pages and
     * trending searches alike.
     */
    private static StubServer.Raw meta(com.google.gson.JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        JsonObject meta = new JsonObject();
        meta.addProperty("status", 200);
        meta.addProperty("msg", "OK");
        answer.add("meta", meta);
        return new StubServer.Raw(answer);
    }

    // ---- Google Photos and OAuth ----

    private Object photosUpload(StubServer.Call call) {
        String id = newId();
        // The key has no extension; file cuts a request path at '=', so
        // "/gphotos/media/ID=w200-h100" still finds these bytes.
        files.put("/gphotos/media/" + id, decode(call));
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("description", value(call, "description", ""));
        item.addProperty("productUrl", server.baseUrl() + "gphotos/item/" + id);
        item.addProperty("baseUrl", server.baseUrl() + "gphotos/media/" + id);
        item.addProperty("mimeType", value(call, "mimeType", "image/jpeg"));
        item.addProperty("filename", value(call, "filename", id));
        JsonObject metadata = new JsonObject();
        metadata.addProperty("width", Integer.parseInt(value(call, "width", "0")));
        metadata.addProperty("height", Integer.parseInt(value(call, "height", "0")));
        item.add("mediaMetadata", metadata);
        photos.add(0, item);
        // The stored item itself is returned, the same object that photosPage later lists.
        return new StubServer.Raw(item);
    }

    private Object photosPage(StubServer.Call call) {
        // pageToken is an offset into the newest-first list, and nextPageToken is offset plus size
        // as a string, so the client echoes it back. Example: 60 photos, size 25 give tokens 0,
        // "25", "50", and the last page holds 50 to 59 with no token.
        int offset = intParam(call, "pageToken", 0);
        int size = intParam(call, "pageSize", 25);
        JsonArray items = new JsonArray();
        for (int i = offset; i < photos.size() && i < offset + size; i++) {
            items.add(photos.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("mediaItems", items);
        // Strictly less: with 50 photos, token 25 and size 25, the page ends exactly at the last
        // photo and no nextPageToken is sent.
        if (offset + size < photos.size()) {
            answer.addProperty("nextPageToken", String.valueOf(offset + size));
        }
        return new StubServer.Raw(answer);
    }

    /** Any sign-in code gets tokens; a refresh needs a refresh token issued here. */
    private Object token(StubServer.Call call) {
        // This exchange reads form fields only, not query or JSON parameters.
        String grant = call.form.get("grant_type");
        JsonObject answer = new JsonObject();
        // A refresh issues no new refresh token, so the one presented stays usable; only the
        // access token is new.
        if ("refresh_token".equals(grant)) {
            String refresh = call.form.get("refresh_token");
            if (refresh == null || !refreshTokens.containsKey(refresh)) {
                answer.addProperty("error", "invalid_grant");
                return new StubServer.Raw(answer);
            }
        } else if (!"authorization_code".equals(grant) || call.form.get("code") == null) {
            answer.addProperty("error", "invalid_request");
            return new StubServer.Raw(answer);
        } else {
            // Every code exchange issues a new refresh token, so exchanging one code twice gives
            // two tokens that both refresh.
            String refresh = "refresh-" + newId();
            refreshTokens.put(refresh, call.form.get("code"));
            answer.addProperty("refresh_token", refresh);
        }
        // Access tokens are not recorded, so expires_in is never checked by these endpoints.
        answer.addProperty("access_token", "access-" + newId());
        answer.addProperty("expires_in", 3600);
        answer.addProperty("token_type", "Bearer");
        answer.addProperty("scope", "https://www.googleapis.com/auth/photoslibrary.readonly");
        return new StubServer.Raw(answer);
    }

    // ---- Instagram ----

    private Object instagramUpload(StubServer.Call call) {
        String id = newId();
        String type = value(call, "type", "image");
        // Any type other than "video" is stored as .jpg and gets no videos block.
        String name = id + ("video".equals(type) ? ".mp4" : ".jpg");
        files.put("/instagram/media/" + name, decode(call));
        String url = server.baseUrl() + "instagram/media/" + name;
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("type", type);
        // Seconds since the epoch, sent as a string.
        item.addProperty("created_time", String.valueOf(System.currentTimeMillis() / 1000));
        JsonObject caption = new JsonObject();
        caption.addProperty("text", value(call, "caption", ""));
        item.add("caption", caption);
        JsonObject images = new JsonObject();
        // Each size gets its own object but the same URL, so for a video the images also point at
        // the mp4 file.
        for (String size : new String[]{"thumbnail", "low_resolution", "standard_resolution"}) {
            JsonObject image = new JsonObject();
            image.addProperty("url", url);
            images.add(size, image);
        }
        item.add("images", images);
        if ("video".equals(type)) {
            JsonObject videos = new JsonObject();
            JsonObject video = new JsonObject();
            video.addProperty("url", url);
            videos.add("standard_resolution", video);
            item.add("videos", videos);
        }
        instagram.add(0, item);
        return new StubServer.Raw(item);
    }

    private Object instagramPage(StubServer.Call call) {
        // max_id names the last item of the previous page, and paging resumes just after it; an
        // unknown max_id leaves start at 0, which gives the first page again.
        int start = 0;
        String maxId = call.query.get("max_id");
        if (maxId != null) {
            for (int i = 0; i < instagram.size(); i++) {
                if (maxId.equals(instagram.get(i).get("id").getAsString())) {
                    start = i + 1;
                }
            }
        }
        int count = intParam(call, "count", 20);
        JsonArray data = new JsonArray();
        for (int i = start; i < instagram.size() && i < start + count; i++) {
            data.add(instagram.get(i));
        }
        JsonObject pagination = new JsonObject();
        // Example: 45 items, count 20: the first page is 0 to 19 and next_max_id is item 19's id;
        // from 40, 40 + 20 is not below 45, so pagination is left as an empty object.
        if (start + count < instagram.size()) {
            String last = instagram.get(start + count - 1).get("id").getAsString();
            pagination.addProperty("next_max_id", last);
            // The next URL repeats the request's access_token (parameter or form field) and count,
            // so following it keeps the same page size.
            pagination.addProperty("next_url", server.baseUrl() + "instagram/v1/users/self/media/recent?access_token="
                    + value(call, "access_token", "") + "&count=" + count + "&max_id=" + last);
        }
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        answer.add("pagination", pagination);
        return new StubServer.Raw(answer);
    }

    private Object instagramToken(StubServer.Call call) {
        JsonObject answer = new JsonObject();
        // Any code is accepted; user_id is always "1", a path that instagramUser answers as
        // "/instagram/1".
        if (call.form.get("code") == null) {
            answer.addProperty("error_message", "Missing code");
            return new StubServer.Raw(answer);
        }
        answer.addProperty("access_token", "ig-" + newId());
        answer.addProperty("user_id", "1");
        return new StubServer.Raw(answer);
    }

    /** GET instagram/USER_ID: the signed-in user. */
    private String instagramUser(String path, Map<String, String> params, String body) {
        // The path here keeps its leading slash and must be digits only after "/instagram/"; for
        // every other path this answers null.
        if (!path.matches("/instagram/\\d+")) {
            return null;
        }
        JsonObject user = new JsonObject();
        // Both ids echo the digits from the path, while the username is fixed.
        user.addProperty("id", path.substring("/instagram/".length()));
        user.addProperty("ig_id", path.substring("/instagram/".length()));
        user.addProperty("username", "user");
        return user.toString();
    }

    private byte[] file(String path) {
        // The cut happens only when '=' is past index 0, so "/gphotos/media/ab12=w100-h80" becomes
        // "/gphotos/media/ab12" and a path without '=' is looked up as it is.
        int size = path.indexOf('=');
        return files.get(size > 0 ? path.substring(0, size) : path);
    }

    // ---- template materials ----

    private Object materialUpload(StubServer.Call call) {
        String id = newId();
        // The extension comes from the request and defaults to jpg; it only names the stored path
        // and URL.
        String file = "/gallery/material/" + id + "." + value(call, "ext", "jpg");
        files.put(file, decode(call));
        String cover = value(call, "cover", "");
        // Without a cover, coverUrl points at the material file itself.
        String coverPath = file;
        if (!cover.isEmpty()) {
            coverPath = "/gallery/material/" + id + "-cover.jpg";
            files.put(coverPath, Base64.getDecoder().decode(cover));
        }
        JsonObject item = new JsonObject();
        item.addProperty("categoryId", value(call, "categoryId", "0"));
        item.addProperty("categoryName", value(call, "categoryName", ""));
        // The leading slash is dropped so the URL is built like the others, baseUrl plus the path.
        item.addProperty("url", server.baseUrl() + file.substring(1));
        item.addProperty("name", value(call, "name", id));
        item.addProperty("coverUrl", server.baseUrl() + coverPath.substring(1));
        item.addProperty("duration", Long.parseLong(value(call, "duration", "0")));
        materials.add(item);
        // Returned as a plain object rather than Raw, like the other answers on the app's own REST
        // paths.
        return item;
    }

    private Object materialCategories(StubServer.Call call) {
        // Insertion order plus putIfAbsent list categories in the order of their first material
        // and take the name from that material; a later material with the same id but another name
        // does not rename it.
        Map<String, String> names = new java.util.LinkedHashMap<>();
        for (JsonObject item : materials) {
            names.putIfAbsent(item.get("categoryId").getAsString(), item.get("categoryName").getAsString());
        }
        JsonArray categories = new JsonArray();
        for (Map.Entry<String, String> entry : names.entrySet()) {
            JsonObject category = new JsonObject();
            category.addProperty("id", entry.getKey());
            category.addProperty("name", entry.getValue());
            categories.add(category);
        }
        JsonObject data = new JsonObject();
        data.add("categories", categories);
        return data;
    }

    private Object materialItems(StubServer.Call call) {
        // Without categoryId the filter is "", which matches only materials uploaded with an empty
        // categoryId, since uploads default to "0".
        String categoryId = value(call, "categoryId", "");
        int page = Math.max(1, intParam(call, "page", 1));
        List<JsonObject> inCategory = new ArrayList<>();
        for (JsonObject item : materials) {
            if (categoryId.equals(item.get("categoryId").getAsString())) {
                inCategory.add(item);
            }
        }
        JsonArray items = new JsonArray();
        // Fixed pages of 20: page 2 covers indexes 20 to 39, and a page past the end is empty.
        for (int i = (page - 1) * 20; i < inCategory.size() && i < page * 20; i++) {
            items.add(inCategory.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        return data;
    }

    // ---- helpers ----

    private static String newId() {
        // A UUID without dashes is 32 hex digits; the first 16 are kept.
        return UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    }

    /**
     * A call parameter wins over a form field of the same name; the fallback is used only when
     * both are missing.
     */
    private static String value(StubServer.Call call, String name, String fallback) {
        String v = call.param(name);
        if (v == null) {
            v = call.form.get(name);
        }
        return v != null ? v : fallback;
    }

    private static int intParam(StubServer.Call call, String name, int fallback) {
        try {
            // The fallback is used both when the value is missing and when it is not a whole
            // number; "limit=abc" or "limit=2.5" gives 25.
            return Integer.parseInt(value(call, name, String.valueOf(fallback)));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static byte[] decode(StubServer.Call call) {
        // A missing file field decodes "" to a zero-length array, which is stored and served as an
        // empty file.
        String file = value(call, "file", "");
        return Base64.getDecoder().decode(file);
    }
}
