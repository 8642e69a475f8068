package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * An immutable map of values keyed by {@link Key2}. Keys compare by identity, so two different keys
 * never conflict even if their names are equal.
 */
public final class Attributes {
    /**
     * Constant true, so the assertion checks never run.
     */
    private static final boolean assertionsDisabled = true;

    /**
     * A key for attributes. Uses identity equality; the name is only returned by {@link #toString()}.
     */
    public static final class Key2<T> {
        private final String name;

        private Key2(String name) {
            this.name = name;
        }

        @Override
        public final String toString() {
            return name;
        }

        /**
         * Each call makes a distinct key. Two keys made with the same name never match.
         */
        public static <T> Key2<T> create(String debugString) {
            return new Key2<>(debugString);
        }
    }

    /**
     * Builder for {@link Attributes}.
     */
    public static final class Builder {
        private static final boolean assertionsDisabled = true;

        public Map<Key2<?>, Object> map; // IdentityHashMap; created on the first put
        public Attributes base;

        private Builder(Attributes base) {
            if (!assertionsDisabled && base == null) {
                throw new AssertionError();
            }
            this.base = base;
        }

        /**
         * Add a key-value pair of attributes.
         *
         * @param key the key with which the {@code value} is associated
         * @param value the value which is stored
         */
        public final <T> Builder put2(Key2<T> key, T value) {
            if (map == null) {
                // Sized for one entry.
                map = new IdentityHashMap<>(1);
            }
            // A second put with the same key overwrites the first.
            map.put(key, value);
            return this;
        }

        public final Attributes build() {
            if (map == null) {
                // No need to reallocate the map in the case of no new attributes.
                return base;
            }
            // Base entries are copied only where the key was not put, so new values override the
            // base.
            for (Map.Entry<Key2<?>, Object> entry : getValues(base).entrySet()) {
                if (!map.containsKey(entry.getKey())) {
                    map.put(entry.getKey(), entry.getValue());
                }
            }
            // The built result becomes the new base and the map is reset. Later puts go into a
            // fresh map, never the built instance's, and are layered on this result.
            base = new Attributes(map);
            map = null;
            return base;
        }
    }

    /**
     * The single empty instance.
     */
    public static final Attributes EMPTY = new Attributes(Collections.<Key2<?>, Object>emptyMap());

    private final Map<Key2<?>, Object> values;

    private Attributes(Map<Key2<?>, Object> values) {
        if (!assertionsDisabled && values == null) {
            throw new AssertionError();
        }
        this.values = values;
    }

    /**
     * Returns the backing map itself, not a copy. Callers must not modify it.
     */
    public static Map<Key2<?>, Object> getValues(Attributes attributes) {
        return attributes.values;
    }

    /**
     * Returns attribute value for given key.
     *
     * @param key the key to get value from
     * @return value of the key or {@code null} if the key is not found
     */
    public final <T> T get(Key2<T> key) {
        // The cast holds as long as entries come from put2, which stores only a T under a Key2<T>.
        return (T) values.get(key);
    }

    /**
     * Returns a {@link Builder} for a new {@code Attributes}.
     */
    public static Builder newBuilder() {
        return new Builder(EMPTY);
    }

    /**
     * Returns a {@link Builder} from this attributes. This is useful to mutate an existing attribute.
     */
    public final Builder toBuilder() {
        return new Builder(this);
    }

    @Override
    public final String toString() {
        return values.toString();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Attributes that = (Attributes) o;
        if (values.size() != that.values.size()) {
            return false;
        }
        for (Map.Entry<Key2<?>, Object> e : values.entrySet()) {
            // Key2 does not override equals, so lookups match keys by identity in either map type.
            if (!that.values.containsKey(e.getKey())) {
                return false;
            }
            if (!java.util.Objects.equals(e.getValue(), that.values.get(e.getKey()))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = 0;
        for (Map.Entry<Key2<?>, Object> entry : values.entrySet()) {
            // Summing makes the hash independent of entry order, matching equals.
            hashCode += Arrays.hashCode(new Object[] {entry.getKey(), entry.getValue()});
        }
        return hashCode;
    }
}
