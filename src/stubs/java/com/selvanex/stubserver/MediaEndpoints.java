// Part of the replacement for the app's REST server (StubServer): the music library (search,
// download counts, track files) and the speech recognition service.
package com.selvanex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The music library is read from music-library/library.json (categories and tracks) and its
 * files from music-library/files (folder from the system property "stub.music.dir", else
 * src/stubs/resources/music-library). Searches match name, author or album; download counts are
 * kept per track. Speech recognition answers with the words set for its path (setAnswer: a JSON
 * object keyed by packet timestamp, or one list for every packet); without them nothing is
 * recognized.
 */
public final class MediaEndpoints {
    static final String STT = "api/rest/stt/recognize";

    private final File dir;
    private final List<JsonObject> categories = new ArrayList<>();
    private final List<JsonObject> tracks = new ArrayList<>();
    private final Map<String, Integer> downCounts = new ConcurrentHashMap<>();

    private MediaEndpoints(File dir) throws Exception {
        this.dir = dir;
        File library = new File(dir, "library.json");
        if (library.isFile()) {
            JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(library.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement e : root.getAsJsonArray("categories")) {
                categories.add(e.getAsJsonObject());
            }
            for (JsonElement e : root.getAsJsonArray("tracks")) {
                tracks.add(e.getAsJsonObject());
            }
        }
    }

    public static void register(StubServer server) {
        MediaEndpoints media;
        try {
            media = new MediaEndpoints(new File(System.getProperty("stub.music.dir", "src/stubs/resources/music-library")));
        } catch (Exception e) {
            throw new IllegalStateException("music library unreadable", e);
        }
        server.addEndpoint("searchaudio", call -> media.search(call));
        server.addEndpoint("updateAudioInfoDownCount", call -> media.count(call));
        server.addEndpoint(STT, MediaEndpoints::recognize);
        server.addFileSource(media::file);
    }

    private int typeOf(int classId) {
        for (JsonObject c : categories) {
            if (c.get("classId").getAsInt() == classId) {
                return c.get("type").getAsInt();
            }
        }
        return 0;
    }

    /** The tracks matching keyword (and type when given), one page, with absolute addresses. */
    private JsonArray search(StubServer.Call call) {
        String keyword = call.param("keyword") == null ? "" : call.param("keyword").toLowerCase(Locale.ROOT);
        int type = parse(call.param("type"), 0);
        int page = parse(call.param("pageIndex"), 0);
        int size = parse(call.param("pageSize"), 50);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject t : tracks) {
            String text = (t.get("name").getAsString() + " " + t.get("auther").getAsString() + " " + t.get("album").getAsString()).toLowerCase(Locale.ROOT);
            if (text.contains(keyword) && (type == 0 || typeOf(t.get("classId").getAsInt()) == type)) {
                found.add(t);
            }
        }
        JsonArray out = new JsonArray();
        String base = call.server.baseUrl();
        for (int i = page * size; i < found.size() && i < (page + 1) * size; i++) {
            JsonObject t = found.get(i).deepCopy();
            for (String key : new String[]{"audioUrl", "aacUrl", "coverUrl"}) {
                String url = t.get(key).getAsString();
                if (url.startsWith("/")) {
                    t.addProperty(key, base + url.substring(1));
                }
            }
            t.addProperty("downCount", downCounts.getOrDefault(t.get("id").getAsString(), 0));
            out.add(t);
        }
        return out;
    }

    /** type 1 counts a download of audioId, type 2 a delete. */
    private JsonObject count(StubServer.Call call) {
        String id = call.param("audioId");
        if (id == null) {
            throw new IllegalArgumentException("audioId missing");
        }
        int delta = "2".equals(call.param("type")) ? -1 : 1;
        int count = downCounts.merge(id, delta, (a, b) -> Math.max(0, a + b));
        JsonObject answer = new JsonObject();
        answer.addProperty("audioId", id);
        answer.addProperty("downCount", count);
        return answer;
    }

    private static JsonElement recognize(StubServer.Call call) {
        if (call.param("audio") == null) {
            throw new IllegalArgumentException("audio missing");
        }
        JsonElement words = call.server.answer(STT);
        if (words != null && words.isJsonObject()) {
            JsonElement forPacket = words.getAsJsonObject().get(String.valueOf(call.param("timestamp")));
            return forPacket != null ? forPacket : new JsonArray();
        }
        return words != null && words.isJsonArray() ? words : new JsonArray();
    }

    private byte[] file(String path) throws Exception {
        if (!path.startsWith("/music/file/")) {
            return null;
        }
        File f = new File(new File(dir, "files"), new File(path.substring("/music/file/".length())).getName());
        return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
    }

    private static int parse(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
