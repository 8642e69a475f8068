// Part of the replacement for the app's REST server (StubServer): the message service ("m") of
// the message center - notification messages by box, their unread counts, follow requests, and
// user reports. It keeps the messages and requests posted to it and answers from them.
package com.selvanex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Messages are added with POST stub/message (a JSON object: toUser, box - 4 likes, 5 comments,
 * 6 mentions, 7 fans, 8 official news, 9 system notices, 10 creator center - and the record's own
 * fields: category, format, title, content, eventContent, eventType, topicComment, fromUser,
 * targetUser, source, together); follow requests with POST stub/followApply (toUser, auid,
 * nickname, avatarUrl). Listing a box marks the listed messages read. The record's category
 * picks its row: likes 4 (of a comment: targetUser is the comment's author) and 5 (of a video),
 * comments 2 and 3 (a reply), mentions 10 (in a comment) and 11, fans 1 or 6; the rows read no other.
 */
public final class MessageEndpoints {
    static final String M = "api/rest/m/";
    static final String[] BOX_COUNTS = {"likeUnread", "commentUnread", "atUnread", "fansUnread",
            "officialUnread", "systemUnread", "creatorUnread"};

    final List<JsonObject> messages = new CopyOnWriteArrayList<>();
    final List<JsonObject> followRequests = new CopyOnWriteArrayList<>();
    final AtomicLong ids = new AtomicLong(1);

    private MessageEndpoints() {
    }

    public static void register(StubServer server) {
        new MessageEndpoints().add(server);
    }

    private void add(StubServer s) {
        s.addEndpoint("stub/message", call -> {
            JsonObject m = call.json.deepCopy();
            m.addProperty("mid", ids.getAndIncrement());
            m.addProperty("createdAt", System.currentTimeMillis());
            m.addProperty("readed", 0);
            if (!m.has("eventContent")) {
                m.addProperty("eventContent", "");
            }
            // the app reads every record's source (its type names where the message came from)
            if (!m.has("source")) {
                m.add("source", new JsonObject());
            }
            messages.add(m);
            return m;
        });
        s.addEndpoint("stub/followApply", call -> {
            JsonObject r = call.json.deepCopy();
            r.addProperty("userId", ids.getAndIncrement());
            r.addProperty("createdAt", System.currentTimeMillis());
            followRequests.add(r);
            return r;
        });
        s.addEndpoint(M + "messageList", call -> new StubServer.Raw(list(call.param("a"), intParam(call, "b"),
                intParam(call, "c"), intParam(call, "d"), longParam(call, "f"))));
        s.addEndpoint(M + "statistics", call -> new StubServer.Raw(statistics(call.param("a"))));
        s.addEndpoint(M + "followApplyList", call -> new StubServer.Raw(followApplies(call.param("a"),
                longParam(call, "b"), intParam(call, "c"))));
        // the report itself is kept by the server's record of every POST
        s.addEndpoint(M + "report", call -> new StubServer.Raw(new JsonObject()));
    }

    static int intParam(StubServer.Call call, String name) {
        String v = call.param(name);
        return v == null || v.isEmpty() ? 0 : (int) Double.parseDouble(v);
    }

    static long longParam(StubServer.Call call, String name) {
        String v = call.param(name);
        return v == null || v.isEmpty() ? 0 : (long) Double.parseDouble(v);
    }

    static boolean isFor(JsonObject item, String user) {
        return item.has("toUser") && item.get("toUser").getAsString().equals(user);
    }

    /** One page of box, newest first; lastMsgId > 0 starts after that message, else at page. */
    JsonObject list(String user, int box, int page, int pageSize, long lastMsgId) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject m : messages) {
            if (isFor(m, user) && m.has("box") && m.get("box").getAsInt() == box) {
                mine.add(0, m);
            }
        }
        int start = Math.max(0, page - 1) * Math.max(1, pageSize);
        if (lastMsgId > 0) {
            start = 0;
            while (start < mine.size() && mine.get(start).get("mid").getAsLong() != lastMsgId) {
                start++;
            }
            start = Math.min(start + 1, mine.size());
        }
        int end = Math.min(mine.size(), start + Math.max(1, pageSize));
        JsonArray records = new JsonArray();
        int unread = 0;
        for (JsonObject m : mine) {
            unread += m.get("readed").getAsInt() == 0 ? 1 : 0;
        }
        for (int i = start; i < end; i++) {
            records.add(mine.get(i).deepCopy());
            mine.get(i).addProperty("readed", 1);
        }
        JsonObject result = new JsonObject();
        result.add("records", records);
        result.addProperty("hasMore", end < mine.size() ? 1 : 0);
        result.addProperty("unread", unread);
        return result;
    }

    JsonObject statistics(String user) {
        int[] counts = new int[BOX_COUNTS.length];
        for (JsonObject m : messages) {
            int box = m.has("box") ? m.get("box").getAsInt() : 0;
            if (isFor(m, user) && box >= 4 && box <= 10 && m.get("readed").getAsInt() == 0) {
                counts[box - 4]++;
            }
        }
        JsonObject result = new JsonObject();
        for (int i = 0; i < counts.length; i++) {
            result.addProperty(BOX_COUNTS[i], counts[i]);
        }
        int requests = 0;
        for (JsonObject r : followRequests) {
            requests += isFor(r, user) ? 1 : 0;
        }
        result.addProperty("followRequestCount", requests);
        return result;
    }

    /** Follow requests newest first; cursor is the index the page starts at (-1 for the first). */
    JsonObject followApplies(String user, long cursor, int pageSize) {
        List<JsonElement> mine = new ArrayList<>();
        for (JsonObject r : followRequests) {
            if (isFor(r, user)) {
                mine.add(0, r);
            }
        }
        int start = (int) Math.max(0, cursor);
        int end = Math.min(mine.size(), start + Math.max(1, pageSize));
        JsonArray items = new JsonArray();
        for (int i = start; i < end; i++) {
            items.add(mine.get(i));
        }
        JsonObject result = new JsonObject();
        result.add("items", items);
        result.addProperty("cursor", end);
        result.addProperty("hasMore", end < mine.size());
        return result;
    }
}
