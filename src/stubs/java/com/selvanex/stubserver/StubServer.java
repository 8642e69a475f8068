// Stands for the app's own REST server (paths /api/rest/..., /app/...): a small working replacement
// on localhost, on the JDK's com.sun.net.httpserver. It keeps what is posted and answers from it.
package com.selvanex.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The replacement REST server.
 * <ul>
 * <li>Start: {@code StubServer.start(port)} (0 picks a free port) or {@code main [port]}; the app
 * is pointed at {@link #baseUrl()} with the system property {@code app.server.url}.</li>
 * <li>Endpoints: {@link #addEndpoint} maps a path (without the leading slash, e.g.
 * "api/rest/report/channel") to an {@link Endpoint}; {@link #addHandler} adds a handler that is
 * asked for every path no endpoint has (it answers null when the path is not its own). Each part
 * adds its endpoints in a class of its own with a {@code register(StubServer)} method, listed in
 * {@link #REGISTRARS}.</li>
 * <li>Store: every POST body is kept under its path ({@link #records}). {@link #setAnswer} (or
 * POST /stub/answer/&lt;path&gt;) sets the data that a path answers with; answers are what was
 * posted there, never built in.</li>
 * </ul>
 * Answers are {"success":true,"code":0,"message":"ok","data":...}.
 */
public class StubServer {

    /**
     * Handles one request; returns the "data" of the answer (any Gson-serialisable value, or null).
     */
    public interface Endpoint {
        Object handle(Call call) throws Exception;
    }

    /**
     * A handler asked for paths that no endpoint has; returns the whole answer as a JSON string, or
     * null when the path is not its own.
     */
    public interface Handler {
        String handle(String path, Map<String, String> params, String body) throws Exception;
    }

    /**
     * Serves file bytes for GET paths (downloads); returns null when the path is not its own.
     */
    public interface FileSource {
        byte[] file(String path) throws Exception;
    }

    /**
     * An answer sent as it is, without the success/data wrapper (for APIs whose body is the data).
     */
    public static class Raw {
        public final JsonElement body;

        public Raw(JsonElement body) {
            this.body = body;
        }
    }

    /**
     * A refusal sent as it is with an HTTP error status (for APIs that tell errors that way).
     */
    public static class Refused extends Raw {
        public final int status;

        public Refused(int status, JsonElement body) {
            super(body);
            this.status = status;
        }
    }

    /**
     * Adds a part's endpoints.
     */
    public interface Registrar {
        void register(StubServer server);
    }

    /**
     * The parts' endpoint sets, registered by start().
     */
    public static final List<Registrar> REGISTRARS = new CopyOnWriteArrayList<>();

    /**
     * The parts' endpoint classes, each with a static register(StubServer); looked up by name so that one
     * part's endpoints don't stop the others from being served.
     */
    static final String[] ENDPOINT_CLASSES = {
            "PlatformEndpoints",
            "SchoolEndpoints",
            "UserCenterEndpoints",
            "CommunityEndpoints",
            "MediaEndpoints",
            "FeedbackEndpoints",
            "StudioEndpoints",
            "GalleryEndpoints",
            "CommerceEndpoints",
            "MessageEndpoints",
            "TemplateStoreEndpoints",
            "PublishEndpoints",
            "SocialEndpoints"
    };

    static {
        for (String name : ENDPOINT_CLASSES) {
            try {
                java.lang.reflect.Method register = Class.forName("com.selvanex.stubserver." + name)
                        .getMethod("register", StubServer.class);
                REGISTRARS.add(server -> {
                    try {
                        register.invoke(null, server);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(name, e);
                    }
                });
            } catch (ClassNotFoundException | NoSuchMethodException e) {
                System.err.println("StubServer: no endpoints " + name);
            }
        }
    }

    /**
     * One request: path (no leading slash), method, query parameters, raw body, the body as JSON
     * (null when it is not JSON), the form fields of a form body, and the request's payload
     * ("content" of the app's JSON envelope, the JSON form field "i" of a form body, else the whole
     * JSON body). bytes: the body as it came (a multipart form's files).
     */
    public static class Call {
        public final StubServer server;
        public final String path;
        public final String method;
        public final Map<String, String> query;
        public final String body;
        public final byte[] bytes;
        public final JsonObject json;
        public final JsonObject content;
        public final Map<String, String> form;

        Call(StubServer server, String path, String method, Map<String, String> query, byte[] bytes) {
            this.server = server;
            this.path = path;
            this.method = method;
            this.query = query;
            this.bytes = bytes;
            this.body = new String(bytes, StandardCharsets.UTF_8);
            JsonObject parsed = null;
            if (body != null && body.trim().startsWith("{")) {
                parsed = JsonParser.parseString(body).getAsJsonObject();
            }
            this.json = parsed;
            // a multipart form (starting with its boundary "--...") is no url-encoded form
            this.form = parsed == null && body.contains("=") && !body.startsWith("--") ? parseQuery(body) : new LinkedHashMap<>();
            String formJson = form.get("i");
            if (parsed != null && parsed.has("content") && parsed.get("content").isJsonObject()) {
                this.content = parsed.getAsJsonObject("content");
            } else if (parsed == null && formJson != null && formJson.trim().startsWith("{")) {
                this.content = JsonParser.parseString(formJson).getAsJsonObject();
            } else {
                this.content = parsed;
            }
        }

        /**
         * A payload field as text, or the query parameter of that name, or null.
         */
        public String param(String name) {
            if (content != null && content.has(name) && !content.get(name).isJsonNull()) {
                JsonElement e = content.get(name);
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return query.get(name);
        }
    }

    private static final Gson GSON = new Gson();

    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final List<Handler> handlers = new CopyOnWriteArrayList<>();
    private final List<FileSource> fileSources = new CopyOnWriteArrayList<>();
    private final Map<String, List<JsonElement>> records = new ConcurrentHashMap<>();
    private final Map<String, JsonElement> answers = new ConcurrentHashMap<>();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
    }

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        for (Registrar registrar : REGISTRARS) {
            registrar.register(server);
        }
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public StubServer addEndpoint(String path, Endpoint endpoint) {
        endpoints.put(normalize(path), endpoint);
        return this;
    }

    /** Takes a path's endpoint away again (a test's own answer), so the path is answered as before it was added. */
    public StubServer removeEndpoint(String path) {
        endpoints.remove(normalize(path));
        return this;
    }

    public StubServer addHandler(Handler handler) {
        handlers.add(handler);
        return this;
    }

    public StubServer addFileSource(FileSource source) {
        fileSources.add(source);
        return this;
    }

    /**
     * What was posted to path, oldest first.
     */
    public List<JsonElement> records(String path) {
        List<JsonElement> list = records.get(normalize(path));
        return list != null ? new ArrayList<>(list) : new ArrayList<>();
    }

    public void record(String path, JsonElement value) {
        records.computeIfAbsent(normalize(path), k -> new CopyOnWriteArrayList<>()).add(value);
    }

    /**
     * The data that path answers with (JSON text), as set by setAnswer; null when none is set.
     */
    public JsonElement answer(String path) {
        return answers.get(normalize(path));
    }

    public void setAnswer(String path, String json) {
        answers.put(normalize(path), JsonParser.parseString(json));
    }

    static String normalize(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        return p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = normalize(exchange.getRequestURI().getPath());
        byte[] requestBytes = read(exchange.getRequestBody());
        String body = new String(requestBytes, StandardCharsets.UTF_8);
        if ("GET".equals(exchange.getRequestMethod())) {
            for (FileSource source : fileSources) {
                byte[] bytes;
                try {
                    bytes = source.file("/" + path);
                } catch (Exception e) {
                    bytes = null;
                }
                if (bytes != null) {
                    exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                    exchange.sendResponseHeaders(200, bytes.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(bytes);
                    }
                    return;
                }
            }
        }
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        int status = 200;
        String answer;
        try {
            if (path.startsWith("stub/answer/")) {
                setAnswer(path.substring("stub/answer/".length()), body);
                answer = ok(JsonNull.INSTANCE);
            } else if (path.startsWith("stub/records/")) {
                answer = ok(GSON.toJsonTree(records(path.substring("stub/records/".length()))));
            } else {
                Call call = new Call(this, path, exchange.getRequestMethod(), query, requestBytes);
                if ("POST".equals(call.method) && call.content != null) {
                    record(path, call.content);
                }
                Endpoint endpoint = endpoints.get(path);
                answer = null;
                if (endpoint != null) {
                    Object data = endpoint.handle(call);
                    answer = data instanceof Raw ? ((Raw) data).body.toString() : ok(GSON.toJsonTree(data));
                    if (data instanceof Refused) {
                        status = ((Refused) data).status;
                    }
                } else {
                    for (Handler handler : handlers) {
                        answer = handler.handle("/" + path, query, body);
                        if (answer != null) {
                            break;
                        }
                    }
                }
                if (answer == null) {
                    status = 404;
                    answer = "{\"success\":false,\"code\":404,\"message\":\"no endpoint " + path + "\"}";
                }
            }
        } catch (Exception e) {
            status = 500;
            JsonObject error = new JsonObject();
            error.addProperty("success", false);
            error.addProperty("code", 500);
            error.addProperty("message", String.valueOf(e));
            answer = error.toString();
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("code", 0);
        answer.addProperty("message", "ok");
        answer.add("data", data != null ? data : JsonNull.INSTANCE);
        return answer.toString();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> params = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return params;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            String value = eq >= 0 ? pair.substring(eq + 1) : "";
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    public static void main(String[] args) throws Exception {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("StubServer on " + server.baseUrl());
        Thread.currentThread().join();
    }
}
