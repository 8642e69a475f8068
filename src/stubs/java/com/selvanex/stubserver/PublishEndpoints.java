// Stands for the app server's video publish calls (upload tokens, file upload, completion,
// delete) inside the local replacement REST server.
package com.selvanex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * checkAndGetUploadToken answers a new puid and its files: the project file (type "2", flag -1:
 * not needed), the cover ("4") and the video ("3"), both to be posted to publish/upload here.
 * publish/upload counts the bytes received per upload key; completePush answers the video's view
 * URL once its video was received; deleteVideo forgets a puid.
 */
public final class PublishEndpoints {
    /**
     * Finds the multipart part whose header names it TOKEN, skips any further header lines up to
     * the blank line, and captures the first line of that part's body; that value is the
     * uploadToken that file() hands out, such as "abc_3".
     */
    private static final java.util.regex.Pattern TOKEN_PART =
            java.util.regex.Pattern.compile("name=\"TOKEN\"\\r?\\n(?:[^\\r\\n]+\\r?\\n)*\\r?\\n([^\\r\\n]*)");
    /**
     * Running total per upload key (puid_type); bodies without a TOKEN part are summed under the
     * empty key.
     */
    private final Map<String, Integer> received = new ConcurrentHashMap<>();
    /**
     * Holds the puids issued by checkAndGetUploadToken, with false until completePush accepts
     * them; completePush refuses a puid missing from here.
     */
    private final Map<String, Boolean> published = new ConcurrentHashMap<>();

    public static void register(StubServer server) {
        new PublishEndpoints().add(server);
    }

    private void add(StubServer s) {
        s.addEndpoint("checkAndGetUploadToken", call -> {
            // A random UUID without dashes, 32 hex characters, which also prefixes every file key
            // of this upload.
            String puid = UUID.randomUUID().toString().replace("-", "");
            JsonArray files = new JsonArray();
            files.add(file(call, puid, "2", -1));
            files.add(file(call, puid, "4", 0));
            files.add(file(call, puid, "3", 0));
            JsonObject data = new JsonObject();
            data.addProperty("uploadId", puid);
            data.add("files", files);
            // Registers the puid so that completePush can later recognise it.
            published.put(puid, false);
            return answer(data);
        });
        s.addEndpoint("publish/upload", call -> {
            java.util.regex.Matcher m = TOKEN_PART.matcher(call.body == null ? "" : call.body);
            String key = m.find() ? m.group(1) : null;
            // Adds the length of the whole body text, multipart headers included, to the key's
            // total, so several posts for one key add up.
            received.merge(key == null ? "" : key, call.body == null ? 0 : call.body.length(), Integer::sum);
            return new StubServer.Raw(new JsonObject());
        });
        s.addEndpoint("completePush", call -> {
            String puid = call.json == null || !call.json.has("puid") ? null : call.json.get("puid").getAsString();
            // Refused unless the puid was issued and its video (type "3") was posted at least
            // once. The cover is not checked. The error is sent raw, without the code "0" wrapper.
            if (puid == null || !published.containsKey(puid) || !received.containsKey(puid + "_3")) {
                JsonObject error = new JsonObject();
                error.addProperty("code", "3000");
                error.addProperty("message", "video not uploaded");
                return new StubServer.Raw(error);
            }
            // A second completePush for the same puid passes again and gives the same viewUrl.
            published.put(puid, true);
            JsonObject data = new JsonObject();
            data.addProperty("viewUrl", call.server.baseUrl() + "v/" + puid);
            return answer(data);
        });
        s.addEndpoint("deleteVideo", call -> {
            String puid = call.json == null || !call.json.has("puid") ? "" : call.json.get("puid").getAsString();
            published.remove(puid);
            // Drops the byte counts of every file of the puid, so a later completePush for it is
            // refused.
            received.keySet().removeIf(k -> k.startsWith(puid + "_"));
            return new StubServer.Raw(new JsonObject());
        });
    }

    /**
     * key, uploadKey and uploadToken are the same puid_type value, so the TOKEN posted to
     * publish/upload lands under the key that completePush looks for.
     */
    private static JsonObject file(StubServer.Call call, String puid, String type, int flag) {
        JsonObject f = new JsonObject();
        f.addProperty("key", puid + "_" + type);
        f.addProperty("fileType", type);
        f.addProperty("flag", flag);
        f.addProperty("cloudType", 0);
        f.addProperty("destUrl", call.server.baseUrl() + "publish/upload");
        f.addProperty("uploadKey", puid + "_" + type);
        f.addProperty("uploadToken", puid + "_" + type);
        f.addProperty("recvSize", "0");
        return f;
    }

    private static StubServer.Raw answer(JsonObject data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", "0");
        r.add("data", data);
        return new StubServer.Raw(r);
    }
}
