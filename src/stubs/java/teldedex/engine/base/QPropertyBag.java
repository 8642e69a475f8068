// Stand-in for the native video engine library (teldedex); keeps what callers set, renders nothing.
package teldedex.engine.base;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Properties by id, as the engine objects keep them; only serializable values survive a save or a copy. */
public class QPropertyBag implements Serializable {
    /**
     * Not final because readObject replaces the whole map.
     */
    private HashMap<Integer, Object> values = new HashMap<>();

    /**
     * Replaces any earlier value under the same id. A null value is stored, so has(id) is true for
     * it while get(id) returns null.
     */
    public int set(int id, Object value) {
        values.put(id, value);
        return 0;
    }

    public Object get(int id) {
        return values.get(id);
    }

    public boolean has(int id) {
        return values.containsKey(id);
    }

    /**
     * Writes only the entries that serialize: null values and values that pass writable. Example:
     * {1: "a", 2: new Object()} is written as {1: "a"}, so the reloaded bag has no id 2.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        HashMap<Integer, Object> kept = new HashMap<>();
        for (Map.Entry<Integer, Object> e : values.entrySet()) {
            if (e.getValue() == null || writable(e.getValue())) {
                kept.put(e.getKey(), e.getValue());
            }
        }
        out.writeObject(kept);
    }

    /**
     * Tries a full write into a stream that discards every byte. A Serializable value holding a
     * non-serializable field fails here with an IOException and is dropped, instead of breaking
     * the whole save.
     */
    private static boolean writable(Object value) {
        if (!(value instanceof Serializable)) {
            return false;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new java.io.OutputStream() {
            @Override
            public void write(int b) {
            }
        })) {
            out.writeObject(value);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Takes the filtered map exactly as writeObject wrote it.
     */
    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        values = (HashMap<Integer, Object>) in.readObject();
    }

    /** Deep copy through serialization. */
    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T deepCopy(T source) {
        // Goes through writeObject, so a copied bag lacks every value that would not serialize.
        // Any other failure surfaces as IllegalStateException.
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(source);
            // Closing flushes the buffered bytes, so toByteArray holds the whole object.
            out.close();
            return (T) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
