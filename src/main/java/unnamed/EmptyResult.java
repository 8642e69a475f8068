/*
 * Wraps a Gson JsonObject and lets callers read fields by name, with defaults instead of
 * exceptions for missing or null values. The nested Adapter, bound by @JsonAdapter, makes Gson
 * read any JSON into this type: an object is kept as it is and any other value becomes an empty
 * object; writing emits the wrapped object, or {} for a null instance.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.internal.Streams;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * An answer whose fields the caller reads by name (has/get), read from any JSON object.
 */
@JsonAdapter(EmptyResult.Adapter.class)
public class EmptyResult {
    private final JsonObject json;

    public EmptyResult() {
        this(new JsonObject());
    }

    public EmptyResult(JsonObject json) {
        this.json = json;
    }

    public boolean has(String key) {
        // A key that is present but holds JSON null counts as absent.
        return json.has(key) && !json.get(key).isJsonNull();
    }

    public Value get(String key) {
        // A missing key gives a Value over null, so the accessors below return their defaults ("",
        // 0, false) rather than failing.
        return new Value(json.get(key));
    }

    @Override
    public String toString() {
        return json.toString();
    }

    /** A field's value. */
    public static final class Value {
        private final JsonElement element;

        Value(JsonElement element) {
            this.element = element;
        }

        public String asString() {
            // Primitives give their text, so 5 gives "5"; objects and arrays give their JSON text.
            return element == null || element.isJsonNull() ? "" : element.isJsonPrimitive() ? element.getAsString() : element.toString();
        }

        public String getAsString() {
            return asString();
        }

        public int asInt() {
            // Only missing or null is defaulted; other values go through Gson's conversion, so "7"
            // gives 7 and a non-numeric value throws.
            return element == null || element.isJsonNull() ? 0 : element.getAsInt();
        }

        public int getAsInt() {
            return asInt();
        }

        public long getAsLong() {
            return element == null || element.isJsonNull() ? 0L : element.getAsLong();
        }

        public boolean getAsBoolean() {
            // Missing or null gives false; anything else goes through Gson's conversion.
            return element != null && !element.isJsonNull() && element.getAsBoolean();
        }
    }

    public static final class Adapter extends TypeAdapter<EmptyResult> {
        @Override
        public void write(JsonWriter out, EmptyResult value) throws IOException {
            Streams.write(value != null ? value.json : new JsonObject(), out);
        }

        @Override
        public EmptyResult read(JsonReader in) throws IOException {
            JsonElement element = Streams.parse(in);
            return new EmptyResult(element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject());
        }
    }
}
