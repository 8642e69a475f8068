/*
 * Wraps one Gson JsonObject that every method reads or writes directly, so put, add and the
 * accessors share the state returned by toJsonObject and entrySet. The nested Adapter, registered
 * through @JsonAdapter, writes that object as it is and reads any JSON object into a new wrapper.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Set;
import java.util.Map;

/**
 * A JSON object of request parameters or of a server answer. Gson reads and writes it as the plain
 * object; put() takes any value (numbers, strings and booleans as such, anything else through Gson).
 */
@JsonAdapter(JsonParams.Adapter.class)
public class JsonParams {
    private static final Gson GSON = new Gson();
    private final JsonObject object;

    public JsonParams() {
        this(new JsonObject());
    }

    public JsonParams(JsonObject object) {
        // A null object becomes an empty one, so object is never null.
        this.object = object != null ? object : new JsonObject();
    }

    public JsonParams put(String key, Object value) {
        // Null stores an explicit JSON null, so has() reports the key as present.
        if (value == null) {
            object.add(key, JsonNull.INSTANCE);
        } else if (value instanceof JsonElement) {
            object.add(key, (JsonElement) value);
        } else if (value instanceof JsonParams) {
            object.add(key, ((JsonParams) value).object);
        } else if (value instanceof Number) {
            object.addProperty(key, (Number) value);
        } else if (value instanceof Boolean) {
            object.addProperty(key, (Boolean) value);
        } else if (value instanceof String || value instanceof Character) {
            object.addProperty(key, value.toString());
        } else {
            // Other values, e.g. a List or a plain bean, go through Gson reflection into a tree.
            object.add(key, GSON.toJsonTree(value));
        }
        return this;
    }

    public void addProperty(String key, String value) {
        object.addProperty(key, value);
    }

    public void addProperty(String key, Number value) {
        object.addProperty(key, value);
    }

    public void addProperty(String key, Boolean value) {
        object.addProperty(key, value);
    }

    public void add(String key, JsonElement value) {
        object.add(key, value);
    }

    public void add(String key, JsonParams value) {
        // A null wrapper is stored as an explicit JSON null.
        object.add(key, value != null ? value.object : JsonNull.INSTANCE);
    }

    public boolean has(String key) {
        return object.has(key);
    }

    public JsonElement get(String key) {
        return object.get(key);
    }

    /** A primitive as its text, an object or array as JSON text; null when absent or null. */
    public String getString(String key) {
        JsonElement e = object.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        // E.g. the number 5 gives "5", and {"a":1} gives its JSON text.
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public Set<Map.Entry<String, JsonElement>> entrySet() {
        return object.entrySet();
    }

    public JsonObject toJsonObject() {
        return object;
    }

    @Override
    public String toString() {
        return object.toString();
    }

    static final class Adapter extends TypeAdapter<JsonParams> {
        @Override
        public void write(JsonWriter out, JsonParams value) throws IOException {
            // A null field is written as JSON null.
            GSON.toJson(value != null ? value.object : JsonNull.INSTANCE, out);
        }

        @Override
        public JsonParams read(JsonReader in) throws IOException {
            JsonElement e = JsonParser.parseReader(in);
            // Non-object JSON, such as an array or null, is read as an empty wrapper rather than
            // null.
            return e != null && e.isJsonObject() ? new JsonParams(e.getAsJsonObject()) : new JsonParams();
        }
    }
}
