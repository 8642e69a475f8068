// Stands for the template server's REST endpoints (template list, detail, search, download,
// template center, cloud composite) inside the local replacement REST server.
package com.selvanex.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Keeps the template groups, templates and search keywords read from template-store/store.json
 * and answers the template requests from them; template files are served from template-store/files.
 * The replacement server passes each request here as path, query parameters (or form fields) and
 * body; handle returns the JSON answer, or null when the path is not a template path.
 */
public class TemplateStoreEndpoints {

    /**
     * One shared Gson instance, used only by page to turn the chosen template objects into a JSON
     * array.
     */
    private static final Gson GSON = new Gson();

    private final File dir;
    /**
     * Kept without a trailing slash, so withUrls can join it to a stored path such as
     * "/tc/file/a.zip" with a single slash.
     */
    private final String baseUrl;
    /**
     * Filled once by the constructor from store.json, in file order; nothing below changes these
     * three lists, and every answer is built from copies of their objects.
     */
    private final List<JsonObject> groups = new ArrayList<>();
    private final List<JsonObject> templates = new ArrayList<>();
    private final List<String> keywords = new ArrayList<>();
    /**
     * Composite tasks by businessId, added by make and read and updated by query; both methods are
     * synchronized on this instance.
     */
    private final Map<String, JsonObject> compositeTasks = new HashMap<>();
    /**
     * One counter for both the "b" business ids and the "u" upload tokens, so a first make
     * followed by an uploadToken hands out "b1" and then "u2".
     */
    private final AtomicLong ids = new AtomicLong(1);
    /**
     * Matches a multipart part whose header names "TOKEN", skips any further header lines, then
     * the blank line, and captures the value line that follows.
     */
    private static final java.util.regex.Pattern TOKEN_PART =
            java.util.regex.Pattern.compile("name=\"TOKEN\"\\r?\\n(?:[^\\r\\n]+\\r?\\n)*\\r?\\n([^\\r\\n]*)");
    /** Upload token -> key, and key -> bytes of the multipart body received for it. */
    private final Map<String, String> uploadKeys = new HashMap<>();
    /**
     * Filled by received, which adds each accepted body's length (in characters of the decoded
     * text) to what was already counted for the key.
     */
    private final Map<String, Integer> uploadedBytes = new HashMap<>();

    /**
     * @param dir     the template-store folder (store.json and files/)
     * @param baseUrl the server's own address, used to make file paths absolute
     */
    /** Serves the template store kept in src/stubs/resources/template-store. */
    public static void register(StubServer server) {
        // Reads store.json at registration, from a path relative to the working directory; a read
        // failure is rethrown unchecked, so StubServer.start fails rather than serving without
        // templates.
        try {
            TemplateStoreEndpoints store = new TemplateStoreEndpoints(
                    new File("src/stubs/resources/template-store"), server.baseUrl());
            // As a handler, handle is only asked for paths that have no endpoint, and its null
            // answer lets the next handler or the 404 answer take over.
            server.addHandler(store::handle);
            // File sources are asked only for GET requests, before any endpoint or handler is
            // tried.
            server.addFileSource(store::file);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    public TemplateStoreEndpoints(File dir, String baseUrl) throws IOException {
        this.dir = dir;
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
        // store.json must hold the arrays "groups", "templates" and "keywords"; each one is read
        // here, so the constructor fails if any of them is absent.
        JsonObject store = JsonParser.parseString(new String(Files.readAllBytes(new File(dir, "store.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : store.getAsJsonArray("groups")) {
            groups.add(e.getAsJsonObject());
        }
        for (JsonElement e : store.getAsJsonArray("templates")) {
            templates.add(e.getAsJsonObject());
        }
        for (JsonElement e : store.getAsJsonArray("keywords")) {
            keywords.add(e.getAsString());
        }
    }

    /**
     * A template file: the bytes of files/name, or null when there is no such file.
     */
    public byte[] file(String path) throws IOException {
        // StubServer passes the path with a leading slash, so only "/tc/file/..." paths are served
        // from here.
        if (!path.startsWith("/tc/file/")) {
            return null;
        }
        // Only the last name of what follows the prefix is kept, so "/tc/file/a/b.zip" looks up
        // files/b.zip.
        File f = new File(new File(dir, "files"), new File(path.substring("/tc/file/".length())).getName());
        return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
    }

    public String handle(String path, Map<String, String> params, String body) {
        // The query parameters are copied first, so fields of a JSON body override query
        // parameters of the same name. Non-primitive values are kept as JSON text, for example
        // dataList, which make parses again.
        Map<String, String> p = new LinkedHashMap<>(params);
        if (body != null && body.trim().startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        }
        // The switch compares names without the leading slash that StubServer adds.
        String name = path.startsWith("/") ? path.substring(1) : path;
        switch (name) {
            case "getCate":
                return ok(byModel(groups, p.get("model")));
            case "api/rest/tc/getTemplateGroupListByModel":
                // models may arrive as a JSON-looking list: '["a", "b"]' loses its brackets,
                // quotes and spaces and becomes "a,b".
                return ok(groupsOfModels(p.get("models")));
            case "getDetail":
                return page(templatesOf(p.get("model"), p.get("groupCode")), p);
            case "api/rest/tc/getSpecificTemplateInfoV2":
            case "api/rest/tc/getSpecificTemplateInfo":
                return ok(matching("templateCode", p.get("templateCode")));
            case "api/rest/tc/getTemplateByTtid":
                return ok(byTtids(p.get("ttids")));
            case "api/rest/tc/searchTemplate":
                return page(search(p.get("keyword"), p.get("model")), p);
            case "api/rest/tc/getSearchKeyword":
                return ok(keywordList());
            case "api/rest/tc/getTemplateGroupNewCount":
                return ok(newCounts(p.get("model")));
            case "tr":
                // Every answer built here goes out with HTTP 200, because StubServer sends handler
                // answers with that status; "success" and "code" in the body carry the outcome.
                // Only a thrown exception gives 500.
                return templateResponseList(p.get("tcid"), p);
            case "tg":
                return templateResponseInfo(p.get("ttid"));
            case "ts":
                return packageList(p.get("model"));
            case "api/rest/cc/make":
                return make(p);
            case "api/rest/cc/query":
                return query(p.get("businessId"));
            case "api/rest/oss/uploadToken":
                return uploadToken(p.get("key"));
            case "oss/upload":
                return received(body);
            // A null answer tells StubServer the path is not a template path.
            default:
                return null;
        }
    }

    /**
     * Works on a deep copy, so the loaded objects keep their relative paths. A field that starts
     * with "/" becomes absolute: "/tc/file/x.zip" turns into baseUrl + "/tc/file/x.zip".
     */
    private JsonObject withUrls(JsonObject o) {
        JsonObject copy = o.deepCopy();
        for (String key : new String[]{"downUrl", "previewurl", "previewUrl", "showImg", "iconFromTemplate", "coverUrl", "bannerUrl", "iconUrl"}) {
            if (copy.has(key) && copy.get(key).getAsString().startsWith("/")) {
                copy.addProperty(key, baseUrl + copy.get(key).getAsString());
            }
        }
        return copy;
    }

    /**
     * A null or empty value matches every object, which is how a missing model or groupCode filter
     * means "all".
     */
    private static boolean is(JsonObject o, String key, String value) {
        return value == null || value.isEmpty() || o.has(key) && value.equals(o.get(key).getAsString());
    }

    private List<JsonObject> byModel(List<JsonObject> list, String model) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) {
            if (is(o, "model", model)) {
                out.add(withUrls(o));
            }
        }
        return out;
    }

    private List<JsonObject> groupsOfModels(String models) {
        List<JsonObject> out = new ArrayList<>();
        // An empty piece, such as one left by "a,,b" or an empty list, adds nothing.
        for (String model : models == null ? new String[0] : models.replaceAll("[\\[\\]\" ]", "").split(",")) {
            if (!model.isEmpty()) {
                out.addAll(byModel(groups, model));
            }
        }
        return out;
    }

    /**
     * The older package list ("ts"): the groups of a model as template packages. A "vms_" model
     * names its kind by what follows "_template_" ("vms_template_theme" is the theme kind).
     */
    private String packageList(String model) {
        // "vms_template_theme" gives the kind "_template_theme", so every group whose model ends
        // with it matches. A model without "_template_" uses itself as the kind, so it also
        // matches models that end with it, and a null model matches every group.
        String kind = model == null || !model.contains("_template_") ? model : model.substring(model.indexOf("_template_"));
        JsonArray list = new JsonArray();
        for (JsonObject g : groups) {
            String m = g.get("model").getAsString();
            if (model == null || m.equals(model) || kind != null && m.endsWith(kind)) {
                JsonObject w = withUrls(g);
                JsonObject pkg = new JsonObject();
                pkg.addProperty("index", w.get("groupCode").getAsString());
                pkg.addProperty("name", w.has("title") ? w.get("title").getAsString() : "");
                pkg.addProperty("description", w.has("intro") ? w.get("intro").getAsString() : "");
                pkg.addProperty("coverUrl", w.has("coverUrl") ? w.get("coverUrl").getAsString() : "");
                pkg.addProperty("bannerUrl", w.has("bannerUrl") ? w.get("bannerUrl").getAsString() : "");
                // order and newCount are sent as text, and 0 is used when the group has no orderNo
                // or newFlag.
                pkg.addProperty("order", String.valueOf(w.has("orderNo") ? w.get("orderNo").getAsInt() : 0));
                pkg.addProperty("newCount", String.valueOf(w.has("newFlag") ? w.get("newFlag").getAsInt() : 0));
                pkg.addProperty("language", "");
                list.add(pkg);
            }
        }
        JsonObject data = new JsonObject();
        data.add("templatePackageList", list);
        JsonObject answer = base(true, 200, "ok");
        answer.add("data", data);
        return answer.toString();
    }

    /**
     * The older template list ("tr"): one page of the templates of a category (a model) in the
     * older shape (index, name, thumbUrl, previewUrl, downloadUrl, description, fileSize).
     */
    private String templateResponseList(String tcid, Map<String, String> p) {
        // tcid is treated as the model, and the group is not filtered.
        List<JsonObject> all = templatesOf(tcid, null);
        int pageNum = Math.max(1, intOf(p, "pageNum", 1));
        int pageSize = Math.max(1, intOf(p, "pageSize", Integer.MAX_VALUE));
        // Paging works the same way as page; with 25 templates, pageNum 3 and pageSize 10 give
        // from 20 and to 25, and count stays 25.
        int from = (int) Math.min(all.size(), (long) (pageNum - 1) * pageSize);
        int to = (int) Math.min(all.size(), (long) from + pageSize);
        JsonArray list = new JsonArray();
        for (JsonObject t : all.subList(from, to)) {
            list.add(responseInfo(t));
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", all.size());
        data.add("templateInfoList", list);
        JsonObject answer = base(true, 200, "ok");
        answer.add("data", data);
        return answer.toString();
    }

    /** One template's record (tg), as the list items of tr; null data when the id is unknown. */
    private String templateResponseInfo(String ttid) {
        JsonObject answer = base(true, 200, "ok");
        for (JsonObject t : templatesOf(null, null)) {
            // The ttid is compared ignoring case. A null ttid matches nothing and the answer has
            // no "data" key. If several templates match, the last one found is kept, because add
            // replaces the earlier value.
            if (t.get("ttid").getAsString().equalsIgnoreCase(ttid)) {
                answer.add("data", responseInfo(t));
            }
        }
        return answer.toString();
    }

    private static JsonObject responseInfo(JsonObject t) {
        JsonObject o = new JsonObject();
        o.addProperty("index", t.get("ttid").getAsString());
        o.addProperty("name", t.has("title") ? t.get("title").getAsString() : "");
        o.addProperty("description", t.has("introFromTemplate") ? t.get("introFromTemplate").getAsString() : "");
        o.addProperty("thumbUrl", t.has("iconFromTemplate") ? t.get("iconFromTemplate").getAsString() : "");
        o.addProperty("previewUrl", t.has("previewurl") ? t.get("previewurl").getAsString() : "");
        o.addProperty("downloadUrl", t.has("downUrl") ? t.get("downUrl").getAsString() : "");
        // fileSize is always "0"; the url fields are already absolute because callers pass copies
        // made by withUrls.
        o.addProperty("fileSize", "0");
        return o;
    }

    private List<JsonObject> templatesOf(String model, String groupCode) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : templates) {
            if (is(o, "model", model) && is(o, "groupCode", groupCode)) {
                out.add(withUrls(o));
            }
        }
        return out;
    }

    private List<JsonObject> matching(String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : templates) {
            // Compared ignoring case; a null value matches nothing, so a request without
            // templateCode gets an empty list.
            if (value != null && o.has(key) && value.equalsIgnoreCase(o.get(key).getAsString())) {
                out.add(withUrls(o));
            }
        }
        return out;
    }

    private List<JsonObject> byTtids(String ttids) {
        List<JsonObject> out = new ArrayList<>();
        // Each id is trimmed, so "a, b" finds both. Results keep the order of the ids, and an id
        // given twice appears twice.
        for (String ttid : ttids == null ? new String[0] : ttids.split(",")) {
            out.addAll(matching("ttid", ttid.trim()));
        }
        return out;
    }

    private List<JsonObject> search(String keyword, String model) {
        List<JsonObject> out = new ArrayList<>();
        // A missing keyword becomes "", which every text contains, so the search then returns all
        // templates of the model.
        String k = keyword == null ? "" : keyword.toLowerCase(Locale.ROOT);
        for (JsonObject o : templates) {
            String text = (o.has("title") ? o.get("title").getAsString() : "") + " "
                    + (o.has("titleFromTemplate") ? o.get("titleFromTemplate").getAsString() : "") + " "
                    + (o.has("tags") ? o.get("tags").getAsString() : "");
            // Lower-cases with the root locale on both sides, so matching does not depend on the
            // JVM's default locale.
            if (is(o, "model", model) && text.toLowerCase(Locale.ROOT).contains(k)) {
                out.add(withUrls(o));
            }
        }
        return out;
    }

    private List<JsonObject> keywordList() {
        List<JsonObject> out = new ArrayList<>();
        // orderNo is the keyword's position in store.json, starting at 0.
        for (int i = 0; i < keywords.size(); i++) {
            JsonObject o = new JsonObject();
            o.addProperty("keyword", keywords.get(i));
            o.addProperty("orderNo", i);
            out.add(o);
        }
        return out;
    }

    private List<JsonObject> newCounts(String model) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : byModel(groups, model)) {
            int count = 0;
            for (JsonObject t : templates) {
                // Templates are counted across all models by groupCode alone, and only when
                // newFlag is exactly 1.
                if (is(t, "groupCode", g.get("groupCode").getAsString()) && t.has("newFlag") && t.get("newFlag").getAsInt() == 1) {
                    count++;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("groupCode", g.get("groupCode").getAsString());
            o.addProperty("newCount", count);
            out.add(o);
        }
        return out;
    }

    private static int intOf(Map<String, String> p, String key, int def) {
        try {
            // A missing value makes parseInt throw NumberFormatException, just like text that is
            // not a number, so both give the default.
            return Integer.parseInt(p.get(key));
        } catch (RuntimeException e) {
            return def;
        }
    }

    /**
     * pageNum and pageSize are raised to at least 1, and the missing pageSize default of
     * Integer.MAX_VALUE returns the whole list on page 1.
     */
    private String page(List<JsonObject> all, Map<String, String> p) {
        int pageNum = Math.max(1, intOf(p, "pageNum", 1));
        int pageSize = Math.max(1, intOf(p, "pageSize", Integer.MAX_VALUE));
        // The long arithmetic keeps (pageNum - 1) * pageSize and from + pageSize from overflowing.
        // For example, pageNum 2 with the default pageSize gives from = min(size, 2147483647) =
        // size and an empty page. With 25 items, pageNum 4 and pageSize 10 give from 25 and to 25,
        // so the page is empty.
        int from = (int) Math.min(all.size(), (long) (pageNum - 1) * pageSize);
        int to = (int) Math.min(all.size(), (long) from + pageSize);
        JsonObject answer = base(true, 200, "ok");
        answer.add("data", GSON.toJsonTree(all.subList(from, to)));
        // count is the total before paging and sits beside "data", not inside it.
        answer.addProperty("count", all.size());
        return answer.toString();
    }

    private static JsonObject base(boolean success, int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    private static String ok(List<JsonObject> data) {
        JsonObject answer = base(true, 200, "ok");
        JsonArray array = new JsonArray();
        for (JsonObject o : data) {
            array.add(o);
        }
        answer.add("data", array);
        return answer.toString();
    }

    /**
     * Stores the task; the template must exist and every media item must carry an uploaded url.
     */
    private synchronized String make(Map<String, String> p) {
        // Takes the first template matching the code. It is a withUrls copy, so the result url
        // that query hands out later is already absolute.
        List<JsonObject> template = matching("templateCode", p.get("templateCode"));
        if (template.isEmpty()) {
            return base(false, 10902001, "unknown template").toString();
        }
        // dataList arrives as JSON text through handle. If the text is not a JSON array, parsing
        // throws, and StubServer answers with HTTP 500.
        JsonArray media = p.containsKey("dataList") ? JsonParser.parseString(p.get("dataList")).getAsJsonArray() : new JsonArray();
        if (media.size() == 0) {
            return base(false, 10902001, "no media").toString();
        }
        String businessId = "b" + ids.getAndIncrement();
        JsonObject task = new JsonObject();
        task.addProperty("templateCode", p.get("templateCode"));
        task.addProperty("businessId", businessId);
        task.addProperty("taskId", "t" + businessId);
        task.addProperty("polls", 0);
        // The whole template is stored with the task, so query still answers from it, whatever the
        // template list holds later.
        task.add("template", template.get(0));
        compositeTasks.put(businessId, task);
        JsonObject answer = base(true, 200, "ok");
        JsonObject data = new JsonObject();
        data.addProperty("businessId", businessId);
        data.addProperty("taskId", "t" + businessId);
        answer.add("data", data);
        return answer.toString();
    }

    /**
     * The first poll of a task answers "processing"; later polls answer with the result file,
     * which is the template's own preview file.
     */
    private synchronized String query(String businessId) {
        JsonObject task = compositeTasks.get(businessId);
        if (task == null) {
            return base(false, -1, "unknown business id").toString();
        }
        // The counter is raised before the answer is chosen, so the first poll (polls 0) answers
        // "processing" and every later poll answers with the result.
        int polls = task.get("polls").getAsInt();
        task.addProperty("polls", polls + 1);
        if (polls == 0) {
            return base(true, 10902002, "processing").toString();
        }
        JsonObject template = task.getAsJsonObject("template");
        JsonObject data = new JsonObject();
        data.addProperty("templateCode", task.get("templateCode").getAsString());
        data.addProperty("businessId", businessId);
        data.addProperty("taskId", task.get("taskId").getAsString());
        data.addProperty("fileId", "f" + businessId);
        // Uses the template's preview file when it has one, otherwise its download file.
        data.addProperty("fileUrl", template.has("previewurl") ? template.get("previewurl").getAsString() : template.get("downUrl").getAsString());
        data.addProperty("fileType", 1);
        data.addProperty("title", template.has("title") ? template.get("title").getAsString() : "");
        data.addProperty("coverImageUrl", template.has("showImg") ? template.get("showImg").getAsString() : "");
        JsonObject answer = base(true, 200, "ok");
        answer.add("data", data);
        return answer.toString();
    }

    /**
     * Credentials of one upload to this host's storage (cloud type 0: a multipart post to
     * oss/upload); the file's url is oss/file/key.
     */
    private synchronized String uploadToken(String key) {
        // A missing or empty key is refused in the body with code 400, while the HTTP status stays
        // 200.
        if (key == null || key.isEmpty()) {
            return base(false, 400, "no key").toString();
        }
        // The token is remembered with its key, so that received can accept a later upload naming
        // this token.
        String token = "u" + ids.getAndIncrement();
        uploadKeys.put(token, key);
        JsonObject data = new JsonObject();
        data.addProperty("cloudType", "0");
        data.addProperty("destUrl", baseUrl + "/oss/upload");
        data.addProperty("uploadKey", key);
        data.addProperty("uploadToken", token);
        // This url is only announced here; none of the handle cases in this class answer oss/file
        // paths.
        data.addProperty("fileUrl", baseUrl + "/oss/file/" + key);
        JsonObject answer = base(true, 200, "ok");
        answer.add("data", data);
        return answer.toString();
    }

    /** Takes an upload whose TOKEN part names a token handed out; refuses (HTTP 500) any other. */
    private synchronized String received(String body) {
        java.util.regex.Matcher m = TOKEN_PART.matcher(body == null ? "" : body);
        // Only the first TOKEN part is read; a token that was never handed out gives no key.
        String key = m.find() ? uploadKeys.get(m.group(1)) : null;
        if (key == null) {
            // The exception reaches StubServer, which answers with HTTP 500 and the message in the
            // body.
            throw new IllegalArgumentException("unknown upload token");
        }
        // Repeated uploads for one key add up: two bodies of 300 and 200 characters leave 500.
        uploadedBytes.merge(key, body.length(), Integer::sum);
        return base(true, 200, "ok").toString();
    }
}
