// Part of the replacement for the app's REST server (StubServer): the community endpoints (video
// feeds and details, likes and plays, comments, follows and fans, blacklist, user profiles,
// search, top users, events). It keeps videos, users, events, likes, follows and comments and answers from them.
package com.selvanex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Videos, users and events are added with POST stub/community/video, stub/community/user and
 * stub/community/event (a JSON object: puid, pver, title, desc, coverUrl, videoUrl, width, height,
 * duration "mm:ss", ownerAuid, tags, activityId / auid, nickName, avatarUrl, description /
 * activityId, title, desc, detail, coverUrl, bannerUrl, startTime, endTime, eventType and
 * eventContent: the to-do its "join" runs). Everything else is done by the
 * app's own calls: likes ("v/vl"), plays ("v/vj"), comments ("p/*"), follows and the blacklist
 * ("u/*"). The calling user is the signed body's "e" field.
 */
public final class CommunityEndpoints {
    /**
     * Prefixes for the app's community paths. The short names under each prefix are the app's own
     * paths.
     */
    static final String V = "api/rest/v/";
    static final String P = "api/rest/p/";
    static final String U = "api/rest/u/";
    static final String Y = "api/rest/y/";
    static final String S = "api/rest/search/";

    /**
     * puid to video as posted. LinkedHashMap keeps posting order, and every list answer follows
     * that order. Posting a known puid again replaces the object but keeps its first position.
     * Reads and writes lock on the map itself.
     */
    final Map<String, JsonObject> videos = new LinkedHashMap<>();
    /**
     * auid to posted profile. Users that were never posted are still shown, through the fallback
     * in user().
     */
    final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    final Map<String, JsonObject> events = new ConcurrentHashMap<>();
    /**
     * User to the set of puids they like. A video's like count is found by counting the sets that
     * contain it.
     */
    final Map<String, Set<String>> likes = new ConcurrentHashMap<>();
    /**
     * Follower to the set of auids they follow. Fans are not stored; fansOf finds them by scanning
     * these sets.
     */
    final Map<String, Set<String>> follows = new ConcurrentHashMap<>();
    final Map<String, Set<String>> blacklists = new ConcurrentHashMap<>();
    /**
     * puid to comments in posting order. Replies sit in the same list as their video's comments
     * and are marked by replyId.
     */
    final Map<String, List<JsonObject>> comments = new ConcurrentHashMap<>();
    /**
     * Shared counter for comment ids (the first is "c1001") and for the trace ids of page and
     * searchVideos answers.
     */
    final AtomicLong ids = new AtomicLong(1000);
    /**
     * Raised on every follow or unfollow, even when nothing changed, and answered by
     * followedUsers.
     */
    int followVersion;
    /** The app config (switches read by the app's ServerAppConfig); "stub/appconfig" changes fields. */
    final JsonObject appConfig = new JsonObject();
    /** User settings ("ue"), by user and option. */
    final Map<String, Map<String, String>> settings = new ConcurrentHashMap<>();

    private CommunityEndpoints() {
    }

    public static void register(StubServer server) {
        new CommunityEndpoints().add(server);
    }

    private void add(StubServer s) {
        // Stores a copy of the posted body under its puid. The answer is that stored object, which
        // plays and edits later change.
        s.addEndpoint("stub/community/video", call -> {
            JsonObject v = call.json.deepCopy();
            synchronized (videos) {
                videos.put(v.get("puid").getAsString(), v);
            }
            return v;
        });
        s.addEndpoint("stub/community/event", call -> {
            JsonObject e = call.json.deepCopy();
            events.put(e.get("activityId").getAsString(), e);
            return e;
        });
        s.addEndpoint("stub/community/user", call -> {
            JsonObject u = call.json.deepCopy();
            users.put(u.get("auid").getAsString(), u);
            return u;
        });
        // Defaults set once at registration. stub/appconfig overwrites only the fields it posts
        // and keeps the rest.
        appConfig.addProperty("pushDisabled", false);
        appConfig.addProperty("startLimit", 0);
        appConfig.addProperty("behaviorMode", 0);
        appConfig.addProperty("helpCenter", 1);
        appConfig.addProperty("activityTitle", 1);
        appConfig.addProperty("halfComm", 0);
        s.addEndpoint("stub/appconfig", call -> {
            synchronized (appConfig) {
                for (Map.Entry<String, JsonElement> e : call.json.entrySet()) {
                    appConfig.add(e.getKey(), e.getValue());
                }
                // The copy is taken under the lock, so the answer cannot show a half-applied
                // merge.
                return appConfig.deepCopy();
            }
        });
        // the app config (AppConfigManager posts here with its device and user)
        s.addEndpoint("api/rest/rt/appconfig", call -> {
            synchronized (appConfig) {
                // A copy is answered, so a later stub/appconfig post does not change an answer
                // already built.
                return new StubServer.Raw(appConfig.deepCopy());
            }
        });
        // videos
        s.addEndpoint(V + "vp", call -> wrap(page(allVideos(), call, "c", 18, "videoInfoBeanList", call.form.get("e"))));
        s.addEndpoint(V + "vn", call -> wrap(page(videosOf(me(call)), call, "c", 18, "videoInfoBeanList", me(call))));
        s.addEndpoint(V + "vq", call -> wrap(othersVideos(call)));
        // Videos of the users the caller follows, in posting order, under the list key
        // videoInfoList.
        s.addEndpoint(V + "vt", call -> wrap(page(followedVideos(me(call)), call, "c", 18, "videoInfoList", me(call))));
        s.addEndpoint(V + "vz", call -> new StubServer.Raw(nearby(call)));
        s.addEndpoint(V + "vs", call -> new StubServer.Raw(detail(call.param("a"), me(call))));
        s.addEndpoint(V + "getLikeList", call -> new StubServer.Raw(likedList(call)));
        s.addEndpoint(V + "rcVideos", call -> wrap(recommended(call.param("a"), me(call))));
        s.addEndpoint(V + "videoTwiceReview", call -> {
            JsonObject r = new JsonObject();
            // true exactly when a video with that puid was posted.
            r.addProperty("result", videos.containsKey(call.param("puiddigest")));
            return wrap(r);
        });
        s.addEndpoint(V + "vl", call -> new StubServer.Raw(like(call)));
        s.addEndpoint(V + "vj", call -> new StubServer.Raw(play(call.param("a"))));
        // These paths share edit(); only editVideoInfo changes stored data, and the others answer
        // an empty object.
        for (String path : new String[]{"vo", "vr", "vu", "editVideoInfo", "downloadCallback", "feedback", "videoExposureRecord"}) {
            s.addEndpoint(V + path, call -> new StubServer.Raw(edit(call)));
        }
        // comments
        s.addEndpoint(P + "pb", call -> new StubServer.Raw(addComment(call, call.param("a"), call.param("d"), null)));
        s.addEndpoint(P + "pc", call -> new StubServer.Raw(addComment(call, call.param("b"), call.param("e"), call.param("a"))));
        s.addEndpoint(P + "pd", call -> new StubServer.Raw(deleteComment(call.param("b"))));
        s.addEndpoint(P + "pe", call -> new StubServer.Raw(deleteComment(call.param("b"))));
        s.addEndpoint(P + "pf", call -> new StubServer.Raw(new JsonObject()));
        // b equal to "1" adds the caller's like; any other value, including a missing one, removes
        // it.
        s.addEndpoint(P + "commentLike", call -> new StubServer.Raw(likeComment(me(call), call.param("a"), "1".equals(call.param("b")))));
        s.addEndpoint(P + "ph", call -> new StubServer.Raw(commentTree(call.param("puiddigest"))));
        s.addEndpoint(P + "pg", call -> new StubServer.Raw(replyPage(call.param("commentId"))));
        s.addEndpoint(P + "pa", call -> wrap(commentList(call.param("a"))));
        // users, follows, blacklist
        s.addEndpoint(U + "uc", call -> new StubServer.Raw(userInfo(call.param("a"), me(call))));
        s.addEndpoint(U + "follow", call -> new StubServer.Raw(follow(me(call), call.param("a"), true)));
        s.addEndpoint(U + "unfollow", call -> new StubServer.Raw(follow(me(call), call.param("a"), false)));
        s.addEndpoint(U + "followAction", call -> new StubServer.Raw(new JsonObject()));
        s.addEndpoint(U + "deleteRecommendUser", call -> new StubServer.Raw(new JsonObject()));
        // The users that "a" follows, copied into a list in the set's iteration order.
        s.addEndpoint(U + "followList", call -> new StubServer.Raw(userList(new ArrayList<>(set(follows, call.param("a"))), me(call))));
        // The users who follow "a".
        s.addEndpoint(U + "fansList", call -> new StubServer.Raw(userList(fansOf(call.param("a")), me(call))));
        s.addEndpoint(U + "followedUsers", call -> new StubServer.Raw(followedUsers(me(call))));
        s.addEndpoint(U + "followState", call -> new StubServer.Raw(followState(me(call), call.param("a"))));
        s.addEndpoint(U + "blacklist", call -> new StubServer.Raw(blacklist(me(call))));
        s.addEndpoint(U + "blacklistAdd", call -> new StubServer.Raw(changeBlacklist(me(call), call.param("a"), true)));
        s.addEndpoint(U + "blacklistRemove", call -> new StubServer.Raw(changeBlacklist(me(call), call.param("a"), false)));
        s.addEndpoint(U + "blacklistState", call -> {
            JsonObject r = new JsonObject();
            r.addProperty("blacklist", set(blacklists, me(call)).contains(call.param("a")) ? 1 : 0);
            return new StubServer.Raw(r);
        });
        s.addEndpoint(U + "ue", call -> {
            // Stores option a with value b for the caller; a missing b is stored as "".
            settings.computeIfAbsent(me(call), k -> new ConcurrentHashMap<>()).put(call.param("a"), call.param("b") == null ? "" : call.param("b"));
            return new StubServer.Raw(new JsonObject());
        });
        // a user's setting a ("1": who may message the user) as "settingValue"; "not_set" when none was saved
        s.addEndpoint(U + "uf", call -> {
            JsonObject r = new JsonObject();
            // Looks up user "a", not the caller. getOrDefault with a throwaway map reads without
            // creating an entry for an unknown user.
            r.addProperty("settingValue", settings.getOrDefault(call.param("a"), new ConcurrentHashMap<>()).getOrDefault(call.param("b"), "not_set"));
            return new StubServer.Raw(r);
        });
        s.addEndpoint(U + "un", call -> new StubServer.Raw(interestTags()));
        s.addEndpoint(U + "uo", call -> new StubServer.Raw(tagUsers(call.param("a"), me(call))));
        s.addEndpoint(U + "ud", call -> new StubServer.Raw(recommendUsers(me(call))));
        // no master (creator) levels are configured on this server
        s.addEndpoint(U + "uu", call -> new StubServer.Raw(new JsonArray()));
        s.addEndpoint(U + "exposureUsersByTag", call -> new StubServer.Raw(new JsonObject()));
        // search
        s.addEndpoint(S + "searchvideo", call -> wrap(searchVideos(call.param("a"), me(call))));
        s.addEndpoint(S + "searchuser", call -> new StubServer.Raw(searchUsers(call.param("a"), me(call))));
        s.addEndpoint(S + "suggest", call -> new StubServer.Raw(suggest(call.param("a"), true)));
        s.addEndpoint(S + "suggestvideo", call -> new StubServer.Raw(suggest(call.param("a"), false)));
        s.addEndpoint(S + "suggestuser", call -> new StubServer.Raw(suggestUsers(call.param("a"))));
        // Tags containing keyword "a", at most "b" of them (10 by default).
        s.addEndpoint(S + "suggesttag", call -> new StubServer.Raw(suggestTags(call.param("a"), intParam(call, "b", 10))));
        // top users, events
        s.addEndpoint(Y + "yj", call -> new StubServer.Raw(topUsers(me(call))));
        // The object is answered as returned, or null for an unknown event.
        s.addEndpoint(Y + "yd", call -> activityDetail(call.param("a")));
        s.addEndpoint(Y + "yf", call -> new StubServer.Raw(activityJoin(call.param("a"))));
        s.addEndpoint(Y + "ye", call -> new StubServer.Raw(activityVideos(call.param("a"), me(call))));
        // Mixed page "c", defaulting to 1.
        s.addEndpoint(Y + "yi", call -> new StubServer.Raw(mixedPage(intParam(call, "c", 1))));
        s.addEndpoint(Y + "tagsearch", call -> new StubServer.Raw(searchTags(call.param("content"))));
    }

    // ---- helpers

    static String me(StubServer.Call call) {
        // Every caller without "e" is the same user, "guest", so such callers share likes,
        // follows, blacklists and settings.
        String user = call.form.get("e");
        return user != null && !user.isEmpty() ? user : "guest";
    }

    /** An answer in the {"success", "code", "data"} envelope (the server adds it). */
    static JsonElement wrap(JsonElement data) {
        // Hands the element back unchanged. The handlers that call it differ from the Raw ones
        // only in the type they give the server.
        return data;
    }

    static Set<String> set(Map<String, Set<String>> map, String key) {
        // Reads also store an empty set for a new key, so every user looked at gains an entry. A
        // null key becomes "". Empty sets contain no one, so fansOf and like counts are not
        // changed by them.
        return map.computeIfAbsent(key == null ? "" : key, k -> ConcurrentHashMap.newKeySet());
    }

    /**
     * Unlike CommerceEndpoints.parseInt, the text is not trimmed, so " 2" falls back to def.
     */
    static int intParam(StubServer.Call call, String name, int def) {
        try {
            String v = call.param(name);
            return v == null ? def : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    List<JsonObject> allVideos() {
        // Takes a snapshot under the lock; callers then iterate over the snapshot without holding
        // it.
        synchronized (videos) {
            return new ArrayList<>(videos.values());
        }
    }

    /**
     * A null auid gives an empty list.
     */
    List<JsonObject> videosOf(String auid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : allVideos()) {
            if (auid != null && auid.equals(str(v, "ownerAuid"))) {
                list.add(v);
            }
        }
        return list;
    }

    List<JsonObject> followedVideos(String me) {
        List<JsonObject> list = new ArrayList<>();
        Set<String> followed = set(follows, me);
        for (JsonObject v : allVideos()) {
            if (followed.contains(str(v, "ownerAuid"))) {
                list.add(v);
            }
        }
        return list;
    }

    /**
     * A missing key or JSON null gives "", so callers can compare and search without null checks.
     * Numbers come back in their string form.
     */
    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /**
     * A missing key or null gives 0, and so does a string that does not parse. A numeric string
     * such as "12" gives 12.
     */
    static int num(JsonObject o, String key) {
        try {
            return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Fourteen digits from year to second, in the server's default time zone.
     */
    static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    /**
     * An unknown auid gets a new, unstored object whose nickName is the auid itself and which has
     * no avatarUrl, so str() gives "" for it.
     */
    JsonObject user(String auid) {
        JsonObject u = users.get(auid);
        if (u == null) {
            u = new JsonObject();
            u.addProperty("auid", auid);
            u.addProperty("nickName", auid);
        }
        return u;
    }

    /**
     * Scans every user's follow set, so the cost grows with the number of users. The order of the
     * result follows ConcurrentHashMap iteration.
     */
    List<String> fansOf(String auid) {
        List<String> fans = new ArrayList<>();
        for (Map.Entry<String, Set<String>> e : follows.entrySet()) {
            if (e.getValue().contains(auid)) {
                fans.add(e.getKey());
            }
        }
        return fans;
    }

    /**
     * Counts replies as well as top-level comments.
     */
    int commentCount(String puid) {
        List<JsonObject> list = comments.get(puid);
        return list == null ? 0 : list.size();
    }

    /**
     * A video as the list answers carry it: the field names of every list model of the app.
     */
    JsonObject videoView(JsonObject v, String me) {
        String puid = str(v, "puid");
        String owner = str(v, "ownerAuid");
        JsonObject u = user(owner);
        int likeCount = 0;
        // The like count is the number of users whose like set contains this puid.
        for (Set<String> liked : likes.values()) {
            likeCount += liked.contains(puid) ? 1 : 0;
        }
        JsonObject o = v.deepCopy();
        for (String k : new String[]{"puidDigest", "puiddigest"}) o.addProperty(k, puid);
        for (String k : new String[]{"ver"}) o.addProperty(k, str(v, "pver"));
        for (String k : new String[]{"smallCoverUrl", "smallCover", "coverSmallUrl"}) o.addProperty(k, str(v, "coverUrl"));
        for (String k : new String[]{"videoPath"}) o.addProperty(k, str(v, "videoUrl"));
        for (String k : new String[]{"viewUrl", "webViewUrl", "videoWebUrl"}) o.addProperty(k, str(v, "videoUrl"));
        for (String k : new String[]{"onwerAuid", "auid", "auidDigest"}) o.addProperty(k, owner);
        for (String k : new String[]{"ownerName", "ownerNickName", "ownerNickname", "nickName", "userName"}) o.addProperty(k, str(u, "nickName"));
        for (String k : new String[]{"ownerAvatar", "ownerProfileUrl", "smallLogo", "userLogoUrl"}) o.addProperty(k, str(u, "avatarUrl"));
        // Posted times are kept. A video posted without them gets the current time on every
        // answer.
        for (String k : new String[]{"publishTime", "createTime", "shootTime"}) {
            if (!o.has(k)) o.addProperty(k, now());
        }
        o.addProperty("likeCount", likeCount);
        o.addProperty("playCount", num(v, "playCount"));
        o.addProperty("forwardCount", num(v, "forwardCount"));
        o.addProperty("forwordCount", num(v, "forwardCount"));
        // A string here; detail overwrites it with a number.
        o.addProperty("commentCount", String.valueOf(commentCount(puid)));
        // 1 when the caller follows the owner.
        o.addProperty("followState", set(follows, me).contains(owner) ? 1 : 0);
        o.addProperty("downloadFlag", 1);
        o.addProperty("videoTag", str(v, "tags"));
        JsonObject stats = new JsonObject();
        stats.addProperty("downloadNum", num(v, "downloadNum"));
        o.add("statisticsInfo", stats);
        return o;
    }

    /** The mixed page ("yi", c = page): one event module per event id of the stored videos, all on page 1. */
    JsonObject mixedPage(int page) {
        Map<String, JsonArray> events = new LinkedHashMap<>();
        for (JsonObject v : allVideos()) {
            String event = str(v, "activityId");
            // The page check sits inside the loop, so for page 2 and later every video is skipped
            // and no modules are built.
            if (page > 1 || event.isEmpty()) continue;
            JsonObject item = new JsonObject();
            item.addProperty("puiddigest", str(v, "puid"));
            item.addProperty("ver", str(v, "pver"));
            item.addProperty("imgUrl", str(v, "coverUrl"));
            item.addProperty("describe", str(v, "desc"));
            item.addProperty("userName", str(user(str(v, "ownerAuid")), "nickName"));
            item.addProperty("title", str(v, "title"));
            events.computeIfAbsent(event, k -> new JsonArray()).add(item);
        }
        JsonArray modules = new JsonArray();
        for (Map.Entry<String, JsonArray> e : events.entrySet()) {
            JsonObject info = new JsonObject();
            info.addProperty("ayid", e.getKey());
            info.addProperty("count", String.valueOf(e.getValue().size()));
            info.add("videos", e.getValue());
            JsonObject m = new JsonObject();
            m.addProperty("id", String.valueOf(modules.size() + 1));
            m.addProperty("moduleId", "event-" + e.getKey());
            m.addProperty("type", "2");
            m.addProperty("title", e.getKey());
            // moduleInfo carries the module's JSON as text, not as a nested object.
            m.addProperty("moduleInfo", info.toString());
            modules.add(m);
        }
        JsonObject r = new JsonObject();
        r.add("getModulesDtoList", modules);
        r.addProperty("isEnd", 1);
        return r;
    }

    /**
     * An event's detail ("yd": a = activity id) in the detail's short keys (a id, b title, c cover, d banner, e desc,
     * g/h start and end, i joined users, j videos) with its "detail" text and join to-do; null when no such event was
     * posted.
     */
    JsonObject activityDetail(String activityId) {
        // "i" counts distinct owners and "j" counts the videos that carry this activityId. For
        // example, three videos by two owners give i 2 and j 3.
        JsonObject e = activityId == null ? null : events.get(activityId);
        if (e == null) return null;
        Set<String> joined = ConcurrentHashMap.newKeySet();
        int count = 0;
        for (JsonObject v : allVideos()) {
            if (!activityId.equals(str(v, "activityId"))) continue;
            joined.add(str(v, "ownerAuid"));
            count++;
        }
        JsonObject r = new JsonObject();
        String[][] keys = {{"a", "activityId"}, {"b", "title"}, {"c", "coverUrl"}, {"d", "bannerUrl"}, {"e", "desc"},
                {"g", "startTime"}, {"h", "endTime"}, {"detail", "detail"}, {"eventType", "eventType"}, {"eventContent", "eventContent"}};
        // Only fields present in the posted event are copied under their short keys.
        for (String[] k : keys) {
            if (e.has(k[1])) r.add(k[0], e.get(k[1]));
        }
        r.addProperty("i", joined.size());
        r.addProperty("j", count);
        return r;
    }

    /** How an event is joined ("yf": a = activity id): a id, b its title as the keyword, e the join to-do code. */
    JsonObject activityJoin(String activityId) {
        // An unknown or missing id gives an empty object. "e" carries the event's eventType.
        JsonObject e = activityId == null ? null : events.get(activityId);
        JsonObject r = new JsonObject();
        if (e == null) return r;
        r.addProperty("a", activityId);
        r.addProperty("b", str(e, "title"));
        r.addProperty("e", str(e, "eventType"));
        return r;
    }

    /** An event's videos ("ye": a = activity id) in the event list's short keys (a id, b videos, c total). */
    JsonObject activityVideos(String activityId, String me) {
        // Each video gets the full videoView, which is then copied into short keys. Its position
        // "a" is counted from 1, and keys absent from the view are skipped.
        JsonArray arr = new JsonArray();
        for (JsonObject v : allVideos()) {
            if (activityId == null || !activityId.equals(str(v, "activityId"))) continue;
            JsonObject o = videoView(v, me);
            JsonObject u = user(str(v, "ownerAuid"));
            JsonObject ub = new JsonObject();
            ub.addProperty("a", str(u, "auid"));
            ub.addProperty("b", str(u, "nickName"));
            ub.addProperty("c", str(u, "avatarUrl"));
            JsonObject b = new JsonObject();
            b.addProperty("a", String.valueOf(arr.size() + 1));
            b.add("b", ub);
            String[][] keys = {{"c", "title"}, {"d", "publishTime"}, {"e", "coverUrl"}, {"f", "duration"}, {"g", "width"}, {"h", "height"},
                    {"i", "desc"}, {"j", "likeCount"}, {"k", "playCount"}, {"m", "puid"}, {"n", "pver"}, {"o", "viewUrl"}, {"q", "videoUrl"},
                    {"r", "forwardCount"}, {"s", "commentCount"}, {"v", "downloadFlag"}, {"w", "videoTag"}, {"x", "smallCoverUrl"}, {"y", "followState"}};
            for (String[] k : keys) {
                if (o.has(k[1])) b.add(k[0], o.get(k[1]));
            }
            arr.add(b);
        }
        JsonObject r = new JsonObject();
        r.addProperty("a", activityId);
        r.add("b", arr);
        r.addProperty("c", arr.size());
        return r;
    }

    /**
     * Pages are counted from 1, and anything lower becomes 1. The slice is [(page-1)*size, min(n,
     * page*size)). For example, with 40 videos and a size of 18, page 1 holds 0..17 with hasMore
     * 1; page 3 holds 36..39 with hasMore 0 (54 >= 40); page 4 is empty.
     */
    JsonObject page(List<JsonObject> list, StubServer.Call call, String pageKey, int size, String listKey, String me) {
        int page = Math.max(1, intParam(call, pageKey, 1));
        JsonArray arr = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
            arr.add(videoView(list.get(i), me));
        }
        JsonObject r = new JsonObject();
        r.add(listKey, arr);
        boolean more = page * size < list.size();
        r.addProperty("hasMore", more ? 1 : 0);
        r.addProperty("total", list.size());
        r.addProperty("totalCount", list.size());
        r.addProperty("traceId", "t" + ids.incrementAndGet());
        return r;
    }

    /** Videos with a place within 50 km of the caller ("c" longitude, "d" latitude), nearest first, with "distance" in metres. */
    JsonObject nearby(StubServer.Call call) {
        // A missing or non-numeric "c" or "d" makes parseDouble throw.
        double lon = Double.parseDouble(call.param("c")), lat = Double.parseDouble(call.param("d"));
        List<JsonObject> near = new ArrayList<>();
        for (JsonObject v : allVideos()) {
            if (v.has("latitude") && v.has("longitude")) {
                // The haversine formula with an earth radius of 6,371,000 m. For example, two
                // places 0.1 degree of latitude apart give about 11,119 m.
                double dLat = Math.toRadians(v.get("latitude").getAsDouble() - lat), dLon = Math.toRadians(v.get("longitude").getAsDouble() - lon);
                double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(v.get("latitude").getAsDouble())) * Math.pow(Math.sin(dLon / 2), 2);
                double metres = 2 * 6371000 * Math.asin(Math.sqrt(h));
                if (metres <= 50000) {
                    JsonObject o = v.deepCopy();
                    // distance is stored as text and parsed back to a long for the sort. page
                    // keeps it because videoView copies the object.
                    o.addProperty("distance", String.valueOf(Math.round(metres)));
                    near.add(o);
                }
            }
        }
        near.sort((a, b) -> Long.compare(a.get("distance").getAsLong(), b.get("distance").getAsLong()));
        JsonObject r = page(near, call, "f", 18, "videoList", me(call));
        // nearby and othersVideos answer hasMore as the string "1" or "0"; the other pages keep
        // the number.
        r.addProperty("hasMore", r.get("hasMore").getAsInt() == 1 ? "1" : "0");
        return r;
    }

    /**
     * A page of "a"'s videos, with the owner's name, avatar and follow state added at the top
     * level.
     */
    JsonObject othersVideos(StubServer.Call call) {
        String owner = call.param("a");
        JsonObject r = page(videosOf(owner), call, "c", 18, "videoInfoBeanList", me(call));
        JsonObject u = user(owner);
        r.addProperty("ownerAuid", owner);
        r.addProperty("ownerNickname", str(u, "nickName"));
        r.addProperty("ownerProfileUrl", str(u, "avatarUrl"));
        r.addProperty("followState", set(follows, me(call)).contains(owner) ? 1 : 0);
        r.addProperty("hasMore", r.get("hasMore").getAsInt() == 1 ? "1" : "0");
        return r;
    }

    /**
     * An unknown puid throws IllegalArgumentException. commentCount is rewritten as a number, and
     * the owner's fan and follow counts are added.
     */
    JsonObject detail(String puid, String me) {
        JsonObject v;
        synchronized (videos) {
            v = videos.get(puid);
        }
        if (v == null) {
            throw new IllegalArgumentException("no video " + puid);
        }
        JsonObject o = videoView(v, me);
        o.addProperty("commentCount", commentCount(puid));
        String owner = str(v, "ownerAuid");
        o.addProperty("fansCount", fansOf(owner).size());
        o.addProperty("followCount", set(follows, owner).size());
        return o;
    }

    /**
     * The likes of user "auidDigest", viewed by the caller, in video posting order rather than
     * like order.
     */
    JsonObject likedList(StubServer.Call call) {
        String auid = call.param("auidDigest");
        Set<String> liked = set(likes, auid);
        JsonArray arr = new JsonArray();
        for (JsonObject v : allVideos()) {
            if (liked.contains(str(v, "puid"))) {
                arr.add(videoView(v, me(call)));
            }
        }
        JsonObject r = new JsonObject();
        r.add("videoLikeListVoList", arr);
        r.addProperty("videoLikeListCount", arr.size());
        return r;
    }

    /**
     * The first six other videos in posting order. Owner, tags and likes play no part.
     */
    JsonArray recommended(String puid, String me) {
        JsonArray arr = new JsonArray();
        for (JsonObject v : allVideos()) {
            if (!str(v, "puid").equals(puid) && arr.size() < 6) {
                arr.add(videoView(v, me));
            }
        }
        return arr;
    }

    /** a: video, c: 0 like / 1 unlike. Answers the new like count ("a") and play count ("b"). */
    JsonObject like(StubServer.Call call) {
        // "c" equal to "1" removes the like, and any other value, including a missing one, adds
        // it. Since likes are a set, repeated likes count once. A like on an unknown puid is still
        // stored, and the answer is "0" and "0".
        String puid = call.param("a");
        Set<String> mine = set(likes, me(call));
        if ("1".equals(call.param("c"))) {
            mine.remove(puid);
        } else {
            mine.add(puid);
        }
        JsonObject v;
        synchronized (videos) {
            v = videos.get(puid);
        }
        JsonObject view = v != null ? videoView(v, me(call)) : new JsonObject();
        JsonObject r = new JsonObject();
        r.addProperty("a", String.valueOf(num(view, "likeCount")));
        r.addProperty("b", String.valueOf(num(view, "playCount")));
        return r;
    }

    /**
     * Raises the stored playCount under the videos lock. An unknown puid changes nothing.
     */
    JsonObject play(String puid) {
        synchronized (videos) {
            JsonObject v = videos.get(puid);
            if (v != null) {
                v.addProperty("playCount", num(v, "playCount") + 1);
            }
        }
        return new JsonObject();
    }

    /** editVideoInfo changes title, desc and tags of my video; the other reports are kept only. */
    JsonObject edit(StubServer.Call call) {
        // Only the owner's request is applied. Each of title, desc and tags is replaced only when
        // that parameter is present.
        String puid = call.param("puiddigest");
        if (call.path.endsWith("editVideoInfo") && puid != null) {
            synchronized (videos) {
                JsonObject v = videos.get(puid);
                if (v != null && me(call).equals(str(v, "ownerAuid"))) {
                    for (String k : new String[]{"title", "desc", "tags"}) {
                        if (call.param(k) != null) v.addProperty(k, call.param(k));
                    }
                }
            }
        }
        return new JsonObject();
    }

    JsonObject addComment(StubServer.Call call, String puid, String text, String parentId) {
        JsonObject c = new JsonObject();
        // Ids are "c" plus the shared counter, so they are unique across all videos. The parent id
        // of a reply is not checked.
        String id = "c" + ids.incrementAndGet();
        c.addProperty("id", id);
        c.addProperty("content", text);
        c.addProperty("publishTime", now());
        c.addProperty("auid", me(call));
        if (parentId != null) {
            c.addProperty("replyId", parentId);
        }
        // CopyOnWriteArrayList lets deleteComment and the views iterate while comments are added.
        comments.computeIfAbsent(puid, k -> new CopyOnWriteArrayList<>()).add(c);
        JsonObject r = new JsonObject();
        r.addProperty("commentId", id);
        return r;
    }

    /**
     * Removes the comment and the comments whose replyId names it, across all videos. A comment
     * that replies to one of those replies stays. A null id matches nothing, because str gives ""
     * and "".equals(null) is false.
     */
    JsonObject deleteComment(String commentId) {
        for (List<JsonObject> list : comments.values()) {
            list.removeIf(c -> str(c, "id").equals(commentId) || str(c, "replyId").equals(commentId));
        }
        return new JsonObject();
    }

    /**
     * Comment id to the users who liked it.
     */
    final Map<String, Set<String>> commentLikes = new ConcurrentHashMap<>();

    JsonObject likeComment(String me, String commentId, boolean liked) {
        if (liked) {
            set(commentLikes, commentId).add(me);
        } else {
            set(commentLikes, commentId).remove(me);
        }
        JsonObject r = new JsonObject();
        // The answer is the count after the change.
        r.addProperty("likeCount", set(commentLikes, commentId).size());
        return r;
    }

    /**
     * Author fields come from user(). The replied-to author is found by scanning the comments of
     * every video for the comment whose id equals replyId.
     */
    JsonObject commentView(JsonObject c) {
        JsonObject o = c.deepCopy();
        JsonObject u = user(str(c, "auid"));
        JsonObject userBean = new JsonObject();
        userBean.addProperty("auid", str(u, "auid"));
        userBean.addProperty("nickName", str(u, "nickName"));
        userBean.addProperty("profileImageUrl", str(u, "avatarUrl"));
        o.add("user", userBean);
        // every comment carries replyId and replyUser (empty for a comment on the video itself)
        JsonObject replyUser = new JsonObject();
        replyUser.addProperty("auid", "");
        replyUser.addProperty("nickName", "");
        for (List<JsonObject> list : comments.values()) {
            for (JsonObject p : list) {
                if (c.has("replyId") && str(p, "id").equals(str(c, "replyId"))) {
                    JsonObject pu = user(str(p, "auid"));
                    replyUser.addProperty("auid", str(pu, "auid"));
                    replyUser.addProperty("nickName", str(pu, "nickName"));
                }
            }
        }
        // "" for a top-level comment, the parent id for a reply.
        o.addProperty("replyId", str(c, "replyId"));
        o.add("replyUser", replyUser);
        // isLiked carries the size of the comment's like set.
        o.addProperty("isLiked", set(commentLikes, str(c, "id")).size());
        o.addProperty("state", 0);
        return o;
    }

    /**
     * Top-level comments in posting order, each with its direct replies. total counts every
     * comment of the video; for example, two top-level comments and three replies give two entries
     * and a total of 5.
     */
    JsonObject commentTree(String puid) {
        List<JsonObject> list = comments.getOrDefault(puid == null ? "" : puid, new ArrayList<>());
        JsonArray arr = new JsonArray();
        for (JsonObject c : list) {
            if (!c.has("replyId")) {
                JsonObject main = commentView(c);
                JsonArray replies = new JsonArray();
                for (JsonObject r : list) {
                    if (str(r, "replyId").equals(str(c, "id"))) {
                        replies.add(commentView(r));
                    }
                }
                main.addProperty("replyCount", replies.size());
                main.add("replyCommentList", replies);
                arr.add(main);
            }
        }
        JsonObject r = new JsonObject();
        r.add("comments", arr);
        r.addProperty("total", list.size());
        return r;
    }

    /** The comments of a video as a flat list (newest first), each with its author and the user it answers. */
    JsonObject commentList(String puid) {
        // Replies carry their parent's id as parentId, and a top-level comment carries its own id.
        List<JsonObject> list = comments.getOrDefault(puid == null ? "" : puid, new ArrayList<>());
        JsonArray items = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            JsonObject c = list.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("commentId", str(c, "id"));
            o.addProperty("parentId", c.has("replyId") ? str(c, "replyId") : str(c, "id"));
            o.addProperty("content", str(c, "content"));
            o.addProperty("createTime", str(c, "publishTime"));
            o.addProperty("counter", set(commentLikes, str(c, "id")).size());
            o.addProperty("replyFlag", c.has("replyId") ? 1 : 0);
            JsonObject u = user(str(c, "auid"));
            JsonObject userInfo = new JsonObject();
            userInfo.addProperty("userId", str(u, "auid"));
            userInfo.addProperty("nickname", str(u, "nickName"));
            userInfo.addProperty("avatarUrl", str(u, "avatarUrl"));
            userInfo.addProperty("genderText", "0");
            o.add("userInfo", userInfo);
            // every item carries replyInfo (empty for a comment on the video itself): the app reads it unconditionally
            JsonObject noReply = new JsonObject();
            noReply.addProperty("userId", "");
            noReply.addProperty("replyNickname", "");
            o.add("replyInfo", noReply);
            if (c.has("replyId")) {
                for (JsonObject p : list) {
                    if (str(p, "id").equals(str(c, "replyId"))) {
                        JsonObject pu = user(str(p, "auid"));
                        JsonObject replyInfo = new JsonObject();
                        replyInfo.addProperty("userId", str(pu, "auid"));
                        replyInfo.addProperty("replyNickname", str(pu, "nickName"));
                        o.add("replyInfo", replyInfo);
                    }
                }
            }
            items.add(o);
        }
        JsonObject r = new JsonObject();
        r.addProperty("totalCount", list.size());
        r.add("items", items);
        return r;
    }

    /**
     * Gathers the direct replies to commentId from every video under one entry that holds only
     * that id.
     */
    JsonObject replyPage(String commentId) {
        JsonArray arr = new JsonArray();
        for (List<JsonObject> list : comments.values()) {
            for (JsonObject c : list) {
                if (str(c, "replyId").equals(commentId)) {
                    arr.add(commentView(c));
                }
            }
        }
        JsonObject main = new JsonObject();
        main.addProperty("id", commentId);
        main.addProperty("replyCount", arr.size());
        main.add("replyCommentList", arr);
        JsonArray tree = new JsonArray();
        tree.add(main);
        JsonObject r = new JsonObject();
        r.add("comments", tree);
        r.addProperty("total", arr.size());
        return r;
    }

    /**
     * videoCount and publicVideoCount are the same count of posted videos.
     */
    JsonObject userInfo(String auid, String me) {
        JsonObject u = user(auid).deepCopy();
        u.addProperty("fans", fansOf(auid).size());
        u.addProperty("follows", set(follows, auid).size());
        u.addProperty("videoCount", videosOf(auid).size());
        u.addProperty("publicVideoCount", videosOf(auid).size());
        u.addProperty("isFollowed", set(follows, me).contains(auid) ? 1 : 0);
        return u;
    }

    /**
     * Neither self-follows nor blacklists are checked. result holds the counts of both users after
     * the change, the caller's first.
     */
    JsonObject follow(String me, String target, boolean on) {
        if (on) {
            set(follows, me).add(target);
        } else {
            set(follows, me).remove(target);
        }
        followVersion++;
        JsonObject mine = new JsonObject();
        mine.addProperty("auid", me);
        mine.addProperty("followCount", set(follows, me).size());
        mine.addProperty("fanCount", fansOf(me).size());
        JsonObject theirs = new JsonObject();
        theirs.addProperty("auid", target);
        theirs.addProperty("followCount", set(follows, target).size());
        theirs.addProperty("fanCount", fansOf(target).size());
        JsonArray result = new JsonArray();
        result.add(mine);
        result.add(theirs);
        JsonObject relation = new JsonObject();
        relation.addProperty("followed", on ? 1 : 0);
        relation.addProperty("requestFollow", 0);
        JsonArray relations = new JsonArray();
        relations.add(relation);
        JsonObject r = new JsonObject();
        r.add("result", result);
        r.add("followRelations", relations);
        return r;
    }

    JsonObject userBean(String auid, String me) {
        JsonObject u = user(auid);
        JsonObject o = new JsonObject();
        o.addProperty("auid", auid);
        o.addProperty("nickName", str(u, "nickName"));
        o.addProperty("profileImageUrl", str(u, "avatarUrl"));
        o.addProperty("desc", str(u, "description"));
        o.addProperty("isFollowed", set(follows, me).contains(auid) ? 1 : 0);
        o.addProperty("fansCount", fansOf(auid).size());
        o.addProperty("state", 0);
        return o;
    }

    JsonObject userList(List<String> auids, String me) {
        JsonArray arr = new JsonArray();
        for (String auid : auids) {
            arr.add(userBean(auid, me));
        }
        JsonObject r = new JsonObject();
        r.add("users", arr);
        r.addProperty("total", arr.size());
        return r;
    }

    JsonObject followedUsers(String me) {
        JsonArray arr = new JsonArray();
        for (String auid : set(follows, me)) {
            JsonObject u = user(auid);
            JsonObject o = new JsonObject();
            o.addProperty("auiddigest", auid);
            o.addProperty("nickName", str(u, "nickName"));
            o.addProperty("profileImageUrl", str(u, "avatarUrl"));
            arr.add(o);
        }
        JsonObject r = new JsonObject();
        r.addProperty("status", 1);
        r.addProperty("followVersion", followVersion);
        r.addProperty("timestamp", System.currentTimeMillis());
        r.add("followings", arr);
        return r;
    }

    /**
     * "a" is a comma-separated list of auids. Empty items are skipped, so "x,,y" gives two
     * entries.
     */
    JsonObject followState(String me, String auids) {
        JsonArray arr = new JsonArray();
        for (String auid : (auids == null ? "" : auids).split(",")) {
            if (auid.isEmpty()) continue;
            JsonObject o = new JsonObject();
            o.addProperty("auid", auid);
            o.addProperty("isFollowed", set(follows, me).contains(auid) ? 1 : 0);
            arr.add(o);
        }
        JsonObject r = new JsonObject();
        r.add("result", arr);
        return r;
    }

    JsonObject blacklist(String me) {
        JsonObject r = userList(new ArrayList<>(set(blacklists, me)), me);
        return r;
    }

    /**
     * Adding someone also drops the caller's follow of them, but not their follow of the caller.
     * Removing them does not restore the follow.
     */
    JsonObject changeBlacklist(String me, String target, boolean add) {
        if (add) {
            set(blacklists, me).add(target);
            set(follows, me).remove(target);
        } else {
            set(blacklists, me).remove(target);
        }
        JsonObject r = new JsonObject();
        r.addProperty("blacklist", add ? 1 : 0);
        return r;
    }

    /**
     * Case-insensitive, with "#" removed from the keyword. A null or empty keyword matches every
     * object, since any text contains "".
     */
    static boolean matches(JsonObject o, String keyword, String... keys) {
        String k = keyword == null ? "" : keyword.toLowerCase(Locale.ROOT).replace("#", "");
        for (String key : keys) {
            if (str(o, key).toLowerCase(Locale.ROOT).contains(k)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every match in posting order, without paging.
     */
    JsonObject searchVideos(String keyword, String me) {
        JsonArray arr = new JsonArray();
        for (JsonObject v : allVideos()) {
            if (matches(v, keyword, "title", "desc", "tags")) {
                arr.add(videoView(v, me));
            }
        }
        JsonObject r = new JsonObject();
        r.add("videos", arr);
        r.addProperty("total", arr.size());
        r.addProperty("traceId", "s" + ids.incrementAndGet());
        return r;
    }

    /**
     * Only posted users can be found.
     */
    JsonObject searchUsers(String keyword, String me) {
        JsonArray arr = new JsonArray();
        for (JsonObject u : users.values()) {
            if (matches(u, keyword, "nickName", "auid")) {
                arr.add(userBean(str(u, "auid"), me));
            }
        }
        JsonObject r = new JsonObject();
        r.add("users", arr);
        r.addProperty("total", arr.size());
        return r;
    }

    /**
     * At most 10 titles, matched on the title alone. With withSource each is an object carrying
     * source 0; otherwise it is a plain string.
     */
    JsonObject suggest(String keyword, boolean withSource) {
        JsonArray arr = new JsonArray();
        for (JsonObject v : allVideos()) {
            String title = str(v, "title");
            if (matches(v, keyword, "title") && arr.size() < 10) {
                if (withSource) {
                    JsonObject o = new JsonObject();
                    o.addProperty("text", title);
                    o.addProperty("source", 0);
                    arr.add(o);
                } else {
                    arr.add(title);
                }
            }
        }
        JsonObject r = new JsonObject();
        r.add("suggests", arr);
        return r;
    }

    /**
     * No limit on the number of names.
     */
    JsonObject suggestUsers(String keyword) {
        JsonArray arr = new JsonArray();
        for (JsonObject u : users.values()) {
            if (matches(u, keyword, "nickName")) {
                arr.add(str(u, "nickName"));
            }
        }
        JsonObject r = new JsonObject();
        r.add("suggests", arr);
        return r;
    }

    /** Users by their number of fans, most first, with up to three of their videos. */
    JsonObject topUsers(String me) {
        List<JsonObject> all = new ArrayList<>(users.values());
        // Most fans first. The comparator calls fansOf for both sides on every comparison.
        all.sort((a, b) -> fansOf(str(b, "auid")).size() - fansOf(str(a, "auid")).size());
        JsonArray arr = new JsonArray();
        for (JsonObject u : all) {
            String auid = str(u, "auid");
            JsonObject o = new JsonObject();
            o.addProperty("auiddigest", auid);
            o.addProperty("nickName", str(u, "nickName"));
            o.addProperty("headImgUrl", str(u, "avatarUrl"));
            // followCount carries the user's number of fans.
            o.addProperty("followCount", fansOf(auid).size());
            o.addProperty("followFlag", set(follows, me).contains(auid) ? 1 : 0);
            JsonArray vids = new JsonArray();
            for (JsonObject v : videosOf(auid)) {
                if (vids.size() < 3) {
                    JsonObject sv = new JsonObject();
                    sv.addProperty("puiddigest", str(v, "puid"));
                    sv.addProperty("ver", str(v, "pver"));
                    sv.addProperty("imgUrl", str(v, "coverUrl"));
                    vids.add(sv);
                }
            }
            o.add("videos", vids);
            arr.add(o);
        }
        JsonObject r = new JsonObject();
        r.add("topUsers", arr);
        r.addProperty("end", 1);
        return r;
    }

    /** The distinct tags of the stored videos, numbered from 1 in order of first use. */
    List<String> tagNames() {
        List<String> names = new ArrayList<>();
        for (JsonObject v : allVideos()) {
            for (String t : str(v, "tags").split(",")) {
                String tag = t.trim();
                if (!tag.isEmpty() && !names.contains(tag)) {
                    names.add(tag);
                }
            }
        }
        return names;
    }

    /** Tags of the stored videos that contain the keyword, as {"suggests": {tag: number of videos}}. */
    JsonObject suggestTags(String keyword, int count) {
        // The keyword match ignores case. The result holds at least one tag whenever one matches,
        // even for a count of 0. Each count is the number of videos whose comma-split tags contain
        // the tag exactly.
        String k = keyword == null ? "" : keyword.toLowerCase(Locale.ROOT);
        JsonObject tags = new JsonObject();
        for (String tag : tagNames()) {
            if (tag.toLowerCase(Locale.ROOT).contains(k) && tags.size() < Math.max(1, count)) {
                int videos = 0;
                for (JsonObject v : allVideos()) {
                    videos += java.util.Arrays.asList(str(v, "tags").split("\\s*,\\s*")).contains(tag) ? 1 : 0;
                }
                tags.addProperty(tag, videos);
            }
        }
        JsonObject r = new JsonObject();
        r.add("suggests", tags);
        return r;
    }

    /** Tags of the stored videos that contain the keyword, each with its number of videos (no event behind it). */
    JsonArray searchTags(String keyword) {
        JsonArray arr = new JsonArray();
        String k = keyword == null ? null : keyword.replace("#", "");
        for (Map.Entry<String, JsonElement> e : suggestTags(k, Integer.MAX_VALUE).getAsJsonObject("suggests").entrySet()) {
            JsonObject t = new JsonObject();
            t.addProperty("tag", e.getKey());
            t.add("videoSize", e.getValue());
            t.addProperty("ayiddigest", "");
            arr.add(t);
        }
        return arr;
    }

    JsonObject interestTags() {
        JsonArray tags = new JsonArray();
        List<String> names = tagNames();
        for (int i = 0; i < names.size(); i++) {
            JsonObject t = new JsonObject();
            t.addProperty("id", i + 1);
            t.addProperty("showText", names.get(i));
            tags.add(t);
        }
        JsonObject r = new JsonObject();
        r.add("tags", tags);
        return r;
    }

    /**
     * Owners of videos with one of the tags (ids as "interestTags" numbers them; no ids: all its
     * tags), each listed once with the ids of all its tags asked for.
     */
    JsonObject tagUsers(String tagIds, String me) {
        List<String> names = tagNames();
        JsonArray list = new JsonArray();
        Map<String, JsonObject> seen = new java.util.HashMap<>();
        if (tagIds == null || tagIds.trim().isEmpty()) {
            StringBuilder all = new StringBuilder();
            for (int i = 1; i <= names.size(); i++) {
                all.append(i).append(',');
            }
            tagIds = all.toString();
        }
        for (String idText : tagIds.split(",")) {
            int id;
            try {
                id = Integer.parseInt(idText.trim());
            } catch (NumberFormatException e) {
                continue;
            }
            if (id < 1 || id > names.size()) {
                continue;
            }
            String tag = names.get(id - 1);
            for (JsonObject v : allVideos()) {
                String owner = str(v, "ownerAuid");
                // Matches on the raw tags text wrapped in commas; for example, tags "x,y" become
                // ",x,y,", which contains ",y,".
                if (owner.isEmpty() || owner.equals(me) || !("," + str(v, "tags") + ",").contains("," + tag + ",")) {
                    continue;
                }
                // An owner seen before only gains the new id in "h", so each owner appears once.
                if (seen.containsKey(owner)) {
                    JsonArray had = seen.get(owner).getAsJsonArray("h");
                    if (!had.contains(new com.google.gson.JsonPrimitive(id))) {
                        had.add(id);
                    }
                    continue;
                }
                JsonObject u = users.getOrDefault(owner, new JsonObject());
                JsonObject o = new JsonObject();
                o.addProperty("a", owner);
                o.addProperty("b", str(u, "nickName"));
                o.addProperty("c", str(u, "avatarUrl"));
                o.addProperty("d", str(u, "description"));
                o.addProperty("e", set(follows, owner).size());
                o.addProperty("f", fansOf(owner).size());
                JsonArray ids = new JsonArray();
                ids.add(id);
                o.add("h", ids);
                seen.put(owner, o);
                list.add(o);
            }
        }
        JsonObject r = new JsonObject();
        r.add("a", list);
        r.addProperty("b", 0);
        return r;
    }

    /** Every other user, those already followed marked so. */
    JsonObject recommendUsers(String me) {
        JsonArray list = new JsonArray();
        for (JsonObject u : users.values()) {
            String auid = str(u, "auid");
            if (auid.equals(me)) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("auid", auid);
            o.addProperty("nickName", str(u, "nickName"));
            o.addProperty("desc", str(u, "description"));
            o.addProperty("profileImageUrl", str(u, "avatarUrl"));
            o.addProperty("isFollowed", set(follows, me).contains(auid) ? 1 : 0);
            // the user's latest videos in their short keys (a title, c cover, l puid, m pver, t small cover)
            JsonArray latest = new JsonArray();
            for (JsonObject v : videosOf(auid)) {
                JsonObject lv = new JsonObject();
                lv.addProperty("a", str(v, "title"));
                lv.addProperty("c", str(v, "coverUrl"));
                lv.addProperty("l", str(v, "puid"));
                lv.addProperty("m", str(v, "pver"));
                lv.addProperty("t", str(v, "coverUrl"));
                latest.add(lv);
            }
            o.add("latestvideos", latest);
            list.add(o);
        }
        JsonObject r = new JsonObject();
        r.addProperty("total", list.size());
        r.add("users", list);
        return r;
    }
}
