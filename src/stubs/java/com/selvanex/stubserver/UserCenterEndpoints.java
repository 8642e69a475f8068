// Part of the replacement for the app's REST server (StubServer): the user center (phone and
// e-mail codes, account login, token, profile, bound accounts, deletion, freezing) and the device
// accounts. It keeps its users, codes, devices and uploaded avatars in memory.
package com.selvanex.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Two services share one store:
 * <ul>
 * <li>the user-center API (api/rest/ucenter/..., JSON envelope, answers {success, code, message,
 * data}) used by the account login of the purchase pages;</li>
 * <li>the app's user service (api/rest/u/..., signed form posts, answers {status, code, message,
 * data} or a bare object) and device service (api/rest/d/...).</li>
 * </ul>
 * A code sent to a phone or address is made here at random and written to the server's store: each
 * one is a record under "sms" ({"to", "code", "type"}), so a test reads it with
 * {@code server.records("sms")}. A code can be sent again to the same address and type only after
 * 60 seconds. Tests may change the store through {@link #of(StubServer)}: freeze a user, set the
 * zone this server serves, end a deletion's waiting time.
 */
public final class UserCenterEndpoints {
    static final long RESEND_MILLIS = 60_000L;
    static final long TOKEN_SECONDS = 7L * 24 * 3600;
    static final long DELETE_WAIT_MILLIS = 3L * 24 * 3600 * 1000;

    private static final Map<StubServer, UserCenterEndpoints> STORES = new ConcurrentHashMap<>();
    private static final Gson GSON = new Gson();
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");

    private final StubServer server;
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong ids = new AtomicLong(10_000_001L);
    /** Users of the app by auid digest. */
    public final Map<String, User> users = new ConcurrentHashMap<>();
    /** Sent codes by "to|type". */
    private final Map<String, Code> codes = new ConcurrentHashMap<>();
    /** User-center accounts by "accountType|accountId". */
    final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** Device users by device uid. */
    final Map<String, JsonObject> devices = new ConcurrentHashMap<>();
    /** Teen-mode passwords by device ("h" of the form; "" when the app sends none). */
    private final Map<String, String> teenPasswords = new ConcurrentHashMap<>();
    /** Avatar upload slots: the file's path under this server by upload token. */
    private final Map<String, String> avatarSlots = new ConcurrentHashMap<>();
    /** Uploaded avatar files by their path under this server. */
    private final Map<String, byte[]> avatarFiles = new ConcurrentHashMap<>();
    /** Words a nickname may not hold (lower case). */
    public final Set<String> blockedWords = ConcurrentHashMap.newKeySet();

    boolean hasBlockedWord(String text) {
        String lower = text != null ? text.toLowerCase(java.util.Locale.ROOT) : "";
        return blockedWords.stream().anyMatch(lower::contains);
    }
    /** The zone this server serves; null: every zone. */
    public volatile String zone;

    static final class Code {
        String code;
        long sentAt;
    }

    /** A user of the app's user service. */
    public static final class User {
        public long auid;
        public String digest;
        public String nickname;
        public String avatarUrl = "";
        public String description = "";
        public int gender = 2;
        public String token;
        public String zone;
        public String country;
        public boolean frozen;
        public String freezeReason;
        public int privacy;
        /** When the requested deletion happens; 0: none requested. */
        public long deleteAt;
        public final Map<Integer, Bind> binds = new LinkedHashMap<>();
    }

    public static final class Bind {
        public String bindId;
        public int bindType;
        public String nickname;
        public long createTime;
    }

    /** An account of the user-center API. */
    public static final class Account {
        public long uid;
        public String token;
        public String accountId;
        public int accountType;
        public String zone;
        public String countryCode;
        public String nickname;
    }

    private UserCenterEndpoints(StubServer server) {
        this.server = server;
    }

    /** The store of the user endpoints of server. */
    public static UserCenterEndpoints of(StubServer server) {
        return STORES.get(server);
    }

    public static void register(StubServer server) {
        UserCenterEndpoints store = new UserCenterEndpoints(server);
        STORES.put(server, store);
        server.addEndpoint("api/rest/ucenter/sendCode", call -> store.sendCode(call.param("phone"), 10103005));
        server.addEndpoint("api/rest/ucenter/sendMail", call -> store.sendCode(call.param("toAdress"), 10103011));
        server.addEndpoint("api/rest/ucenter/userRouter", store::userRouter);
        server.addEndpoint("api/rest/ucenter/verifyCode", call -> store.checkCode(call.param("phone"), "ucenter", call.param("code"), false)
                ? null : failure(10103006, "verify code error"));
        server.addEndpoint("api/rest/ucenter/v2/login", store::ucenterLogin);
        server.addEndpoint("api/rest/ucenter/info", store::ucenterInfo);
        server.addEndpoint("api/rest/ucenter/token", store::ucenterToken);

        server.addEndpoint("api/rest/u/sendCode", store::sendPhoneCode);
        server.addEndpoint("api/rest/u/verifyCode", call -> store.checkCode(call.param("phone"), call.param("type"), call.param("code"), false)
                ? common(true, "0", "", null) : common(false, "10001000", "verify code invalid", null));
        server.addEndpoint("api/rest/u/accountLogin", store::accountLogin);
        server.addEndpoint("api/rest/u/userZone", store::userZone);
        server.addEndpoint("api/rest/u/tokenRefresh", store::tokenRefresh);
        server.addEndpoint("api/rest/u/accountInfo", store::accountInfo);
        server.addEndpoint("api/rest/u/bindList", store::bindList);
        server.addEndpoint("api/rest/u/bindedInfo", store::bindedInfo);
        server.addEndpoint("api/rest/u/checkUniqueBind", store::checkUniqueBind);
        server.addEndpoint("api/rest/u/bindAccount", store::bindAccount);
        server.addEndpoint("api/rest/u/unbindAccount", store::unbindAccount);
        server.addEndpoint("api/rest/u/bindInsAccount", call -> common(true, "0", "", null));
        server.addEndpoint("api/rest/u/accountState", store::accountState);
        server.addEndpoint("api/rest/u/applyDelete", call -> store.setDeletion(call, true));
        server.addEndpoint("api/rest/u/cancelDelete", call -> store.setDeletion(call, false));
        server.addEndpoint("api/rest/u/freezeReason", store::freezeReason);
        server.addEndpoint("api/rest/u/changePrivacy", store::changePrivacy);
        server.addEndpoint("api/rest/u/updateUserInfo", store::updateUserInfo);
        // the text check before a nickname is saved (a: the text): hasBadword 1 when it holds a blocked word
        server.addEndpoint("api/rest/s/so", call -> raw("hasBadword", store.hasBlockedWord(call.param("a")) ? 1 : 0));
        server.addEndpoint("api/rest/u/updatePrivilege", call -> raw("success", true));
        server.addEndpoint("api/rest/u/bindOpenId", call -> raw("success", store.user(call) != null));
        server.addEndpoint("api/rest/u/reportAd", call -> new StubServer.Raw(new JsonObject()));
        server.addEndpoint("api/rest/u/userVerifyInfo", store::userVerifyInfo);
        server.addEndpoint("api/rest/u/applyAvatarUpload", store::applyAvatarUpload);
        // The avatar file itself: a multipart post to the slot's destUrl, kept and served at the slot's fileUrl.
        server.addEndpoint("api/rest/u/avatarFile", store::avatarFile);
        server.addFileSource(path -> store.avatarFiles.get(path.substring(1)));

        server.addEndpoint("api/rest/d/dg", store::deviceToken);
        server.addEndpoint("api/rest/d/di", call -> store.devices.getOrDefault(String.valueOf(call.param("a")), new JsonObject()));
        server.addEndpoint("api/rest/d/deleteDeviceForAndroid", call -> {
            store.devices.remove(String.valueOf(call.form.get("h")));
            return new JsonObject();
        });
        server.addEndpoint("api/rest/d/freezeReason", call -> raw("frozen", false));
        server.addEndpoint("api/rest/d/setTeenagerModel", store::setTeenagerModel);
    }

    // ---- answers

    /** An answer of the user service: {status, code, message, data}. */
    static StubServer.Raw common(boolean status, String code, String message, Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        answer.add("data", GSON.toJsonTree(data));
        return new StubServer.Raw(answer);
    }

    /** A refused user-center call: {success: false, code, message}. */
    static StubServer.Raw failure(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        return new StubServer.Raw(answer);
    }

    static StubServer.Raw raw(String key, Object value) {
        JsonObject answer = new JsonObject();
        answer.add(key, GSON.toJsonTree(value));
        return new StubServer.Raw(answer);
    }

    // ---- codes

    /** Makes a six-digit code for to; null when the last one is less than a minute old. */
    synchronized String newCode(String to, String type) {
        String key = to + "|" + type;
        Code last = codes.get(key);
        long now = System.currentTimeMillis();
        if (last != null && now - last.sentAt < RESEND_MILLIS) {
            return null;
        }
        Code code = new Code();
        code.code = String.format("%06d", random.nextInt(1_000_000));
        code.sentAt = now;
        codes.put(key, code);
        JsonObject sms = new JsonObject();
        sms.addProperty("to", to);
        sms.addProperty("code", code.code);
        sms.addProperty("type", type);
        server.record("sms", sms);
        return code.code;
    }

    /** Whether code is the one last sent to to; consume uses it up. */
    synchronized boolean checkCode(String to, String type, String code, boolean consume) {
        Code sent = codes.get(to + "|" + type);
        if (sent == null || code == null || !sent.code.equals(code.trim())) {
            return false;
        }
        if (consume) {
            codes.remove(to + "|" + type);
        }
        return true;
    }

    /** repeatCode: the failure code of a code asked for again within a minute. */
    private Object sendCode(String to, int repeatCode) {
        if (to == null || to.isEmpty()) {
            return failure(10103001, "no address");
        }
        return newCode(to, "ucenter") != null ? null : failure(repeatCode, "code sent less than a minute ago");
    }

    // ---- user-center API

    private static String accountKey(String type, String id) {
        return type + "|" + id;
    }

    private Object userRouter(StubServer.Call call) {
        Account account = accounts.get(accountKey(call.param("accountType"), call.param("accountId")));
        JsonObject data = new JsonObject();
        boolean elsewhere = account != null && zone != null && account.zone != null && !zone.equals(account.zone);
        data.addProperty("type", elsewhere ? 2 : 1);
        data.addProperty("zone", account != null && account.zone != null ? account.zone : zone);
        return data;
    }

    private Object ucenterLogin(StubServer.Call call) {
        String accountId = call.param("accountId");
        String type = call.param("accountType");
        if (accountId == null || type == null) {
            return failure(10103001, "no account");
        }
        String key = accountKey(type, accountId);
        Account account = accounts.get(key);
        if (account != null && zone != null && account.zone != null && !zone.equals(account.zone)) {
            JsonObject answer = failure(10103007, "the user lives in another zone").body.getAsJsonObject();
            JsonObject data = new JsonObject();
            data.addProperty("zone", account.zone);
            answer.add("data", data);
            return new StubServer.Raw(answer);
        }
        if (!checkCode(accountId, "ucenter", call.param("code"), true)) {
            return failure(10103006, "verify code error");
        }
        if (account == null) {
            account = new Account();
            account.uid = ids.getAndIncrement();
            account.accountId = accountId;
            account.accountType = Integer.parseInt(type);
            account.zone = zone;
            account.nickname = accountId.contains("@") ? accountId.substring(0, accountId.indexOf('@')) : accountId;
            accounts.put(key, account);
        }
        account.countryCode = call.param("countryCode");
        account.token = newToken();
        JsonObject data = new JsonObject();
        data.addProperty("uid", account.uid);
        data.addProperty("token", account.token);
        return data;
    }

    private Account ucenterAccount(StubServer.Call call) {
        String uid = call.param("uid");
        String token = call.param("token");
        for (Account account : accounts.values()) {
            if (String.valueOf(account.uid).equals(uid) && account.token != null && account.token.equals(token)) {
                return account;
            }
        }
        return null;
    }

    private Object ucenterInfo(StubServer.Call call) {
        Account account = ucenterAccount(call);
        if (account == null) {
            return failure(10101004, "token invalid");
        }
        JsonObject data = new JsonObject();
        data.addProperty("nickname", account.nickname);
        data.addProperty("accountId", account.accountId);
        data.addProperty("countryCode", account.countryCode);
        data.addProperty("productId", call.json != null && call.json.has("produceId") ? call.json.get("produceId").getAsString() : null);
        data.add("snsBindList", new JsonArray());
        return data;
    }

    private Object ucenterToken(StubServer.Call call) {
        Account account = ucenterAccount(call);
        if (account == null) {
            return failure(10101004, "token invalid");
        }
        JsonObject data = new JsonObject();
        data.addProperty("uid", account.uid);
        data.addProperty("token", account.token);
        return data;
    }

    // ---- the app's user service

    private String newToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    /** The signed-in user the call names (auid and token), or null. */
    User user(StubServer.Call call) {
        User user = users.get(String.valueOf(call.param("auid")));
        if (user == null || user.token == null || !user.token.equals(call.param("token")) || isDeleted(user)) {
            return null;
        }
        return user;
    }

    static boolean isDeleted(User user) {
        return user.deleteAt != 0 && System.currentTimeMillis() >= user.deleteAt;
    }

    /** The bind type a sign-in type is kept under: phone 2, QQ 3, WeChat 4, Weibo 5, Huawei 6. */
    static int bindTypeOf(int snsType) {
        switch (snsType) {
            case 3:
            case 48:
                return 2;
            case 10:
            case 11:
                return 3;
            case 6:
            case 7:
                return 4;
            case 1:
                return 5;
            case 46:
                return 6;
            default:
                return 100 + snsType;
        }
    }

    User findByBind(int bindType, String bindId) {
        for (User user : users.values()) {
            Bind bind = user.binds.get(bindType);
            if (bind != null && bind.bindId.equals(bindId) && !isDeleted(user)) {
                return user;
            }
        }
        return null;
    }

    private Object sendPhoneCode(StubServer.Call call) {
        String phone = call.param("phone");
        if (phone == null || phone.isEmpty()) {
            return common(false, "10001002", "no phone", null);
        }
        return newCode(phone, call.param("type")) != null
                ? common(true, "0", "", null) : common(false, "10001001", "code sent less than a minute ago", null);
    }

    /**
     * Signs an account in: a phone with the login code it was sent (in accountPwd), a social
     * account with its platform token. An account seen for the first time becomes a new user.
     */
    private Object accountLogin(StubServer.Call call) {
        String accountId = call.param("accountId");
        int snsType = Integer.parseInt(call.param("accountType"));
        int bindType = bindTypeOf(snsType);
        if (accountId == null || accountId.isEmpty()) {
            return common(false, "10000001", "no account", null);
        }
        if (bindType == 2 && !checkCode(accountId, "1", call.param("accountPwd"), true)) {
            return common(false, "10001000", "verify code invalid", null);
        }
        User user = findByBind(bindType, accountId);
        int regType = 3;
        if (user == null) {
            user = new User();
            user.auid = ids.getAndIncrement();
            user.digest = Long.toHexString(user.auid * 2654435761L);
            String name = call.param("accountName");
            user.nickname = name != null && !name.isEmpty() ? name : "user" + user.auid;
            user.zone = zone;
            user.country = call.param("countryCode");
            Bind bind = new Bind();
            bind.bindId = accountId;
            bind.bindType = bindType;
            bind.nickname = name;
            bind.createTime = System.currentTimeMillis();
            user.binds.put(bindType, bind);
            users.put(user.digest, user);
            regType = 1;
        }
        if (user.frozen) {
            // refused with an HTTP error whose body names the frozen account (SnsServerLoginManager reads errorCode, msg, data.auiddigest)
            JsonObject refusal = new JsonObject();
            refusal.addProperty("errorCode", 105);
            refusal.addProperty("msg", user.freezeReason != null ? user.freezeReason : "account frozen");
            JsonObject account = new JsonObject();
            account.addProperty("auiddigest", user.digest);
            refusal.add("data", account);
            return new StubServer.Refused(403, refusal);
        }
        user.token = newToken();
        JsonObject data = new JsonObject();
        JsonObject tokenInfo = new JsonObject();
        tokenInfo.addProperty("accessToken", user.token);
        tokenInfo.addProperty("accessTokenExpire", TOKEN_SECONDS);
        data.add("tokenInfo", tokenInfo);
        JsonObject info = new JsonObject();
        info.addProperty("auid", user.auid);
        info.addProperty("auiddigest", user.digest);
        info.addProperty("nickname", user.nickname);
        info.addProperty("regType", regType);
        info.addProperty("isUniqueNickname", 1);
        info.addProperty("gender", String.valueOf(user.gender));
        info.addProperty("studioGrade", "0");
        info.addProperty("userClass", "0");
        info.addProperty("zone", user.zone);
        info.addProperty("country", user.country);
        info.addProperty("profileImageUrl", user.avatarUrl);
        info.addProperty("description", user.description);
        info.addProperty("isPrivacy", user.privacy);
        data.add("userInfo", info);
        data.add("userBinds", bindArray(user));
        data.add("snsInfos", new JsonArray());
        return common(true, "0", "", data);
    }

    private JsonArray bindArray(User user) {
        JsonArray binds = new JsonArray();
        for (Bind bind : user.binds.values()) {
            JsonObject item = new JsonObject();
            item.addProperty("bindId", bind.bindId);
            item.addProperty("bindType", bind.bindType);
            item.addProperty("nickname", bind.nickname);
            item.addProperty("createTime", bind.createTime);
            item.addProperty("auiddigest", user.digest);
            binds.add(item);
        }
        return binds;
    }

    /** {"a": zone} of the account, or, for an account seen for the first time, the caller's zone. */
    private Object userZone(StubServer.Call call) {
        User user = findByBind(bindTypeOf(Integer.parseInt(call.param("accountType"))), String.valueOf(call.param("accountId")));
        String accountZone = user != null && user.zone != null ? user.zone : (zone != null ? zone : call.param("zone"));
        return raw("a", accountZone);
    }

    private Object tokenRefresh(StubServer.Call call) {
        User user = users.get(String.valueOf(call.param("auid")));
        if (user == null || user.frozen || isDeleted(user) || user.token == null || !user.token.equals(call.param("token"))) {
            return new StubServer.Raw(new JsonObject());
        }
        user.token = newToken();
        JsonObject answer = new JsonObject();
        JsonObject tokenBean = new JsonObject();
        tokenBean.addProperty("token", user.token);
        tokenBean.addProperty("tokenExpireTime", TOKEN_SECONDS);
        answer.add("tokenBean", tokenBean);
        answer.add("permissionList", new JsonArray());
        return new StubServer.Raw(answer);
    }

    /** The profile of the account auid (router UserInfoResponse). */
    private Object accountInfo(StubServer.Call call) {
        User user = users.get(String.valueOf(call.param("auid")));
        if (user == null || isDeleted(user)) {
            throw new IllegalArgumentException("no user " + call.param("auid"));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("auid", user.digest);
        answer.addProperty("numberId", user.auid);
        answer.addProperty("nickName", user.nickname);
        answer.addProperty("avatarUrl", user.avatarUrl);
        answer.addProperty("description", user.description);
        answer.addProperty("gender", String.valueOf(user.gender));
        answer.addProperty("privacy", user.privacy);
        answer.addProperty("unique", 1);
        return new StubServer.Raw(answer);
    }

    private Object bindList(StubServer.Call call) {
        User user = user(call);
        return user != null ? common(true, "0", "", bindArray(user)) : common(false, "10000001", "not signed in", null);
    }

    private Object bindedInfo(StubServer.Call call) {
        User owner = findByBind(Integer.parseInt(call.param("bindType")), call.param("bindId"));
        User caller = user(call);
        JsonObject data = new JsonObject();
        boolean boundElsewhere = owner != null && owner != caller;
        data.addProperty("bindedState", boundElsewhere ? 1 : 0);
        if (boundElsewhere) {
            data.addProperty("auid", owner.auid);
            data.addProperty("nickname", owner.nickname);
        }
        return common(true, "0", "", data);
    }

    private Object checkUniqueBind(StubServer.Call call) {
        User user = user(call);
        if (user == null) {
            return common(false, "10000001", "not signed in", null);
        }
        return common(true, "0", "", user.binds.size() <= 1);
    }

    /**
     * Binds an account to the user; a phone needs the bind code it was sent. An account bound to
     * someone else moves over.
     */
    private Object bindAccount(StubServer.Call call) {
        User user = user(call);
        if (user == null) {
            return common(false, "10000001", "not signed in", null);
        }
        int bindType = Integer.parseInt(call.param("bindType"));
        String bindId = call.param("bindId");
        if (bindType == 2 && !checkCode(bindId, "2", call.param("code"), true)) {
            return common(false, "10001000", "verify code invalid", null);
        }
        User owner = findByBind(bindType, bindId);
        if (owner == user) {
            return common(false, "10000004", "already bound", null);
        }
        if (owner != null) {
            owner.binds.remove(bindType);
        }
        Bind bind = new Bind();
        bind.bindId = bindId;
        bind.bindType = bindType;
        bind.nickname = bindId;
        bind.createTime = System.currentTimeMillis();
        user.binds.put(bindType, bind);
        return common(true, "0", "", null);
    }

    private Object unbindAccount(StubServer.Call call) {
        User user = user(call);
        if (user == null) {
            return common(false, "10000001", "not signed in", null);
        }
        int bindType = Integer.parseInt(call.param("bindType"));
        Bind bind = user.binds.get(bindType);
        if (bind == null || !bind.bindId.equals(call.param("bindId")) || user.binds.size() <= 1) {
            return common(false, "10000007", "cannot unbind", null);
        }
        user.binds.remove(bindType);
        return common(true, "0", "", null);
    }

    /** 0 active, 1 deletion requested (timestamp: when), 3 deleted. */
    private Object accountState(StubServer.Call call) {
        User user = users.get(String.valueOf(call.param("auid")));
        if (user == null) {
            return common(true, "0", "", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("status", user.deleteAt == 0 ? 0 : (isDeleted(user) ? 3 : 1));
        data.addProperty("timestamp", user.deleteAt);
        return common(true, "0", "", data);
    }

    private Object setDeletion(StubServer.Call call, boolean apply) {
        User user = user(call);
        if (user == null || (!apply && user.deleteAt == 0)) {
            return common(false, "10000001", user == null ? "not signed in" : "no deletion requested", null);
        }
        user.deleteAt = apply ? System.currentTimeMillis() + DELETE_WAIT_MILLIS : 0;
        return common(true, "0", "", null);
    }

    /** Why the account is frozen: {"frozen", "freezeReason"}. */
    private Object freezeReason(StubServer.Call call) {
        User user = users.get(String.valueOf(call.param("auid")));
        JsonObject answer = new JsonObject();
        answer.addProperty("frozen", user != null && user.frozen);
        answer.addProperty("freezeReason", user != null && user.frozen ? user.freezeReason : "");
        return new StubServer.Raw(answer);
    }

    private Object changePrivacy(StubServer.Call call) {
        User user = user(call);
        if (user == null) {
            return raw("result", -1);
        }
        user.privacy = user.privacy == 1 ? 0 : 1;
        return raw("result", user.privacy);
    }

    /** Changes the given profile fields (nickname, description, gender, avatar). */
    private Object updateUserInfo(StubServer.Call call) {
        User user = user(call);
        if (user == null) {
            throw new IllegalArgumentException("not signed in");
        }
        if (call.param("nickname") != null && !call.param("nickname").isEmpty()) {
            user.nickname = call.param("nickname");
        }
        if (call.param("description") != null) {
            user.description = call.param("description");
        }
        if (call.param("gender") != null && !"-1".equals(call.param("gender"))) {
            user.gender = Integer.parseInt(call.param("gender"));
        }
        if (call.param("avatarUrl") != null && !call.param("avatarUrl").isEmpty()) {
            user.avatarUrl = call.param("avatarUrl");
        }
        return common(true, "0", "", null);
    }

    /**
     * An upload slot for the user's new avatar: a plain file upload (cloud type 0) to this server,
     * and the URL the avatar then has.
     */
    private Object applyAvatarUpload(StubServer.Call call) {
        User user = user(call);
        if (user == null) {
            throw new IllegalArgumentException("not signed in");
        }
        JsonObject slot = new JsonObject();
        slot.addProperty("cloudType", "0");
        slot.addProperty("destUrl", server.baseUrl() + "api/rest/u/avatarFile");
        slot.addProperty("uploadKey", call.param("fileName"));
        String token = newToken();
        String file = "api/rest/u/avatarFile/" + user.digest + "/" + token + "/" + call.param("fileName");
        avatarSlots.put(token, file);
        slot.addProperty("uploadToken", token);
        slot.addProperty("mimeType", "0");
        slot.addProperty("fileUrl", server.baseUrl() + file);
        return new StubServer.Raw(slot);
    }

    /**
     * The upload to a slot (multipart form: TOKEN, file): the file is kept at the slot's path; a
     * token no slot has is refused.
     */
    private Object avatarFile(StubServer.Call call) {
        Map<String, byte[]> parts = multipart(call.bytes);
        String file = parts.containsKey("TOKEN") ? avatarSlots.get(new String(parts.get("TOKEN"), StandardCharsets.UTF_8)) : null;
        if (file == null || !parts.containsKey("file")) {
            return new StubServer.Refused(403, new JsonObject());
        }
        avatarFiles.put(file, parts.get("file"));
        return new StubServer.Raw(new JsonObject());
    }

    /** The parts of a multipart form body (its first line is the boundary) by name. */
    static Map<String, byte[]> multipart(byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new LinkedHashMap<>();
        for (String part : text.split(Pattern.quote(text.substring(0, Math.max(0, text.indexOf("\r\n")))))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = PART_NAME.matcher(part);
            if (head >= 0 && name.find() && name.start() < head) {
                parts.put(name.group(1), part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return parts;
    }

    /** A user with a bound phone has passed the phone check. */
    private Object userVerifyInfo(StubServer.Call call) {
        User user = users.get(String.valueOf(call.param("auid")));
        JsonObject answer = new JsonObject();
        JsonObject phone = new JsonObject();
        phone.addProperty("status", user != null && user.binds.containsKey(2) ? "passed" : "none");
        answer.add("phoneverify", phone);
        return new StubServer.Raw(answer);
    }

    /**
     * teenagerModel "1" turns teen mode on with passWord; "0" turns it off when passWord is the one
     * it was turned on with. {"state": done}.
     */
    private Object setTeenagerModel(StubServer.Call call) {
        String device = call.form.getOrDefault("h", "");
        String password = call.param("passWord");
        if ("1".equals(call.param("teenagerModel"))) {
            teenPasswords.put(device, String.valueOf(password));
            return raw("state", true);
        }
        boolean right = password != null && password.equals(teenPasswords.get(device));
        if (right) {
            teenPasswords.remove(device);
        }
        return raw("state", right);
    }

    /** Token of a device ("a": its uid, "d": its v2 uid): {"a": {"a": token, "b": seconds}}. */
    private Object deviceToken(StubServer.Call call) {
        String uid = call.param("a") != null ? call.param("a") : call.param("d");
        JsonObject device = devices.computeIfAbsent(String.valueOf(uid), k -> new JsonObject());
        device.addProperty("token", newToken());
        JsonObject token = new JsonObject();
        token.addProperty("a", device.get("token").getAsString());
        token.addProperty("b", TOKEN_SECONDS);
        JsonObject answer = new JsonObject();
        answer.add("a", token);
        return new StubServer.Raw(answer);
    }
}
