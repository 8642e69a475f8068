// Part of the replacement for the app's REST server (StubServer): the creators' wallet of the
// live-pay service (balance, recharge products, income details, pay-account binding, withdraw). It keeps each user's
// accounts, bound pay account and withdraw orders and answers from them.
package com.selvanex.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A wallet is set with POST stub/wallet (a JSON object: auid, gold, diamond, payAccount, nickName,
 * income - a list of income items with businessType, products - the recharge products: commodityCode, title,
 * description, amount, content). The app's own calls read it ("livepay/wallet/{user}/infos", "commodities",
 * "transDetails"), bind an account ("bind/thirdPayAccount") and withdraw ("withdraw": currencyCode,
 * currencySum; more than the balance is refused).
 */
public final class SocialEndpoints {
    /**
     * Matched against the raw request path in the handler, which begins with a slash.
     */
    static final String W = "/api/rest/livepay/wallet/";
    /**
     * Used only to turn data that is not already a JsonElement into a tree; null becomes a JSON
     * null.
     */
    static final Gson GSON = new Gson();

    /**
     * Wallets are keyed by auid. Each JsonObject is also the lock that its handler requests take.
     */
    final Map<String, JsonObject> wallets = new ConcurrentHashMap<>();
    /**
     * Numbers withdraw orders as w1, w2, and so on.
     */
    final AtomicLong orders = new AtomicLong(1);

    private SocialEndpoints() {
    }

    public static void register(StubServer server) {
        new SocialEndpoints().add(server);
    }

    private void add(StubServer s) {
        // Replaces the user's whole wallet with the posted object, so the object must carry auid.
        s.addEndpoint("stub/wallet", call -> {
            JsonObject w = call.json.deepCopy();
            wallets.put(w.get("auid").getAsString(), w);
            return w;
        });
        // Returns null for paths outside the wallet prefix, leaving them to other handlers.
        s.addHandler((path, params, body) -> {
            if (!path.startsWith(W)) {
                return null;
            }
            // For example, "/api/rest/livepay/wallet/u7/bind/thirdPayAccount" gives parts u7, bind
            // and thirdPayAccount, and action "bind/thirdPayAccount".
            String[] parts = path.substring(W.length()).split("/");
            // This check comes before wallet(), so no wallet named "apply" is created. The token
            // is built from the current time.
            if (parts.length == 2 && parts[0].equals("apply") && parts[1].equals("payAuthorization")) {
                return answer(true, 0, "ok", "auth_" + System.currentTimeMillis());
            }
            // An unknown user gets a new empty wallet here, which reads as zero balances.
            JsonObject w = wallet(parts[0]);
            String action = path.substring(W.length() + parts[0].length() + 1);
            // Holding the wallet's lock keeps a withdraw's read, check and write of the balance
            // from interleaving with other requests on the same wallet.
            synchronized (w) {
                switch (action) {
                    case "infos":
                        return answer(true, 0, "ok", infos(w));
                    case "commodities":
                        return answer(true, 0, "ok", w.has("products") ? w.get("products") : new JsonArray());
                    case "transDetails": {
                        // income items of the asked type (0: all), one page of pageSize from pageNum 1; count is the total
                        int type = params.containsKey("type") ? Integer.parseInt(params.get("type")) : 0;
                        int size = params.containsKey("pageSize") ? Integer.parseInt(params.get("pageSize")) : 20;
                        // Pages start at 1. For example, pageSize 2 with pageNum 2 returns the
                        // matching items at indexes 2 and 3.
                        int page = params.containsKey("pageNum") ? Integer.parseInt(params.get("pageNum")) : 1;
                        JsonArray all = new JsonArray();
                        for (JsonElement item : w.has("income") ? w.getAsJsonArray("income") : new JsonArray()) {
                            if (type == 0 || item.getAsJsonObject().get("businessType").getAsInt() == type) {
                                all.add(item);
                            }
                        }
                        JsonArray rows = new JsonArray();
                        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                            rows.add(all.get(i));
                        }
                        // The envelope is parsed back so that count can sit at the top level
                        // beside data.
                        JsonObject a = JsonParser.parseString(answer(true, 0, "ok", rows)).getAsJsonObject();
                        a.addProperty("count", all.size());
                        return a.toString();
                    }
                    case "bind/thirdPayAccount": {
                        JsonObject b = JsonParser.parseString(body).getAsJsonObject();
                        // The nickName is taken from the body's realName field.
                        w.add("payAccount", b.get("payAccount"));
                        w.add("nickName", b.get("realName"));
                        return answer(true, 0, "ok", null);
                    }
                    case "withdraw": {
                        JsonObject b = JsonParser.parseString(body).getAsJsonObject();
                        double amount = b.get("currencySum").getAsDouble();
                        // xy_virtual_gold draws on gold and any other currency code draws on
                        // diamond. For example, gold 100 with currencySum 30 leaves 70 and answers
                        // orderId w1.
                        String key = "xy_virtual_gold".equals(b.get("currencyCode").getAsString()) ? "gold" : "diamond";
                        double balance = w.has(key) ? w.get(key).getAsDouble() : 0;
                        // Zero, negative and over-balance amounts are refused with code 1001, and
                        // the balance is left unchanged.
                        if (amount <= 0 || amount > balance) {
                            return answer(false, 1001, "balance too low", null);
                        }
                        w.addProperty(key, balance - amount);
                        JsonObject order = new JsonObject();
                        order.addProperty("orderId", "w" + orders.getAndIncrement());
                        return answer(true, 0, "ok", order);
                    }
                    default:
                        // Unknown actions fall through to other handlers, although the user's
                        // empty wallet has already been created.
                        return null;
                }
            }
        });
    }

    JsonObject wallet(String user) {
        return wallets.computeIfAbsent(user, k -> new JsonObject());
    }

    /**
     * Always lists gold and then diamond, with 0 for a missing balance. payAccountInfo is added
     * only when either bound field exists.
     */
    static JsonObject infos(JsonObject w) {
        JsonObject r = new JsonObject();
        JsonArray accounts = new JsonArray();
        accounts.add(account("xy_virtual_gold", w, "gold"));
        accounts.add(account("xy_virtual_diamond", w, "diamond"));
        r.add("accounts", accounts);
        if (w.has("payAccount") || w.has("nickName")) {
            JsonObject pay = new JsonObject();
            pay.add("payAccount", w.get("payAccount"));
            pay.add("nickName", w.get("nickName"));
            r.add("payAccountInfo", pay);
        }
        return r;
    }

    static JsonObject account(String code, JsonObject w, String key) {
        JsonObject a = new JsonObject();
        a.addProperty("currencyCode", code);
        a.addProperty("amount", w.has(key) ? w.get(key).getAsDouble() : 0);
        return a;
    }

    /**
     * The envelope shared by every wallet answer. A null data becomes a JSON null rather than
     * being left out.
     */
    static String answer(boolean success, int code, String message, Object data) {
        JsonObject a = new JsonObject();
        a.addProperty("success", success);
        a.addProperty("code", code);
        a.addProperty("message", message);
        a.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return a.toString();
    }
}
