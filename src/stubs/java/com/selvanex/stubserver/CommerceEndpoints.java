// Part of the replacement for the app's REST server (StubServer): the commerce service
// (api/rest/commerce/integrate/...) - VIP rights, exchange codes, template rights, virtual coins,
// orders, coupons and the VIP notice channel. Nothing is owned or paid until it is earned here.
package com.selvanex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Per user (by token): VIP rights with end times, owned template rights (link keys), coin balances
 * with their log, collected coupons and the VIP notice channel. Every user starts with none.
 * <ul>
 * <li>Catalog (operator data, set with setAnswer on "api/rest/commerce/integrate/commodity/query"):
 * a JSON array of commodities {commodityCode, commodityLinkKey, currencyCode, price} (bought with
 * coins) and coin products {productId, currencyCode, coins} (bought in the store).</li>
 * <li>Exchange codes are issued by the server: POST stub/commerce/exchangeCode/issue
 * {vipType, days, count} answers the new codes; each code works once.</li>
 * <li>Store orders (order/consume) credit coins only for purchases the store confirmed:
 * POST stub/commerce/verifiedPurchase {purchaseToken}. Unconfirmed orders are refused.</li>
 * <li>WeChat/Alipay prepay is refused: the server holds no merchant account.</li>
 * <li>Renewal contracts (subscribe/status/query) are signed only through prepay, so no user holds one:
 * subscribeStatus 0. The app never reports a Google-store subscription here (vip/perform has no caller).</li>
 * </ul>
 */
public final class CommerceEndpoints {
    /**
     * Every commerce path the app calls is registered under this prefix. The catalog path is also
     * the key under which the operator's JSON is kept in the server, so catalogEntry reads the
     * same array the app gets from commodity/query.
     */
    static final String BASE = "api/rest/commerce/integrate/";
    static final String CATALOG = BASE + "commodity/query";

    /**
     * Error codes placed in the "code" field of the wrapper that fail builds. Some are shared
     * across paths: CODE_EXCHANGE_INVALID also refuses an issue request that lacks vipType or
     * days, and CODE_UNKNOWN_COMMODITY also answers a coupon request for an unknown activity.
     */
    static final int CODE_EXCHANGE_USED = 10005001;
    static final int CODE_EXCHANGE_INVALID = 10005002;
    static final int CODE_NOT_LOGGED_IN = 10001001;
    static final int CODE_UNKNOWN_COMMODITY = 10007001;
    static final int CODE_BALANCE = 10007002;
    static final int CODE_NOT_OWNED = 10007003;
    static final int CODE_UNVERIFIED = 10008001;
    static final int CODE_NO_MERCHANT = 10009001;

    /** A user's holdings. */
    static final class Account {
        /**
         * VIP type to end time in epoch milliseconds. Entries are never removed, so an expired
         * right stays listed by vipQuery with valid false.
         */
        final Map<String, Long> vipEnds = new LinkedHashMap<>();
        /**
         * Owned link keys in the order they were gained. Because this is a set, buying a second
         * commodity with the same link key still holds it once, and a single
         * template/rights/consume removes it.
         */
        final Set<String> models = new LinkedHashSet<>();
        /**
         * Currency code to balance. A currency that was never credited counts as 0 wherever it is
         * read.
         */
        final Map<String, Long> coins = new LinkedHashMap<>();
        /**
         * Appended to by log() on each debit or credit and answered whole by virtual/log/query.
         */
        final JsonArray coinLog = new JsonArray();
        final JsonArray coupons = new JsonArray();
        /**
         * Null until noticeSet stores one; noticeQuery answers a default object while it is null.
         */
        JsonObject notice;
    }

    /** An issued exchange code. */
    static final class ExchangeCode {
        final String vipType;
        final int days;
        /**
         * Set once, inside a block locked on this code, and never reset. The check and the set
         * happen in the same block, so two parallel redemptions cannot both pass.
         */
        boolean used;

        ExchangeCode(String vipType, int days) {
            this.vipType = vipType;
            this.days = days;
        }
    }

    /**
     * Keyed by the request's token or vcgToken string. An Account is created the first time a
     * token is seen, so any non-empty token string gets its own empty account.
     */
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /**
     * Keyed by the issued code text. Entries stay after use, so a second redemption answers
     * CODE_EXCHANGE_USED rather than CODE_EXCHANGE_INVALID.
     */
    private final Map<String, ExchangeCode> codes = new ConcurrentHashMap<>();
    /**
     * Purchase tokens posted to stub/commerce/verifiedPurchase; orderConsume credits only tokens
     * found here.
     */
    private final Set<String> verifiedPurchases = ConcurrentHashMap.newKeySet();
    /**
     * Purchase tokens already handled by orderConsume. Because Set.add returns false for a token
     * that is already present, a repeated order is answered as a success without a second credit.
     */
    private final Set<String> consumedPurchases = ConcurrentHashMap.newKeySet();
    /**
     * Draws both the exchange code texts and the coupon codes.
     */
    private final SecureRandom random = new SecureRandom();

    /**
     * Only register creates an instance, and its maps hold the state shared by every handler it
     * registers.
     */
    private CommerceEndpoints() {
    }

    /**
     * The handlers are method references or lambdas on one instance, so they all see the same
     * accounts, codes and purchase sets. Paths answered with
     * orEmpty(call.server.answer(call.path)) pass on the operator's JSON for that path, or an
     * empty array when none was set.
     */
    public static void register(StubServer server) {
        CommerceEndpoints c = new CommerceEndpoints();
        server.addEndpoint(BASE + "vip/query", c::vipQuery);
        server.addEndpoint(BASE + "vip/function/query", call -> orEmpty(call.server.answer(call.path)));
        // Refused on every call, whatever the request holds.
        server.addEndpoint(BASE + "vip/perform", call -> fail(CODE_NO_MERCHANT, "no merchant account"));
        server.addEndpoint(BASE + "user/rights/query", c::userRights);
        server.addEndpoint(BASE + "template/rights/query", c::modelQuery);
        server.addEndpoint(BASE + "template/rights/consume", c::modelConsume);
        server.addEndpoint(BASE + "consumable/perform", c::consumablePerform);
        server.addEndpoint(BASE + "order/consume", c::orderConsume);
        server.addEndpoint(BASE + "order/query", c::orderQuery);
        server.addEndpoint(BASE + "googleOrder/buriedPoint", call -> null);
        server.addEndpoint(BASE + "consume/exchangeCode", c::exchange);
        server.addEndpoint(CATALOG, call -> orEmpty(call.server.answer(call.path)));
        server.addEndpoint(BASE + "commodity/foreign/query", call -> orEmpty(call.server.answer(call.path)));
        server.addEndpoint(BASE + "virtual/account/query", c::coinQuery);
        // A guest gets an empty array. For a token, the second account(call) returns the same
        // Account that computeIfAbsent created or found the first time.
        server.addEndpoint(BASE + "virtual/log/query", call -> c.account(call) == null ? new JsonArray() : c.account(call).coinLog);
        server.addEndpoint(BASE + "app/prepay", call -> fail(CODE_NO_MERCHANT, "no merchant account"));
        server.addEndpoint(BASE + "subscribe/query/notice/extend", c::noticeQuery);
        server.addEndpoint(BASE + "subscribe/accept/notice/extend", c::noticeSet);
        // Answers a fixed subscribeStatus of 0 placed beside success, code and message in a
        // wrapper the handler builds itself.
        server.addEndpoint(BASE + "subscribe/status/query", call -> {
            JsonObject answer = wrapper(true, 0, "ok");
            answer.addProperty("subscribeStatus", 0);
            return new StubServer.Raw(answer);
        });
        server.addEndpoint(BASE + "coupon/query", call -> c.couponAnswer(c.account(call), 0, "ok"));
        server.addEndpoint(BASE + "coupon/collect", c::couponCollect);
        server.addEndpoint(BASE + "coupon/use", c::couponUse);
        server.addEndpoint("stub/commerce/exchangeCode/issue", c::issueCodes);
        // Records the token with no further checks, and a request without purchaseToken changes
        // nothing. This must happen before orderConsume is called for the same token, or that
        // order is refused.
        server.addEndpoint("stub/commerce/verifiedPurchase", call -> {
            String token = call.param("purchaseToken");
            if (token != null) {
                c.verifiedPurchases.add(token);
            }
            return null;
        });
    }

    /**
     * Builds the envelope that every fail answer carries. For example, fail(CODE_BALANCE,
     * "insufficient balance") gives {"success":false,"code":10007002,"message":"insufficient
     * balance"}.
     */
    static JsonObject wrapper(boolean success, int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", success);
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        return answer;
    }

    static StubServer.Raw fail(int code, String message) {
        return new StubServer.Raw(wrapper(false, code, message));
    }

    /**
     * Turns a missing operator answer into an empty array, so the app gets a list in either case.
     */
    static JsonElement orEmpty(JsonElement answer) {
        return answer != null ? answer : new JsonArray();
    }

    /** The caller's account, by the token of the request (null for a guest). */
    Account account(StubServer.Call call) {
        // token is tried first, and vcgToken only when token is missing or empty. When both are
        // missing or empty the caller is a guest and gets null; each handler decides whether that
        // is refused or answered with an empty list.
        String token = call.param("token");
        if (token == null || token.isEmpty()) {
            token = call.param("vcgToken");
        }
        if (token == null || token.isEmpty()) {
            return null;
        }
        return accounts.computeIfAbsent(token, t -> new Account());
    }

    /**
     * Lists one entry for each VIP type ever granted. valid compares the stored end with the clock
     * at query time, so an end one second in the future gives true, and the same entry reads false
     * a second later.
     */
    Object vipQuery(StubServer.Call call) {
        JsonArray data = new JsonArray();
        Account account = account(call);
        if (account != null) {
            long now = System.currentTimeMillis();
            synchronized (account) {
                for (Map.Entry<String, Long> e : account.vipEnds.entrySet()) {
                    JsonObject vip = new JsonObject();
                    vip.addProperty("vipType", e.getKey());
                    vip.addProperty("valid", e.getValue() > now);
                    vip.addProperty("endTime", e.getValue());
                    data.add(vip);
                }
            }
        }
        return data;
    }

    /**
     * The steps are: check for a login, look up the code, mark it used under its own lock, then
     * extend the right under the account lock. The text is trimmed before the lookup, so "
     * ABCD1234 " finds "ABCD1234". The match is exact, so lower-case input does not find the
     * upper-case codes that issueCodes makes.
     */
    Object exchange(StubServer.Call call) {
        Account account = account(call);
        if (account == null) {
            return fail(CODE_NOT_LOGGED_IN, "not logged in");
        }
        String text = call.param("exchangeCode");
        ExchangeCode code = text == null ? null : codes.get(text.trim());
        if (code == null) {
            return fail(CODE_EXCHANGE_INVALID, "invalid exchange code");
        }
        synchronized (code) {
            if (code.used) {
                return fail(CODE_EXCHANGE_USED, "exchange code already used");
            }
            code.used = true;
        }
        synchronized (account) {
            long now = System.currentTimeMillis();
            Long end = account.vipEnds.get(code.vipType);
            // An unexpired right is extended from its current end, and an expired or absent one
            // starts from now. For example, a 30-day code on a right ending at E gives E + 30
            // days; with no right it gives now + 30 days.
            long from = end != null && end > now ? end : now;
            // The long literal makes the product long. As an int, 30 * 86,400,000 = 2,592,000,000
            // would exceed Integer.MAX_VALUE.
            account.vipEnds.put(code.vipType, from + code.days * 86_400_000L);
        }
        return null;
    }

    /** Issues count new one-use codes granting vipType for days. */
    Object issueCodes(StubServer.Call call) {
        // Needs no login. An unparsable or missing days falls back to 0 and is refused. count is
        // at least 1, so "0", "-5" or "x" each issue one code, and no upper bound is applied.
        String vipType = call.param("vipType");
        int days = parseInt(call.param("days"), 0);
        int count = Math.max(1, parseInt(call.param("count"), 1));
        if (vipType == null || days <= 0) {
            return fail(CODE_EXCHANGE_INVALID, "vipType and days are needed");
        }
        JsonArray issued = new JsonArray();
        for (int i = 0; i < count; i++) {
            String text;
            do {
                // Masking with Long.MAX_VALUE clears the sign bit, so the base-36 text has no
                // minus sign. The result is cut to at most 12 upper-case characters.
                text = Long.toString(random.nextLong() & Long.MAX_VALUE, 36).toUpperCase();
                text = text.length() > 12 ? text.substring(0, 12) : text;
            } while (text.length() < 8 || codes.putIfAbsent(text, new ExchangeCode(vipType, days)) != null);
            issued.add(text);
        }
        return issued;
    }

    /**
     * Trims before parsing. Null or non-numeric text gives the fallback instead of throwing.
     */
    static int parseInt(String text, int fallback) {
        try {
            return text == null ? fallback : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The catalog entry whose field has the value, or null. */
    static JsonObject catalogEntry(StubServer server, String field, String value) {
        // The operator catalog is read on every call, so a setAnswer takes effect immediately.
        // Non-object elements are skipped, values are compared in their string form, and the first
        // match wins.
        JsonElement catalog = server.answer(CATALOG);
        if (value == null || catalog == null || !catalog.isJsonArray()) {
            return null;
        }
        for (JsonElement e : catalog.getAsJsonArray()) {
            if (e.isJsonObject() && e.getAsJsonObject().has(field)
                    && value.equals(e.getAsJsonObject().get(field).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Buys commodities with coins: all or nothing. */
    Object consumablePerform(StubServer.Call call) {
        // Every requested code is resolved before anything changes, so a single unknown code
        // refuses the whole request. The balance checks for all currencies then run before any
        // debit, all under the account lock, so the purchase either fully succeeds or changes
        // nothing.
        Account account = account(call);
        if (account == null) {
            return fail(CODE_NOT_LOGGED_IN, "not logged in");
        }
        JsonElement list = call.content == null ? null : call.content.get("commodityCodeList");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            return fail(CODE_UNKNOWN_COMMODITY, "no commodity");
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement code : list.getAsJsonArray()) {
            JsonObject item = catalogEntry(call.server, "commodityCode", code.getAsString());
            if (item == null || !item.has("price") || !item.has("currencyCode")) {
                return fail(CODE_UNKNOWN_COMMODITY, "unknown commodity " + code.getAsString());
            }
            items.add(item);
        }
        synchronized (account) {
            // Prices are summed per currency. For example, two items costing 30 and 50 in currency
            // "C" against a balance of 70 total 80, which fails with CODE_BALANCE and debits
            // nothing. Listing the same code twice charges its price twice.
            Map<String, Long> totals = new LinkedHashMap<>();
            for (JsonObject item : items) {
                totals.merge(item.get("currencyCode").getAsString(), item.get("price").getAsLong(), Long::sum);
            }
            for (Map.Entry<String, Long> e : totals.entrySet()) {
                if (account.coins.getOrDefault(e.getKey(), 0L) < e.getValue()) {
                    return fail(CODE_BALANCE, "insufficient balance");
                }
            }
            for (Map.Entry<String, Long> e : totals.entrySet()) {
                account.coins.merge(e.getKey(), -e.getValue(), Long::sum);
                log(account, e.getKey(), -e.getValue(), "consume");
            }
            // An item without commodityLinkKey is charged but grants no template right.
            for (JsonObject item : items) {
                if (item.has("commodityLinkKey")) {
                    account.models.add(item.get("commodityLinkKey").getAsString());
                }
            }
        }
        return null;
    }

    /**
     * amount is signed: consumablePerform logs a negative amount for "consume" and orderConsume a
     * positive one for "recharge". time is in epoch milliseconds.
     */
    static void log(Account account, String currencyCode, long amount, String type) {
        JsonObject entry = new JsonObject();
        entry.addProperty("currencyCode", currencyCode);
        entry.addProperty("amount", amount);
        entry.addProperty("type", type);
        entry.addProperty("time", System.currentTimeMillis());
        account.coinLog.add(entry);
    }

    /** A store purchase of a coin product: credited once, and only when the store confirmed it. */
    Object orderConsume(StubServer.Call call) {
        // order.originalJson must be a string that holds a JSON object. A missing order, missing
        // field or unparsable text throws a RuntimeException, and all of these are answered with
        // CODE_UNVERIFIED.
        Account account = account(call);
        if (account == null) {
            return fail(CODE_NOT_LOGGED_IN, "not logged in");
        }
        JsonElement order = call.content == null ? null : call.content.get("order");
        JsonObject purchase;
        try {
            purchase = JsonParser.parseString(order.getAsJsonObject().get("originalJson").getAsString()).getAsJsonObject();
        } catch (RuntimeException e) {
            return fail(CODE_UNVERIFIED, "no purchase");
        }
        String purchaseToken = purchase.has("purchaseToken") ? purchase.get("purchaseToken").getAsString() : null;
        if (purchaseToken == null || !verifiedPurchases.contains(purchaseToken)) {
            return fail(CODE_UNVERIFIED, "purchase not verified");
        }
        // The token is marked consumed before the catalog is read. If productId has no catalog
        // entry with coins and currencyCode, nothing is credited, and a later call with the same
        // token credits nothing either.
        if (!consumedPurchases.add(purchaseToken)) {
            return null;
        }
        String productId = purchase.has("productId") ? purchase.get("productId").getAsString() : null;
        JsonObject product = catalogEntry(call.server, "productId", productId);
        if (product != null && product.has("coins") && product.has("currencyCode")) {
            synchronized (account) {
                String currency = product.get("currencyCode").getAsString();
                // For example, a product with coins 100 and currencyCode "C" adds 100 to the C
                // balance and logs +100 as "recharge".
                account.coins.merge(currency, product.get("coins").getAsLong(), Long::sum);
                log(account, currency, product.get("coins").getAsLong(), "recharge");
            }
        }
        return null;
    }

    /** Orders of the pay channels: none is ever paid here (no merchant account). */
    Object orderQuery(StubServer.Call call) {
        // The answer is the same for every order, whatever the request holds.
        JsonObject answer = wrapper(true, 0, "ok");
        answer.addProperty("orderStatus", "notpay");
        return new StubServer.Raw(answer);
    }

    /**
     * Without currencyCode, every currency ever credited is listed, including those spent down to
     * 0. With it, exactly that currency is listed, showing 0 if it was never held. Each currency
     * carries a single pool of poolingType 0.
     */
    Object coinQuery(StubServer.Call call) {
        JsonArray data = new JsonArray();
        Account account = account(call);
        if (account == null) {
            return data;
        }
        String wanted = call.param("currencyCode");
        synchronized (account) {
            Set<String> currencies = new LinkedHashSet<>(account.coins.keySet());
            if (wanted != null) {
                currencies.clear();
                currencies.add(wanted);
            }
            for (String currency : currencies) {
                JsonObject pool = new JsonObject();
                pool.addProperty("poolingType", 0);
                pool.addProperty("amount", account.coins.getOrDefault(currency, 0L));
                JsonArray pools = new JsonArray();
                pools.add(pool);
                JsonObject entry = new JsonObject();
                entry.addProperty("currencyCode", currency);
                entry.add("poolingAccountInfos", pools);
                data.add(entry);
            }
        }
        return data;
    }

    Object modelQuery(StubServer.Call call) {
        JsonArray data = new JsonArray();
        Account account = account(call);
        if (account == null) {
            return data;
        }
        // Without linkKey, every owned key is answered; with it, at most the one matching key.
        String linkKey = call.param("linkKey");
        synchronized (account) {
            for (String key : account.models) {
                if (linkKey == null || linkKey.equals(key)) {
                    JsonObject model = new JsonObject();
                    model.addProperty("linkKey", key);
                    data.add(model);
                }
            }
        }
        return data;
    }

    /** Uses up an owned template right. */
    Object modelConsume(StubServer.Call call) {
        // A right that was used is gone, so a second consume of the same key fails until it is
        // bought again.
        Account account = account(call);
        String linkKey = call.param("linkKey");
        if (account == null || linkKey == null) {
            return fail(CODE_NOT_OWNED, "not owned");
        }
        synchronized (account) {
            return account.models.remove(linkKey) ? null : fail(CODE_NOT_OWNED, "not owned");
        }
    }

    /** The stock-media items the user owns, from the catalog entries of the owned link keys. */
    Object userRights(StubServer.Call call) {
        // Owned keys with no commodityLinkKey entry in the current catalog are left out. The
        // catalog is read while the account lock is held.
        JsonArray list = new JsonArray();
        Account account = account(call);
        if (account != null) {
            synchronized (account) {
                for (String key : account.models) {
                    JsonObject item = catalogEntry(call.server, "commodityLinkKey", key);
                    if (item != null) {
                        list.add(item);
                    }
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("eeyefulList", list);
        return data;
    }

    Object noticeQuery(StubServer.Call call) {
        Account account = account(call);
        if (account == null) {
            return fail(CODE_NOT_LOGGED_IN, "not logged in");
        }
        // The default object is built fresh on each call and is not stored. Once set, the stored
        // object itself is answered.
        synchronized (account) {
            if (account.notice == null) {
                JsonObject notice = new JsonObject();
                notice.addProperty("state", 0);
                notice.addProperty("noticeType", 0);
                return notice;
            }
            return account.notice;
        }
    }

    Object noticeSet(StubServer.Call call) {
        Account account = account(call);
        if (account == null) {
            return fail(CODE_NOT_LOGGED_IN, "not logged in");
        }
        // state becomes 1. A missing or unparsable noticeType is stored as 0, and a missing
        // noticeAccount is stored as a JSON null, since Gson's addProperty adds JsonNull for a
        // null string.
        JsonObject notice = new JsonObject();
        notice.addProperty("state", 1);
        notice.addProperty("noticeType", parseInt(call.param("noticeType"), 0));
        notice.addProperty("noticeAccount", call.param("noticeAccount"));
        synchronized (account) {
            account.notice = notice;
        }
        return null;
    }

    /** Coupon answers carry only code and data (no success flag). */
    StubServer.Raw couponAnswer(Account account, int code, String message) {
        // Every coupon path answers the caller's whole current list in data, or an empty list for
        // a guest, alongside the given code and message.
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        JsonArray data = new JsonArray();
        if (account != null) {
            synchronized (account) {
                data.addAll(account.coupons);
            }
        }
        answer.add("data", data);
        return new StubServer.Raw(answer);
    }

    /**
     * Collects the coupon of an activity; the activities' coupons are operator data, set with
     * setAnswer on "api/rest/commerce/integrate/coupon/collect" (array of coupons with activityId).
     */
    Object couponCollect(StubServer.Call call) {
        Account account = account(call);
        if (account == null) {
            return couponAnswer(null, CODE_NOT_LOGGED_IN, "not logged in");
        }
        String activityId = call.param("activityId");
        // The offers are the operator's JSON kept under this same path.
        JsonElement offers = call.server.answer(call.path);
        if (activityId != null && offers != null && offers.isJsonArray()) {
            for (JsonElement e : offers.getAsJsonArray()) {
                JsonObject offer = e.getAsJsonObject();
                if (offer.has("activityId") && activityId.equals(offer.get("activityId").getAsString())) {
                    // The offer is copied, so adding code and usable changes only the user's
                    // coupon, not the operator's offer. Collecting the same activity again adds
                    // another coupon with a new code. These codes are lower-case base 36, unlike
                    // exchange codes.
                    JsonObject coupon = offer.deepCopy();
                    coupon.addProperty("code", Long.toString(random.nextLong() & Long.MAX_VALUE, 36));
                    coupon.addProperty("usable", true);
                    synchronized (account) {
                        account.coupons.add(coupon);
                    }
                    return couponAnswer(account, 0, "ok");
                }
            }
        }
        // Reached when activityId is missing, no offers are set, or no offer matches. The current
        // list is still answered.
        return couponAnswer(account, CODE_UNKNOWN_COMMODITY, "no such activity");
    }

    /** Gives a coupon back (it leaves the user's list). */
    Object couponUse(StubServer.Call call) {
        Account account = account(call);
        String code = call.param("couponCode");
        // Only the first coupon with the given code is removed. An unknown code, a missing code or
        // a guest still gets code 0 and the current list.
        if (account != null && code != null) {
            synchronized (account) {
                for (int i = 0; i < account.coupons.size(); i++) {
                    JsonObject coupon = account.coupons.get(i).getAsJsonObject();
                    if (coupon.has("code") && code.equals(coupon.get("code").getAsString())) {
                        account.coupons.remove(i);
                        break;
                    }
                }
            }
        }
        return couponAnswer(account, 0, "ok");
    }
}
